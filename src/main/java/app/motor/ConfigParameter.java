package app.motor;

/**
 * The configuration parameters of the motor.
 */
public enum ConfigParameter implements datapoint.DataPointKey {

    CONFIG_METHOD(conversion.ByteConverter.toShort(new byte[]{}), datapoint.DataType.UINT8),

    CLAMPING_VOLTAGE(conversion.ByteConverter.toShort(new byte[]{}), datapoint.DataType.UINT16),

    VOLTAGE_CONTROLLED_START_VOLTAGE(conversion.ByteConverter.toShort(new byte[]{}), datapoint.DataType.UINT16),

    VOLTAGE_CONTROLLED_STOP_VOLTAGE(conversion.ByteConverter.toShort(new byte[]{}), datapoint.DataType.UINT16),

    TIMER_CONTROLLED_ON_TIME(conversion.ByteConverter.toShort(new byte[]{}), datapoint.DataType.UINT16),

    TIMER_CONTROLLED_OFF_TIME(conversion.ByteConverter.toShort(new byte[]{}), datapoint.DataType.UINT16),

    SINGLE_MOVEMENT_START_VOLTAGE(conversion.ByteConverter.toShort(new byte[]{}), datapoint.DataType.UINT16),

    TOTAL_MOTOR_RUNTIME(conversion.ByteConverter.toShort(new byte[]{}), datapoint.DataType.UINT16);

    public final datapoint.DataType dataType;
    public final short defaultValue;

    ConfigParameter(short defaultValue, datapoint.DataType dataType) {
        this.defaultValue = defaultValue;
        this.dataType = dataType;
    }

    @Override
    public String getKey() {
        return name();
    }

    @Override
    public short getDefaultValue() {
        return defaultValue;
    }

    @Override
    public datapoint.DataType getDataType() {
        return dataType;
    }
}
