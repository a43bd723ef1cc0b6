package common

import android.util.Log
import result.Outcome
import signin.AuthError
import signin.ResultCallback

object Utils {
    var debugEnabled = false

    fun isDebugEnabled(): Boolean = debugEnabled

    /** Logs at level 1 (debug, only while debug is enabled) or 2 (warning). */
    fun log(level: Int, tag: String, format: String, vararg args: Any?) {
        if (level >= 2) {
            Log.w(tag, String.format(format, *args))
        } else if (debugEnabled) {
            Log.d(tag, String.format(format, *args))
        }
    }

    /** Hands the error to the callback as a failed outcome. */
    fun completeWithError(callback: ResultCallback?, error: AuthError) {
        callback?.invoke(Outcome(error))
    }
}
