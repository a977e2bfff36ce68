package format

import app.mailbox2.Flag

object FlagFormatter {
    fun format(flags: Short): String = Flag.of(flags).joinToString(", ", "[", "]")
}
