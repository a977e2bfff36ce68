package protocol

import android.nfc.tech.NfcA
import app.crypto.Hashing
import app.mailbox.MotorControlRequest
import app.mailbox.SecureSession
import app.mailbox.errors.LockMismatchException
import app.mailbox.session.ArmData
import app.mailbox.session.SessionConstants
import app.mailbox.session.SessionStep
import app.mailbox.session.SessionType
import app.mailbox.DataPointClient
import app.mailbox.MailboxReader
import app.motor.ClampingVoltage
import app.motor.ConfigParameter
import app.motor.MotorConfig
import app.motor.MotorControlMode
import app.motor.MotorControlWriter
import app.payload.buildLockData
import command.ReadCommand
import errors.EncryptedResponseException
import errors.MailboxException
import errors.ResponseException
import exception.CommandNotAcknowledgedException
import java.nio.ByteBuffer
import kotlinx.coroutines.runBlocking
import logging.AppLogger
import mailbox.protocol.ExchangeResult
import mailbox.protocol.MailboxClient
import nfc.Connection
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import smartcard.protocol.CommandSender
import smartcard.protocol.SmackNfcClient
import stubs.ShadowNfcA
import stubs.SmackLock
import values.UnsignedShort

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowNfcA::class])
class SmackProtocolTest {
    private val lock = SmackLock(0x0102030405060708, "factory")
    private val client = SmackNfcClient(AppLogger())
    private val sender = CommandSender(client)
    private val reader = MailboxReader(client, sender)
    private val dataPoints = DataPointClient(client, sender)
    private val session = SecureSession(client, dataPoints)
    private val date = 1_700_000_000_000L

    /**
     * Each test connects NfcA to the lock's tag, reads the mailbox address and builds a request
     * for that lock's id.
     */
    private fun onLock(block: suspend (MotorControlRequest) -> Unit) = runBlocking {
        val connection = Connection(NfcA.get(lock.tag()))
        connection.connect()
        client.setConnection(connection)
        block(MotorControlRequest(reader.readMailboxAddress(), lock.id, true))
    }

    private suspend fun newKey(request: MotorControlRequest) = session.generateLockKey(request, "anna", date, "factory", "salt")

    /**
     * Passes only when the block throws a T. Any other throwable fails with its text, and no throw
     * fails with the expected type's name.
     */
    private inline fun <reified T : Throwable> fails(block: () -> Unit) {
        try {
            block()
        } catch (e: Throwable) {
            assertTrue(e.toString(), e is T)
            return
        }
        fail("no ${T::class.simpleName}")
    }

    /**
     * Two big-endian bytes, e.g. 0x1234 gives 0x12, 0x34.
     */
    private fun u16(value: Int) = ByteBuffer.allocate(2).putShort(value.toShort()).array()

    @Test
    fun mailboxAddress() = onLock { request ->
        assertEquals(SmackLock.MAILBOX + 3, request.jid.wordAddress(3))
    }

    @Test
    fun dataPointPlainAndEncrypted() = onLock { request ->
        dataPoints.writeDataPoint(request.jid, SessionStep.USER_SELECT, SessionType.SUPERVISOR.bytes, null)
        assertArrayEquals(SessionType.SUPERVISOR.bytes, dataPoints.readDataPoint(request.jid, SessionStep.USER_SELECT))
        val key = Hashing.hash("factory")
        dataPoints.writeDataPoint(request.jid, SessionStep.DATE, u16(0x1234), key)
        assertArrayEquals(u16(0x1234), lock.dataPoints[SessionStep.DATE])
        assertArrayEquals(u16(0x1234), dataPoints.readDataPoint(request.jid, SessionStep.DATE, 2, key))
    }

    @Test
    fun appFunction() = onLock { request ->
        newKey(request)
        // App function 0x0B with a wrong password answers "no" padded to a 4-byte word and keeps
        // the key. With "factory" it returns 16 words starting "ok" and clears the key.
        assertArrayEquals("no\u0000\u0000".toByteArray(), reader.callAppFunction(request.jid, 0x0B, "other".toByteArray())[0])
        assertTrue(lock.keySet)
        val words = reader.callAppFunction(request.jid, 0x0B, "factory".toByteArray())
        assertEquals(16, words.size)
        assertArrayEquals("ok\u0000\u0000".toByteArray(), words[0])
        assertFalse(lock.keySet)
    }

