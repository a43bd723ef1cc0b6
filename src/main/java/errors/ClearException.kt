package errors

/** Clearing failed. */
class ClearException(message: String?) : Exception(message)
