package command

import datapoint.DataPointKey
import datapoint.DataType

/** The charge of the lock's capacitor and the charge it needs to move the motor. */
enum class MailboxCommand(private val dataPointId: Short) : DataPointKey {
    /**
     * Ids 0x0301 and 0x0302; both are read as unsigned 16-bit values.
     */
    CHARGE_RAW(0x0301),
    CHARGE_RAW_THRESHOLD(0x0302);

    override fun getKey() = name
    override fun getId() = dataPointId
    override fun getDataType() = DataType.UINT16
}
