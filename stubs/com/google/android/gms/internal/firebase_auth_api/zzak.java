// Stand-in for the builder of Play services' shrunk immutable list (firebase_auth_api zzak).
package com.google.android.gms.internal.firebase_auth_api;

import java.util.ArrayList;

public final class zzak<E> {
    private final ArrayList<Object> items = new ArrayList<>();

    /** Adds an item. */
    public zzak<E> zza(E item) {
        items.add(item);
        return this;
    }

    /** Builds the list. */
    public zzah<E> zza() {
        return new zzah<>(items.toArray());
    }
}
