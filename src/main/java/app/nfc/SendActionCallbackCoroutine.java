/*
 * Runs one ActionCallbackParameters as a call to the page's actionCallback function in the host's
 * WebView. The body never suspends: it builds the script, passes it to evaluateJavascript, and
 * returns. The page's answer arrives later through ReturnValueCallback, which stores it in
 * params.returns. So returns is still unset when this coroutine finishes.
 */
package app.nfc;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import org.json.JSONObject;

public final class SendActionCallbackCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ActionCallbackParameters params;
    public final WebViewBusiness host;

    public SendActionCallbackCoroutine(ActionCallbackParameters actionCallbackParameters, WebViewBusiness webViewPersister, Continuation continuation) {
        super(2, continuation);
        this.params = actionCallbackParameters;
        this.host = webViewPersister;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SendActionCallbackCoroutine(this.params, this.host, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invoke builds a fresh coroutine for the scope and runs its body at once. Because the
        // body cannot suspend, Unit is always the result.
        SendActionCallbackCoroutine coroutine = (SendActionCallbackCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure instead of a value.
        ResultKt.throwOnFailure(obj);

        ActionCallbackParameters actionCallbackParameters = this.params;
        // Each value is passed as a quoted JavaScript string literal so that quotes in it cannot end the call early.
        String script = "javascript:actionCallback(" + JSONObject.quote(actionCallbackParameters.name) + ", "
                + JSONObject.quote(actionCallbackParameters.value1) + ", " + JSONObject.quote(actionCallbackParameters.value2)
                + ", " + JSONObject.quote(actionCallbackParameters.value3) + ")";
        // Example: DETECT_FACTORY.invoke(7L, true) produces javascript:actionCallback("detect",
        // "7", "true", ""). Android requires evaluateJavascript to be called on the UI thread, so
        // this coroutine must run on the main dispatcher.
        this.host.webView.evaluateJavascript(script, new ReturnValueCallback(actionCallbackParameters));
        return Unit.INSTANCE;
    }
}
