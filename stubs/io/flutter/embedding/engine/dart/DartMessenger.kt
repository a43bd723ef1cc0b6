// Stand-in for the Flutter engine's end of the messenger: it keeps the handlers and the sent messages by channel.
package io.flutter.embedding.engine.dart

import engine.EngineMessenger

class DartMessenger : EngineMessenger {
    val handlers = HashMap<String, Any?>()
    val sent = HashMap<String, MutableList<Any?>>()

    override fun setMessageHandler(channel: String, handler: Any?) {
        handlers[channel] = handler
    }

    override fun send(channel: String, message: Any?) {
        sent.getOrPut(channel) { ArrayList() }.add(message)
    }
}
