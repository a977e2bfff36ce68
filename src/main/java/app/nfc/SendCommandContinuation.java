/*
 * Saves the state of WebViewBridge.sendCommand across a suspension. On resumption invokeSuspend
 * stores the result, sets the top bit of stateBits, and calls sendCommand again with zero, null
 * and this frame.
 */
package app.nfc;

public final class SendCommandContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public WebViewBridge owner;
    public final WebViewBridge controller;
    public Object result;
    public int stateBits;

    public SendCommandContinuation(WebViewBridge webViewBridge, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.controller = webViewBridge;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.stateBits |= 0x80000000;
        return this.controller.sendCommand(0L, null, this);
    }
}
