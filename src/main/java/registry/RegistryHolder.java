/*
 * Holds four map fields that all refer to the same empty, read-only map from MapsKt.emptyMap.
 */
package registry;

import java.util.Map;

import kotlin.collections.MapsKt;

public final class RegistryHolder {
    public final Map primary;
    public final Map secondary;
    public final Map tertiary;
    public final Map quaternary;

    public RegistryHolder() {
        Map empty = MapsKt.emptyMap();
        primary = empty;
        secondary = primary;
        tertiary = secondary;
        quaternary = tertiary;
    }
}
