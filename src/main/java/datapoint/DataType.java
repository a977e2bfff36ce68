package datapoint;

/**
 * The type of a data point value and its size in bytes; a string is at most 40 bytes.
 */
public enum DataType {
    UINT8(1),
    UINT16(2),
    INT64(8),
    BYTES16(16),
    STRING(40);

    public final byte size;

    DataType(int size) {
        // Every size fits a byte; the largest is a string's 40.
        this.size = (byte) size;
    }
}
