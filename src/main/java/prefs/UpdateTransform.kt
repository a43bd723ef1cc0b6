package prefs

import coroutines.CoroutineContinuation
import functions.SuspendFunction

/** Applies the caller's transform to the stored preferences. */
class UpdateTransform(
    val transform: SuspendFunction,
    val continuation: CoroutineContinuation?,
) : SuspendFunction {
    override fun invoke(value: Any?, continuation: CoroutineContinuation?): Any? =
        transform.invoke(value, continuation)
}
