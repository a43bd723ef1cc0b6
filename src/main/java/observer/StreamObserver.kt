package observer

import core.Stream

/** Observes one stream's events. */
class StreamObserver(val stream: Stream)
