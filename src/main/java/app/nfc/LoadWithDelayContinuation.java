package app.nfc;

/**
 * Coroutine frame for loadWithDelay, keeping params and delay across suspension.
 */
public final class LoadWithDelayContinuation extends a4.c_2 {
    public WebViewPersister owner;
    public ActionCallbackParameters params;
    public long delay;
    public final WebViewPersister controller;
    public Object result;
    public int stateBits;

    public LoadWithDelayContinuation(WebViewPersister webViewPersister, y3.d_2 continuation) {
        super(continuation);
        this.controller = webViewPersister;
    }

    @Override
    public final Object l(Object obj) {
        this.result = obj;
        this.stateBits |= 0x80000000;
        // Re-entry with null and 0 placeholders; the real arguments come from the saved fields.
        return this.controller.loadWithDelay(null, 0L, this);
    }
}
