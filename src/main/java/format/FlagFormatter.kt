package format

import app.mailbox.Flag

object FlagFormatter {
    /**
     * The decoded flags, bracketed and comma-separated; an empty list gives "[]".
     */
    fun format(flags: Short): String = Flag.of(flags).joinToString(", ", "[", "]")
}
