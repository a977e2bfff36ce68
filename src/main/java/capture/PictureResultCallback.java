package capture;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.nfc.EventCallbackParameters;

import com.garrizo.nfclock.MainActivity;

import org.json.JSONObject;

/**
 * Result of the camera: a taken picture goes to the page as the "capture" event with its uri.
 */
public final class PictureResultCallback implements ActivityResultCallback<ActivityResult> {
    public final MainActivity activity;

    public PictureResultCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        // A cancelled or failed capture sends nothing to the page.
        if (result.getResultCode() != Activity.RESULT_OK) {
            return;
        }
        // A null uri becomes the string "null" through String.valueOf.
        EventCallbackParameters event = (EventCallbackParameters) EventCallbackParameters.CAPTURE_FACTORY.invoke(String.valueOf(this.activity.launcherHelper.getUri()));
        // Each value is quoted and escaped, so it stays one JavaScript string literal.
        this.activity.getWebView().evaluateJavascript("javascript:actionCallback(" + JSONObject.quote(event.name) + ", "
                + JSONObject.quote(event.value1) + ", " + JSONObject.quote(event.value2) + ", " + JSONObject.quote(event.value3) + ")", null);
    }
}
