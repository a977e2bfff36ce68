package app.nfc;

import android.webkit.ValueCallback;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Stores the JavaScript result of actionCallback into params.returns.
 */
public final class ReturnValueCallback implements ValueCallback {
    public final ActionCallbackParameters params;

    public ReturnValueCallback(ActionCallbackParameters actionCallbackParameters) {
        this.params = actionCallbackParameters;
    }

    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(Object obj) {
        String str = (String) obj;
        // The result is expected to be non-null; it is trimmed before being
        // stored.
        Intrinsics.checkNotNull(str);
        this.params.returns = StringsKt.trim((CharSequence) str).toString();
    }
}
