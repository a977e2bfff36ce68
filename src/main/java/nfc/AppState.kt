package nfc

import app.nfc.WebViewBridge
import app.nfc.WebViewBusiness
import com.garrizo.nfclock.MainActivity
import logging.AppLogger
import reader.NfcReader
import smartcard.protocol.SmackNfcClient

/** What the activity keeps for the locks: the NFC reader and the bridge to the page. */
class AppState(activity: MainActivity) {
    /**
     * Built at construction, so creating this state also creates the reader and bridge.
     */
    val nfcComponent = NfcComponent(activity)
    val webViewBridge = WebViewBridge(activity, WebViewBusiness(activity.webView))
}

class NfcComponent(activity: MainActivity) {
    /**
     * Each reader gets its own client and logger.
     */
    val reader = NfcReader(activity, SmackNfcClient(AppLogger()))
}
