package activity;

import appcompat.FontCompatImpl;

/** Reports a failed font request (kind 3) to its callback. */
public final class CallbackTask implements Runnable {
    public final int reason;
    public final int kind;
    public final Object source;
    public final Object target;

    public CallbackTask(int reason, int kind, Object source, Object target) {
        this.reason = reason;
        this.kind = kind;
        this.source = source;
        this.target = target;
    }

    @Override
    public void run() {
        ((FontCompatImpl) target).onTypefaceRequestFailed(reason);
    }
}
