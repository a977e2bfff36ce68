package app.mailbox

/** The flags of the mailbox header (word 1), by bit. */
enum class Flag(val bit: Int) {
    REQUEST_VALID(0),
    RESPONSE_VALID(2),
    ERROR_INVALID_DATA(8),
    ERROR_DATA_POINT_NOT_DEFINED(9),
    PAYLOAD_IS_ENCRYPTED(15);

    companion object {
        fun of(flags: Short): List<Flag> = entries.filter { (flags.toInt() shr it.bit) and 1 != 0 }

        fun mask(flags: List<Flag>): Short = flags.fold(0) { mask, flag -> mask or (1 shl flag.bit) }.toShort()
    }
}
