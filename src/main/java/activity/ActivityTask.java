package activity;

import com.garrizo.nfclock.MainActivity;

/**
 * A job MainActivity runs on its UI thread; kind 7 (the only one it asks for) loads the bundled
 * page into the WebView.
 */
public final class ActivityTask implements Runnable {
    public final int kind;
    public final MainActivity activity;

    public ActivityTask(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.getWebView().loadUrl("file:///android_asset/index.html");
    }
}
