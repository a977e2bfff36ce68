package mailbox.protocol

import command.MailboxCommand
import bytes.ByteConverter
import app.mailbox2.DataPointOperations
import app.mailbox2.Jid

class MailboxClient(val mailboxApi: DataPointOperations<ByteArray>) {

    /*
    Runs a multi-step sequence via the Mailbox protocol.

    This function performs the following steps in order:
    1. Send the payload via the `CHARGE_RAW_THRESHOLD` request.
    2. Send the payload via the `CHARGE_RAW` request.
    3. Returns an `ExchangeResult` containing both response values.

    Parameters:
    - jid (Jid): The JID of the recipient.
    - payload (ByteArray): The data to send to the recipient.
    */
    suspend fun exchangeMailbox(jid: Jid, payload: ByteArray): ExchangeResult {
        // The threshold request is sent before the charge request; ExchangeResult takes the values
        // in the opposite order, charge first.
        val threshold = sendChargeThreshold(jid, payload)
        // If the threshold request throws, the charge request is never sent.
        val charge = sendCharge(jid, payload)
        return ExchangeResult(charge, threshold)
    }

    /*
    Sends the payload via the `CHARGE_RAW` request and converts the response.

    This function sends a `MailboxCommand.CHARGE_RAW` request to the recipient identified by `jid`,
    waits for the response payload and converts it to a `UShort`.

    Parameters:
    - jid (Jid): The JID of the recipient for the charge request.
    - payload (ByteArray): The data to send.

    Returns:
    - UShort: The value read from the response.
    */
    suspend fun sendCharge(jid: Jid, payload: ByteArray): UShort {
        // The payload is passed as the encryption key and null as the read size; the reply
        // bytes are converted with ByteConverter.wordToUInt16.
        val data = mailboxApi.readDataPoint(jid, MailboxCommand.CHARGE_RAW, null, payload)
        val b = ByteConverter.wordToUInt16(data)
        return b
    }

    /*
    Sends the payload via the `CHARGE_RAW_THRESHOLD` request and converts the response.

    This function sends a `MailboxCommand.CHARGE_RAW_THRESHOLD` request to the recipient identified by `jid`,
    waits for the response payload and converts it to a `UShort`.

    Parameters:
    - jid (Jid): The JID of the recipient for the charge threshold request.
    - payload (ByteArray): The data to send.

    Returns:
    - UShort: The value read from the response.
    */
    suspend fun sendChargeThreshold(jid: Jid, payload: ByteArray): UShort {
        // Same call shape as sendCharge, differing only in the command sent.
        val data = mailboxApi.readDataPoint(jid, MailboxCommand.CHARGE_RAW_THRESHOLD, null, payload)
        val b = ByteConverter.wordToUInt16(data)
        return b
    }

}
