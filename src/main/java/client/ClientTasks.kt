/*
 * Keeps the latest account passed to handleChange and the latest message passed to update; each
 * call replaces the earlier value, and both start null.
 */
package client

import com.google.protobuf.m_2
import identity.Account

/** The client's handlers for account changes and received messages. */
class ClientTasks {
    val syncHandler = SyncHandler()
    val store = Store()

    class SyncHandler {
        var currentAccount: Account? = null

        fun handleChange(account: Account) {
            currentAccount = account
        }
    }

    class Store {
        var lastMessage: m_2? = null

        fun update(message: m_2) {
            lastMessage = message
        }
    }
}
