package fontload;

import androidx.core.provider.FontsContractCompat;
import androidx.core.util.Consumer;

import java.util.ArrayList;

/** Kind 0 hands a result to its CallbackWithHandler; kind 1 hands it to every reply pending for its key. */
public final class FontReplyCallback implements Consumer<TypefaceResult> {
    public final int kind;
    public final Object target;

    public FontReplyCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(TypefaceResult result) {
        // A null result, as from a failing task, is reported as a load error.
        if (kind == 0) {
            ((CallbackWithHandler) target).onTypefaceResult(result != null ? result
                    : new TypefaceResult(FontsContractCompat.FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR));
            return;
        }
        ArrayList<Consumer<TypefaceResult>> replies;
        synchronized (FontRequestWorker.lock) {
            // Taken out under the lock so each waiting reply is answered once; they are called
            // outside it.
            replies = FontRequestWorker.pendingReplies.remove((String) target);
        }
        if (replies != null) {
            for (Consumer<TypefaceResult> reply : replies) {
                reply.accept(result);
            }
        }
    }
}
