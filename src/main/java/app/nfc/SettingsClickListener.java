/*
 * Handles a dialog button by opening a system settings screen. actionType 0 opens this app's
 * details page. Any other value opens the location source settings. The context used to start the
 * activity comes from the activity's lazily created SettingsNavigator, so the first click may
 * create that navigator.
 */
package app.nfc;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import app.download.SettingsNavigator;
import com.garrizo.nfclock.MainActivity;

public final class SettingsClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final int actionType;

    public SettingsClickListener(MainActivity mainActivity, int actionType) {
        this.actionType = actionType;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Only 0 is matched; every other actionType falls to the location settings branch.
        switch (this.actionType) {
            case 0: {
                SettingsNavigator navigator = (SettingsNavigator) this.activity.settingsLazy.getValue();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Context context = navigator.context;
                // Builds a package URI from the package name, such as package:com.example.app,
                // which the app details screen expects as its data.
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                context.startActivity(intent);
                break;
            }
            default: {
                SettingsNavigator navigator = (SettingsNavigator) this.activity.settingsLazy.getValue();
                // Opens the device location settings with no extra data.
                navigator.context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                break;
            }
        }
    }
}
