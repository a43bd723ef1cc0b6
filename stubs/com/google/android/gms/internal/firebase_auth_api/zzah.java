// Stand-in for Play services' shrunk immutable list (firebase_auth_api zzah).
package com.google.android.gms.internal.firebase_auth_api;

import java.util.AbstractList;

/** An immutable list. */
public final class zzah<E> extends AbstractList<E> {
    private final Object[] items;

    zzah(Object[] items) {
        this.items = items;
    }

    /** A new builder. */
    public static <E> zzak<E> zzf() {
        return new zzak<>();
    }

    /** The empty list. */
    public static <E> zzah<E> zzg() {
        return new zzah<>(new Object[0]);
    }

    @Override
    @SuppressWarnings("unchecked")
    public E get(int index) {
        return (E) items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
