package app.mailbox.session

import datapoint.DataPointKey
import datapoint.DataType

/** The data points of a session with the lock. */
enum class SessionStep(private val dataPointId: Short, private val dataType: DataType) : DataPointKey {
    USER_SELECT(0x0101, DataType.UINT8),
    DATE(0x0102, DataType.INT64),
    USER_NAME(0x0103, DataType.STRING),
    LOCK_KEY(0x0104, DataType.BYTES16),
    LOCK_KEY_CHECK(0x0105, DataType.BYTES16),
    LOCK_KEY_STORE(0x0106, DataType.UINT8),
    ARM(0x0107, DataType.UINT8),
    CONTROL(0x0108, DataType.UINT8),
    CONTROL_PROGRESS(0x0109, DataType.UINT8);

    override fun getKey() = name
    override fun getId() = dataPointId
    override fun getDataType() = dataType
}

/** Who opens the session (USER_SELECT). */
enum class SessionType(val bytes: ByteArray) {
    SUPERVISOR(byteArrayOf(0x01))
}

/** What ARM and CONTROL ask the motor to do. */
enum class ArmData(val bytes: ByteArray) {
    LOCK(byteArrayOf(0x01)),
    UNLOCK(byteArrayOf(0x02))
}

object SessionConstants {
    /** Written to LOCK_KEY_STORE to store the lock key; read back once a key is stored. */
    @JvmField
    val LOCK_KEY_STORE_SUCCESS = byteArrayOf(0x01)
}
