package identity

/** A signed-in account, known by its uid. */
data class Account(val uid: String?)
