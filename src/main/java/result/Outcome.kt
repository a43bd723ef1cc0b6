package result

/** A call's outcome: its value on success, or the error on failure. */
class Outcome(val value: Any?)
