package com.garrizo.nfclock;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.os.Looper;

import androidx.lifecycle.LifecycleOwnerKt;

import app.nfc.LocationPermissionPrompt;
import app.nfc.LocationUpdateListener;
import app.nfc.WebBridge;

import com.sun.net.httpserver.HttpServer;

import download.ActivityRegistry;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNfcAdapter;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    private WebBridge start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The page reaches the bridge under the name "android".
        return (WebBridge) shadowOf(activity.getWebView()).getJavascriptInterface("android");
    }

    private Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private void resolves(Intent intent) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "other.app";
        info.activityInfo.name = "other.app.Main";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    @Test
    public void loadsThePageAndAddsTheBridge() {
        assertNotNull(start());
        assertEquals("file:///android_asset/index.html", shadowOf(activity.getWebView()).getLastLoadedUrl());
        // Universal access from file URLs stays off for the page loaded from assets.
        assertFalse(activity.getWebView().getSettings().getAllowUniversalAccessFromFileURLs());
    }

    @Test
    public void barHeightsAreTheWindowInsets() {
        WebBridge bridge = start();
        // The Robolectric window has no insets, so both heights are 0.
        assertEquals(0, bridge.getStatusBarHeight());
        assertEquals(0, bridge.getNavigationBarHeight());
    }

    @Test
    public void getVersionIsTheVersionName() throws Exception {
        assertEquals("1.0.0", start().getVersion());
    }

    @Test
    public void getLastLocationWhileLocationIsOn() {
        WebBridge bridge = start();
        // With no fix the result is ""; a fix gives "latitude,longitude"; with location off it is
        // "" again even though a fix is stored.
        assertEquals("", bridge.getLastLocation());
        activity.lastLocation = new Location("gps");
        activity.lastLocation.setLatitude(1.5);
        activity.lastLocation.setLongitude(2.5);
        assertEquals("1.5,2.5", bridge.getLastLocation());
        activity.locationEnabled = false;
        assertEquals("", bridge.getLastLocation());
    }

    @Test
    public void getFlavorName() {
        assertEquals("consumer", start().getFlavorName());
    }

    @Test
    public void copyPutsTheTrimmedTextOnTheClipboard() {
        start().copy(" text ");
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        // The text is trimmed before it goes on the clipboard.
        assertEquals("text", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void openBrowserAndEmailOnlyWithAnAppThatTakesThem() {
        WebBridge bridge = start();
        // While no app resolves the intents, nothing is started and both calls return false.
        assertFalse(bridge.openBrowser("https://example.org"));
        assertFalse(bridge.openEmail("a@example.org"));
        assertNull(started());
        resolves(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org")));
        // Email is matched as ACTION_SEND on a mailto: URI, and the started intent wraps it in
        // EXTRA_INTENT.
        resolves(new Intent(Intent.ACTION_SEND, Uri.parse("mailto:")));
        assertTrue(bridge.openBrowser("https://example.org"));
        assertEquals(Uri.parse("https://example.org"), started().getData());
        assertTrue(bridge.openEmail("a@example.org"));
        Intent email = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[] {"a@example.org"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void shareTextStartsAChooser() {
        start().shareText(" text ");
        Intent chooser = started();
        assertEquals("Share", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser carries the trimmed text in its inner intent.
        assertEquals("text", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void exitAppFinishes() {
        start().exitApp();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void captureAsksForTheCamera() {
        start().capture();
        assertArrayEquals(new String[] {Manifest.permission.CAMERA}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    // Serves body with the status code, lets the update run and returns the activity it started, if any.
    private Intent update(int code, byte[] body) throws Exception {
        // Port 0 lets the system pick a free port, and the URL is built from the port actually
        // bound.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.apk", exchange -> {
            exchange.sendResponseHeaders(code, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            ActivityRegistry.instance = null; // the app's context of an earlier test
            start().update("http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk");
            Intent install = null;
            // Polls up to 100 times at 20 ms, about 2 seconds, idling the main looper so the
            // finished download can start the install.
            for (int i = 0; i < 100 && install == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                install = started();
            }
            return install;
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void updateDownloadsAndInstalls() throws Exception {
        Intent install = update(200, new byte[] {1, 2, 3});
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The provider authority and the package URI use the application id ending in .stable, not
        // the MainActivity package.
        assertEquals("content://com.garrizo.nfclock.stable.fileprovider/files/update.apk", install.getData().toString());
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(new File(activity.getFilesDir(), "update.apk").toPath()));
    }

    @Test
    public void failedUpdateInstallsNothing() throws Exception {
        // A 404 answer starts no install.
        assertNull(update(404, new byte[] {1}));
    }

    @Test
    public void nfcPromptWhenNfcIsMissingOrOff() {
        // Missing hardware and NFC turned off each give their own dialog text.
        ShadowNfcAdapter.setNfcHardwareExists(false);
        start();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("This device has no NFC.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(false);
        start();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("NFC is off. Turn it on to use the lock.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void settingsDialogButtonsOpenDetailsAndLocationSettings() {
        start();
        // Runs the permission prompt directly, so its settings dialog shows without a real
        // permission result.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LocationPermissionPrompt(activity, null));
        shadowOf(Looper.getMainLooper()).idle();
        // Button -1 is the positive button, and here it opens this app's details settings.
        ShadowAlertDialog.getLatestAlertDialog().getButton(-1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent details = started();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", details.getAction());
        assertEquals("package:com.garrizo.nfclock.stable", details.getData().toString());
        // A disabled provider turns locationEnabled off, and the dialog it shows opens location
        // source settings.
        new LocationUpdateListener(activity).onProviderDisabled("gps");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.locationEnabled);
        ShadowAlertDialog.getLatestAlertDialog().getButton(-1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", started().getAction());
    }
}
