package app.nfc;

import android.location.Location;
import android.location.LocationListener;

import com.garrizo.nfclock.MainActivity;

/**
 * Keeps MainActivity's last location and its provider-enabled flag up to date.
 */
public final class LocationUpdateListener implements LocationListener {
    public final MainActivity activity;

    public LocationUpdateListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onLocationChanged(Location location) {
        y3.e_2.q(location, "location");
        this.activity.lastLocation = location;
    }

    @Override
    public final void onProviderDisabled(String provider) {
        y3.e_2.q(provider, "provider");
        MainActivity mainActivity = this.activity;
        mainActivity.locationEnabled = false;
        // Launches ServiceEnablePrompt in a coroutine tied to the activity's scope so the user is
        // asked to turn location back on.
        y3.e_2.Z(y3.e_2.Q(mainActivity), null, 0, new ServiceEnablePrompt(mainActivity, null), 3);
    }

    @Override
    public final void onProviderEnabled(String provider) {
        y3.e_2.q(provider, "provider");
        this.activity.locationEnabled = true;
    }
}
