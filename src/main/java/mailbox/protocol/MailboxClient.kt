package mailbox.protocol

import command.MailboxCommand
import bytes.ByteConverter
import app.mailbox.DataPointOperations
import app.mailbox.Jid

class MailboxClient(val mailboxApi: DataPointOperations<ByteArray>) {

    /*
    Runs a multi-step sequence via the Mailbox protocol.

    This function performs the following steps in order:
    1. Read with the key the `CHARGE_RAW_THRESHOLD` value.
    2. Read with the key the `CHARGE_RAW` value.
    3. Returns an `ExchangeResult` containing both response values.

    Parameters:
    - jid (Jid): The mailbox of the lock.
    - key (ByteArray): The key the data is encrypted with.
    */
    suspend fun exchangeMailbox(jid: Jid, key: ByteArray): ExchangeResult {
        // The threshold request is sent before the charge request; ExchangeResult takes the values
        // in the opposite order, charge first.
        val threshold = readChargeThreshold(jid, key)
        // If the threshold request throws, the charge request is never sent.
        val charge = readCharge(jid, key)
        return ExchangeResult(charge, threshold)
    }

    /*
    Reads with the key the `CHARGE_RAW` data point and converts it.

    This function reads the `MailboxCommand.CHARGE_RAW` data point from the lock at `jid`,
    waits for the response payload and converts it to a `UShort`.

    Parameters:
    - jid (Jid): The mailbox of the lock to read the charge from.
    - key (ByteArray): The key for decryption.

    Returns:
    - UShort: The value read from the response.
    */
    suspend fun readCharge(jid: Jid, key: ByteArray): UShort {
        // The key is passed as the encryption key and null as the read size; the reply
        // bytes are converted with ByteConverter.wordToUInt16.
        val data = mailboxApi.readDataPoint(jid, MailboxCommand.CHARGE_RAW, null, key)
        return ByteConverter.wordToUInt16(data)
    }

    /*
    Reads with the key the `CHARGE_RAW_THRESHOLD` data point and converts it.

    This function reads the `MailboxCommand.CHARGE_RAW_THRESHOLD` data point from the lock at `jid`,
    waits for the response payload and converts it to a `UShort`.

    Parameters:
    - jid (Jid): The mailbox of the lock to read the charge threshold from.
    - key (ByteArray): The key for decryption.

    Returns:
    - UShort: The value read from the response.
    */
    suspend fun readChargeThreshold(jid: Jid, key: ByteArray): UShort {
        // Same call shape as readCharge, differing only in the command sent.
        val data = mailboxApi.readDataPoint(jid, MailboxCommand.CHARGE_RAW_THRESHOLD, null, key)
        return ByteConverter.wordToUInt16(data)
    }

}
