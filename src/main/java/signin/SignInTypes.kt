package signin

import result.Outcome

/** The sign-in plugin's API. */
interface SignInApi

/** Receives the authorization outcome; the caller supplies it. */
fun interface ResultCallback {
    fun invoke(outcome: Outcome)
}

/** A successful authorization. */
data class AuthorizationData(val token: String?, val code: String?, val scopes: List<String>)

/** A failed one. */
data class AuthError(val code: ErrorCode, val message: String?, val details: Any?)

enum class ErrorCode { API_EXCEPTION }
