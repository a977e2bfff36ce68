package app.nfc;

/**
 * Coroutine frame for sendCommand; it holds state across suspension.
 */
public final class SendCommandContinuation extends a4.c_2 {
    public WebViewBridge owner;
    public final WebViewBridge controller;
    public Object result;
    public int stateBits;

    public SendCommandContinuation(WebViewBridge webViewBridge, y3.d_2 continuation) {
        super(continuation);
        this.controller = webViewBridge;
    }

    @Override
    public final Object l(Object obj) {
        this.result = obj;
        // The top bit marks the frame as resumed, so sendCommand continues from here instead of
        // starting again.
        this.stateBits |= 0x80000000;
        return this.controller.sendCommand(0L, null, this);
    }
}
