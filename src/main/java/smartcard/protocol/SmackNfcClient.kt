/*
 * Keeps the current NFC connection in a state flow and derives a connection-state flow from it.
 * Each connection value starts a watchdog that connects, sends a start command, emits whether the
 * tag is connected and then polls until the tag drops. Because the watchdog runs under
 * transformLatest, a newer connection value cancels the watchdog that is running. sendBytes and
 * the watchdog clear the holder on failure, which makes the derived flow emit false.
 */
package smartcard.protocol

import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.transformLatest
import logging.AppLogger
import nfc.Connection
import request.ProtocolCommand
import state.ConnectionStatus

class SmackNfcClient(override val logger: AppLogger) : SmackClient {

    val pollIntervalMs: Long = 100

    val connectionHolder = MutableStateFlow<Connection?>(null)

    /**
     * The flow is cold, so each collector runs its own watchdog on the IO dispatcher for every
     * connection value.
     */
    override val connectionState: Flow<Boolean> = Dispatchers.IO
        .let { disp ->
            val connectionWatchdogJob = ConnectionWatchdogJob(this)
            connectionHolder.asStateFlow()
                .transformLatest<Connection?, Boolean> { connection -> connectionWatchdogJob(this, connection) }
                .flowOn(disp)
        }

    override suspend fun sendBytes(byteArray: ByteArray): ByteArray {
        try {
            val conn = connectionHolder.value
            check(conn != null) { "No connection: An NFC tag must be connected in order to send bytes to it." }
            return conn.transceive(byteArray)
        } catch (e: Exception) {
            logger.error("Connection error", e)
            connectionHolder.value = null
            throw e
        }
    }

    override fun setConnection(connection: Connection) {
        val existingConn = connectionHolder.value
        if (existingConn != null) {
            logger.warn("New connection found. Disconnecting from old connection...")
            // Only the global status is reset here; the old watchdog is cancelled when
            // transformLatest receives the new value.
            ConnectionStatus.connected.value = false
        }
        connectionHolder.value = connection
    }

    suspend fun pollConnection(collector: FlowCollector<Boolean>, connection: Connection) {
        // Checks every pollIntervalMs (100 ms) until the tag reports disconnected.
        while (connection.tech.isConnected()) {
            delay(pollIntervalMs)
        }
        logger.info("Connection lost. (Found with polling interval.)")
        collector.emit(false)
    }

    companion object {
        suspend fun SmackNfcClient.handleConnection(collector: FlowCollector<Boolean>, connection: Connection) {
            try {
                connection.connect()
                logger.info("Starting SmAcK protocol...")
                connection.transceive(ProtocolCommand(3).toByteArray())
                collector.emit(connection.tech.isConnected())
                pollConnection(collector, connection)
            } catch (e: CancellationException) {
                // A newer connection cancelled this watchdog: the holder already holds it.
                throw e
            } catch (e: Exception) {
                logger.error("Connection error", e)
                this.connectionHolder.value = null
                collector.emit(false)
            }
        }
    }

}
