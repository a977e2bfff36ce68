package download

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher

/** What taking a picture needs: the file provider's authority, the picture's uri and the launchers. */
class FilePickerHelper(
    val context: Context,
    val authority: String,
    val launcher: ActivityResultLauncher<Intent>,
    val filePickerLauncher: ActivityResultLauncher<Intent>,
) {
  /**
   * Null until set; the camera result sends whatever it holds at that moment.
   */
  var uri: Uri? = null

  companion object {
    val permissions = arrayOf(Manifest.permission.CAMERA)
  }
}
