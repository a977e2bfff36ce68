/*
 * Saves the state of WebViewBridge.startSession across a suspension, with a slot for a text value.
 * On resumption it stores the result, sets the top bit of stateBits and calls startSession with
 * null, false and this frame.
 */
package app.nfc;

public final class StartSessionContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public WebViewBridge owner;
    public String text;
    public final WebViewBridge controller;
    public Object result;
    public int stateBits;

    public StartSessionContinuation(WebViewBridge webViewBridge, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.controller = webViewBridge;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.stateBits |= 0x80000000;
        return this.controller.startSession(null, false, this);
    }
}
