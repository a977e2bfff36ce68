package response

/** A reply of the lock: the return code, then the 4-byte word (null when the reply is shorter). */
class CommandResponse(@JvmField val returnCode: Byte, @JvmField val data: ByteArray?) {
    /**
     * A null word adds nothing, leaving just the return code.
     */
    fun toByteArray(): ByteArray = byteArrayOf(returnCode) + (data ?: ByteArray(0))
}
