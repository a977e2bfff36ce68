package nfc;

import android.webkit.WebChromeClient;

/**
 * The page's WebChromeClient; the platform's default behaviour serves.
 */
public final class MainWebChromeClient extends WebChromeClient {
}
