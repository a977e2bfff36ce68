package app.mailbox


/** A lock a tag brought: its mailbox, its id, and whether it is new (no key stored yet). */
class MotorControlRequest(val jid: Jid, val lockId: Long, val isNew: Boolean)
