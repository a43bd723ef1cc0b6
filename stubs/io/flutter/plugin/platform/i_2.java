// Stand-in for the Flutter engine's platform-views controller under its shrunk name.
package io.flutter.plugin.platform;

import android.content.Context;
import android.view.View;

import io.flutter.embedding.engine.FlutterJNI;

import java.util.HashMap;

public class i_2 {
    /** The registry of view factories. */
    public final Registry a = new Registry();
    public final Context b;
    /** The engine's native interface, or null when none is attached. */
    public FlutterJNI d;
    /** The platform views by id. */
    public final HashMap<Integer, View> l = new HashMap<>();

    public i_2(Context context, FlutterJNI jni) {
        b = context;
        d = jni;
    }

    public static final class Registry {
        /** View factories by view type. */
        public final HashMap<String, Object> b = new HashMap<>();
    }
}
