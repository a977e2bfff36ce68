package app.nfc

import android.app.AlertDialog
import com.garrizo.nfclock.MainActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Asks the user to grant the location permission in the app's details settings. */
class LocationPermissionPrompt(private val activity: MainActivity, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    AlertDialog.Builder(activity).setMessage("The app needs the location permission.")
        .setPositiveButton("Settings", SettingsClickListener(activity, 0)).setNegativeButton(android.R.string.cancel, NoOpClickListener(0)).show()
  }
}
