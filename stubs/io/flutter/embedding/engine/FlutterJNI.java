// Stand-in for the Flutter engine's native interface: it only reports whether surface control is on.
package io.flutter.embedding.engine;

public class FlutterJNI {
    private final boolean surfaceControlEnabled;

    public FlutterJNI(boolean surfaceControlEnabled) {
        this.surfaceControlEnabled = surfaceControlEnabled;
    }

    public boolean IsSurfaceControlEnabled() {
        return surfaceControlEnabled;
    }
}
