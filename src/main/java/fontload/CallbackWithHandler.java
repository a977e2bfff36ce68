package fontload;

import android.os.Handler;

import activity.CallbackTask;

import appcompat.FontCompatImpl;

/** Reports a font request's result to its callback on the callback's handler. */
public final class CallbackWithHandler {
    public final FontCompatImpl callback;
    public final Handler handler;

    public CallbackWithHandler(FontCompatImpl callback, Handler handler) {
        this.callback = callback;
        this.handler = handler;
    }

    public void onTypefaceResult(TypefaceResult result) {
        // Zero means success; any other value is the failure reason passed on.
        if (result.result == 0) {
            handler.post(new FontDispatchRunnable(this, callback, result.typeface, 0));
        } else {
            // Both branches post, so the callback always runs on the handler's thread.
            handler.post(new CallbackTask(result.result, 3, this, callback));
        }
    }
}
