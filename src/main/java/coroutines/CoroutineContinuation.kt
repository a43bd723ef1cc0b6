package coroutines

/** Resumes a suspended call. */
interface CoroutineContinuation
