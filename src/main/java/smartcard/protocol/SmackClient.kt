package smartcard.protocol

import kotlinx.coroutines.flow.Flow
import logging.AppLogger
import nfc.Connection

/**
 * Talks the SmAcK protocol to one NFC lock: bytes out, the lock's reply back.
 */
interface SmackClient {
    val logger: AppLogger

    /** True while a tag is connected and the protocol is started; false once it is lost. */
    val connectionState: Flow<Boolean>

    /**
     * Suspends while the bytes go out and the lock's reply comes back.
     */
    suspend fun sendBytes(byteArray: ByteArray): ByteArray

    fun setConnection(connection: Connection)
}
