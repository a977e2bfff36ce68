package app.nfc

import android.app.AlertDialog
import com.garrizo.nfclock.MainActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Asks the user to turn location back on in the location settings. */
class ServiceEnablePrompt(private val activity: MainActivity, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    AlertDialog.Builder(activity).setMessage("Location is off. Turn it on to use the app.")
        .setPositiveButton("Settings", SettingsClickListener(activity, 1)).setNegativeButton(android.R.string.cancel, NoOpClickListener(0)).show()
  }
}
