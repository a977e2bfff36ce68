package write

import app.mailbox.Flag
import header.Response
import request.CommandRequest

/** Writes [word] at [wordAddress]. */
class WriteWordCommand(wordAddress: Int, word: ByteArray) : CommandRequest(WRITE, addressBytes(wordAddress) + word) {

    /** Word 0 of a mailbox: the function code in the first byte. */
    constructor(functionCode: Byte, wordAddress: Int) : this(wordAddress, byteArrayOf(functionCode, 0, 0, 0))

    /** Word 1 of a mailbox: the header with the data size and the flags. */
    constructor(wordAddress: Int, size: Short, vararg flags: Flag) : this(wordAddress, Response.word(size, flags.toList()))

    companion object {
        // The first byte, as written by the function-code constructor.
        fun functionCode(word: ByteArray) = word[0]
    }
}
