package app.nfc;

/**
 * Coroutine frame for runLockSequence; loopIndex and loopCount keep the loop position across
 * suspensions.
 */
public final class RunLockSequenceContinuation extends a4.c_2 {
    public WebViewBridge owner;
    public LockSequenceState state;
    public Object spilledValue;
    public int loopIndex;
    public int loopCount;
    public final WebViewBridge controller;
    public Object result;
    public int stateBits;

    public RunLockSequenceContinuation(WebViewBridge webViewBridge, y3.d_2 continuation) {
        super(continuation);
        this.controller = webViewBridge;
    }

    @Override
    public final Object l(Object obj) {
        this.result = obj;
        this.stateBits |= 0x80000000;
        return this.controller.runLockSequence(null, null, this);
    }
}
