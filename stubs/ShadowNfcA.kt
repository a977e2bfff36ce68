package stubs

import android.nfc.tech.NfcA
import java.io.IOException
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowBasicTagTechnology

/**
 * Routes a tag's NfcA to the stand-in lock (SmackLock) of that tag. Use with
 * `@Config(shadows = [ShadowNfcA::class])`.
 */
@Implements(NfcA::class)
open class ShadowNfcA : ShadowBasicTagTechnology() {
    @RealObject
    private lateinit var realNfcA: NfcA

    private fun lock(): SmackLock = SmackLock.of(realNfcA.tag)

    @Implementation
    @Throws(IOException::class)
    override fun connect() = lock().connect()

    @Implementation
    @Throws(IOException::class)
    protected fun transceive(data: ByteArray): ByteArray = lock().transceive(data)

    @Implementation
    override fun isConnected(): Boolean = lock().isConnected()

    @Implementation
    override fun close() = lock().close()
}
