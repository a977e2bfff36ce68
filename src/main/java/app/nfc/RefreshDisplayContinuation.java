package app.nfc;

/**
 * Saves the state of WebViewBridge.refreshDisplay while it is suspended. On resumption
 * invokeSuspend stores the result, sets the top bit of stateBits, and calls refreshDisplay again
 * with this frame.
 */
public final class RefreshDisplayContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public WebViewBridge owner;
    public final WebViewBridge controller;
    public Object result;
    public int stateBits;

    public RefreshDisplayContinuation(WebViewBridge webViewBridge, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.controller = webViewBridge;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.stateBits |= 0x80000000;
        return this.controller.refreshDisplay(this);
    }
}
