/*
 * Mirrors location events into MainActivity. A new fix replaces lastLocation. Enable and disable
 * events set locationEnabled whichever provider sent them, so with several providers the latest
 * event decides the flag. A disable event also launches a ServiceEnablePrompt coroutine in the
 * activity's lifecycle scope, which is cancelled when that lifecycle is destroyed.
 */
package app.nfc;

import android.location.Location;
import android.location.LocationListener;

import androidx.lifecycle.LifecycleOwnerKt;

import com.garrizo.nfclock.MainActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class LocationUpdateListener implements LocationListener {
    public final MainActivity activity;

    public LocationUpdateListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onLocationChanged(Location location) {
        Intrinsics.checkNotNullParameter(location, "location");
        // Only the latest fix is kept, and earlier ones are overwritten.
        this.activity.lastLocation = location;
    }

    @Override
    public final void onProviderDisabled(String provider) {
        Intrinsics.checkNotNullParameter(provider, "provider");
        MainActivity mainActivity = this.activity;
        mainActivity.locationEnabled = false;
        // The flag is cleared before the prompt starts, so the prompt coroutine already sees
        // location as off.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mainActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ServiceEnablePrompt(mainActivity, null));
    }

    @Override
    public final void onProviderEnabled(String provider) {
        Intrinsics.checkNotNullParameter(provider, "provider");
        this.activity.locationEnabled = true;
    }
}
