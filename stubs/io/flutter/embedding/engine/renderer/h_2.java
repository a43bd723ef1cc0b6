// Stand-in for the Flutter engine's renderer under its shrunk name: it keeps its display listeners.
package io.flutter.embedding.engine.renderer;

import java.util.LinkedHashSet;

public class h_2 {
    public final LinkedHashSet<Object> listeners = new LinkedHashSet<>();

    /** Adds a listener told when the renderer shows Flutter content; one already added stays once. */
    public void a(Object listener) {
        listeners.add(listener);
    }

    /** Removes the listener. */
    public void c(Object listener) {
        listeners.remove(listener);
    }
}
