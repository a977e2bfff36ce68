package app.nfc;

/**
 * Saves the state of WebViewBusiness.loadWithDelay across a suspension, with slots for the
 * callback parameters and the delay. On resumption it stores the result, sets the top bit of
 * stateBits, and re-enters loadWithDelay with null, zero and this frame.
 */
public final class LoadWithDelayContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public WebViewBusiness owner;
    public ActionCallbackParameters params;
    public long delay;
    public final WebViewBusiness controller;
    public Object result;
    public int stateBits;

    public LoadWithDelayContinuation(WebViewBusiness webViewBusiness, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.controller = webViewBusiness;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.stateBits |= 0x80000000;
        return this.controller.loadWithDelay(null, 0L, this);
    }
}
