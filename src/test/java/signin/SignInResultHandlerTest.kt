/*
 * Checks SignInResultHandler's activity-result handling and the shared-preference deletion helper.
 * onActivityResult only acts on request code 53294 while a callback is set. With result code -1 it
 * returns true and passes on the token, code and scopes. With an error status it passes an
 * API_EXCEPTION error, returns false and clears the callback.
 */
package signin

import android.content.Context
import android.content.Intent
import auth.ClientFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import prefs.deleteSharedPrefs
import result.Outcome

@RunWith(RobolectricTestRunner::class)
class SignInResultHandlerTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val factory = object : ClientFactory {}

    @Test
    fun authorizationResult() {
        val outcomes = ArrayList<Outcome>()
        val handler = SignInResultHandler(context, factory, factory, factory)
        val success = Intent().putExtra("token", "t").putExtra("code", "c")
            .putStringArrayListExtra("scopes", arrayListOf("email"))

        // Without a callback, even the matching request code is not handled.
        assertFalse(handler.onActivityResult(53294, 0, success))
        handler.callback = ResultCallback { outcomes.add(it) }
        // Any other request code is ignored and nothing is delivered.
        assertFalse(handler.onActivityResult(1, 0, success))
        assertTrue(outcomes.isEmpty())

        assertTrue(handler.onActivityResult(53294, -1, success))
        assertEquals(AuthorizationData("t", "c", listOf("email")), outcomes.single().value)

        // The status extra makes reading the result fail. The message is kept in the error, and
        // the callback is cleared after this delivery.
        assertFalse(handler.onActivityResult(53294, 0, Intent().putExtra("status", 16).putExtra("message", "canceled")))
        val error = outcomes[1].value as AuthError
        assertEquals(ErrorCode.API_EXCEPTION, error.code)
        assertTrue(error.message!!.contains("canceled"))
        assertNull(handler.callback)
    }

    @Test
    fun deletesSharedPreferences() {
        context.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("k", "v").commit()
        // Deletion returns true, and a later lookup under the same name finds no entries.
        assertTrue(deleteSharedPrefs(context, "settings"))
        assertTrue(context.getSharedPreferences("settings", Context.MODE_PRIVATE).all.isEmpty())
    }
}
