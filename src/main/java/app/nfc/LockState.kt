package app.nfc

/** The action the page sets (setAction) for the next tapped lock. */
enum class LockState(val code: String) {
    WAIT("wait"),
    SET_KEY("setKey"),
    VERIFY("verify"),
    LOCK("lock"),
    UNLOCK("unlock"),
    DESTROY("destroy"),
    TEST("test"),
}

/**
 * Where the lock info of a tapped lock comes from (setMode): NORMAL the lock infos matched by id,
 * TARGET the target lock infos matched by id, TEMPORAL the temporal lock info as it is.
 */
enum class Mode(val code: String) {
    NORMAL("normal"),
    TARGET("target"),
    TEMPORAL("temporal"),
}
