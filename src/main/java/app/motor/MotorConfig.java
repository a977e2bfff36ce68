/*
 * Builds a motor configuration in three steps: it drops the optional values flagged in a mask,
 * checks that the selected mode has the values it needs, and pre-encodes three parameters as pairs
 * of parameter and bytes. Every 16-bit value is turned into two big-endian bytes. Each loop first
 * writes the low byte at index 0, and ArraysKt.reverse then swaps the two bytes. The public encode
 * methods both check a value and return its bytes. The constructor calls them only for the chosen
 * mode and ignores their results, so a missing value fails construction with
 * IllegalArgumentException instead of failing later.
 */
package app.motor;

import values.UnsignedShort;
import kotlin.Pair;

import kotlin.collections.ArraysKt;

import kotlin.NoWhenBranchMatchedException;

public final class MotorConfig {
    public final Pair<ConfigParameter, byte[]> clampingVoltageParameter;
    public final Pair<ConfigParameter, byte[]> configMethodParameter;
    public final Pair<ConfigParameter, byte[]> totalMotorRuntimeParameter;
    public final MotorControlMode mode;
    public final UnsignedShort singleMovementStartVoltage;
    public final UnsignedShort voltageControlledStartVoltage;
    public final UnsignedShort voltageControlledStopVoltage;
    public final UnsignedShort timerControlledOnTime;
    public final UnsignedShort timerControlledOffTime;

    public MotorConfig(
            ClampingVoltage clampingVoltage,
            short totalMotorRuntime,
            MotorControlMode mode,
            UnsignedShort singleMovementStartVoltage,
            UnsignedShort voltageControlledStartVoltage,
            UnsignedShort voltageControlledStopVoltage,
            UnsignedShort timerControlledOnTime,
            UnsignedShort timerControlledOffTime,
            int defaultsMask
    ) {
        // Bits 3 to 7 of defaultsMask mark optional values that are left unset
        this.mode = mode;
        // If a flag bit is set, the field becomes null whatever was passed in. For example,
        // defaultsMask 0x18 clears both singleMovementStartVoltage and
        // voltageControlledStartVoltage. Bits 0 to 2 are not read.
        this.singleMovementStartVoltage = (defaultsMask & 0x08) != 0 ? null : singleMovementStartVoltage;
        this.voltageControlledStartVoltage = (defaultsMask & 0x10) != 0 ? null : voltageControlledStartVoltage;
        this.voltageControlledStopVoltage = (defaultsMask & 0x20) != 0 ? null : voltageControlledStopVoltage;
        this.timerControlledOnTime = (defaultsMask & 0x40) != 0 ? null : timerControlledOnTime;
        this.timerControlledOffTime = (defaultsMask & 0x80) != 0 ? null : timerControlledOffTime;

        // Validates that the values needed by the selected mode are set
        switch (mode) {
            // The encode methods read the fields assigned above, so the mask must be applied
            // before this switch runs.
            case SINGLE_STEP_CONTROL:
                encodeSingleMovementStartVoltage();
                break;
            case STEPWISE_VOLTAGE_CONTROLLED:
                encodeVoltageControlledStartVoltage();
                encodeVoltageControlledStopVoltage();
                break;
            case STEPWISE_TIMER_CONTROLLED:
                encodeTimerControlledOnTime();
                encodeTimerControlledOffTime();
                break;
            // The three constants all break above, so this branch is not reached by them. A null
            // mode fails earlier, because a Java switch on null throws NullPointerException.
            default:
                throw new NoWhenBranchMatchedException();
        }

        // Parameter values for clamping voltage, total motor runtime and config method
        short clampingValue = clampingVoltage.value;
        // Worked example: a clampingValue of 0x1234 gives {0x34, 0x12} after the loop and {0x12,
        // 0x34} after the reverse.
        byte[] clampingBytes = new byte[2];
        for (int i = 0; i < 2; i++) {
            clampingBytes[i] = (byte) ((0xffff & clampingValue) >> i * 8);
        }
        ArraysKt.reverse(clampingBytes);
        this.clampingVoltageParameter = new Pair<>(
                ConfigParameter.CLAMPING_VOLTAGE, clampingBytes
        );
        // Uses the same big-endian encoding as the clamping voltage. Negative shorts count as
        // values up to 0xFFFF; for example, -1 encodes as {0xFF, 0xFF}.
        byte[] runtimeBytes = new byte[2];
        for (int i = 0; i < 2; i++) {
            runtimeBytes[i] = (byte) ((totalMotorRuntime & 0xffff) >> i * 8);
        }
        ArraysKt.reverse(runtimeBytes);
        this.totalMotorRuntimeParameter = new Pair<>(
                ConfigParameter.TOTAL_MOTOR_RUNTIME, runtimeBytes
        );
        // The pair holds the enum constant's own one-byte code array, not a copy of it.
        this.configMethodParameter = new Pair<>(
                ConfigParameter.CONFIG_METHOD, mode.code
        );
    }

