package app.nfc;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.download.SettingsNavigator;
import com.garrizo.nfclock.MainActivity;

/**
 * Dialog button handler; actionType 0 opens this app's details settings, any other value opens
 * location settings.
 */
public final class SettingsClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final int actionType;

    public SettingsClickListener(MainActivity mainActivity, int actionType) {
        this.actionType = actionType;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int id = this.actionType;
        MainActivity mainActivity = this.activity;

        switch (id) {
            case 0: {
                int initMarker = MainActivity.DEFAULT_FLAG;
                SettingsNavigator navigator = (SettingsNavigator) mainActivity.settingsLazy.getValue();
                navigator.getClass();
                // The package URI scopes the details screen to this app rather than the general
                // app list.
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                Context context = navigator.context;
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                context.startActivity(intent);
                break;
            }
            default: {
                int initMarker = MainActivity.DEFAULT_FLAG;
                SettingsNavigator navigator = (SettingsNavigator) mainActivity.settingsLazy.getValue();
                navigator.getClass();
                Intent intent2 = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                navigator.context.startActivity(intent2);
                break;
            }
        }
    }
}
