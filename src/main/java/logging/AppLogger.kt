package logging

import android.util.Log

/**
 * Every call logs under one tag, "SmAcK" unless another is given.
 */
class AppLogger(private val tag: String = "SmAcK") {
    fun verbose(message: String) = Log.v(tag, message)
    fun debug(message: String) = Log.d(tag, message)
    fun info(message: String) = Log.i(tag, message)
    fun warn(message: String) = Log.w(tag, message)
    fun error(message: String, throwable: Throwable? = null) = Log.e(tag, message, throwable)
}
