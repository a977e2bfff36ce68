package app.crypto

import java.security.MessageDigest

object Hashing {
    /** The 16-byte AES key of a password: the first half of its SHA-256. */
    fun hash(password: String): ByteArray = MessageDigest.getInstance("SHA-256").digest(password.toByteArray(Charsets.UTF_8)).copyOf(16)
}

object ArrayCleaner {
    fun clear(bytes: ByteArray) = bytes.fill(0)
}
