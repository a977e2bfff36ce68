package status

/** The return codes of a command the lock refused. */
enum class StatusCode(val code: Byte) {
    /**
     * Codes below 0x80, unlike the acknowledgements in ReturnCode.
     */
    INVALID_ADDRESS(0x10),
    INVALID_COMMAND(0x11)
}
