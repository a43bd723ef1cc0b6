package channel

import compat.ChannelWrapper

/** Sends replies on its channel. */
class ReplyHandler(val reply: ChannelWrapper)
