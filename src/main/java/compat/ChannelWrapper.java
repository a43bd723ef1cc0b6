package compat;

import messaging.BinaryMessenger;

/** A named channel on a messenger, with the codec its messages use. */
public final class ChannelWrapper {
    public final BinaryMessenger messenger;
    public final String name;
    public final Object codec;

    public ChannelWrapper(BinaryMessenger messenger, String name, Object codec) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    /** Registers the handler with the messenger under this channel's name. */
    public void setHandler(Object handler) {
        messenger.setMessageHandler(name, handler);
    }

    /** Hands the message to the messenger for this channel. */
    public void send(Object message) {
        messenger.send(name, message);
    }
}
