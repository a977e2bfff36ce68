package fontload;

import android.graphics.Typeface;
import android.os.Handler;

import androidx.core.util.Consumer;

import appcompat.FontCompatImpl;

import java.util.concurrent.Callable;

/**
 * Kind 0 reports a typeface to a callback (first, second, third: wrapper, callback, typeface);
 * kind 1 hands a result to a consumer (consumer, result); kind 2 runs a task and posts its result
 * to a consumer on a handler (handler, task, consumer).
 */
public final class FontDispatchRunnable implements Runnable {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public FontDispatchRunnable(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        switch (kind) {
            // Kind 0 does not read first.
            case 0:
                ((FontCompatImpl) second).onTypefaceRetrieved((Typeface) third);
                return;
            case 1:
                ((Consumer<Object>) first).accept(second);
                return;
            // Any kind other than 0 and 1 takes this branch.
            default:
                Object result;
                try {
                    result = ((Callable<?>) second).call();
                } catch (Exception e) {
                    // A failing task still answers: the consumer gets null.
                    result = null;
                }
                ((Handler) first).post(new FontDispatchRunnable(third, result, null, 1));
        }
    }
}
