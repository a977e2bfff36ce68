package app.nfc

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Runs for each lock a tag brings: reports it, waits for the page's action, then does it with the
 * lock info of that lock.
 */
class ModeStatusLoop(val bridge: WebViewBridge, val lockId: Long, val isNew: Boolean) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        send(ActionCallbackParameters.DETECT_FACTORY(lockId, isNew))
        val state = withTimeoutOrNull(TIMEOUT_MS) {
            while (bridge.state == LockState.WAIT) delay(100)
            bridge.state
        } ?: return bridge.handleTimeout(lockId)
        val info = when (bridge.mode) {
            Mode.NORMAL -> bridge.pending.find { it.id == lockId }
            Mode.TARGET -> bridge.queue.find { it.id == lockId } ?: return send(ActionCallbackParameters.TARGET_WRONG_FACTORY(lockId))
            Mode.TEMPORAL -> bridge.temporalLockInfo
        } ?: return send(ActionCallbackParameters.INFO_NOT_FOUND_FACTORY(lockId))
        val message = Message(info.id, info.supervisorKey, info.key)
        when (state) {
            LockState.SET_KEY -> bridge.startSession(message, isNew)
            LockState.VERIFY -> bridge.verifyAdmin(message)
            LockState.LOCK, LockState.UNLOCK -> bridge.runLockSequence(message, state)
            LockState.DESTROY -> bridge.sendCommand(lockId, message)
            LockState.TEST -> bridge.handleTurn(message, lockId)
            LockState.WAIT -> {}
        }
    }

    private suspend fun send(params: Any?) = WebViewBusiness.loadOnce(bridge.webViewBusiness, params as ActionCallbackParameters)

    companion object {
        /** How long a tapped lock waits for the page's action. */
        const val TIMEOUT_MS = 5000L
    }
}
