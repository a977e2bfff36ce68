package app.nfc;

/**
 * Coroutine frame for refreshStatus; bit 31 of stateBits marks it as resumed.
 */
public final class RefreshStatusContinuation extends a4.c_2 {
    public WebViewBridge owner;
    public final WebViewBridge controller;
    public Object result;
    public int stateBits;

    public RefreshStatusContinuation(WebViewBridge webViewBridge, y3.d_2 continuation) {
        super(continuation);
        this.controller = webViewBridge;
    }

    @Override
    public final Object l(Object obj) {
        this.result = obj;
        this.stateBits |= 0x80000000;
        return WebViewBridge.refreshStatus(this.controller, this);
    }
}
