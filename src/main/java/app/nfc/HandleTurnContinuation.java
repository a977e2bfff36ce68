package app.nfc;

/**
 * Coroutine frame for handleTurn, keeping lockInfo and duration.
 */
public final class HandleTurnContinuation extends a4.c_2 {
    public WebViewBridge owner;
    public LockInfo lockInfo;
    public long duration;
    public final WebViewBridge controller;
    public Object result;
    public int stateBits;

    public HandleTurnContinuation(WebViewBridge webViewBridge, y3.d_2 continuation) {
        super(continuation);
        this.controller = webViewBridge;
    }

    @Override
    public final Object l(Object obj) {
        this.result = obj;
        this.stateBits |= 0x80000000;
        return WebViewBridge.handleTurn(this.controller, null, 0L, this);
    }
}
