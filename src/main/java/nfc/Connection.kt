package nfc

import android.nfc.tech.NfcA

/**
 * The NfcA technology of the tag the lock answers through.
 */
class Connection(val tech: NfcA) {
    /**
     * Both calls throw IOException once the tag is lost or out of range.
     */
    fun connect() = tech.connect()

    fun transceive(bytes: ByteArray): ByteArray = tech.transceive(bytes)
}
