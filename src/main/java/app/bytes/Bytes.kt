package app.bytes

/** XOR with [other], as long as the shorter of the two. */
fun ByteArray.combine(other: ByteArray): ByteArray = ByteArray(minOf(size, other.size)) { (this[it].toInt() xor other[it].toInt()).toByte() }
