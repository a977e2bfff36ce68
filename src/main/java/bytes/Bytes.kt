package bytes

import app.serialization.PaddedBlockWriter

/** Passes the bytes on in chunks of [size]; the last chunk may be shorter. */
fun ByteArray.forEachChunk(size: Int, action: (ByteArray) -> Unit) {
    // An empty array passes nothing; 10 bytes in size 4 give chunks of 4, 4 and 2.
    for (start in indices step size) action(copyOfRange(start, minOf(start + size, this.size)))
}

/** Passes the bytes on as numbered 4-byte words, the last one padded with zeros. */
fun ByteArray.forEachWord(action: (Int, ByteArray) -> Unit) {
    val toWord = PaddedBlockWriter({ index: Any?, word: Any? -> action(index as Int, word as ByteArray) }, 1)
    var index = 0
    forEachChunk(4) { toWord.invoke(index++, it) }
}
