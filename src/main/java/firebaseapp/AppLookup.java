package firebaseapp;

import java.util.HashMap;

/** The Firebase apps by name; each name has one app. */
public final class AppLookup {
    private static final HashMap<String, AppLookup> apps = new HashMap<>();

    public final String name;

    private AppLookup(String name) {
        this.name = name;
    }

    public static synchronized AppLookup getApp(String name) {
        return apps.computeIfAbsent(name, AppLookup::new);
    }
}
