package stubs;

import android.nfc.tech.NfcA;

import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBasicTagTechnology;

/**
 * Routes a tag's NfcA to the stand-in lock (SmackLock) of that tag. Use with
 * {@code @Config(shadows = ShadowNfcA.class)}.
 */
@Implements(NfcA.class)
public class ShadowNfcA extends ShadowBasicTagTechnology {
    @RealObject
    private NfcA realNfcA;

    private SmackLock lock() {
        return SmackLock.of(realNfcA.getTag());
    }

    @Implementation
    @Override
    protected void connect() throws IOException {
        lock().connect();
    }

    @Implementation
    protected byte[] transceive(byte[] data) throws IOException {
        return lock().transceive(data);
    }

    @Implementation
    @Override
    protected boolean isConnected() {
        return lock().isConnected();
    }

    @Implementation
    @Override
    protected void close() {
        lock().close();
    }
}
