package app.nfc

import android.app.AlertDialog
import android.nfc.NfcAdapter
import com.garrizo.nfclock.MainActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Runs while the activity lives: tells the user, with a dialog, when NFC goes missing or off. */
class NfcErrorPromptLoop(private val activity: MainActivity, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    var dialog: AlertDialog? = null
    var shown: String? = null
    while (true) {
      val adapter = NfcAdapter.getDefaultAdapter(activity)
      val message = if (adapter == null) "This device has no NFC." else if (!adapter.isEnabled) "NFC is off. Turn it on to use the lock." else null
      if (message != shown) {
        dialog?.dismiss()
        dialog = message?.let { AlertDialog.Builder(activity).setMessage(it).setPositiveButton(android.R.string.ok, NoOpClickListener(0)).show() }
        shown = message
      }
      delay(activity.updateIntervalMs.toLong())
    }
  }
}
