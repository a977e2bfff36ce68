package fontload;

import android.graphics.Typeface;

/** A typeface, or the reason (non-zero) it could not be loaded. */
public final class TypefaceResult {
    public final Typeface typeface;
    public final int result;

    /**
     * A null typeface here still reads as success, since result is 0.
     */
    public TypefaceResult(Typeface typeface) {
        this.typeface = typeface;
        this.result = 0;
    }

    public TypefaceResult(int result) {
        this.typeface = null;
        this.result = result;
    }
}
