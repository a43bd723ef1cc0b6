package network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

/** Told of network changes while registered. */
class ReachabilityCallback : ConnectivityManager.NetworkCallback()

/** Receives connectivity broadcasts while registered. */
class ReachabilityReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
    }
}
