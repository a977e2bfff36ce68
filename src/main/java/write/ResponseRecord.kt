package write

import datapoint.DataPointKey
import datapoint.DataType
import header.DataPointLength

/**
 * The data point header at mailbox word 3 ([address]): which data point, its type and the length
 * of its data.
 */
class ResponseRecord(val address: Int, type: DataType, length: Byte, @JvmField val dataPoint: DataPointKey) {
    /**
     * Computed once at construction; the header word never changes afterwards.
     */
    @JvmField
    val word: ByteArray = DataPointLength.word(dataPoint, type, length)
}
