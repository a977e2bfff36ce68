package protocol

import app.mailbox.session.SessionStep
import app.mailbox.Jid
import app.serialization.PaddedBlockWriter
import bytes.forEachWord
import datapoint.DataPointWordBuilder
import datapoint.DataType
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import request.CommandRequest
import write.ResponseRecord

class PaddingAndChainingTest {
    private fun padded(mode: Int, bytes: ByteArray): ByteArray {
        var out = ByteArray(0)
        // The writer hands its output to the callback, and only the last output is kept.
        PaddedBlockWriter({ _: Any?, b: Any? -> out = b as ByteArray }, mode).invoke(0, bytes)
        return out
    }

    @Test
    fun padding() {
        // Mode 1 pads 1 byte to 4 with zeros. In mode 0, 10 bytes become 16 while 20 bytes stay
        // 20.
        assertArrayEquals(byteArrayOf(7, 0, 0, 0), padded(1, byteArrayOf(7)))
        assertEquals(16, padded(0, ByteArray(10)).size)
        assertEquals(20, padded(0, ByteArray(20)).size)
        val words = ArrayList<ByteArray>()
        // Five bytes split into 4-byte words, and the second word is the last byte followed by
        // three zeros.
        ByteArray(5) { 1 }.forEachWord { _, word -> words.add(word) }
        assertArrayEquals(byteArrayOf(1, 0, 0, 0), words[1])
    }

    @Test
    fun encryptedWordsChainBlocks() {
        val key = ByteArray(16) { it.toByte() }
        val data = ByteArray(20) { (it + 1).toByte() }
        val record = ResponseRecord(0, DataType.STRING, 20, SessionStep.USER_NAME)
        val commands = DataPointWordBuilder(Jid(byteArrayOf(0, 0, 1, 0)), data, key, DataPointWordBuilder.WRITE, record).commands()
        assertEquals(0x0102, CommandRequest.wordAddress(commands[0].toByteArray()))
        val sent = commands.map { CommandRequest.word(it.toByteArray()) }.reduce { a, b -> a + b }
        val plain = Cipher.getInstance("AES/ECB/NoPadding").apply { init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES")) }.doFinal(sent)
        // Each block after the first is XORed with the ciphertext block before it; zeros pad to 32 bytes.
        for (i in 16 until 32) plain[i] = (plain[i].toInt() xor sent[i - 16].toInt()).toByte()
        // 32 bytes: the command byte and three zeros, the 4-byte record word, the 20 data bytes,
        // then 4 zero bytes.
        assertArrayEquals(byteArrayOf(DataPointWordBuilder.WRITE, 0, 0, 0) + record.word + data + ByteArray(4), plain)
    }
}
