package indexmodel

/** A path of segments, such as rooms/abc/messages. */
data class DocumentPath(val segments: List<String>)

/** An offset into the index. */
class IndexPosition private constructor() {
    companion object {
        @JvmField
        val NONE = IndexPosition()
    }
}

/** The definition of a field index. */
class FieldIndexSpec
