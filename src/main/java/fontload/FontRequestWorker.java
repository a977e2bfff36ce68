package fontload;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;

import androidx.collection.LruCache;
import androidx.collection.SimpleArrayMap;
import androidx.core.graphics.TypefaceCompat;
import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;
import androidx.core.util.Consumer;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** Loads typefaces from font providers off the main thread. */
public final class FontRequestWorker {
    /**
     * At most 16 typefaces; the least recently used is dropped first.
     */
    public static final LruCache<String, Typeface> typefaceCache = new LruCache<>(16);
    /**
     * No core threads and at most one: requests run one at a time, and the thread ends after 10 s
     * idle.
     */
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 10000, TimeUnit.MILLISECONDS,
            new LinkedBlockingDeque<>(), runnable -> new Thread(runnable, "fonts-androidx"));
    /**
     * Guards pendingReplies.
     */
    public static final Object lock = new Object();
    public static final SimpleArrayMap<String, ArrayList<Consumer<TypefaceResult>>> pendingReplies = new SimpleArrayMap<>();

    public static TypefaceResult getFontSync(String cacheKey, Context context, FontRequest request, int style) {
        // A cache hit returns without asking the provider.
        Typeface cached = typefaceCache.get(cacheKey);
        if (cached != null) {
            return new TypefaceResult(cached);
        }
        FontsContractCompat.FontFamilyResult family;
        try {
            // Queries the font provider and blocks until it answers.
            family = FontsContractCompat.fetchFonts(context, null, request);
        } catch (PackageManager.NameNotFoundException e) {
            return new TypefaceResult(FontsContractCompat.FontRequestCallback.FAIL_REASON_PROVIDER_NOT_FOUND);
        }
        if (family.getStatusCode() != FontsContractCompat.FontFamilyResult.STATUS_OK) {
            // Only wrong certificates gets its own reason; every other status is a load error.
            return new TypefaceResult(family.getStatusCode() == FontsContractCompat.FontFamilyResult.STATUS_WRONG_CERTIFICATES
                    ? FontsContractCompat.FontRequestCallback.FAIL_REASON_WRONG_CERTIFICATES
                    : FontsContractCompat.FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR);
        }
        // An OK status with no fonts counts as not found.
        if (family.getFonts() == null || family.getFonts().length == 0) {
            return new TypefaceResult(FontsContractCompat.FontRequestCallback.FAIL_REASON_FONT_NOT_FOUND);
        }
        Typeface typeface = TypefaceCompat.createFromFontInfo(context, null, family.getFonts(), style);
        if (typeface == null) {
            return new TypefaceResult(FontsContractCompat.FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR);
        }
        // Only successes are cached, so a failure is retried on the next request.
        typefaceCache.put(cacheKey, typeface);
        return new TypefaceResult(typeface);
    }
}
