/*
 * Sends a motor configuration to a device as a series of data-point writes. It collects the
 * clamping voltage, config method and total runtime parameters, adds the parameters for the
 * configured mode, then writes each one through the transport using the request's jid and the
 * given key. It logs each value before writing it and returns the results of the writes in order.
 */
package app.motor

import bytes.ByteConverter
import java.nio.ByteBuffer
import app.mailbox.MotorControlRequest
import smartcard.protocol.SmackClient
import app.mailbox.DataPointClient

class MotorControlWriter(
    val smackClient: SmackClient,
    transport: DataPointClient,
) {
    val transport: DataPointClient = transport

    suspend fun writeMotorControl(
        request: MotorControlRequest,
        config: MotorConfig,
        key: ByteArray,
    ): List<List<*>> {
        val baseParameters = mapOf(config.clampingVoltageParameter, config.configMethodParameter)
        val additionalParameters = mapOf(config.totalMotorRuntimeParameter)
        val modeParameters =
            when (config.mode) {
                MotorControlMode.SINGLE_STEP_CONTROL ->
                    mapOf(
                        ConfigParameter.SINGLE_MOVEMENT_START_VOLTAGE to config.encodeSingleMovementStartVoltage(),
                    )

                MotorControlMode.STEPWISE_VOLTAGE_CONTROLLED ->
                    mapOf(
                        ConfigParameter.VOLTAGE_CONTROLLED_START_VOLTAGE to config.encodeVoltageControlledStartVoltage(),
                        ConfigParameter.VOLTAGE_CONTROLLED_STOP_VOLTAGE to config.encodeVoltageControlledStopVoltage(),
                    )

                MotorControlMode.STEPWISE_TIMER_CONTROLLED ->
                    mapOf(
                        ConfigParameter.TIMER_CONTROLLED_ON_TIME to config.encodeTimerControlledOnTime(),
                        ConfigParameter.TIMER_CONTROLLED_OFF_TIME to config.encodeTimerControlledOffTime(),
                    )
            }
        // Map addition keeps insertion order, and a later key replaces an earlier one, so mode
        // entries win on a shared key.
        val parameters = baseParameters + (additionalParameters + modeParameters)

        // One result per parameter, in map order; if a write throws, later parameters are not
        // written.
        return parameters.map { (parameter, value) ->
            smackClient.logger.debug(
                "Writing motor control parameter: ${parameter.name} -> $value (${value.toNumberString()})",
            )

            transport.writeDataPoint(
                jid = request.jid,
                dataPoint = parameter,
                data = value,
                key = key,
            )
        }
    }
}

// Renders a word of 1, 2, 4 or 8 bytes as a decimal number; any other size gives "NaN".
private fun ByteArray.toNumberString(): String =
    when (size) {
        // Byte is signed, so 0xFF prints as -1.
        1 -> single().toString()
        2 -> ByteConverter.wordToUInt16(this).toString()
        // ByteBuffer defaults to big-endian, so 00 00 01 00 gives 256.
        4 -> ByteBuffer.wrap(this).getInt().toString()
        8 -> ByteConverter.wordToInt64(this).toString()
        else -> "NaN"
    }
