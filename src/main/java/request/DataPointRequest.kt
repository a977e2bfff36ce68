package request

import app.mailbox.request.RequestData
import app.mailbox.Jid

/** A data point read or write through the mailbox at [address]. */
class DataPointRequest(val address: Jid, val config: RequestData)

/** A call of the lock's app function [functionCode] with [data] (at most 64 bytes). */
class AppFunctionRequest(val address: Jid, val functionCode: Byte, val data: ByteArray)
