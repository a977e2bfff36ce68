package appcompat;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;

import androidx.core.content.res.FontResourcesParserCompat.FontFamilyFilesResourceEntry;
import androidx.core.content.res.FontResourcesParserCompat.FontFileResourceEntry;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.TypefaceCompatUtil;

import java.io.File;

/**
 * Passes a font request's outcome to a ResourcesCompat.FontCallback, and builds a typeface from a
 * font family's files entry by copying the closest font file and loading it.
 */
public class FontCompatImpl {
    /**
     * Null when built with the no-argument constructor; both report methods then do nothing.
     */
    public final ResourcesCompat.FontCallback callback;

    public FontCompatImpl() {
        this(null);
    }

    public FontCompatImpl(ResourcesCompat.FontCallback callback) {
        this.callback = callback;
    }

    public void onTypefaceRetrieved(Typeface typeface) {
        if (callback != null) {
            callback.onFontRetrieved(typeface);
        }
    }

    public void onTypefaceRequestFailed(int reason) {
        if (callback != null) {
            callback.onFontRetrievalFailed(reason);
        }
    }

    public Typeface createFromResourceEntry(Context context, FontFamilyFilesResourceEntry entry, Resources resources, int style) {
        // Only the BOLD and ITALIC bits count: bold asks for weight 700, anything else for 400.
        int weight = (style & Typeface.BOLD) != 0 ? 700 : 400;
        boolean italic = (style & Typeface.ITALIC) != 0;
        FontFileResourceEntry best = null;
        int bestScore = Integer.MAX_VALUE;
        for (FontFileResourceEntry file : entry.getEntries()) {
            // Weight distance counts double, a wrong slant once: for a bold upright request, 700
            // italic scores 1 and 400 upright scores 600.
            int score = Math.abs(file.getWeight() - weight) * 2 + (file.isItalic() == italic ? 0 : 1);
            // Strict less-than keeps the earliest of equally scored files.
            if (score < bestScore) {
                best = file;
                bestScore = score;
            }
        }
        // An entry with no files, or no temp file, yields null without loading anything.
        File tmp = best == null ? null : TypefaceCompatUtil.getTempFile(context);
        if (tmp == null) {
            return null;
        }
        try {
            return TypefaceCompatUtil.copyToFile(tmp, resources, best.getResourceId()) ? Typeface.createFromFile(tmp.getPath()) : null;
        } catch (RuntimeException e) {
            return null;
        } finally {
            // The temp file is removed on every path, after the typeface is created from it.
            tmp.delete();
        }
    }
}
