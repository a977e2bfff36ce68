package reader

import android.nfc.tech.NfcA
import android.util.Log
import app.download.clearCache
import app.mailbox.MotorControlRequest
import app.mailbox.session.SessionConstants
import app.mailbox.session.SessionStep
import java.math.BigInteger
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import nfc.Connection
import state.ConnectionStatus

/**
 * Runs for one tapped tag: connects it, hands its lock (mailbox address, the tag UID as id, new
 * when no key is stored) to the collector, and ends the lock once the tag is gone.
 */
class NfcReadTask(val reader: NfcReader, val nfcA: NfcA, completion: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        reader.client.setConnection(Connection(nfcA))
        // A tag lost while connecting never reports connected: it ends as a lost lock.
        if (withTimeoutOrNull(CONNECT_TIMEOUT_MS) { ConnectionStatus.connected.first { it } } != null) coroutineScope {
            // The read runs in its own job so the tag leaving can cancel it midway.
            val job = launch {
                try {
                    val jid = reader.mailboxReader.readMailboxAddress()
                    val stored = reader.dataPointClient.readDataPoint(jid, SessionStep.LOCK_KEY_STORE)
                    // Anything other than the success marker marks the lock as new.
                    val isNew = !stored.contentEquals(SessionConstants.LOCK_KEY_STORE_SUCCESS)
                    // BigInteger reads the UID as signed big-endian; toLong keeps only its low 64
                    // bits.
                    reader.collector.emit(MotorControlRequest(jid, BigInteger(nfcA.tag.id).toLong(), isNew))
                } catch (e: Exception) {
                    Log.e("NFCError", "Couldn't read the lock", e)
                }
            }
            ConnectionStatus.connected.first { !it }
            job.cancel()
        }
        // Reached both after a connect timeout and after the tag leaves.
        clearCache(reader.bridge, null)
    }

    companion object {
        const val CONNECT_TIMEOUT_MS = 2000L
    }
}
