package v2

class VerificationException(message: String, val code: Int) : RuntimeException(message)
