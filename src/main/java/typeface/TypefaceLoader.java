package typeface;

import activity.CallbackTask;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.provider.FontRequest;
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
    public static final FontCompatImpl factory = Build.VERSION.SDK_INT >= 29 ? new ModernTypefaceFactory() : new LegacyTypefaceFactory();
    public static final LruCache typefaceCache = new LruCache(16);

    public static Typeface fetchTypeface(Context context, FamilyResourceEntry familyRequest, Resources resources, int id, String path, int cookie, int weight_0_1000, FontCallback callback,
                                         boolean isBlocking) {
        Typeface typeface;
        load: {
            if (familyRequest instanceof ProviderResourceEntry) {
                ProviderResourceEntry providerFamilyRequest = (ProviderResourceEntry) familyRequest;
                String systemFontName = providerFamilyRequest.getSystemFontFamilyName();
                typeface = null;
                Typeface systemTypeface;
                if (systemFontName != null && !systemFontName.isEmpty()) {
                    systemTypeface = Typeface.create(systemFontName, 0);
                    Typeface def = Typeface.create(Typeface.DEFAULT, 0);
                    if (systemTypeface == null || systemTypeface.equals(def)) {
                        systemTypeface = null;
                    }
                } else {
                    systemTypeface = null;
                }
                if (systemTypeface != null) {
                    if (callback != null) {
                        callback.onFontRetrieved(systemTypeface);
                    }
                    return systemTypeface;
                }
                // Loads synchronously for blocking requests with a blocking strategy, or when no callback is given
                boolean loadSync = isBlocking ? providerFamilyRequest.getFetchStrategy() == 0 : callback == null;
                int timeoutMs;
                if (isBlocking) {
                    timeoutMs = providerFamilyRequest.getTimeout();
                } else {
                    timeoutMs = -1;
                }
                Handler handler = new Handler(Looper.getMainLooper());
                FontCompatImpl cb = new FontCompatImpl(callback);
                FontRequest request = providerFamilyRequest.getRequest();
                CallbackWithHandler calleeWrapper = new CallbackWithHandler(cb, handler);
                Typeface cached;
                if (loadSync) {
                    LruCache requestCache = FontRequestWorker.typefaceCache;
                    String cacheKey = request.getIdentifier() + "-" + weight_0_1000;
                    cached = (Typeface) FontRequestWorker.typefaceCache.get(cacheKey);
                    if (cached == null) {
                        if (timeoutMs == -1) {
                            TypefaceResult result = FontRequestWorker.getFontSync(cacheKey, context, request, weight_0_1000);
                            calleeWrapper.onTypefaceResult(result);
                            typeface = result.typeface;
                        } else {
                            FontLoadTask task = new FontLoadTask(cacheKey, context, request, weight_0_1000, 0);
                            try {
                                Future future = FontRequestWorker.executor.submit(task);
                                long timeout = timeoutMs;
                                Object value;
                                try {
                                    value = future.get(timeout, TimeUnit.MILLISECONDS);
                                } catch (ExecutionException e) {
                                    throw new RuntimeException(e);
                                } catch (InterruptedException e) {
                                    throw e;
                                } catch (TimeoutException e) {
                                    throw new InterruptedException("timeout");
                                }
                                TypefaceResult result = (TypefaceResult) value;
                                calleeWrapper.onTypefaceResult(result);
                                typeface = result.typeface;
                            } catch (InterruptedException e) {
                                FontCompatImpl reply = (FontCompatImpl) calleeWrapper.callback;
                                calleeWrapper.handler.post(new CallbackTask(-3, 3, calleeWrapper, reply));
                            }
                        }
                    } else {
                        FontCompatImpl reply = (FontCompatImpl) calleeWrapper.callback;
                        calleeWrapper.handler.post(new FontDispatchRunnable(calleeWrapper, reply, cached, 0));
                        typeface = cached;
                    }
                } else {
                    LruCache requestCache = FontRequestWorker.typefaceCache;
                    String cacheKey_0 = request.getIdentifier() + "-" + weight_0_1000;
                    cached = (Typeface) FontRequestWorker.typefaceCache.get(cacheKey_0);
                    if (cached == null) {
                        FontReplyCallback reply = new FontReplyCallback(0, calleeWrapper);
                        synchronized (FontRequestWorker.lock) {
                            SimpleArrayMap pending = FontRequestWorker.pendingReplies;
                            ArrayList replies = (ArrayList) pending.get(cacheKey_0);
                            if (replies != null) {
                                // A request for this key is already running; it will notify this reply too
                                replies.add(reply);
                                break load;
                            }
                            ArrayList newReplies = new ArrayList<>();
                            newReplies.add(reply);
                            pending.put(cacheKey_0, newReplies);
                        }
                        FontLoadTask callee = new FontLoadTask(cacheKey_0, context, request, weight_0_1000, 1);
                        ThreadPoolExecutor executor = FontRequestWorker.executor;
                        FontReplyCallback reply_1 = new FontReplyCallback(1, cacheKey_0);
                        Handler replyHandler = Looper.myLooper() == null ? new Handler(Looper.getMainLooper())
                                : new Handler();
                        executor.execute(new FontDispatchRunnable(replyHandler, callee, reply_1, 2));
                    } else {
                        FontCompatImpl reply = (FontCompatImpl) calleeWrapper.callback;
                        calleeWrapper.handler.post(new FontDispatchRunnable(calleeWrapper, reply, cached, 0));
                        typeface = cached;
                    }
                }
            } else {
                typeface = factory.createFromResourceEntry(context, (FontFamilyFilesResourceEntry) familyRequest, resources, weight_0_1000);
                if (callback != null) {
                    if (typeface != null) {
                        callback.onFontRetrieved(typeface);
                    } else {
                        callback.onFontRetrievalFailed(-3);
                    }
                }
            }
        }

        if (typeface != null) {
            TypefaceLoader.typefaceCache.put(createCacheKey(resources, id, path, cookie, weight_0_1000), typeface);
        }

        return typeface;
    }

    public static String createCacheKey(Resources resources, int id, String path, int cookie, int weight) {
        StringBuilder builder = new StringBuilder();
        builder.append(resources.getResourcePackageName(id)).append("-").append(path).append("-").append(cookie).append("-").append(id).append("-").append(weight);
        String key = builder.toString();
        return key;
    }
}
