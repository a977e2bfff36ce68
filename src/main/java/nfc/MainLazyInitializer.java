package nfc;

import android.webkit.WebView;

import app.download.SettingsNavigator;

import com.garrizo.nfclock.MainActivity;
import com.garrizo.nfclock.stable.R;

import download.LocationService;

import kotlin.jvm.functions.Function0;

/**
 * Builds MainActivity's lazy values; kind 0 the WebView, 1 the app context, 2 the app state,
 * 4 the location service, 5 the settings navigator.
 */
public final class MainLazyInitializer implements Function0<Object> {
    public final MainActivity activity;
    public final int kind;

    public MainLazyInitializer(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Kind 3 has no case of its own; it and any unknown kind build a SettingsNavigator.
        switch (this.kind) {
            case 0:
                // Null until the layout holding R.id.webView has been set.
                return (WebView) this.activity.findViewById(R.id.webView);
            case 1:
                return this.activity.getApplicationContext();
            case 2:
                return new AppState(this.activity);
            case 4:
                return new LocationService(this.activity);
            default:
                return new SettingsNavigator(this.activity);
        }
    }
}
