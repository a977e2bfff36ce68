package app.nfc;

/**
 * Coroutine frame for handleTimeout; the 0 argument is replaced by the saved state.
 */
public final class HandleTimeoutContinuation extends a4.c_2 {
    public WebViewBridge owner;
    public final WebViewBridge controller;
    public Object result;
    public int stateBits;

    public HandleTimeoutContinuation(WebViewBridge webViewBridge, y3.d_2 continuation) {
        super(continuation);
        this.controller = webViewBridge;
    }

    @Override
    public final Object l(Object obj) {
        this.result = obj;
        this.stateBits |= 0x80000000;
        return WebViewBridge.handleTimeout(this.controller, 0L, this);
    }
}
