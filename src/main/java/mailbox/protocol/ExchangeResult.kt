package mailbox.protocol

/**
 * Two unsigned 16-bit readings; equality compares both.
 */
data class ExchangeResult(val charge: UShort, val threshold: UShort)
