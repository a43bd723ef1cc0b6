package rpc

import java.util.BitSet
import java.util.Locale

/** Received headers: names and values kept as the bytes they arrived as. */
class Headers(vararg entries: Pair<String, String>) {
    private val names = entries.map { it.first.toByteArray(Charsets.ISO_8859_1) }
    private val values = entries.map { it.second.toByteArray(Charsets.ISO_8859_1) }

    val size: Int get() = names.size

    fun nameAt(i: Int): ByteArray = names[i]

    /** The last value under the key's name, decoded by its marshaller, or null if absent. */
    fun get(key: HeaderKey): Any? {
        val i = names.indexOfLast { String(it, Charsets.ISO_8859_1).lowercase(Locale.ENGLISH) == key.name }
        return if (i < 0) null else key.marshaller(values[i])
    }

    companion object {
        val asciiMarshaller: (ByteArray) -> Any? = { String(it, Charsets.US_ASCII) }
    }
}

/** A header name, lower-cased, with the marshaller that decodes its value. */
class HeaderKey(name: String, val marshaller: (ByteArray) -> Any?) {
    val name: String = name.lowercase(Locale.ROOT)

    init {
        for (c in this.name) {
            require(KeyCharacters.allowed.get(c.code)) { "Invalid character '$c' in key name '$name'" }
        }
    }
}

object KeyCharacters {
    /** The characters a header name may hold: 0-9, a-z, '-', '_' and '.'. */
    val allowed = BitSet(128).apply {
        set('0'.code, '9'.code + 1)
        set('a'.code, 'z'.code + 1)
        set('-'.code)
        set('_'.code)
        set('.'.code)
    }
}

/** The status a stream closed with; code 0 is OK. */
class Status(val code: Int, val description: String? = null) {
    fun isOk(): Boolean = code == 0

    val printable: String get() = "Status{code=$code, description=$description}"

    override fun toString(): String = printable
}
