package bytes

import java.nio.ByteBuffer

/** Big-endian words to numbers. */
object ByteConverter {
    fun wordToUInt16(word: ByteArray): UShort {
        require(word.size == 2) { "wordToUInt16() can only convert words with a size of 2 bytes. The given size was ${word.size}." }
        // The short's bits are kept: bytes ff ff give 65535, not -1.
        return ByteBuffer.wrap(word).getShort().toUShort()
    }

    fun wordToInt64(word: ByteArray): Long {
        require(word.size == 8) { "wordToInt64() can only convert words with a size of 8 bytes. The given size was ${word.size}." }
        return ByteBuffer.wrap(word).getLong()
    }
}
