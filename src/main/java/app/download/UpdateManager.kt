/*
 * Downloads an APK into the app's files directory and installs it once the download has completed.
 * The download callback sets a shared flag, and the install check reads it. update() runs download
 * and check in order on the activity's lifecycle scope.
 */
package app.download

import com.garrizo.nfclock.MainActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.withContext

class UpdateManager(private val activity: MainActivity) : BaseUpdater() {
  private val apkPath = "${activity.filesDir.path}/update.apk"
  private val limiter = Semaphore(1)
  private var downloaded = false

  suspend fun checkUpdate(): Boolean {
    // The flag is reset when each download starts, so an install only follows a completed
    // download.
    if (!downloaded) return false
    return true.also { withContext(Dispatchers.Main) { install(apkPath) } }
  }

  suspend fun downloadUpdate(url: String) {
    // Only one download runs at a time
    if (!limiter.tryAcquire()) return; downloaded = false
    try {
      withContext(Dispatchers.IO) { downloadFile(url, this@UpdateManager, { downloaded = true }, apkPath) }
    } finally {
      // Releasing in finally means a failed download does not block later ones.
      limiter.release()
    }
  }

  fun update(url: String) {
    activity.lifecycleScope.launch { downloadUpdate(url); checkUpdate() }
  }
}
