package widget;

/**
 * A single cancel action; implementers decide what cancelling means.
 */
public interface CancelTarget {
    void cancel();
}
