package app.serialization;

/**
 * An immutable platform name and its url; neither is checked for null.
 */
public final class PlatformLink {
    public final String platform;
    public final String url;

    public PlatformLink(String platform, String url) {
        this.platform = platform;
        this.url = url;
    }
}
