package app.nfc;

import org.json.JSONObject;

/**
 * Coroutine that calls the page's actionCallback with params and records its return value.
 */
public final class SendActionCallbackCoroutine extends a4.g_2 implements f4.p_2 {
    public final ActionCallbackParameters params;
    public final WebViewPersister host;

    public SendActionCallbackCoroutine(ActionCallbackParameters actionCallbackParameters, WebViewPersister webViewPersister, y3.d_2 continuation) {
        super(2, continuation);
        this.params = actionCallbackParameters;
        this.host = webViewPersister;
    }

    @Override
    public final y3.d_2 e(Object obj, y3.d_2 continuation) {
        return new SendActionCallbackCoroutine(this.params, this.host, continuation);
    }

    @Override
    public final Object j(Object obj, Object obj2) {
        SendActionCallbackCoroutine coroutine = (SendActionCallbackCoroutine) e((o4.r) obj, (y3.d_2) obj2);
        v3.v_2 unit = v3.v_2.a;
        coroutine.l(unit);
        return unit;
    }

    @Override
    public final Object l(Object obj) {
        z3.a_2 coroutineSingletons = z3.a_2.COROUTINE_SUSPENDED;
        l5.m_2.a0(obj);

        ActionCallbackParameters actionCallbackParameters = this.params;
        // Each value is passed as a quoted JavaScript string literal so that quotes in it cannot end the call early.
        String script = "javascript:actionCallback(" + JSONObject.quote(actionCallbackParameters.name) + ", "
                + JSONObject.quote(actionCallbackParameters.value1) + ", " + JSONObject.quote(actionCallbackParameters.value2)
                + ", " + JSONObject.quote(actionCallbackParameters.value3) + ")";
        // evaluateJavascript must run on the WebView's thread, so this coroutine must be
        // dispatched there.
        this.host.webView.evaluateJavascript(script, new ReturnValueCallback(actionCallbackParameters));
        return v3.v_2.a;
    }
}
