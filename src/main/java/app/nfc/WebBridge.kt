/*
 * Exposes methods that web page script can call through a WebView. Setter calls trim their string
 * input, parse it and write the result into the shared object returned by the activity's
 * webViewBridge(). Query calls return window insets, the app version or location. Action calls
 * start system intents or coroutines. Invalid input falls back to a default value or returns false
 * rather than throwing.
 */
package app.nfc

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.MediaStore
import android.view.WindowInsets
import android.webkit.JavascriptInterface
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import com.garrizo.nfclock.MainActivity
import download.FilePickerHelper
import com.garrizo.nfclock.stable.R
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch
import app.motor.ClampingVoltage
import app.motor.MotorConfig
import app.motor.MotorControlMode
import values.UnsignedShort

class WebBridge(val activity: MainActivity) {

  /**
   * These getters read the bridge again on each access, so they always use whatever object
   * webViewBridge() returns at call time.
   */
  private val pending get() = activity.webViewBridge().pending
  private val queue get() = activity.webViewBridge().queue

  @JavascriptInterface
  fun setLockInfos(infos: String) {
    // When parsing yields null, the list is cleared and stays empty.
    val list = LockInfo.Companion.parseList(infos.trim())
    pending.clear()
    pending.addAll(list ?: emptyList())
  }

  @JavascriptInterface
  fun setTemporalLockInfos(infos: String) {
    val list = LockInfo.Companion.parseList(infos.trim())
    // Only the first parsed entry is kept. A null or empty result clears the temporal lock info.
    activity.webViewBridge().temporalLockInfo = list?.firstOrNull()
  }

  @JavascriptInterface
  fun setTargetLockInfos(infos: String) {
    val list = LockInfo.Companion.parseList(infos.trim())
    queue.clear()
    queue.addAll(list ?: emptyList())
  }

  /**
   * An unknown code falls back to NORMAL.
   */
  @JavascriptInterface
  fun setMode(mode: String) { activity.webViewBridge().mode = Mode.entries.find { it.code == mode.trim() } ?: Mode.NORMAL }

  @JavascriptInterface fun capture() = with(activity) {
    fun launchCapture() {
      // If any permission is missing, this requests them with request code 10 and returns, so the
      // script must call capture again after permission is granted.
      if (!FilePickerHelper.permissions.all { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }) {
        ActivityCompat.requestPermissions(this, FilePickerHelper.permissions, 10)
        return
      }
      // Without a launcher helper, the call does nothing.
      val helper = launcherHelper ?: return
      // The name carries a timestamp to the second, so two captures within the same second share a
      // file name. The URI is stored on the helper so the result handler knows where the camera
      // wrote.
      helper.uri = File(helper.context.cacheDir, "IMG_${SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())}.jpg")
          .let { FileProvider.getUriForFile(helper.context, helper.authority, it) }
      Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply { putExtra(MediaStore.EXTRA_OUTPUT, helper.uri) }.let(helper.launcher::launch)
    }
    launchCapture()
  }

  @JavascriptInterface
  fun setAction(action: String) {
    // An unknown action falls back to WAIT.
    activity.webViewBridge().state = LockState.entries.find { it.code == action.trim() } ?: LockState.WAIT
  }

