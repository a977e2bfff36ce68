package activity;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;

/**
 * The tag of an NFC intent, read the way SDK 33 and later ask for.
 */
public final class TagCompat {
    public static Tag getTagExtra(Intent intent) {
        return intent.getParcelableExtra(NfcAdapter.EXTRA_TAG, Tag.class);
    }
}
