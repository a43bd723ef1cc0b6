// Stand-in for the Play services FIDO service under its shrunk name: no device authenticator is rebuilt.
package com.google.android.gms.internal.fido;

public class zzs {
    /** Accepts the request and answers through the callback with the options it accepted. */
    public void zzc(fidoclient.FidoResultCallback callback, fidomodel.CredentialOptions options) {
        callback.onResult(options);
    }
}
