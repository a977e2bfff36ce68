package com.garrizo.nfclock;

import activity.ActivityTask;
import activity.TagCompat;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.nfc.Tag;
import android.nfc.tech.NfcA;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import app.download.UpdateManager;
import app.nfc.WebViewBridge;

import capture.PictureResultCallback;

import com.garrizo.nfclock.stable.R;

import contract.ResultContract;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Triple;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import download.ActivityRegistry;
import download.FilePickerHelper;
import download.LocationService;

import nfc.AppState;
import app.nfc.LocationPermissionPrompt;
import app.nfc.LocationUpdateListener;
import nfc.MainLazyInitializer;
import nfc.MainWebChromeClient;
import app.nfc.NfcErrorPromptLoop;
import app.nfc.WebBridge;

import picker.FilePickResultCallback;

import reader.NfcReadTask;
import reader.NfcReader;

public final class MainActivity extends AppCompatActivity {
    public static final int DEFAULT_FLAG = 0;
    public FilePickerHelper launcherHelper;
    public Location lastLocation;
    public final Lazy webViewLazy;
    public final Lazy contextLazy;
    public final Lazy stateLazy;
    public final Lazy locationServiceLazy;
    public final Lazy settingsLazy;
    public final int updateIntervalMs;
    public final Lazy updaterLazy = LazyKt.lazy(() -> new UpdateManager(this));
    public boolean active;

    public MainActivity() {
        MainLazyInitializer provider = new MainLazyInitializer(this, 0);
        this.webViewLazy = LazyKt.lazy(provider);
        final MainLazyInitializer provider2 = new MainLazyInitializer(this, 1);
        this.contextLazy = LazyKt.lazy(provider2);
        final MainLazyInitializer provider3 = new MainLazyInitializer(this, 2);
        this.stateLazy = LazyKt.lazy(provider3);
        final MainLazyInitializer provider4 = new MainLazyInitializer(this, 4);
        this.locationServiceLazy = LazyKt.lazy(provider4);
        final MainLazyInitializer provider5 = new MainLazyInitializer(this, 5);
        this.settingsLazy = LazyKt.lazy(provider5);
        this.updateIntervalMs = 500;
        this.active = true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_main);
        if (ActivityRegistry.instance == null) {
            Class registryClass = ActivityRegistry.class;
            synchronized (Reflection.getOrCreateKotlinClass(registryClass)) {
                ActivityRegistry.instance = new ActivityRegistry(this);
            }
        }
        Window global = this.getWindow();
        global.clearFlags(67108864);
        global.addFlags(Integer.MIN_VALUE);
        global.setStatusBarColor(0);
        global = this.getWindow();
        View decorView = global.getDecorView();
        decorView.setSystemUiVisibility(9472);
        String flavor = "consumer";
        if (StringsKt.equals(flavor, "business", false)) {
            Object companion = FilePickerHelper.Companion;
            Context context = this;
            String authority = Intrinsics.stringPlus(context.getPackageName(), ".fileprovider");
            ResultContract pictureContract = new ResultContract();
            PictureResultCallback callback1 = new PictureResultCallback(this);
            ActivityResultLauncher pictureLauncher = this.registerForActivityResult(pictureContract, callback1);
            ResultContract fileContract = new ResultContract();
            FilePickResultCallback callback = new FilePickResultCallback();
            ActivityResultLauncher filePickerLauncher = this.registerForActivityResult(fileContract, callback);
            this.launcherHelper = new FilePickerHelper(this, authority, pictureLauncher, filePickerLauncher);
            LocationService locationService = (LocationService) this.locationServiceLazy.getValue();
            LocationUpdateListener listener = new LocationUpdateListener(this);
            locationService.getClass();
            Context serviceContext = locationService.context;
            boolean coarseGranted = ContextCompat.checkSelfPermission(serviceContext, "android.permission.ACCESS_COARSE_LOCATION") == 0;
            boolean fineGranted = ContextCompat.checkSelfPermission(serviceContext, "android.permission.ACCESS_FINE_LOCATION") == 0;
            boolean granted = coarseGranted && fineGranted;
            boolean gpsEnabled = ((LocationManager) locationService.locationManager.getValue()).isProviderEnabled("gps");
            // Holds (permission granted, gps enabled, request error)
            Triple result;
            if (granted) {
                try {
                    ((LocationManager) locationService.locationManager.getValue()).requestLocationUpdates("gps", 1000L, 10.0F, listener);
                    Boolean permitted = Boolean.TRUE;
                    Boolean enabled = gpsEnabled;
                    result = new Triple(permitted, enabled, null);
                } catch (Exception e) {
                    Boolean permitted = Boolean.TRUE;
                    Boolean enabled = gpsEnabled;
                    result = new Triple(permitted, enabled, e);
                }
            } else {
                Boolean permitted = Boolean.FALSE;
                Boolean enabled = gpsEnabled;
                result = new Triple(permitted, enabled, null);
            }

            if (!(Boolean) result.getFirst()) {
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LocationPermissionPrompt(this, null));
            }
        }

        WebView.setWebContentsDebuggingEnabled(false);
        this.getWebView().setWebChromeClient(new MainWebChromeClient());
        this.getWebView().getSettings().setBlockNetworkImage(true);
        this.getWebView().getSettings().setDatabaseEnabled(true);
        this.getWebView().getSettings().setCacheMode(-1);
        this.getWebView().getSettings().setJavaScriptEnabled(true);
        this.getWebView().getSettings().setDomStorageEnabled(true);
        this.getWebView().getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        this.getWebView().getSettings().setAllowFileAccess(false);
        this.getWebView().getSettings().setAllowUniversalAccessFromFileURLs(false);
        this.runOnUiThread(new ActivityTask(7, this));
        WebView webView = this.getWebView();
        webView.addJavascriptInterface(new WebBridge(this), "android");
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new NfcErrorPromptLoop(this, null));
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        NfcReader container = this.getState().getNfcComponent().getReader();
        if (container.readingEnabled && intent != null) {
            Tag tag;
            NfcA nfcA;
            if (Build.VERSION.SDK_INT >= 33) {
                tag = (Tag) TagCompat.getTagExtra(intent);
                if (tag == null) {
                    nfcA = null;
                } else {
                    nfcA = NfcA.get(tag);
                }
            } else {
                tag = (Tag) intent.getParcelableExtra("android.nfc.extra.TAG");
                if (tag == null) {
                    nfcA = null;
                } else {
                    nfcA = NfcA.get(tag);
                }
            }

            if (nfcA != null) {
                LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(container.owner);
                NfcReadTask readTask = new NfcReadTask(container, nfcA, null);
                BuildersKt.launch(scope, container.dispatcher, CoroutineStart.DEFAULT, readTask);
            }
        }
    }

    public final AppState getState() {
        return (AppState) this.stateLazy.getValue();
    }

    public final WebView getWebView() {
        Object value = this.webViewLazy.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (WebView) value;
    }

    public final WebViewBridge webViewBridge() {
        return this.getState().getWebViewBridge();
    }

    // Downloads the package at url into the app's files and starts its install once it is complete.
    public final void update(String url) {
        ((UpdateManager) this.updaterLazy.getValue()).update(url);
    }
}
