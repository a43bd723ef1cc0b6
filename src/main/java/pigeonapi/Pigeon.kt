package pigeonapi

/** Receives a pigeon call's result; the caller supplies it. */
fun interface ReplyCallback {
    fun invoke(result: Any?)
}

/** An error sent back over a pigeon channel. */
class ChannelError(val code: String, override val message: String?) : Throwable(message)
