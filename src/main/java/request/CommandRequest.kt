package request

/**
 * One SmAcK command as sent to the lock: the command byte, then its arguments. Reads and writes
 * name a word by its 16-bit address (big-endian); a write carries the 4-byte word after it.
 */
open class CommandRequest(val command: Int, private val arguments: ByteArray) {

    fun toByteArray(): ByteArray = byteArrayOf(command.toByte()) + arguments

    companion object {
        const val START = 0x01
        const val READ = 0x02
        const val WRITE = 0x03

        /**
         * Only the low 16 bits are sent: 0x1234 gives 12 34.
         */
        fun addressBytes(wordAddress: Int) = byteArrayOf((wordAddress shr 8).toByte(), wordAddress.toByte())

        /** The word address a read or write command names. */
        fun wordAddress(command: ByteArray) = ((command[1].toInt() and 0xff) shl 8) or (command[2].toInt() and 0xff)

        /** The word a write command carries. */
        fun word(command: ByteArray) = command.copyOfRange(3, 7)
    }
}

/** Starts the SmAcK protocol in the given version; sent once the tag is connected. */
class ProtocolCommand(version: Int) : CommandRequest(START, byteArrayOf(version.toByte()))
