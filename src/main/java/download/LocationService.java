package download;

import android.content.Context;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The context location is asked from and its LocationManager, looked up on first use.
 */
public final class LocationService {
    public final Context context;
    public final Lazy locationManager;

    public LocationService(Context context) {
        this.context = context;
        // Looked up on first access and reused; the untyped value needs a cast to LocationManager.
        this.locationManager = LazyKt.lazy(() -> context.getSystemService(Context.LOCATION_SERVICE));
    }
}
