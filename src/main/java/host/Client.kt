package host

/** A client of Google's sign-in services. */
interface Client
