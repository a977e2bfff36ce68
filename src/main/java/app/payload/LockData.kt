package app.payload

import java.nio.ByteBuffer
import java.security.MessageDigest

/** A lock's key: its id as 8 big-endian bytes, then the first 8 bytes of the salt's SHA-256. */
fun buildLockData(lockId: Long, salt: String): ByteArray =
    ByteBuffer.allocate(8).putLong(lockId).array() + MessageDigest.getInstance("SHA-256").digest(salt.toByteArray(Charsets.UTF_8)).copyOf(8)
