package functions

import coroutines.CoroutineContinuation

/** A suspending function of one value. */
fun interface SuspendFunction {
    fun invoke(value: Any?, continuation: CoroutineContinuation?): Any?
}
