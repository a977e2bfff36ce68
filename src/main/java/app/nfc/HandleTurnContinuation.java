package app.nfc;

/**
 * Saves the state of WebViewBridge.handleTurn across a suspension, with extra slots for a LockInfo
 * and a duration. On resumption it stores the result, sets the top bit of stateBits and calls
 * handleTurn again with null, zero and this frame.
 */
public final class HandleTurnContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public WebViewBridge owner;
    public LockInfo lockInfo;
    public long duration;
    public final WebViewBridge controller;
    public Object result;
    public int stateBits;

    public HandleTurnContinuation(WebViewBridge webViewBridge, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.controller = webViewBridge;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.stateBits |= 0x80000000;
        return this.controller.handleTurn(null, 0L, this);
    }
}
