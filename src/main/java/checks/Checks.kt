package checks

object Checks {
    /** Throws IllegalStateException with the message when the condition is false. */
    fun expect(message: String, condition: Boolean) {
        check(condition) { message }
    }
}
