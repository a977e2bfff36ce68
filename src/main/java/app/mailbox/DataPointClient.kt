package app.mailbox

import datapoint.DataPointKey
import app.mailbox.request.ReadRequestData
import app.mailbox.request.WriteRequestData
import write.ResponseRecord
import app.mailbox.util.DataPointFormatter
import app.mailbox.util.PayloadUtils
import mailbox.protocol.MailboxClient
import request.DataPointRequest
import response.CommandResponse
import smartcard.protocol.CommandSender
import smartcard.protocol.SmackClient

/**
 * Client wrapper for data point read/write operations over a Smack connection.
 */
class DataPointClient(val client: SmackClient, commandSender: CommandSender) : DataPointOperations<ByteArray> {
    val mailboxClient = MailboxClient(this)
    val requestSender = MailboxReader(client, commandSender)
    /**
     * This listener is bound to the client's connection state and to this instance.
     */
    val connectionListener = ConnectionListener(client.connectionState, this, 1)

    override suspend fun readDataPoint(jid: Jid, dataPoint: DataPointKey, size: Byte?, key: ByteArray?): ByteArray {
        try {
            val request = DataPointRequest(jid, ReadRequestData(dataPoint, size, key))
            requestSender.sendRequest(request)
            val mailboxHeader = requestSender.readHeader(jid)
            // The header flags are checked before any data is read, so a header that fails the
            // check stops the read before readDataPointData runs.
            requestSender.checkHeaderFlags(mailboxHeader)
            client.logger.info(">> Reading " + DataPointFormatter.format(dataPoint))
            val metadata = request.config
            // The record is built from the request's own metadata (type, length, data point) and
            // word 3 of the target jid.
            val header = ResponseRecord(request.address.wordAddress(3), metadata.dataType(), metadata.dataLength(), metadata.dataPoint())
            val result = requestSender.readDataPointData(jid, mailboxHeader, header, key)
            client.logger.info("<< "  + DataPointFormatter.format(dataPoint) + " Response: " + PayloadUtils.formatPayload(result))
            return result
        } catch (e: Exception) {
            client.logger.error("Couldn't read data point", e)
            // The exception is logged here and then rethrown unchanged, so callers still see the
            // original failure.
            throw e
        }
    }

    suspend fun writeDataPoint(jid: Jid, dataPoint: DataPointKey, data: ByteArray, key: ByteArray?): List<CommandResponse> {
        try {
            val writeRequest = WriteRequestData(dataPoint, data, key)
            val request = DataPointRequest(jid, writeRequest)
            client.logger.info(">> Writing " + DataPointFormatter.format(dataPoint) + " Data: " + PayloadUtils.formatPayload(data))

            val result = requestSender.sendRequest(request)
            client.logger.info("<< " + DataPointFormatter.format(dataPoint))
            val response = requestSender.readHeader(jid)
            // The write returns only after the header for the same jid has been read back and its
            // flags checked.
            requestSender.checkHeaderFlags(response)

            return result
        } catch (e: Exception) {
            client.logger.error("Couldn't write data point $dataPoint", e)
            throw e
        }
    }
}
