// Stand-in for the Flutter engine's renderer: it keeps its display listeners.
package io.flutter.embedding.engine.renderer;

import java.util.LinkedHashSet;

public class FlutterRenderer {
    public final LinkedHashSet<Object> listeners = new LinkedHashSet<>();

    /** Adds a listener told when the renderer shows Flutter content; one already added stays once. */
    public void addIsDisplayingFlutterUiListener(Object listener) {
        listeners.add(listener);
    }

    /** Removes the listener. */
    public void removeIsDisplayingFlutterUiListener(Object listener) {
        listeners.remove(listener);
    }
}
