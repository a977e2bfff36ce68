package app.download

import android.util.Log
import app.mailbox.MotorControlRequest
import app.mailbox.SecureSession
import app.mailbox.session.ArmData
import app.mailbox.session.SessionType
import app.motor.MotorConfig
import app.motor.MotorControlWriter
import app.payload.buildLockData
import com.garrizo.nfclock.MainActivity
import kotlinx.coroutines.CancellationException

/**
 * The session with the tapped lock (currentLock) over the SmAcK protocol. Each step returns whether it
 * succeeded; key is the lock key once set up or checked.
 */
abstract class AbstractSession(val activity: MainActivity) {
    var key: ByteArray? = null
    var currentLock: MotorControlRequest? = null
    var lockId: Long = 0L

    class Status(val progress: Int, val finished: Boolean)

    private val reader get() = activity.state.nfcComponent.reader
    private val secureSession by lazy { SecureSession(reader.client, reader.dataPointClient) }
    private val motorControlWriter by lazy { MotorControlWriter(reader.client, reader.dataPointClient) }
    private val mailboxClient get() = reader.dataPointClient.mailboxClient

    abstract suspend fun handleResponse(type: Byte, payload: List<ByteArray>)

    /** Sets up a new lock: content is its supervisor key, code the new key text. */
    suspend fun setUpLock(user: String, content: String, code: String): Boolean = attempt {
        key = secureSession.generateLockKey(currentLock!!, user, System.currentTimeMillis(), content, code)
    }

    /** Checks the key text against the lock and keeps the key when it fits. */
    suspend fun loadKey(user: String, keyText: String): Boolean = attempt {
        val lockKey = buildLockData(lockId, keyText)
        secureSession.checkLockKey(currentLock!!, lockKey, lockKey)
        key = lockKey
    }

    suspend fun authenticate(user: String): Boolean = attempt {
        secureSession.initSession(currentLock!!, user, System.currentTimeMillis(), key!!, SessionType.SUPERVISOR)
    }

    suspend fun applyConfig(config: MotorConfig): Boolean = attempt {
        motorControlWriter.writeMotorControl(currentLock!!, config, key!!)
    }

    /** The charge in percent of its threshold; finished once it reaches it. */
    suspend fun readStatus(): Status? {
        var status: Status? = null
        attempt {
            val result = mailboxClient.exchangeMailbox(currentLock!!.jid, key!!)
            status = Status((result.charge.toInt() * 100 / result.threshold.toInt()).coerceAtMost(100), result.charge >= result.threshold)
        }
        return status
    }

    suspend fun lock(): Boolean = attempt { secureSession.armSession(currentLock!!, ArmData.LOCK, key!!) }

    suspend fun unlock(): Boolean = attempt { secureSession.armSession(currentLock!!, ArmData.UNLOCK, key!!) }

    /** Calls the lock's app function type with data; its reply goes to handleResponse. */
    suspend fun writeBytes(type: Byte, data: ByteArray): Boolean = attempt {
        handleResponse(type, reader.mailboxReader.callAppFunction(currentLock!!.jid, type, data))
    }

    private inline fun attempt(block: () -> Unit): Boolean =
        try {
            block()
            true
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("NFCError", "Session step failed", e)
            false
        }
}
