// Stand-in for the Play services FIDO client under its shrunk name: a client connected to its service.
package com.google.android.gms.internal.fido;

public class zzp {
    private final zzs service = new zzs();

    public zzs getService() {
        return service;
    }
}
