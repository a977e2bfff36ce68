package app.mailbox2

import app.mailbox.ConnectionListener
import app.mailbox.data.DataPointKey
import app.mailbox.request.ReadRequestData
import app.mailbox.request.Request
import app.mailbox.request.WriteRequestData
import app.mailbox.response.ResponseRecord
import app.mailbox.util.DataPointFormatter
import app.mailbox.util.PayloadUtils
import java.io.Serializable
import mailbox.protocol.MailboxClient
import smartcard.protocol.CommandSender
import smartcard.protocol.SmackClient

/**
 * Client wrapper for data point read/write operations over a Smack connection.
 */
class DataPointClient(val client: SmackClient, commandSender: CommandSender) : DataPointOperations {
    val listeener = MailboxClient(this)
    val requestSender = MailboxReader(client, commandSender)
    /**
     * This listener is bound to the client's chat session and to this instance.
     */
    val connectionListener = ConnectionListener(client.chatSession(), this, 1)

    suspend fun readDataPoint(jid: Jid, key: DataPointKey, type: Byte?, extraMailboxCode: ByteArray): Serializable {
        try {
            val request = Request(jid, ReadRequestData(key, type, extraMailboxCode))
            val dataPoints= requestSender.readDataPoints(request)
            val mailboxHeader = requestSender.readHeader(jid)
            // The header flags are checked before any data is read, so a header that fails the
            // check stops the read before readDataPointData runs.
            requestSender.checkHeaderFlags(mailboxHeader)
            client.logger().info(">> Reading " + DataPointFormatter.formatA(key))
            val metadata = request.metadata
            // The record is built from the request's own metadata (version, index, length) and
            // address(3) of the target jid.
            val header = ResponseRecord(request.jid.address(3), metadata.version(), metadata.index(), metadata.length())
            val result = requestSender.readDataPointData(jid, mailboxHeader, header, extraMailboxCode)
            client.logger().info("<< "  + DataPointFormatter.formatA(key) + " Response: " + PayloadUtils.formatPayload(result))
            return result
        } catch (e: Exception) {
            client.logger().error("Couldn't read data point", e)
            // The exception is logged here and then rethrown unchanged, so callers still see the
            // original failure.
            throw e
        }
    }

    suspend fun writeDataPoint(jid: Jid, key: DataPointKey, data: ByteArray, payload: ByteArray): Any {
        try {
            val writeRequest = WriteRequestData(key, data, payload)
            val request = Request(jid, writeRequest)
            client.logger().info(">> Writing " + DataPointFormatter.formatA(key) + " Data: " + PayloadUtils.formatPayload(data))

            val result = requestSender.readDataPoints(request)
            client.logger().info("<< " + DataPointFormatter.formatA(key))
            val response = requestSender.readHeader(jid)
            // The write returns only after the header for the same jid has been read back and its
            // flags checked.
            requestSender.checkHeaderFlags(response)

            return result
        } catch (e: Exception) {
            client.logger().error("Couldn't write data point $key", e)
            throw e
        }
    }
}
