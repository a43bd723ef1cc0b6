// Stand-in for the Flutter engine's platform-views controller.
package io.flutter.plugin.platform;

import android.content.Context;
import android.view.View;

import io.flutter.embedding.engine.FlutterJNI;

import java.util.HashMap;

public class PlatformViewsController2 {
    public final Registry registry = new Registry();
    public final Context context;
    /** The engine's native interface, or null when none is attached. */
    public FlutterJNI flutterJNI;
    public final HashMap<Integer, View> platformViews = new HashMap<>();

    public PlatformViewsController2(Context context, FlutterJNI jni) {
        this.context = context;
        flutterJNI = jni;
    }

    public static final class Registry {
        public final HashMap<String, Object> viewFactories = new HashMap<>();
    }
}
