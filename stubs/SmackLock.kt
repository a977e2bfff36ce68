// A stand-in for the SmAcK NFC lock device: a lock that draws its power from the phone's NFC field
// and answers the SmAcK protocol behind android.nfc.tech.NfcA (ShadowNfcA routes a tag's NfcA to
// it). It holds what a lock holds and computes every reply from what it was sent, reading the same
// layout classes as the app. Used by the tests and by stubs.Launcher.
package stubs

import android.nfc.Tag
import android.nfc.tech.NfcA
import android.nfc.tech.TagTechnology
import android.os.Bundle
import app.bytes.combine
import app.crypto.Hashing
import app.mailbox.session.ArmData
import app.mailbox.session.SessionConstants
import app.mailbox.session.SessionStep
import app.mailbox.Flag
import app.mailbox.Jid
import app.motor.ConfigParameter
import bytes.forEachWord
import command.MailboxCommand
import datapoint.DataPointKey
import datapoint.DataPointWordBuilder
import header.DataPointLength
import header.Response
import java.io.IOException
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import request.CommandRequest
import response.CommandResponse
import responses.CommandType
import returncode.ReturnCode
import status.StatusCode
import write.ResponseRecord
import write.WriteWordCommand

class SmackLock(@JvmField val id: Long, @JvmField val supervisorKey: String) {
    /** Whether a lock key is stored, and the key (until then the lock answers to Hashing.hash(supervisorKey)). */
    @JvmField var keySet = false
    @JvmField var key: ByteArray? = null
    @JvmField var locked = false
    /** The charge rises by CHARGE_STEP on each CHARGE_RAW read until it passes the threshold. */
    @JvmField var charge = 0
    @JvmField var threshold = 1000
    /** Every data point written, the motor parameters among them. */
    @JvmField val dataPoints = HashMap<DataPointKey, ByteArray>()

    private var pendingKey: ByteArray? = null
    private var armed: ByteArray? = null
    private var progress = 100
    private var present = true
    private var connected = false
    private var replied = false
    private val memory = HashMap<Int, ByteArray>()

    init {
        LOCKS[id] = this
        memory[1] = ByteBuffer.allocate(4).putInt(MAILBOX).array()
    }

    /** A tag with the NfcA tech and the lock id as its UID, as a phone hands it over. */
    fun tag(): Tag {
        present = true
        connected = false
        val extras = Bundle().apply { putShort(NfcA.EXTRA_SAK, 0x20); putByteArray(NfcA.EXTRA_ATQA, byteArrayOf(0x44, 0)) }
        return Tag.createMockTag(ByteBuffer.allocate(8).putLong(id).array(), intArrayOf(TagTechnology.NFC_A), arrayOf(extras), 0L)
    }

    /** The tag leaves the field. */
    @Synchronized
    fun lift() {
        present = false
        connected = false
    }

    @Synchronized
    @Throws(IOException::class)
    fun connect() {
        if (!present) throw IOException("Tag was lost.")
        connected = true
    }

    @Synchronized
    fun isConnected() = present && connected

    @Synchronized
    fun close() {
        connected = false
    }

    @Synchronized
    @Throws(IOException::class)
    fun transceive(bytes: ByteArray): ByteArray {
        if (!isConnected()) throw IOException("Tag was lost.")
        return reply(bytes).toByteArray()
    }

    private fun reply(bytes: ByteArray): CommandResponse {
        val command = bytes[0].toInt()
        if (command == CommandRequest.START) return ack(command, null)
        val address = CommandRequest.wordAddress(bytes)
        return when {
            command == CommandRequest.READ && address == 0 -> ack(command, call())
            command == CommandRequest.READ && (address == 1 || address - MAILBOX in 0 until MAILBOX_WORDS) -> ack(command, word(address - MAILBOX))
            command == CommandRequest.WRITE && address - MAILBOX in 0 until MAILBOX_WORDS -> {
                // The first write after a reply starts a new request in an empty mailbox.
                if (replied) memory.keys.removeIf { it >= MAILBOX }
                replied = false
                ack(command, CommandRequest.word(bytes).also { memory[address] = it })
            }
            command == CommandRequest.READ || command == CommandRequest.WRITE -> CommandResponse(StatusCode.INVALID_ADDRESS.code, null)
            else -> CommandResponse(StatusCode.INVALID_COMMAND.code, null)
        }
    }

    private fun ack(command: Int, word: ByteArray?) = CommandResponse(ReturnCode.entries.first { it.command == command }.code, word)

    private fun word(index: Int) = memory[MAILBOX + index] ?: ByteArray(4)

    private fun store(commands: List<CommandRequest>) = commands.map { it.toByteArray() }.forEach { memory[CommandRequest.wordAddress(it)] = CommandRequest.word(it) }

    /** Reading word 0 runs the mailbox: a data point request (function 0) or an app function. */
    private fun call(): ByteArray {
        replied = true
        val function = WriteWordCommand.functionCode(word(0))
        if (function == 0.toByte()) {
            dataPointCall()
            return CommandType.CALL_APP_FUNCTION.code + function
        }
        val data = (1..16).fold(ByteArray(0)) { acc, i -> acc + word(i) }
        val answer = when (function) {
            DESTROY -> destroy(String(data, Charsets.UTF_8).trimEnd('\u0000'))
            else -> return CommandType.CALL_APP_FUNCTION_ERROR.code + function
        }
        memory.keys.removeIf { it >= MAILBOX }
        answer.forEachWord { index, word -> memory[MAILBOX + index] = word }
        return CommandType.CALL_APP_FUNCTION.code + function
    }

    private fun destroy(supervisorKey: String): ByteArray {
        if (supervisorKey != this.supervisorKey) return "no".toByteArray()
        keySet = false
        key = null
        pendingKey = null
        dataPoints.clear()
        return "ok".toByteArray()
    }

