package app.download

import app.mailbox.MotorControlRequest
import app.nfc.WebViewBridge

/**
 * The key is always cleared; the display refresh happens only when no item is given.
 */
suspend fun clearCache(repository: AbstractSession, item: MotorControlRequest?) {
    repository.key = null
    if (item == null) {
        // The repository must actually be a WebViewBridge here or the cast throws.
        (repository as WebViewBridge).refreshDisplay()
    }
}
