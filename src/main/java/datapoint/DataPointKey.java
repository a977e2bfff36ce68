package datapoint;

/**
 * A data point of the lock: its name, its 16-bit id and the type of its value.
 */
public interface DataPointKey {
    String getKey();

    short getId();

    DataType getDataType();

    /**
     * Same as getDataType(); implementers supply only the three abstract methods.
     */
    default DataType type() {
        return getDataType();
    }

    /** The size in bytes of the value. */
    default byte size() {
        return getDataType().size;
    }
}
