package auth

import android.content.Context
import com.google.android.gms.auth.api.identity.GoogleAuthorizationClient

/** Makes the clients of Google's sign-in services. */
interface ClientFactory {
    companion object {
        fun authorizationClient(context: Context): GoogleAuthorizationClient = GoogleAuthorizationClient(context)
    }
}
