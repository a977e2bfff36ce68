package app.nfc;

/**
 * Coroutine frame for verifyAdmin; resumption re-enters through the static method.
 */
public final class VerifyAdminContinuation extends a4.c_2 {
    public WebViewBridge owner;
    public final WebViewBridge controller;
    public Object result;
    public int stateBits;

    public VerifyAdminContinuation(WebViewBridge webViewBridge, y3.d_2 continuation) {
        super(continuation);
        this.controller = webViewBridge;
    }

    @Override
    public final Object l(Object obj) {
        this.result = obj;
        this.stateBits |= 0x80000000;
        return WebViewBridge.verifyAdmin(this.controller, null, this);
    }
}
