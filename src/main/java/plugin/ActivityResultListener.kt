package plugin

import android.content.Intent

/** Told of an activity's result; true when it handled it. */
interface ActivityResultListener {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean
}
