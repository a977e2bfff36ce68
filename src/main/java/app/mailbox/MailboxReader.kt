/*
 * Reads and writes a word-addressed mailbox through a command sender, fetching one word per
 * ReadCommand and gathering runs of words into maps keyed by word index. At a Jid, word 1 holds a
 * header with size and flags, word 3 the data point length, and data words begin at index 2.
 * Encrypted payloads are joined, decrypted in 16 byte blocks and split back into indexed words.
 * Requests write data words and then function and header words, after which readResponse reads
 * word 0 to confirm the command type.
 */
package app.mailbox

import app.profile.ProfileInstallerCompat
import bytes.forEachChunk
import bytes.forEachWord
import command.ReadCommand
import datapoint.DataPointWordBuilder
import errors.EncryptedResponseException
import errors.MailboxException
import errors.ResponseException
import format.FlagFormatter
import header.DataPointLength
import header.Response
import smartcard.protocol.CommandSender
import smartcard.protocol.SmackClient
import request.AppFunctionRequest
import request.DataPointRequest
import response.CommandResponse
import responses.CommandType
import status.StatusCode
import util.toHexBytes
import util.toHexNumber
import write.ResponseRecord
import write.WriteWordCommand
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import kotlin.math.ceil

class MailboxReader(private val smackClient: SmackClient, private val connection: CommandSender) {

    suspend fun readMailboxAddress(): Jid {
        try {
            val words = connection.sendCommand(ReadCommand(1))
            val address = words.data
            // A null or empty word fails with code 0; the safe call lets the message show null
            // instead of failing itself.
            if (address == null || address.isEmpty()) throw MailboxException("Couldn't read the mailbox address. Got ${address?.toHexNumber()}.", 0)
            smackClient.logger.debug("Received mailbox address: ${address.toHexNumber()}")
            return Jid(address)
        } catch (e: Exception) {
            smackClient.logger.error("Couldn't read the mailbox address.", e)
            throw e
        }
    }

    suspend fun readHeader(jid: Jid): Response {
        return Response(readWord(jid, 1))
    }

    suspend fun readMailbox(jid: Jid, offset: Int, totalSize: Short): Map<Int, ByteArray> {
        val data = HashMap<Int, ByteArray>()
        // The mask reads the size as unsigned, so -1 becomes 65535 bytes, or 16384 words. Example:
        // a size of 10 gives ceil(2.5) = 3 words, indices offset to offset + 2; a size of 0 reads
        // nothing and returns an empty map.
        for (index in offset until offset + ceil((totalSize.toInt() and 0xffff) / 4f).toInt()) {  // 4 bytes per word, rounded up to full words.
            data[index] = readWord(jid, index)
        }
        return data
    }

    suspend fun readWord(jid: Jid, index: Int): ByteArray {
        try {
            val response = connection.sendCommand(ReadCommand(jid.wordAddress(index)))
            // A reply without data fails with code 1 rather than returning an empty word.
            return response.data ?: throw MailboxException("The response didn't contain a word.", 1)
        } catch (e: Exception) {
            smackClient.logger.error("Couldn't read word.", e)
            throw e
        }
    }

    suspend fun readDecryptedData(jid: Jid, header: Response, dataPointKey: ByteArray?): Map<Int, ByteArray> {

        val isDataEncrypted = Flag.PAYLOAD_IS_ENCRYPTED in Flag.of(header.flags)

        if (isDataEncrypted && dataPointKey == null) throw MailboxException("The read data is encrypted but no decryption key was supplied.", 1)

        // The null check lets the compiler treat dataPointKey as non-null below, since the
        // encrypted-without-key case already threw.
        if (!isDataEncrypted || dataPointKey == null) {
            return readMailbox(jid, offset = 2, totalSize = header.size)  // Data words start at index 2.
        }

        // reduce throws on an empty map, so a header size of 0 fails here on the encrypted path.
        val data = readMailbox(jid, offset = 2, totalSize = header.size).values.reduce { acc, bytes -> acc + bytes }

        // Each 16 byte block is AES-decrypted and XORed with the preceding ciphertext block.
        var previousBlock: ByteArray? = null
        var decrypted = ByteArray(0)
        data.forEachChunk(16) { block ->
            val cipher = Cipher.getInstance("AES/ECB/NoPadding")
            cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(dataPointKey, "AES"))
            val plainBlock = cipher.doFinal(block)
            val chained = previousBlock
            // The first block has nothing to chain with and is used as decrypted. For block 2,
            // plaintext = AES-decrypt(block 2) XOR ciphertext of block 1; the local val lets the
            // compiler treat the previous block as non-null.
            decrypted += if (chained == null) plainBlock else ByteArray(plainBlock.size) { (plainBlock[it].toInt() xor chained[it].toInt()).toByte() }
            // The chain keeps the ciphertext block, not the decrypted one.
            previousBlock = block
        }

