/*
 * A FlowCollector whose emit depends on kind: 0 records an incoming MotorControlRequest on the
 * target session and runs ModeStatusLoop under Dispatchers.IO; any other kind forwards non-null
 * values to a target collector.
 */
package app.download

import app.mailbox.MotorControlRequest
import app.nfc.ModeStatusLoop
import app.nfc.WebViewBridge
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class SuspendingLambda(
    val kind: Int,
    val target: Any
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val request = value as MotorControlRequest
                // target must be an AbstractSession that is also a WebViewBridge, or the casts
                // throw.
                val session = target as AbstractSession
                session.currentLock = request
                session.lockId = request.lockId
                withContext(Dispatchers.IO, ModeStatusLoop(session as WebViewBridge, request.lockId, request.isNew))
            }
            else -> {
                val collector = target as FlowCollector<Any?>
                value?.let {
                    collector.emit(it)
                }
            }
        }
    }
}
