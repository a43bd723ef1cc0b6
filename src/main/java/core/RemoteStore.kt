package core

/** Keeps the two streams to the backend and the online state. */
class RemoteStore {
    val stateTracker = StateTracker()
    var active = false
    val primaryStream = Stream()
    val secondaryStream = Stream()

    fun start() {
        active = true
        primaryStream.start()
        secondaryStream.start()
    }

    fun stop() {
        primaryStream.stop()
        secondaryStream.stop()
    }

    /** The online state: 1 unknown, 2 online, 3 offline. */
    class StateTracker {
        private var current = 1
        val state: Int get() = current

        fun setState(state: Int) {
            current = state
        }
    }
}

enum class NetworkStatus { REACHABLE, UNREACHABLE }
