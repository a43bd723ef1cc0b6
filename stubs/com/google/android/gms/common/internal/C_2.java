// Stand-in for Play services' argument checks under their shrunk name; it hands on to the served Preconditions.
package com.google.android.gms.common.internal;

public final class C_2 {
    /** Throws IllegalArgumentException for a null or empty string. */
    public static String f(String s) {
        return Preconditions.checkNotEmpty(s);
    }

    /** Throws NullPointerException for null. */
    public static <T> T d(T value) {
        return Preconditions.checkNotNull(value);
    }
}
