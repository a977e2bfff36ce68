package returncode

import request.CommandRequest

/** The return codes that acknowledge a command. */
enum class ReturnCode(val code: Byte, val command: Int) {
    /**
     * Each acknowledgement is 0x80 plus its command code.
     */
    STARTED(0x81.toByte(), CommandRequest.START),
    READ_OK(0x82.toByte(), CommandRequest.READ),
    WRITE_OK(0x83.toByte(), CommandRequest.WRITE)
}
