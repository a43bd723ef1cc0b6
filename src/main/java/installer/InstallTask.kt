package installer

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.profileinstaller.ProfileInstaller

object AsyncHandlers {
    /** A Handler whose messages sync barriers don't hold back. */
    fun create(looper: Looper): Handler = Handler.createAsync(looper)
}

/** Writes the baseline profile on a background thread. */
class InstallTask(val context: Context, val kind: Int) : Runnable {
    override fun run() {
        Thread { ProfileInstaller.writeProfile(context) }.start()
    }
}
