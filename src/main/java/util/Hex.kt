@file:JvmName("Hex")

package util

import app.serialization.JsonSerializers

/** "0a1b2c" */
fun ByteArray.toHex(): String = joinToString("") { JsonSerializers.HEX_BYTE.invoke(it) as String }

/** "0x0a 0x1b 0x2c" */
fun ByteArray.toHexBytes(): String = joinToString(" ") { JsonSerializers.HEX_PREFIXED_BYTE.invoke(it) as String }

/** "0x0a1b2c" */
fun ByteArray.toHexNumber(): String = "0x" + toHex()
