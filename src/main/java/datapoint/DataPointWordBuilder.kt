package datapoint

import app.mailbox.Jid
import app.serialization.PaddedBlockWriter
import bytes.forEachChunk
import bytes.forEachWord
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import request.CommandRequest
import write.ResponseRecord
import write.WriteWordCommand

/**
 * The data words of a data point request from mailbox word 2: the operation word, the data point
 * header ([record]) and the data. With an [encryptionKey] they are padded to 16-byte blocks and
 * AES-encrypted, each block XORed with the preceding ciphertext block before (CBC, zero IV).
 */
class DataPointWordBuilder(
    val address: Jid,
    val data: ByteArray,
    val encryptionKey: ByteArray?,
    val operation: Byte,
    val record: ResponseRecord
) {
    fun commands(): List<CommandRequest> {
        // The operation word is four bytes and the header one word, so data starts at word 4.
        var bytes = byteArrayOf(operation, 0, 0, 0) + record.word + data
        if (encryptionKey != null) {
            val cipher = Cipher.getInstance("AES/CBC/NoPadding")
            // NoPadding: every block passed to update must already be 16 bytes long.
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(encryptionKey, "AES"), IvParameterSpec(ByteArray(16)))
            var encrypted = ByteArray(0)
            val toBlock = PaddedBlockWriter({ _: Any?, block: Any? -> encrypted += cipher.update(block as ByteArray) }, 0)
            // The cipher is built per call, so each request's chain starts again from the zero IV.
            bytes.forEachChunk(16) { toBlock.invoke(0, it) }
            bytes = encrypted
        }
        val words = ArrayList<CommandRequest>()
        // Word indices count from 0, so the first word lands at mailbox word 2.
        bytes.forEachWord { index, word -> words.add(WriteWordCommand(address.wordAddress(2 + index), word)) }
        return words
    }

    companion object {
        const val READ: Byte = 1
        const val WRITE: Byte = 2
    }
}
