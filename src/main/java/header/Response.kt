package header

import app.mailbox.Flag
import datapoint.DataPointKey
import datapoint.DataType

/** Mailbox word 1: the 16-bit flags, then the 16-bit size in bytes of the data from word 2. */
class Response(word: ByteArray) {
    /**
     * Bytes are masked to 0..255 before shifting, so byte 0x80 adds 0x8000, not a sign-extended
     * -128.
     */
    val flags: Short = (((word[0].toInt() and 0xff) shl 8) or (word[1].toInt() and 0xff)).toShort()
    val size: Short = (((word[2].toInt() and 0xff) shl 8) or (word[3].toInt() and 0xff)).toShort()

    companion object {
        fun word(size: Short, flags: List<Flag>): ByteArray {
            val mask = Flag.mask(flags).toInt()
            // Big-endian, flags first: mask 0x0102 with size 8 gives 01 02 00 08.
            return byteArrayOf((mask shr 8).toByte(), mask.toByte(), (size.toInt() shr 8).toByte(), size.toByte())
        }
    }
}

/** Mailbox word 3: the data point id (16 bits), its type and the length of its data. */
class DataPointLength(@JvmField val word: ByteArray) {
    val id: Short = (((word[0].toInt() and 0xff) shl 8) or (word[1].toInt() and 0xff)).toShort()
    val type: Byte = word[2]
    @JvmField
    val length: Byte = word[3]

    companion object {
        /**
         * The type byte is the DataType ordinal, so reordering DataType changes it.
         */
        fun word(dataPoint: DataPointKey, type: DataType, length: Byte) =
            byteArrayOf((dataPoint.id.toInt() shr 8).toByte(), dataPoint.id.toByte(), type.ordinal.toByte(), length)
    }
}
