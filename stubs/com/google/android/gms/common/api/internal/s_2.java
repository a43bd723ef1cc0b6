// Stand-in for Play services' remote call interface under its shrunk name.
package com.google.android.gms.common.api.internal;

/** A call run on a connected client, completing the task source it is given. */
public interface s_2 {
    void accept(Object client, Object source);
}
