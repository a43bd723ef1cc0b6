// Stand-in for Firebase Auth (not served): one instance per app, and a backend that records what it is sent.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;

public class FirebaseAuth {
    private static final HashMap<Object, FirebaseAuth> instances = new HashMap<>();

    private final Object app;
    /** The backend client. */
    public final Backend backend = new Backend();
    private String tenantId;

    private FirebaseAuth(Object app) {
        this.app = app;
    }

    public Object getApp() {
        return app;
    }

    /** The tenant id, or null. */
    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public static synchronized FirebaseAuth getInstance(Object app) {
        return instances.computeIfAbsent(app, FirebaseAuth::new);
    }

    /** The sign-in backend is not rebuilt: a request is kept and answered with a completed task. */
    public static final class Backend {
        public Object lastApp;
        public Object lastSettings;
        public String lastToken;

        public Task<Void> zza(Object app, Object settings, String token) {
            lastApp = app;
            lastSettings = settings;
            lastToken = token;
            return Tasks.forResult(null);
        }
    }
}
