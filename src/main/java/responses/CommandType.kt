package responses

/** What the lock reports in word 0 once it ran a mailbox call: these three bytes, then the function code. */
enum class CommandType(@JvmField val code: ByteArray) {
    /**
     * Only the third byte differs: 0x00 for success, 0xEE for error.
     */
    CALL_APP_FUNCTION(byteArrayOf(0x0A, 0xF0.toByte(), 0x00)),
    CALL_APP_FUNCTION_ERROR(byteArrayOf(0x0A, 0xF0.toByte(), 0xEE.toByte()))
}
