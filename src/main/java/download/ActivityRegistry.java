package download;

import android.content.Context;

/**
 * The app's context, kept once for code that has no activity at hand (the updater's install).
 */
public final class ActivityRegistry {
    public static ActivityRegistry instance;
    public final Context context;

    public ActivityRegistry(Context context) {
        // Only the application context is kept, so no activity is held alive here.
        this.context = context.getApplicationContext();
    }
}
