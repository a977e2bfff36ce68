package app.mailbox

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import state.ConnectionStatus

/** Follows the client's chat session into [ConnectionStatus.connected]. */
class ConnectionListener(flow: Flow<Boolean>, client: DataPointClient, kind: Int) {
    val job = flow.onEach { ConnectionStatus.connected.value = it }.launchIn(CoroutineScope(Dispatchers.IO))
}
