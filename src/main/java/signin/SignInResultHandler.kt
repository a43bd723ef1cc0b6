/*
 * Turns activity results for an authorization request into authorization data, or an API error,
 * and passes it to the pending callback. The callback must be set before the result arrives,
 * otherwise the result is logged and left unconsumed.
 */
package signin

import android.content.Context
import android.content.Intent
import android.util.Log

import auth.ClientFactory

import com.google.android.gms.common.api.ApiException

import common.Utils

import host.Client

import plugin.ActivityResultListener

import result.Outcome

class SignInResultHandler(
    val context: Context,
    val clientProvider: ClientFactory,
    val signInProvider: ClientFactory,
    val credentialProvider: ClientFactory,
) : ActivityResultListener, SignInApi {

    var client: Client? = null

    /**
     * This holds the pending receiver of the next authorization result.
     */
    var callback: ResultCallback? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // Only this one request code is handled. Any other code returns false, so other listeners
        // can consume the result.
        if (requestCode != 53294) {
            return false
        }
        if (callback == null) {
            Log.e("google_sign_in", "Unexpected authorization result callback")
            return false
        }
        try {
            // The intent is parsed by a newly obtained authorization client, and its token, code
            // and scopes are copied into AuthorizationData.
            val authorizationResult =
                ClientFactory.authorizationClient(context).getAuthorizationResultFromIntent(data)
            callback!!.invoke(
                Outcome(
                    AuthorizationData(
                        authorizationResult.token,
                        authorizationResult.code,
                        authorizationResult.scopes,
                    ),
                ),
            )
            return true
        } catch (e: ApiException) {
            // On ApiException the callback gets an AuthError with the exception message and is
            // then cleared, so a later result for this request code is logged as unexpected.
            Utils.completeWithError(
                callback,
                AuthError(
                    ErrorCode.API_EXCEPTION,
                    e.message,
                    null,
                ),
            )
            callback = null
            return false
        }
    }
}
