package app.mailbox.errors

import app.mailbox.MotorControlRequest

class LockMismatchException(val lock: MotorControlRequest, val lockId: Long) :
    Exception("The lock answered with id $lockId instead of ${lock.lockId}.")
