package app.nfc;

import android.webkit.ValueCallback;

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
        // The result is expected to be non-null; it is passed through m4.h_2.l1 before being
        // stored.
        y3.e_2.n(str);
        String value = m4.h_2.l1(str);
        ActionCallbackParameters actionCallbackParameters = this.params;
        actionCallbackParameters.getClass();
        actionCallbackParameters.returns = value;
    }
}
