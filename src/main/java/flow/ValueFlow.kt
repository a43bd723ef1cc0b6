package flow

/** A flow of values. */
interface ValueFlow
