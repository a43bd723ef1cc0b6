package results

/** A call's result value. */
class ResultBox(val value: Any?)

/** The value of a call that returns nothing. */
object UnitValue