  // Expects five comma-separated values: control mode, clamping level and three voltage/time values.
  @JavascriptInterface
  fun setMotorControlParameters(parameters: String): Boolean {
    val parts = parameters.trim().split(",")
    if (parts.size != 5) return false
    val configMethod = parts[0].toIntOrNull() ?: return false
    val clampingLevel = parts[1].toIntOrNull() ?: return false
    // toUShortOrNull accepts only 0 to 65535, so a negative or larger value makes the call return
    // false.
    val totalMotorRuntime = parts[2].toUShortOrNull() ?: return false
    val firstValue = parts[3].toUShortOrNull() ?: return false
    val secondValue = parts[4].toUShortOrNull() ?: return false
    // Any level other than 1 or 3, such as 0 or 7, maps to LEVEL_2.
    val clampingVoltage = when (clampingLevel) {
      1 -> ClampingVoltage.LEVEL_1
      3 -> ClampingVoltage.LEVEL_3
      else -> ClampingVoltage.LEVEL_2
    }
    // Mode 2 fills the voltage fields and mode 3 fills the timer fields. Any other mode is
    // single-step, which uses only the first value and ignores the second. toShort reinterprets
    // the bits, so 40000 becomes -25536 inside UnsignedShort.
    activity.webViewBridge().motorConfig = when (configMethod) {
      2 -> MotorConfig(clampingVoltage, totalMotorRuntime.toShort(), MotorControlMode.STEPWISE_VOLTAGE_CONTROLLED, null, UnsignedShort(firstValue.toShort()), UnsignedShort(secondValue.toShort()), null, null, 0xC8)
      3 -> MotorConfig(clampingVoltage, totalMotorRuntime.toShort(), MotorControlMode.STEPWISE_TIMER_CONTROLLED, null, null, null, UnsignedShort(firstValue.toShort()), UnsignedShort(secondValue.toShort()), 0x38)
      else -> MotorConfig(clampingVoltage, totalMotorRuntime.toShort(), MotorControlMode.SINGLE_STEP_CONTROL, UnsignedShort(firstValue.toShort()), null, null, null, null, 0xF0)
    }
    return true
  }
  // region info
  @JavascriptInterface
  fun getStatusBarHeight(): Int {
    // On API 30 and later the real insets are used, and this gives 0 while the view has no root
    // insets.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) return activity.window.decorView.rootWindowInsets?.getInsets(WindowInsets.Type.statusBars())?.top ?: 0
    // On older releases the height is looked up in the system dimension resources. An id of 0
    // means none was found, so the result is 0.
    val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (id > 0) activity.resources.getDimensionPixelSize(id) else 0
  }

  @JavascriptInterface
  fun getNavigationBarHeight(): Int {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) return activity.window.decorView.rootWindowInsets?.getInsets(WindowInsets.Type.navigationBars())?.bottom ?: 0
    val id = activity.resources.getIdentifier("navigation_bar_height", "dimen", "android")
    return if (id > 0) activity.resources.getDimensionPixelSize(id) else 0
  }

  @JavascriptInterface
  @Throws(PackageManager.NameNotFoundException::class)
  fun getVersion(): String = activity.packageManager.getPackageInfo(activity.packageName, 0).versionName ?: "0.0.0"

  /**
   * The result is an empty string when location is disabled or no last fix exists, and otherwise
   * "latitude,longitude".
   */
  @JavascriptInterface fun getLastLocation(): String = activity.takeIf { it.locationEnabled }?.lastLocation?.let { "${it.latitude},${it.longitude}" }.orEmpty()

  @JavascriptInterface fun getFlavorName(): String = "consumer"
  // endregion
  // region actions
  @JavascriptInterface fun copy(text: String) {
    (activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText("Copied text", text.trim()))
  }

  @JavascriptInterface fun openBrowser(url: String): Boolean {
    // The intent is started only if some app resolves it, and the call returns false otherwise.
    return Intent(Intent.ACTION_VIEW, url.trim().toUri()).takeIf { it.resolveActivity(activity.packageManager) != null }?.also(activity::startActivity) != null
  }

  @JavascriptInterface fun openEmail(email: String): Boolean {
    val intent = Intent(Intent.ACTION_SEND, "mailto:".toUri())
        .putExtra(Intent.EXTRA_EMAIL, arrayOf(email.trim()))
    val valid = intent.resolveActivity(activity.packageManager) != null
    // The call returns true once the chooser is shown, even if the user then cancels it.
    return if (valid) activity.startActivity(Intent.createChooser(intent, "Choose Email App")).let { true } else false
  }

  /**
   * The coroutine runs on the activity's lifecycle scope.
   */
  @JavascriptInterface fun update(fileUrl: String) { activity.lifecycleScope.launch { activity.update(fileUrl) } }

  @JavascriptInterface
  fun shareText(text: String) = activity.startActivity(
      Intent.createChooser(
          Intent(Intent.ACTION_SEND).apply {
            // The text is trimmed, and the chooser title comes from a string resource.
            putExtra(Intent.EXTRA_TEXT, text.trim())
            type = "text/plain"
          },
          activity.resources.getString(R.string.share_title),
      ),
  )
  // endregion
  @JavascriptInterface
  fun exitApp() = activity.finish()
}
