package errors

/**
 * Unchecked, so it needs no throws clause; the code travels with the message.
 */
class VerificationException(message: String, val code: Int) : RuntimeException(message)
