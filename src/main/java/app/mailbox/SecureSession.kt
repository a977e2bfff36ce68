/*
 * Runs a lock session by writing and reading session-step data points through the transport
 * client, encrypting with a caller-supplied key. initSession must come first to select the user
 * type and send the date and user name. generateLockKey hashes the password into a key, opens a
 * supervisor session, writes the lock data, reads it back to check the lock id, then stores it and
 * wipes the key. armSession sends the arm data and blocks until the lock reports full progress.
 */
package app.mailbox

import app.bytes.combine
import app.crypto.ArrayCleaner
import app.crypto.Hashing
import app.mailbox.errors.LockMismatchException
import app.mailbox.session.ArmData
import app.mailbox.session.SessionConstants
import app.mailbox.session.SessionStep
import app.mailbox.session.SessionType
import app.payload.buildLockData
import java.math.BigInteger
import java.nio.BufferOverflowException
import java.nio.ByteBuffer
import smartcard.protocol.SmackClient
import util.toHex

class SecureSession(
    private val smackClient: SmackClient,
    private val transport: DataPointClient
) {
    /**
     * The same arm bytes go to both ARM and CONTROL before polling, so the call returns only after
     * the progress step reaches 100.
     */
    suspend fun armSession(lock: MotorControlRequest, arm: ArmData, key: ByteArray) {
        transport.writeDataPoint(lock.jid, SessionStep.ARM, arm.bytes, key)
        transport.writeDataPoint(lock.jid, SessionStep.CONTROL, arm.bytes, key)
        awaitControlProgress(lock, key)
    }

    suspend fun initSession(
        lock: MotorControlRequest,
        user: String,
        date: Long,
        key: ByteArray,
        sessionType: SessionType
    ) {
        // ByteBuffer writes big-endian by default, so a date of 1 becomes seven zero bytes
        // followed by 01.
        val dateBytes = ByteBuffer.allocate(8).putLong(date).array()
        val userName = user.toByteArray(Charsets.UTF_8)
        // The limit counts UTF-8 bytes, not characters, so a name with multi-byte characters
        // reaches 40 sooner.
        require(userName.size <= 40) { "The user name data size must be <= 40 but was ${userName.size}." }

        smackClient.logger.info("Initializing Session with SessionType ${sessionType.name} (${sessionType.bytes.toHex()}). Date: $date = ${dateBytes.toHex()}. User: $user = ${userName.toHex()}")

        // Only the user-type selection is sent with a null key; every later step uses the key.
        transport.writeDataPoint(lock.jid, SessionStep.USER_SELECT, sessionType.bytes, key = null)
        transport.writeDataPoint(lock.jid, SessionStep.DATE, dateBytes, key)
        transport.writeDataPoint(lock.jid, SessionStep.USER_NAME, userName, key)
    }

    suspend fun generateLockKey(
        lock: MotorControlRequest,
        user: String,
        date: Long,
        password: String,
        salt: String
    ): ByteArray {
        smackClient.logger.info("Setting up brand new lock...")

        val key = Hashing.hash(password)
        try {
            val payload = buildLockData(lock.lockId, salt)

            initSession(lock, user, date, key, SessionType.SUPERVISOR)
            transport.writeDataPoint(lock.jid, SessionStep.LOCK_KEY, payload, key)
            checkLockKey(lock, payload, key)

            val lockKeyStore = SessionConstants.LOCK_KEY_STORE_SUCCESS
            transport.writeDataPoint(lock.jid, SessionStep.LOCK_KEY_STORE, lockKeyStore, key)

            smackClient.logger.info("Successfully generated and set a new lock key.")
            return payload
        } finally {
            // Runs even when a step throws, so the hashed key is wiped on failure too; the
            // returned payload is not wiped.
            ArrayCleaner.clear(key)
        }
    }

    suspend fun checkLockKey(lock: MotorControlRequest, payload: ByteArray, key: ByteArray) {
        val data = transport.readDataPoint(lock.jid, SessionStep.LOCK_KEY_CHECK, size = 16, key = key).combine(payload)
        // The first eight bytes of the combined response hold the lock id.
        val lockID = data.sliceArray(0 until 8).takeIf { it.size <= 8 } ?: (throw BufferOverflowException())
        // BigInteger reads the bytes as signed big-endian, so eight 0xFF bytes give -1 and must
        // match a lockId of -1.
        val check = BigInteger(lockID).toLong()
        if (lock.lockId != check) {
            throw LockMismatchException(lock, check)
        }
    }

    suspend fun awaitControlProgress(lock: MotorControlRequest, key: ByteArray) {
        // Polls until the lock reports a progress of at least 100 percent.
        while (true) {
            val response = transport.readDataPoint(lock.jid, SessionStep.CONTROL_PROGRESS, key = key)
            // Any other length throws IllegalArgumentException and ends the polling.
            require(response.size == 1) {
                "toByte() can only convert words with a size of 1 bytes. The given size was ${response.size}."
            }
            val progress = response.first()
            smackClient.logger.info("Control progress: $progress%")
            // Byte is signed, so raw values 128 to 255 read as negative and keep the loop polling.
            if (progress >= 100) {
                return
            }
        }
    }
}
