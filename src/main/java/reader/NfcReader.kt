package reader

import androidx.lifecycle.LifecycleOwner
import app.download.SuspendingLambda
import app.mailbox.DataPointClient
import com.garrizo.nfclock.MainActivity
import kotlinx.coroutines.Dispatchers
import smartcard.protocol.CommandSender
import smartcard.protocol.SmackClient
import kotlin.coroutines.CoroutineContext

/** Reads the tapped tags (NfcReadTask) over one SmAcK client and hands their locks to the bridge. */
class NfcReader(activity: MainActivity, val client: SmackClient) {
    @JvmField var readingEnabled = true
    @JvmField val owner: LifecycleOwner = activity
    /**
     * Tag reads do blocking I/O, so they go to the IO dispatcher.
     */
    @JvmField val dispatcher: CoroutineContext = Dispatchers.IO
    val commandSender = CommandSender(client)
    val dataPointClient = DataPointClient(client, commandSender)
    val mailboxReader = dataPointClient.requestSender
    /**
     * Lazy, so the activity's bridge is first asked for when a lock is handed on.
     */
    val bridge by lazy { activity.webViewBridge() }
    val collector by lazy { SuspendingLambda(0, bridge) }
}
