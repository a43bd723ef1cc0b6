package dispatch

/** A listener the caller supplies; it gets each event, or the error that ended them. */
fun interface Listener {
    fun onEvent(value: Any?, error: Any?)
}

/** Holds the registry whose listeners receive events. */
class ListenerHost {
    val registry = Registry()

    class Registry {
        val listeners = HashSet<Any?>()
    }
}