        val decryptedWords = HashMap<Int, ByteArray>()
        decrypted.forEachWord { index, word -> decryptedWords[index + 2] = word }  // Keep the mailbox word indices, which start at 2.
        return decryptedWords
    }

    suspend fun readDataPointData(jid: Jid, header: Response, dataPointHeader: ResponseRecord, dataPointKey: ByteArray?): ByteArray {
        try {
            val words = readDecryptedData(jid, header, dataPointKey)
            // Word 3 is read after decryption, so it is the plain length word.
            val dataPointDataLengthWord = words[3] ?: throw MailboxException("Couldn't find data point header word in mailbox content.", 1)
            val dataPointDataLength = DataPointLength(dataPointDataLengthWord)
            ProfileInstallerCompat.verifyDataPoint(dataPointHeader, dataPointDataLength)
            // concatBytes joins words from index 4 onward and cuts or zero-pads the result to the
            // declared length.
            return words.concatBytes(dataPointDataLength.length)  // Remove any extra bytes.
        } catch (e: Exception) {
            smackClient.logger.error("Couldn't read data point data", e)
            throw e
        }
    }

    suspend fun sendRequest(request: DataPointRequest): List<CommandResponse> {
        val address = request.address
        val functionCommand = WriteWordCommand(0.toByte(), address.wordAddress(0))
        val headerAddress = address.wordAddress(1)
        val config = request.config

        // The length in bytes is four per generated command, e.g. 5 commands give 20. The builder
        // is built again below for the commands actually sent.
        val dataLength = (DataPointWordBuilder(
            request.address,
            config.data(),
            config.encryptionKey(),
            config.operation(),
            ResponseRecord(request.address.wordAddress(3), config.dataType(), config.dataLength(), config.dataPoint())
        ).commands().size * 4).toShort()

        // PAYLOAD_IS_ENCRYPTED is set exactly when a key is configured, which is the flag
        // readDecryptedData checks when reading back.
        val flags = if (config.encryptionKey() != null) listOf(Flag.REQUEST_VALID, Flag.PAYLOAD_IS_ENCRYPTED) else listOf(Flag.REQUEST_VALID)

        val headerCommands = listOf(functionCommand, WriteWordCommand(headerAddress, dataLength, *flags.toTypedArray()))

        val dataCommands = DataPointWordBuilder(
            request.address,
            config.data(),
            config.encryptionKey(),
            config.operation(),
            ResponseRecord(request.address.wordAddress(3), config.dataType(), config.dataLength(), config.dataPoint())
        ).commands()

        // The data words are sent before the header words.
        val responses = connection.sendCommands(dataCommands + headerCommands)
        // The returned list ends with the confirmation from word 0, after the replies to every
        // written word.
        return responses + readResponse()
    }

    fun checkHeaderFlags(headerResponse: Response) {
        if (Flag.RESPONSE_VALID !in Flag.of(headerResponse.flags)) {
            val baseException = ResponseException("The response flags didn't contain RESPONSE_VALID. Flags: ${FlagFormatter.format(headerResponse.flags)}", headerResponse.flags)
            // EncryptedResponseException is used only when the payload is encrypted and either
            // ERROR_INVALID_DATA or ERROR_DATA_POINT_NOT_DEFINED is set; any other invalid
            // response throws the base exception.
            if (Flag.PAYLOAD_IS_ENCRYPTED !in baseException.flags || (Flag.ERROR_INVALID_DATA !in baseException.flags && Flag.ERROR_DATA_POINT_NOT_DEFINED !in baseException.flags)) throw baseException
            throw EncryptedResponseException(baseException)
        }
    }

    suspend fun readResponse(): CommandResponse {
        val responseWords = connection.sendCommand(ReadCommand(0))
        val commandConfirmation = ProfileInstallerCompat.matchCommandType(responseWords)
        // Any command type other than CALL_APP_FUNCTION throws, and sendRequest uses this same
        // check.
        if (commandConfirmation != CommandType.CALL_APP_FUNCTION) throw ResponseException(responseWords)
        return responseWords
    }

    suspend fun callAppFunction(jid: Jid, functionCode: Byte, data: ByteArray): List<ByteArray> {

        smackClient.logger.verbose(">> Calling app function ${functionCode.toInt()}. Data: ${data.toHexBytes()}")

        // 64 bytes fill at most 16 data words after the function word.
        require(data.size <= 64) { "The maximum allowed data size for calling an app function is 64 bytes but was ${data.size} bytes." }  // The max allowed data size is 64 bytes.

        val appFunction = AppFunctionRequest(jid, functionCode, data)

        val words = arrayListOf(WriteWordCommand(appFunction.functionCode, appFunction.address.wordAddress(0)))
        val size = words.size
        // size is 1 here, so data word i goes to word 1 + i, right after the function code in word
        // 0.
        appFunction.data.forEachWord { index, word -> words.add(WriteWordCommand(appFunction.address.wordAddress(size + index), word)) }

        connection.sendCommands(words)
        val response = readResponse()
        // The log shows the matching StatusCode name, or else the reply data in hex, or else the
        // raw return code.
        smackClient.logger.debug("<< mailbox valid for app function ${functionCode.toInt()}: ${StatusCode.values().firstOrNull { it.code == response.returnCode }?.name ?: response.data?.toHexBytes() ?: response.returnCode}")

        smackClient.logger.debug(">> Reading mailbox content after calling app function ${functionCode.toInt()}")

        // Reads 64 bytes, 16 words, from index 0, so the function word and header are part of the
        // returned list.
        val mailbox = readMailbox(jid, 0, 64)

        smackClient.logger.verbose("<< function response: ${mailbox.values.reduce { acc, bytes -> acc + bytes }.toHexBytes()}")
        return mailbox.values.toList()
    }

    companion object {
        /**
         * Keys 3 and below are dropped, which removes the length word and everything before it.
         */
        fun Map<Int, ByteArray>.concatBytes(size: Byte) = this.filterKeys { it > 3 }.values.fold(ByteArray(0)) { acc, bytes -> acc + bytes }.copyOf(size.toInt())
    }
}
