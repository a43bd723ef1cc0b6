// Stand-in for the Firebase Messaging Flutter plugin's background service: the engine running the Dart handler is not rebuilt.
package io.flutter.plugins.firebase.messaging

import android.content.Intent
import java.util.concurrent.CountDownLatch

object FlutterFirebaseMessagingBackgroundService {
    val flutterBackgroundExecutor = BackgroundExecutor()

    class BackgroundExecutor {
        /** Intents whose Dart callback has run. */
        val handled = ArrayList<Intent>()

        fun executeDartCallbackInBackgroundIsolate(intent: Intent, latch: CountDownLatch?) {
            handled.add(intent)
            latch?.countDown()
        }
    }
}
