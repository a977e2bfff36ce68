package app.download;

import android.content.Context;

/**
 * Holds the context that SettingsClickListener opens the settings screens from.
 */
public final class SettingsNavigator {
    public final Context context;

    public SettingsNavigator(Context context) {
        this.context = context;
    }
}
