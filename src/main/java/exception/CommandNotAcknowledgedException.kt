package exception

import response.CommandResponse

/**
 * Checked; carries the reply it was raised for, for the caller to inspect.
 */
class CommandNotAcknowledgedException(message: String, val response: CommandResponse) : Exception(message)
