package picker;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/**
 * Result of the file picker launcher; nothing in the app launches it, so the result is dropped.
 */
public final class FilePickResultCallback implements ActivityResultCallback<ActivityResult> {
    /**
     * Every result, whether OK or cancelled, is ignored without side effects.
     */
    @Override
    public final void onActivityResult(ActivityResult result) {
    }
}
