/*
 * Sends command requests through a SmackClient as raw bytes and turns each reply into a
 * CommandResponse, throwing unless the reply's return code maps to the same command as the
 * request. sendCommands runs the requests one after another through sendCommand.
 */
package smartcard.protocol

import exception.CommandNotAcknowledgedException
import errors.ResponseException
import request.CommandRequest
import response.CommandResponse
import returncode.ReturnCode
import util.toHexBytes

class CommandSender(val smackClient: SmackClient) {

    suspend fun sendCommand(request: CommandRequest): CommandResponse {
        val smackApdu = request.toByteArray()
        val responseBytes = smackClient.sendBytes(smackApdu)

        if (responseBytes.isEmpty()) {
            throw ResponseException("Can't get return code from empty byte array.")
        }

        val errorCode = responseBytes[0]
        // Only replies longer than four bytes carry a payload, and then exactly bytes 1 to 4: a
        // 7-byte reply keeps indices 1–4 and drops the rest, while a 4-byte reply gives null.
        val payload = if (responseBytes.size > 4) responseBytes.copyOfRange(
            1,
            5
        ) else null
        val resp = CommandResponse(errorCode, payload)
        // The return code in the response tells which command it acknowledges (0 if none).
        val returnCode = ReturnCode.values().firstOrNull { it.code == resp.returnCode }

        if (request.command != (returnCode?.command ?: 0)) {
            val commandName = request::class.simpleName
            val commandCode = byteArrayOf(request.command.toByte()).toHexBytes()
            val msg = "Command $commandName ($commandCode) not acknowledged."
            throw CommandNotAcknowledgedException(msg, resp)
        }

        return resp
    }

    suspend fun sendCommands(list: List<CommandRequest>): List<CommandResponse> {
        val responses = ArrayList<CommandResponse>(list.size)
        list.forEach {
            val response = sendCommand(it)
            responses.add(response)
        }
        return responses
    }
}
