package app.mailbox.util

import datapoint.DataPointKey
import util.toHexBytes
import util.toHexNumber

object DataPointFormatter {
    fun format(dataPoint: DataPointKey) = "${dataPoint.key} (${byteArrayOf((dataPoint.id.toInt() shr 8).toByte(), dataPoint.id.toByte()).toHexNumber()})"
}

object PayloadUtils {
    @JvmStatic
    fun formatPayload(data: ByteArray) = data.toHexBytes()
}
