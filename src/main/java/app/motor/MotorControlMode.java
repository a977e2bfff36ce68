package app.motor;

/**
 * Configuration method of the motor; {@link #code} is the value used for
 * {@link ConfigParameter#CONFIG_METHOD}.
 */
public enum MotorControlMode {

    SINGLE_STEP_CONTROL((byte) 1),

    STEPWISE_VOLTAGE_CONTROLLED((byte) 2),

    STEPWISE_TIMER_CONTROLLED((byte) 3);

    public final byte[] code;

    MotorControlMode(byte code) {
        this.code = new byte[] {code};
    }
}
