package app.mailbox

import java.nio.ByteBuffer

/** The mailbox address the lock gives in word 1; the mailbox words follow from it. */
class Jid(val address: ByteArray) {
    private val base = ByteBuffer.wrap(address.copyOf(4)).getInt()

    fun wordAddress(index: Int) = base + index
}
