/*
 * Saves the state of WebViewBridge.handleTimeout while it is suspended. On resumption
 * invokeSuspend stores the result, sets the top bit of stateBits, and calls handleTimeout again
 * with this frame as its continuation.
 */
package app.nfc;

public final class HandleTimeoutContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public WebViewBridge owner;
    public final WebViewBridge controller;
    public Object result;
    public int stateBits;

    public HandleTimeoutContinuation(WebViewBridge webViewBridge, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.controller = webViewBridge;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.stateBits |= 0x80000000;
        return this.controller.handleTimeout(0L, this);
    }
}
