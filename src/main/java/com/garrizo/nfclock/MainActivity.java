/*
 * Hosts the app's UI in a WebView and passes NFC tag scans to the reader kept in AppState.
 * onCreate draws the window edge to edge, configures the WebView, exposes a WebBridge to page
 * scripts under the name android, and starts a lifecycle-bound coroutine running
 * NfcErrorPromptLoop. In the business flavor it also registers picture and file launchers and
 * starts GPS updates, prompting when permission is missing. Each incoming intent carrying an
 * NfcA-capable tag is handed to an NfcReadTask while the reader has reading enabled. Most
 * collaborators are lazies built on first use, so onCreate decides when each one is created.
 */
package com.garrizo.nfclock;

import activity.ActivityTask;
import activity.TagCompat;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.NfcA;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
    public boolean locationEnabled;

    public MainActivity() {
        // Each lazy gets a MainLazyInitializer with its own selector (0, 1, 2, 4, 5) that chooses
        // what it builds; nothing is created until the first getValue call, which for the WebView
        // and the location service comes after setContentView in onCreate.
        this.webViewLazy = LazyKt.lazy(new MainLazyInitializer(this, 0));
        this.contextLazy = LazyKt.lazy(new MainLazyInitializer(this, 1));
        this.stateLazy = LazyKt.lazy(new MainLazyInitializer(this, 2));
        this.locationServiceLazy = LazyKt.lazy(new MainLazyInitializer(this, 4));
        this.settingsLazy = LazyKt.lazy(new MainLazyInitializer(this, 5));
        this.updateIntervalMs = 500;
        this.locationEnabled = true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_main);
        // Builds the process-wide ActivityRegistry from whichever activity first reaches this
        // point; later creations find it already set and keep the existing instance.
        if (ActivityRegistry.instance == null) {
            synchronized (Reflection.getOrCreateKotlinClass(ActivityRegistry.class)) {
                ActivityRegistry.instance = new ActivityRegistry(this);
            }
        }
        // Edge-to-edge setup: the translucent flag is cleared so the window itself paints a
        // transparent status bar, the layout flags let content extend beneath it, and
        // LIGHT_STATUS_BAR asks for dark icons on that light background.
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        String flavor = "consumer";
        if (flavor.equals("business")) {
            String authority = this.getPackageName() + ".fileprovider";
            // Both launchers are registered here because registerForActivityResult must be called
            // before the activity reaches STARTED; the helper receives them along with the
            // FileProvider authority, which is the package name plus .fileprovider.
            ActivityResultLauncher<Intent> pictureLauncher = this.registerForActivityResult(new ResultContract(), new PictureResultCallback(this));
            ActivityResultLauncher<Intent> filePickerLauncher = this.registerForActivityResult(new ResultContract(), new FilePickResultCallback());
            this.launcherHelper = new FilePickerHelper(this, authority, pictureLauncher, filePickerLauncher);
            LocationService locationService = (LocationService) this.locationServiceLazy.getValue();
            LocationUpdateListener listener = new LocationUpdateListener(this);
            Context serviceContext = locationService.context;
            boolean coarseGranted = ContextCompat.checkSelfPermission(serviceContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            boolean fineGranted = ContextCompat.checkSelfPermission(serviceContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            // Location counts as granted only when both coarse and fine permissions are held; the
            // GPS provider state is read either way.
            boolean granted = coarseGranted && fineGranted;
            boolean gpsEnabled = ((LocationManager) locationService.locationManager.getValue()).isProviderEnabled(LocationManager.GPS_PROVIDER);
            // Holds (permission granted, gps enabled, request error)
            Triple<Boolean, Boolean, Exception> result;
            if (granted) {
                // Asks for GPS fixes at most every 1000 ms or every 10 m of movement; any
                // exception from the request is stored in the triple instead of escaping onCreate.
                try {
                    ((LocationManager) locationService.locationManager.getValue()).requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 10.0F, listener);
                    result = new Triple<>(true, gpsEnabled, null);
                } catch (Exception e) {
                    result = new Triple<>(true, gpsEnabled, e);
                }
            } else {
                result = new Triple<>(false, gpsEnabled, null);
            }

            // Only a missing permission starts the prompt coroutine; a disabled GPS or a stored
            // request error is not acted on here.
            if (!result.getFirst()) {
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LocationPermissionPrompt(this, null));
            }
        }

        WebView.setWebContentsDebuggingEnabled(false);
        this.getWebView().setWebChromeClient(new MainWebChromeClient());
        this.getWebView().getSettings().setBlockNetworkImage(true);
        this.getWebView().getSettings().setDatabaseEnabled(true);
        this.getWebView().getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        this.getWebView().getSettings().setJavaScriptEnabled(true);
        this.getWebView().getSettings().setDomStorageEnabled(true);
        this.getWebView().getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        this.getWebView().getSettings().setAllowFileAccess(false);
        this.getWebView().getSettings().setAllowUniversalAccessFromFileURLs(false);
        // Because onCreate runs on the UI thread, runOnUiThread executes this task immediately
        // rather than queuing it, so it runs before the JavaScript bridge is attached.
        this.runOnUiThread(new ActivityTask(7, this));
        WebView webView = this.getWebView();
        // Page scripts reach the bridge as window.android; the WebView injects it only into pages
        // loaded after this call.
        webView.addJavascriptInterface(new WebBridge(this), "android");
        // The lifecycle scope cancels this loop when the activity is destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new NfcErrorPromptLoop(this, null));
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        NfcReader reader = this.getState().getNfcComponent().getReader();
        // Tags are ignored while the reader has reading disabled or when the intent is null;
        // otherwise the tag extra is read with the call that suits the API level.
        if (reader.readingEnabled && intent != null) {
            Tag tag;
            NfcA nfcA;
            // From API 33 the typed extra lookup goes through TagCompat, while older releases use
            // the untyped getParcelableExtra; NfcA.get returns null for tags without NfcA support,
            // so such tags stop here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                tag = TagCompat.getTagExtra(intent);
                if (tag == null) {
                    nfcA = null;
                } else {
                    nfcA = NfcA.get(tag);
                }
            } else {
                tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
                if (tag == null) {
                    nfcA = null;
                } else {
                    nfcA = NfcA.get(tag);
                }
            }

            if (nfcA != null) {
                // The read runs in the reader owner's lifecycle scope on the reader's own
                // dispatcher, so it is cancelled with that owner rather than with this activity's
                // intent handling.
                LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(reader.owner);
                NfcReadTask readTask = new NfcReadTask(reader, nfcA, null);
                BuildersKt.launch(scope, reader.dispatcher, CoroutineStart.DEFAULT, readTask);
            }
        }
    }

    public final AppState getState() {
        return (AppState) this.stateLazy.getValue();
    }

    public final WebView getWebView() {
        Object value = this.webViewLazy.getValue();
        // Fails with a NullPointerException if the lazy produced null, instead of returning a null
        // WebView.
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
