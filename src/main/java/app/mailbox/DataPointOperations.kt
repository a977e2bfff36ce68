package app.mailbox

import datapoint.DataPointKey

interface DataPointOperations<T> {
    suspend fun readDataPoint(jid: Jid, dataPoint: DataPointKey, size: Byte? = null, key: ByteArray? = null): T
}
