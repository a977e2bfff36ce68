package app.serialization;

/**
 * A marker type with no members; implementing it adds no behaviour.
 */
public interface ListItem {
}
