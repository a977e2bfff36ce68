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

import androidx.lifecycle.d0_2;
import androidx.lifecycle.v_2;

import appcompat.BaseActivity;

import capture.PictureResultCallback;

import com.garrizo.nfclock.stable.R;

import contract.ResultContract;

import core.LazyValue;
import core.ValueTriple;

import download.ActivityRegistry;
import download.FilePickerHelper;
import download.LocationService;

import launcher.ResultLauncher;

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

import reflect.ReflectionSupport;

import text.StringHelpers;

import util.FileUtils;

public final class MainActivity extends BaseActivity {
    public static final int DEFAULT_FLAG = 0;
    public FilePickerHelper launcherHelper;
    public Location lastLocation;
    public final LazyValue webViewLazy;
    public final LazyValue contextLazy;
    public final LazyValue stateLazy;
    public final LazyValue locationServiceLazy;
    public final LazyValue settingsLazy;
    public final int updateIntervalMs;
    public boolean active;

    public MainActivity() {
        MainLazyInitializer provider = new MainLazyInitializer(this, 0);
        this.webViewLazy = new LazyValue(provider);
        final MainLazyInitializer provider2 = new MainLazyInitializer(this, 1);
        this.contextLazy = new LazyValue(provider2);
        final MainLazyInitializer provider3 = new MainLazyInitializer(this, 2);
        this.stateLazy = new LazyValue(provider3);
        final MainLazyInitializer provider4 = new MainLazyInitializer(this, 4);
        this.locationServiceLazy = new LazyValue(provider4);
        final MainLazyInitializer provider5 = new MainLazyInitializer(this, 5);
        this.settingsLazy = new LazyValue(provider5);
        this.updateIntervalMs = 500;
        this.active = true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_main);
        if (ActivityRegistry.instance == null) {
            Class registryClass = ActivityRegistry.class;
            synchronized (ReflectionSupport.getKotlinClass(registryClass)) {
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
        if (StringHelpers.stringEquals(flavor, "business", false)) {
            Object companion = FilePickerHelper.Companion;
            Context context = this;
            String authority = d0_2.j(context.getPackageName(), ".fileprovider");
            ResultContract pictureContract = new ResultContract();
            PictureResultCallback callback1 = new PictureResultCallback(this);
            ResultLauncher pictureLauncher = this.registerForResult(callback1, pictureContract);
            ResultContract fileContract = new ResultContract();
            FilePickResultCallback callback = new FilePickResultCallback();
            ResultLauncher filePickerLauncher = this.registerForResult(callback, fileContract);
            this.launcherHelper = new FilePickerHelper(this, authority, pictureLauncher, filePickerLauncher);
            LocationService locationService = (LocationService) this.locationServiceLazy.getValue();
            LocationUpdateListener listener = new LocationUpdateListener(this);
            locationService.getClass();
            Context serviceContext = locationService.context;
            boolean coarseGranted = FileUtils.checkSelfPermission(serviceContext, "android.permission.ACCESS_COARSE_LOCATION") == 0;
            boolean fineGranted = FileUtils.checkSelfPermission(serviceContext, "android.permission.ACCESS_FINE_LOCATION") == 0;
            boolean granted = coarseGranted && fineGranted;
            boolean gpsEnabled = ((LocationManager) locationService.locationManager.getValue()).isProviderEnabled("gps");
            // Holds (permission granted, gps enabled, request error)
            ValueTriple result;
            if (granted) {
                try {
                    ((LocationManager) locationService.locationManager.getValue()).requestLocationUpdates("gps", 1000L, 10.0F, listener);
                    Boolean permitted = Boolean.TRUE;
                    Boolean enabled = gpsEnabled;
                    result = new ValueTriple(permitted, enabled, null);
                } catch (Exception e) {
                    Boolean permitted = Boolean.TRUE;
                    Boolean enabled = gpsEnabled;
                    result = new ValueTriple(permitted, enabled, e);
                }
            } else {
                Boolean permitted = Boolean.FALSE;
                Boolean enabled = gpsEnabled;
                result = new ValueTriple(permitted, enabled, null);
            }

            if (!(Boolean) result.first) {
                FileUtils.launch(FileUtils.getLifecycleScope(this), null, 0, new LocationPermissionPrompt(this, null), 3);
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
        this.getWebView().getSettings().setAllowFileAccess(true);
        this.getWebView().getSettings().setAllowUniversalAccessFromFileURLs(true);
        this.runOnUiThread(new ActivityTask(7, this));
        WebView webView = this.getWebView();
        webView.addJavascriptInterface(new WebBridge(this), "android");
        FileUtils.launch(FileUtils.getLifecycleScope(this), null, 0, new NfcErrorPromptLoop(this, null), 3);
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
                v_2 scope = FileUtils.getLifecycleScope(container.owner);
                NfcReadTask readTask = new NfcReadTask(container, nfcA, null);
                FileUtils.launch(scope, container.dispatcher, 0, readTask, 2);
            }
        }
    }

    public final AppState getState() {
        return (AppState) this.stateLazy.getValue();
    }

    public final WebView getWebView() {
        Object value = this.webViewLazy.getValue();
        FileUtils.checkNotNullExpressionValue(value, "getValue(...)");
        return (WebView) value;
    }
}
