package app.nfc

/** A lock info as a job uses it: the lock id, the supervisor key (content) and the lock key. */
class Message(val id: Long, val content: String, val key: String = "")
