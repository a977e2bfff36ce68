package app.serialization;

/**
 * An immutable name and url; neither is checked for null.
 */
public final class Organisation {
    public final String name;
    public final String url;

    public Organisation(String name, String url) {
        this.name = name;
        this.url = url;
    }
}
