/*
 * Lists the motor's configuration data points, each pairing a 16-bit id with a data type and
 * exposing both through the DataPointKey interface. Ids run from 0x0201 to 0x0208 in declaration
 * order. CONFIG_METHOD is the only single-byte UINT8 entry; every other parameter is UINT16.
 * MotorConfig pairs these constants with their encoded bytes.
 */
package app.motor;

/**
 * The configuration parameters of the motor, each a data point of the lock.
 */
public enum ConfigParameter implements datapoint.DataPointKey {

    CONFIG_METHOD((short) 0x0201, datapoint.DataType.UINT8),

    CLAMPING_VOLTAGE((short) 0x0202, datapoint.DataType.UINT16),

    VOLTAGE_CONTROLLED_START_VOLTAGE((short) 0x0203, datapoint.DataType.UINT16),

    VOLTAGE_CONTROLLED_STOP_VOLTAGE((short) 0x0204, datapoint.DataType.UINT16),

    TIMER_CONTROLLED_ON_TIME((short) 0x0205, datapoint.DataType.UINT16),

    TIMER_CONTROLLED_OFF_TIME((short) 0x0206, datapoint.DataType.UINT16),

    SINGLE_MOVEMENT_START_VOLTAGE((short) 0x0207, datapoint.DataType.UINT16),

    TOTAL_MOTOR_RUNTIME((short) 0x0208, datapoint.DataType.UINT16);

    public final datapoint.DataType dataType;
    public final short id;

    ConfigParameter(short id, datapoint.DataType dataType) {
        this.id = id;
        this.dataType = dataType;
    }

    @Override
    public String getKey() {
        // name() returns the declared constant name, so renaming a constant changes the key that
        // callers see.
        return name();
    }

    @Override
    public short getId() {
        return id;
    }

    @Override
    public datapoint.DataType getDataType() {
        return dataType;
    }
}
