package registry;

import java.util.Map;

import collection.EmptyMapInstance;

public final class RegistryHolder {
    public final Map primary;
    public final Map secondary;
    public final Map tertiary;
    public final Map quaternary;

    public RegistryHolder() {
        EmptyMapInstance empty = EmptyMapInstance.INSTANCE;
        primary = empty;
        secondary = primary;
        tertiary = secondary;
        quaternary = tertiary;
    }
}
