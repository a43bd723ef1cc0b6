package support

object IntEnums {
    /** True when a shrunk enum's int value is n. */
    fun matches(value: Int, n: Int): Boolean = value == n
}
