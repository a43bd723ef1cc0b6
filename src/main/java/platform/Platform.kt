package platform

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

/** Watches the network through the context's connectivity service. */
class NetworkMonitor(val context: Context) {
    val connectivityManager = context.getSystemService(ConnectivityManager::class.java)
}

/** Handles an intent; the caller supplies it. */
fun interface IntentHandler {
    fun handle(intent: Intent)
}

/** Computes a value; the caller supplies it. */
fun interface Computation {
    fun compute(): Any?
}
