/*
 * Holds the state of WebViewBridge.verifyAdmin across a suspension. invokeSuspend stores the
 * resumed value in result, sets the top bit of stateBits, and calls verifyAdmin with a null
 * argument and this frame as its continuation.
 */
package app.nfc;

/**
 * Coroutine frame for verifyAdmin; resumption re-enters through the method.
 */
public final class VerifyAdminContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public WebViewBridge owner;
    public final WebViewBridge controller;
    public Object result;
    public int stateBits;

    public VerifyAdminContinuation(WebViewBridge webViewBridge, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.controller = webViewBridge;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.stateBits |= 0x80000000;
        return this.controller.verifyAdmin(null, this);
    }
}
