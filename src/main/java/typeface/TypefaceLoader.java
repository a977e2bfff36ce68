/*
 * Resolves a font family resource entry to a Typeface and memoizes the results. Provider entries
 * first try an installed system family, then go through FontRequestWorker: synchronously, either
 * on the calling thread or on its executor with a timeout, or asynchronously, with callbacks for
 * the same cache key coalesced in pendingReplies. File entries are built by a factory picked by
 * SDK level. Non-null results from the provider and file paths are stored in a 16-entry LRU cache
 * under a key made from the resource package, path, cookie, id and style.
 */
package typeface;

import activity.CallbackTask;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat.FontRequestCallback;
import fontload.CallbackWithHandler;

import appcompat.FontCompatImpl;

import androidx.collection.LruCache;
import androidx.collection.SimpleArrayMap;

import androidx.core.content.res.ResourcesCompat.FontCallback;

import fontload.FontDispatchRunnable;
import fontload.FontLoadTask;
import fontload.FontReplyCallback;
import fontload.FontRequestWorker;
import fontload.TypefaceResult;

import androidx.core.content.res.FontResourcesParserCompat;
import androidx.core.content.res.FontResourcesParserCompat.FontFamilyFilesResourceEntry;
import androidx.core.content.res.FontResourcesParserCompat.FamilyResourceEntry;
import androidx.core.content.res.FontResourcesParserCompat.ProviderResourceEntry;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class TypefaceLoader {
    /**
     * Chosen once at class load: API 29 (Q) and later use ModernTypefaceFactory, earlier releases
     * use LegacyTypefaceFactory.
     */
    public static final FontCompatImpl factory = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? new ModernTypefaceFactory() : new LegacyTypefaceFactory();
    public static final LruCache typefaceCache = new LruCache(16);

    public static Typeface fetchTypeface(Context context, FamilyResourceEntry familyRequest, Resources resources, int id, String path, int cookie, int style, FontCallback callback,
                                         boolean isBlocking) {
        Typeface typeface;
        // The labeled block lets a coalesced asynchronous request leave early with typeface still
        // null, which also skips the cache write below.
        load: {
            if (familyRequest instanceof ProviderResourceEntry) {
                ProviderResourceEntry providerFamilyRequest = (ProviderResourceEntry) familyRequest;
                String systemFontName = providerFamilyRequest.getSystemFontFamilyName();
                typeface = null;
                Typeface systemTypeface;
                // A system family counts only when its name is non-empty and Typeface.create
                // returns something other than the plain default; an equal result is treated as
                // not installed.
                if (systemFontName != null && !systemFontName.isEmpty()) {
                    systemTypeface = Typeface.create(systemFontName, Typeface.NORMAL);
                    Typeface def = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
                    if (systemTypeface == null || systemTypeface.equals(def)) {
                        systemTypeface = null;
                    }
                } else {
                    systemTypeface = null;
                }
                // A system font is returned at once and the callback is told synchronously; this
                // path returns before the cache write, so the font is never stored in
                // typefaceCache.
                if (systemTypeface != null) {
                    if (callback != null) {
                        callback.onFontRetrieved(systemTypeface);
                    }
                    return systemTypeface;
                }
                // Loads synchronously for blocking requests with a blocking strategy, or when no callback is given
                boolean loadSync = isBlocking ? providerFamilyRequest.getFetchStrategy() == FontResourcesParserCompat.FETCH_STRATEGY_BLOCKING : callback == null;
                int timeoutMs;
                // The provider's timeout applies only to blocking requests; for example,
                // isBlocking false with a null callback loads synchronously with the infinite
                // value, so getFontSync runs on the calling thread with no limit.
                if (isBlocking) {
                    timeoutMs = providerFamilyRequest.getTimeout();
                } else {
                    timeoutMs = FontResourcesParserCompat.INFINITE_TIMEOUT_VALUE;
                }
                // Replies posted through callbackWrapper.handler run on the main thread.
                Handler handler = new Handler(Looper.getMainLooper());
                FontCompatImpl fontCallback = new FontCompatImpl(callback);
                FontRequest request = providerFamilyRequest.getRequest();
                CallbackWithHandler callbackWrapper = new CallbackWithHandler(fontCallback, handler);
                Typeface cached;
                if (loadSync) {
                    // Worker cache keys join the request identifier and the style, e.g. identifier
                    // abc with style 2 gives abc-2; this cache is separate from typefaceCache.
                    String cacheKey = request.getIdentifier() + "-" + style;
                    cached = (Typeface) FontRequestWorker.typefaceCache.get(cacheKey);
                    if (cached == null) {
                        if (timeoutMs == FontResourcesParserCompat.INFINITE_TIMEOUT_VALUE) {
                            TypefaceResult result = FontRequestWorker.getFontSync(cacheKey, context, request, style);
                            callbackWrapper.onTypefaceResult(result);
                            typeface = result.typeface;
                        } else {
                            // With a finite timeout the load runs on FontRequestWorker's executor
                            // and this thread waits up to timeoutMs. A timeout is turned into an
                            // InterruptedException, so both it and a real interrupt post a
                            // CallbackTask carrying FAIL_REASON_FONT_LOAD_ERROR and leave typeface
                            // null. A failure inside the task is rethrown as a RuntimeException.
                            FontLoadTask task = new FontLoadTask(cacheKey, context, request, style, 0);
                            try {
                                Future future = FontRequestWorker.executor.submit(task);
                                Object value;
                                try {
                                    value = future.get(timeoutMs, TimeUnit.MILLISECONDS);
                                } catch (ExecutionException e) {
                                    throw new RuntimeException(e);
                                } catch (InterruptedException e) {
                                    throw e;
                                } catch (TimeoutException e) {
                                    throw new InterruptedException("timeout");
                                }
                                TypefaceResult result = (TypefaceResult) value;
                                callbackWrapper.onTypefaceResult(result);
                                typeface = result.typeface;
                            } catch (InterruptedException e) {
                                FontCompatImpl reply = (FontCompatImpl) callbackWrapper.callback;
                                callbackWrapper.handler.post(new CallbackTask(FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR, 3, callbackWrapper, reply));
                            }
                        }
                    } else {
                        // On a worker-cache hit the reply is still posted to the handler, so the
                        // callback fires later while the typeface is returned right away.
                        FontCompatImpl reply = (FontCompatImpl) callbackWrapper.callback;
                        callbackWrapper.handler.post(new FontDispatchRunnable(callbackWrapper, reply, cached, 0));
                        typeface = cached;
                    }
                } else {
                    String cacheKey = request.getIdentifier() + "-" + style;
                    cached = (Typeface) FontRequestWorker.typefaceCache.get(cacheKey);
                    if (cached == null) {
                        // Under FontRequestWorker.lock, the first request for a key creates its
                        // reply list and starts the load; later requests for the same key only
                        // append their reply and return null.
                        FontReplyCallback reply = new FontReplyCallback(0, callbackWrapper);
                        synchronized (FontRequestWorker.lock) {
                            SimpleArrayMap pending = FontRequestWorker.pendingReplies;
                            ArrayList replies = (ArrayList) pending.get(cacheKey);
                            if (replies != null) {
                                // A request for this key is already running; it will notify this reply too
                                replies.add(reply);
                                break load;
                            }
                            ArrayList newReplies = new ArrayList<>();
                            newReplies.add(reply);
                            pending.put(cacheKey, newReplies);
                        }
                        FontLoadTask asyncTask = new FontLoadTask(cacheKey, context, request, style, 1);
                        ThreadPoolExecutor executor = FontRequestWorker.executor;
                        FontReplyCallback keyReply = new FontReplyCallback(1, cacheKey);
                        // Results are delivered on the calling thread's looper when it has one,
                        // otherwise on the main looper.
                        Handler replyHandler = Looper.myLooper() == null ? new Handler(Looper.getMainLooper())
                                : new Handler();
                        executor.execute(new FontDispatchRunnable(replyHandler, asyncTask, keyReply, 2));
                    } else {
                        FontCompatImpl reply = (FontCompatImpl) callbackWrapper.callback;
                        callbackWrapper.handler.post(new FontDispatchRunnable(callbackWrapper, reply, cached, 0));
                        typeface = cached;
                    }
                }
            } else {
                // File-based families are built synchronously by the SDK-specific factory, and the
                // callback, if any, is told of success or FAIL_REASON_FONT_LOAD_ERROR on the
                // calling thread.
                typeface = factory.createFromResourceEntry(context, (FontFamilyFilesResourceEntry) familyRequest, resources, style);
                if (callback != null) {
                    if (typeface != null) {
                        callback.onFontRetrieved(typeface);
                    } else {
                        callback.onFontRetrievalFailed(FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR);
                    }
                }
            }
        }

        if (typeface != null) {
            TypefaceLoader.typefaceCache.put(createCacheKey(resources, id, path, cookie, style), typeface);
        }

        return typeface;
    }

    /**
     * Joins the resource package name, path, cookie, id and style with hyphens; e.g. package p,
     * path res/font/a.xml, cookie 2, id 5 and style 0 give p-res/font/a.xml-2-5-0.
     */
    public static String createCacheKey(Resources resources, int id, String path, int cookie, int style) {
        StringBuilder builder = new StringBuilder();
        builder.append(resources.getResourcePackageName(id)).append("-").append(path).append("-").append(cookie).append("-").append(id).append("-").append(style);
        return builder.toString();
    }
}
