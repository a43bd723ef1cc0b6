package fidoclient

import com.google.android.gms.tasks.TaskCompletionSource

/** Tags the FIDO client's calls. */
class FidoClientTag

/** Completes the source with the FIDO service's answer. */
class FidoResultCallback(val source: TaskCompletionSource<Any?>) {
    fun onResult(answer: Any?) {
        source.setResult(answer)
    }
}
