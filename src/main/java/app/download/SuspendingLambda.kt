package app.download

import app.mailbox.MotorControlRequest
import app.nfc.ModeStatusLoop
import app.nfc.WebViewBridge
import com.mikepenz.aboutlibraries.ui.LibsSupportFragment

import java.util.ArrayList

class SuspendingLambda(
    val kind: Int,
    val target: Any
) : r4.c_2<Any?> {

    override suspend fun b(value: Any?) {
        // The kind chooses how value and target are cast, so each caller must pair them to match.
        when (kind) {
            0 -> {
                val request = value as MotorControlRequest
                val session = target as AbstractSession
                session.account = request
                session.target = request.target
                y3.e_2.M0(o4.z_2.b, ModeStatusLoop(session as WebViewBridge, request.duration, request.enabled, null))
            }
            1 -> {
                val iterable = value as List<*>
                val adapter = (target as LibsSupportFragment).b0
                val list = ArrayList<q3.g_2>()
                for (element in iterable) {
                    // Elements that map to null are dropped, so the list may be shorter than the
                    // input.
                    val item = adapter.d.k(element) as q3.g_2?
                    if (item != null) {
                        list.add(item)
                    }
                }
                adapter.b(list, true)
            }

            else -> {
                val collector = target as r4.c_2<Any?>
                // Null values are never forwarded to the wrapped collector.
                value?.let {
                    collector.b(it)
                }
            }
        }
    }
}
