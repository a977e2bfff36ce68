/*
 * Receives a script result from the WebView and discards it.
 */
package app.nfc;

import android.webkit.ValueCallback;

public final class IgnoreValueCallback implements ValueCallback {
    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(Object obj) {
    }
}
