package core

import rpc.Status

enum class StreamState { Initial, Open, Error }

/** A stream that is started, closed in a final state, and backs off after errors. */
class Stream {
    var state = StreamState.Initial
        private set
    var closeStatus: Status? = null
        private set

    /** Errors since the backoff was last reset. */
    var backoffAttempts = 0
        private set

    fun start() {
        state = StreamState.Open
    }

    fun stop() {
        if (isStarted()) close(StreamState.Initial, Status(0))
    }

    fun isStarted(): Boolean = state == StreamState.Open

    fun close(finalState: StreamState, status: Status) {
        state = finalState
        closeStatus = status
        if (finalState == StreamState.Error) backoffAttempts++
    }

    fun resetBackoff() {
        backoffAttempts = 0
    }
}
