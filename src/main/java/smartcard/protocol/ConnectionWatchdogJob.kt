/*
 * Turns one connection value into connection-state emissions: null emits false at once, otherwise
 * the client's handleConnection connects and keeps watching it.
 */
package smartcard.protocol

import kotlinx.coroutines.flow.FlowCollector
import nfc.Connection
import smartcard.protocol.SmackNfcClient.Companion.handleConnection

class ConnectionWatchdogJob(val client: SmackNfcClient) {

    suspend operator fun invoke(collector: FlowCollector<Boolean>, connection: Connection?) {
        return if (connection == null) {
            collector.emit(false)
        } else {
            client.handleConnection(collector, connection)
        }
    }

}
