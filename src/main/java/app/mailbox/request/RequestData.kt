package app.mailbox.request

import datapoint.DataPointKey
import datapoint.DataPointWordBuilder

/** What a data point request asks: the data point, the data, and the key to encrypt with (if any). */
sealed class RequestData(private val dataPoint: DataPointKey, private val encryptionKey: ByteArray?) {
    abstract fun operation(): Byte
    abstract fun data(): ByteArray
    abstract fun dataLength(): Byte
    fun dataPoint() = dataPoint
    fun dataType() = dataPoint.type()
    fun encryptionKey() = encryptionKey
}

/** Reads [size] bytes (the data point's own size if null). */
class ReadRequestData(dataPoint: DataPointKey, private val size: Byte?, encryptionKey: ByteArray?) : RequestData(dataPoint, encryptionKey) {
    override fun operation() = DataPointWordBuilder.READ
    override fun data() = ByteArray(0)
    override fun dataLength() = size ?: dataPoint().size()
}

class WriteRequestData(dataPoint: DataPointKey, private val data: ByteArray, encryptionKey: ByteArray?) : RequestData(dataPoint, encryptionKey) {
    override fun operation() = DataPointWordBuilder.WRITE
    override fun data() = data
    override fun dataLength() = data.size.toByte()
}
