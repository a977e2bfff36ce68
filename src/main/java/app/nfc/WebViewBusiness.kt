package app.nfc

import android.webkit.WebView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/** Sends each callback to the page, on the main thread. */
class WebViewBusiness(@JvmField val webView: WebView) {

    @Suppress("UNCHECKED_CAST")
    suspend fun loadWithDelay(params: ActionCallbackParameters, delay: Long = 0L) {
        delay(delay)
        withContext(Dispatchers.Main, SendActionCallbackCoroutine(params, this, null) as suspend CoroutineScope.() -> Unit)
    }

    companion object {
        suspend fun loadOnce(business: WebViewBusiness, params: ActionCallbackParameters) = business.loadWithDelay(params)
    }
}
