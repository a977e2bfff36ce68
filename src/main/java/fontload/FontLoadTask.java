package fontload;

import android.content.Context;

import androidx.core.provider.FontRequest;

import java.util.concurrent.Callable;

/** Loads one provider font on the worker (kind 0: a blocking request, kind 1: an async one). */
public final class FontLoadTask implements Callable<TypefaceResult> {
    /**
     * Typefaces are cached under this key, so equal keys share one result.
     */
    public final String cacheKey;
    public final Context context;
    public final FontRequest request;
    public final int style;
    public final int kind;

    public FontLoadTask(String cacheKey, Context context, FontRequest request, int style, int kind) {
        this.cacheKey = cacheKey;
        this.context = context;
        this.request = request;
        this.style = style;
        this.kind = kind;
    }

    @Override
    public TypefaceResult call() {
        // Kind is not read here: both kinds load synchronously on the calling thread.
        return FontRequestWorker.getFontSync(cacheKey, context, request, style);
    }
}