    private fun dataPointCall() {
        val header = Response(word(1))
        val encrypted = Flag.PAYLOAD_IS_ENCRYPTED in Flag.of(header.flags)
        val lockKey = key ?: Hashing.hash(supervisorKey)
        var request = (0 until (header.size + 3) / 4).fold(ByteArray(0)) { acc, i -> acc + word(2 + i) }
        if (encrypted && request.size % 16 == 0) request = aes(Cipher.DECRYPT_MODE, lockKey, request)
        val dataPointHeader = DataPointLength(request.copyOf(8).copyOfRange(4, 8))
        val dataPoint = KEYS.firstOrNull { it.id == dataPointHeader.id && it.type().ordinal == dataPointHeader.type.toInt() }
        val operation = request.firstOrNull()
        val length = dataPointHeader.length.toInt()
        val error = when {
            request.size < 8 || (encrypted && request.size % 16 != 0) -> Flag.ERROR_INVALID_DATA
            operation != DataPointWordBuilder.READ && operation != DataPointWordBuilder.WRITE -> Flag.ERROR_INVALID_DATA
            dataPoint == null -> Flag.ERROR_DATA_POINT_NOT_DEFINED
            operation == DataPointWordBuilder.READ -> null
            !encrypted && dataPoint !in OPEN -> Flag.ERROR_INVALID_DATA
            8 + length > request.size -> Flag.ERROR_INVALID_DATA
            else -> write(dataPoint, request.copyOfRange(8, 8 + length))
        }
        val flags = if (encrypted) listOf(Flag.PAYLOAD_IS_ENCRYPTED) else emptyList()
        if (error != null || operation == DataPointWordBuilder.WRITE || dataPoint == null) {
            memory[MAILBOX + 1] = Response.word(0, flags + (error ?: Flag.RESPONSE_VALID))
            return
        }
        // Data points outside OPEN leave the lock encrypted only, even when asked in the clear.
        val replyKey = if (encrypted || dataPoint !in OPEN) lockKey else null
        val words = DataPointWordBuilder(Jid(memory.getValue(1)), read(dataPoint).copyOf(length), replyKey, DataPointWordBuilder.READ,
            ResponseRecord(0, dataPoint.type(), dataPointHeader.length, dataPoint)).commands()
        store(words)
        val replyFlags = if (replyKey != null) listOf(Flag.RESPONSE_VALID, Flag.PAYLOAD_IS_ENCRYPTED) else listOf(Flag.RESPONSE_VALID)
        memory[MAILBOX + 1] = Response.word((words.size * 4).toShort(), replyFlags)
    }

    /** Stores a written data point and does what it asks; an error flag if it is refused. */
    private fun write(dataPoint: DataPointKey, data: ByteArray): Flag? {
        when (dataPoint) {
            SessionStep.LOCK_KEY -> pendingKey = data
            SessionStep.LOCK_KEY_STORE -> if (data.contentEquals(SessionConstants.LOCK_KEY_STORE_SUCCESS) && pendingKey != null) {
                key = pendingKey
                keySet = true
                pendingKey = null
            }
            SessionStep.ARM -> armed = data
            SessionStep.CONTROL -> {
                if (!data.contentEquals(armed)) return Flag.ERROR_INVALID_DATA
                locked = data.contentEquals(ArmData.LOCK.bytes)
                armed = null
                progress = 0
            }
        }
        dataPoints[dataPoint] = data
        return null
    }

    private fun read(dataPoint: DataPointKey): ByteArray = when (dataPoint) {
        SessionStep.LOCK_KEY_STORE -> if (keySet) SessionConstants.LOCK_KEY_STORE_SUCCESS else ByteArray(1)
        // The key to be stored (or the stored one) XOR the lock id: XORed with the right key it gives the id.
        SessionStep.LOCK_KEY_CHECK -> (pendingKey ?: key ?: ByteArray(16)).combine(ByteBuffer.allocate(16).putLong(id).array())
        SessionStep.CONTROL_PROGRESS -> byteArrayOf(progress.toByte()).also { progress = minOf(progress + 50, 100) }
        MailboxCommand.CHARGE_RAW -> {
            if (charge < threshold) charge += CHARGE_STEP
            ByteBuffer.allocate(2).putShort(charge.toShort()).array()
        }
        MailboxCommand.CHARGE_RAW_THRESHOLD -> ByteBuffer.allocate(2).putShort(threshold.toShort()).array()
        else -> dataPoints[dataPoint] ?: ByteArray(0)
    }

    private fun aes(mode: Int, key: ByteArray, bytes: ByteArray): ByteArray =
        Cipher.getInstance("AES/CBC/NoPadding").apply { init(mode, SecretKeySpec(key, "AES"), IvParameterSpec(ByteArray(16))) }.doFinal(bytes)

    companion object {
        const val MAILBOX = 0x0100
        const val MAILBOX_WORDS = 32
        const val CHARGE_STEP = 300
        const val DESTROY: Byte = 0x0B

        private val KEYS: List<DataPointKey> = SessionStep.entries + ConfigParameter.values() + MailboxCommand.entries

        /** The data points the lock takes and gives in the clear. */
        private val OPEN = setOf(SessionStep.USER_SELECT, SessionStep.LOCK_KEY_STORE, MailboxCommand.CHARGE_RAW, MailboxCommand.CHARGE_RAW_THRESHOLD)

        private val LOCKS = ConcurrentHashMap<Long, SmackLock>()

        /** The lock whose tag this is. */
        @JvmStatic
        fun of(tag: Tag): SmackLock = LOCKS.getValue(ByteBuffer.wrap(tag.id).getLong())
    }
}
