package messaging

/** Carries messages between the app and the engine, by channel name. */
interface BinaryMessenger {
    /** Sets the handler for messages arriving on the channel. */
    fun setMessageHandler(channel: String, handler: Any?)

    /** Sends a message on the channel. */
    fun send(channel: String, message: Any?)
}

/** The standard message codec. */
object StandardCodec

/** The JSON message codec. */
object JsonCodec
