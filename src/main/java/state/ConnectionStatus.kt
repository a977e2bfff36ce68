package state

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Whether a lock is connected, shared by the protocol and the session.
 */
object ConnectionStatus {
    /**
     * Starts false and is global, so it tracks one lock at a time.
     */
    @JvmField
    val connected = MutableStateFlow(false)
}
