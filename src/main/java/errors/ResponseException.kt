package errors

import app.mailbox.Flag
import response.CommandResponse
import util.toHexBytes

/** The lock's reply was empty, unexpected, or its header lacked RESPONSE_VALID ([flags]). */
open class ResponseException(
    message: String?,
    val flags: List<Flag> = emptyList(),
    val response: CommandResponse? = null
) : Exception(message) {
    /**
     * The raw flag bits are decoded into the list.
     */
    constructor(message: String, flags: Short) : this(message, Flag.of(flags))

    /**
     * A reply without data prints as "null" in the message.
     */
    constructor(response: CommandResponse) : this("Unexpected response: ${response.data?.toHexBytes()}", response = response)
}

/** The lock could not read the encrypted request: the key is wrong. */
class EncryptedResponseException(cause: ResponseException) : ResponseException(cause.message, cause.flags)

class MailboxException(message: String, val code: Int) : Exception(message)
