package app.nfc;

/**
 * Saves the state of WebViewBridge.runLockSequence across suspensions, with slots for a LockState,
 * a spilled value and loop index and count. On resumption it stores the result, sets the top bit
 * of stateBits and re-enters runLockSequence with nulls and this frame.
 */
public final class RunLockSequenceContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public WebViewBridge owner;
    public LockState state;
    public Object spilledValue;
    public int loopIndex;
    public int loopCount;
    public final WebViewBridge controller;
    public Object result;
    public int stateBits;

    public RunLockSequenceContinuation(WebViewBridge webViewBridge, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.controller = webViewBridge;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.stateBits |= 0x80000000;
        return this.controller.runLockSequence(null, null, this);
    }
}
