package values

/** A 16-bit unsigned value, as its bits. */
class UnsignedShort(@JvmField val value: Short)
