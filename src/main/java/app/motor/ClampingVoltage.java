package app.motor;

/**
 * The clamping voltage level of the motor; {@link #value} is written to
 * {@link ConfigParameter#CLAMPING_VOLTAGE}.
 */
public enum ClampingVoltage {

    LEVEL_1((short) 1),

    LEVEL_2((short) 2),

    LEVEL_3((short) 3);

    public final short value;

    ClampingVoltage(short value) {
        this.value = value;
    }
}