    @Test
    fun generateAndCheckLockKey() = onLock { request ->
        assertArrayEquals(ByteArray(1), dataPoints.readDataPoint(request.jid, SessionStep.LOCK_KEY_STORE))
        val key = newKey(request)
        // The generated key equals buildLockData of the lock id and the salt, and the lock holds
        // the same bytes.
        assertArrayEquals(buildLockData(lock.id, "salt"), key)
        assertArrayEquals(key, lock.key)
        assertArrayEquals(SessionConstants.LOCK_KEY_STORE_SUCCESS, dataPoints.readDataPoint(request.jid, SessionStep.LOCK_KEY_STORE))
        session.checkLockKey(request, key, key)
    }

    @Test
    fun initAndArmSession() = onLock { request ->
        val key = newKey(request)
        session.initSession(request, "bert", date, key, SessionType.SUPERVISOR)
        assertArrayEquals("bert".toByteArray(), lock.dataPoints[SessionStep.USER_NAME])
        session.armSession(request, ArmData.LOCK, key)
        assertTrue(lock.locked)
        session.armSession(request, ArmData.UNLOCK, key)
        assertFalse(lock.locked)
    }

    @Test
    fun writeMotorControlInEachMode() = onLock { request ->
        val key = newKey(request)
        val writer = MotorControlWriter(client, dataPoints)
        val single = MotorConfig(ClampingVoltage.LEVEL_3, 500, MotorControlMode.SINGLE_STEP_CONTROL, UnsignedShort(1200), null, null, null, null, 0)
        // Single-step control writes 4 data points, timer control writes 5 with CONFIG_METHOD 3,
        // and every value is stored as 2 bytes except the method.
        assertEquals(4, writer.writeMotorControl(request, single, key).size)
        assertArrayEquals(u16(3), lock.dataPoints[ConfigParameter.CLAMPING_VOLTAGE])
        assertArrayEquals(u16(500), lock.dataPoints[ConfigParameter.TOTAL_MOTOR_RUNTIME])
        assertArrayEquals(u16(1200), lock.dataPoints[ConfigParameter.SINGLE_MOVEMENT_START_VOLTAGE])
        val voltage = MotorConfig(ClampingVoltage.LEVEL_1, 500, MotorControlMode.STEPWISE_VOLTAGE_CONTROLLED, null, UnsignedShort(1000), UnsignedShort(1500), null, null, 0)
        writer.writeMotorControl(request, voltage, key)
        assertArrayEquals(u16(1500), lock.dataPoints[ConfigParameter.VOLTAGE_CONTROLLED_STOP_VOLTAGE])
        val timer = MotorConfig(ClampingVoltage.LEVEL_2, 500, MotorControlMode.STEPWISE_TIMER_CONTROLLED, null, null, null, UnsignedShort(20), UnsignedShort(40), 0)
        assertEquals(5, writer.writeMotorControl(request, timer, key).size)
        assertArrayEquals(byteArrayOf(3), lock.dataPoints[ConfigParameter.CONFIG_METHOD])
        assertArrayEquals(u16(40), lock.dataPoints[ConfigParameter.TIMER_CONTROLLED_OFF_TIME])
    }

    @Test
    fun exchangeMailbox() = onLock { request ->
        val mailbox = MailboxClient(dataPoints)
        val key = Hashing.hash("factory")
        // Each exchange adds 300 to the first count, 300 then 600, while the second stays 1000.
        assertEquals(ExchangeResult(300u, 1000u), mailbox.exchangeMailbox(request.jid, key))
        assertEquals(ExchangeResult(600u, 1000u), mailbox.exchangeMailbox(request.jid, key))
    }

    @Test
    fun errors() = onLock { request ->
        fails<ResponseException> { dataPoints.writeDataPoint(request.jid, SessionStep.ARM, ArmData.LOCK.bytes, null) }
        fails<EncryptedResponseException> { dataPoints.writeDataPoint(request.jid, SessionStep.ARM, ArmData.LOCK.bytes, Hashing.hash("other")) }
        // Word address 0x7fff is not acknowledged, function 0x42 is unknown, and lock id 42 does
        // not match the tapped lock.
        fails<CommandNotAcknowledgedException> { sender.sendCommand(ReadCommand(0x7fff)) }
        fails<ResponseException> { reader.callAppFunction(request.jid, 0x42, ByteArray(0)) }
        fails<LockMismatchException> { newKey(MotorControlRequest(request.jid, 42, true)) }
        // A 41-character user name is refused with IllegalArgumentException.
        fails<IllegalArgumentException> { session.initSession(request, "x".repeat(41), date, Hashing.hash("factory"), SessionType.SUPERVISOR) }
        // Reading CONTROL_PROGRESS here raises a MailboxException.
        fails<MailboxException> { dataPoints.readDataPoint(request.jid, SessionStep.CONTROL_PROGRESS) }
    }
}
