package app.download

import app.mailbox.MotorControlRequest
import app.nfc.WebViewBridge

/**
 * The key is always cleared; the display refresh happens only when no item is given.
 */
suspend fun clearCache(session: AbstractSession, item: MotorControlRequest?) {
    session.key = null
    if (item == null) {
        // The session must actually be a WebViewBridge here or the cast throws.
        (session as WebViewBridge).refreshDisplay()
    }
}