    /**
     * Reads the field, not the constructor argument. A value cleared by bit 0x08 of the mask
     * therefore throws here even if the caller supplied it.
     */
    public byte[] encodeSingleMovementStartVoltage() {
        UnsignedShort value = singleMovementStartVoltage;
        if (value == null) {
            throw new IllegalArgumentException(
                    "Single movement configuration needs a singleMovementStartVoltage but none was set."
            );
        }
        byte[] bytes = new byte[2];
        for (int i = 0; i < 2; i++) {
            bytes[i] = (byte) ((0xffff & value.value) >> i * 8);
        }
        ArraysKt.reverse(bytes);
        return bytes;
    }

    /**
     * Needed in STEPWISE_VOLTAGE_CONTROLLED mode; it throws when bit 0x10 cleared the value or
     * null was passed.
     */
    public byte[] encodeVoltageControlledStartVoltage() {
        UnsignedShort value = voltageControlledStartVoltage;
        if (value == null) {
            throw new IllegalArgumentException(
                    "Voltage controlled configuration needs a voltageControlledStartVoltage but none was set."
            );
        }
        byte[] bytes = new byte[2];
        for (int i = 0; i < 2; i++) {
            bytes[i] = (byte) ((0xffff & value.value) >> i * 8);
        }
        ArraysKt.reverse(bytes);
        return bytes;
    }

    /**
     * It is paired with the start voltage; the constructor checks the start voltage first, so when
     * both are missing the start voltage's message is the one thrown.
     */
    public byte[] encodeVoltageControlledStopVoltage() {
        UnsignedShort value = voltageControlledStopVoltage;
        if (value == null) {
            throw new IllegalArgumentException(
                    "Voltage controlled configuration needs a voltageControlledStopVoltage but none was set."
            );
        }
        byte[] bytes = new byte[2];
        for (int i = 0; i < 2; i++) {
            bytes[i] = (byte) ((0xffff & value.value) >> i * 8);
        }
        ArraysKt.reverse(bytes);
        return bytes;
    }

    /**
     * Needed in STEPWISE_TIMER_CONTROLLED mode; it is cleared by mask bit 0x40.
     */
    public byte[] encodeTimerControlledOnTime() {
        UnsignedShort value = timerControlledOnTime;
        if (value == null) {
            throw new IllegalArgumentException(
                    "Timer controlled configuration needs a timerControlledOnTime but none was set."
            );
        }
        byte[] bytes = new byte[2];
        for (int i = 0; i < 2; i++) {
            bytes[i] = (byte) ((0xffff & value.value) >> i * 8);
        }
        ArraysKt.reverse(bytes);
        return bytes;
    }

    /**
     * Cleared by mask bit 0x80. The constructor checks it only after the on time has passed.
     */
    public byte[] encodeTimerControlledOffTime() {
        UnsignedShort value = timerControlledOffTime;
        if (value == null) {
            throw new IllegalArgumentException(
                    "Timer controlled configuration needs a timerControlledOffTime but none was set."
            );
        }
        byte[] bytes = new byte[2];
        for (int i = 0; i < 2; i++) {
            bytes[i] = (byte) ((0xffff & value.value) >> i * 8);
        }
        ArraysKt.reverse(bytes);
        return bytes;
    }
}
