/*
 * Drives lock setup, key checks, lock/unlock runs and command writes on an AbstractSession, and
 * reports each outcome to a web view by calling WebViewBusiness.loadOnce with an
 * ActionCallbackParameters value. Every public Boolean method here returns false, so callers learn
 * results only through those callbacks. handleTurn cycles through steps by way of a shared
 * SequenceCounter, and runLockSequence reads the motorConfig field set from outside. sendCommand
 * writes packets of type 0x0B, and handleResponse reports the device's answer to that same type.
 */
package app.nfc

import app.download.AbstractSession
import app.motor.MotorConfig
import com.garrizo.nfclock.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import java.security.SecureRandom
import java.util.concurrent.CopyOnWriteArrayList

class WebViewBridge(activity: MainActivity, val webViewBusiness: WebViewBusiness) : AbstractSession(activity) {
    /**
     * Holds the step handleTurn runs next; handleTurn advances it and wraps it back to 1.
     */
    private val counter = SequenceCounter()
    private val mutex = Mutex()
    var state = LockState.WAIT
    var mode = Mode.NORMAL
    private val messages = mutableListOf<Pair<Long, String>>()
    private val packets = mutableListOf<Triple<Byte, Long, ByteArray>>()
    private val random = SecureRandom()

    /**
     * When non-null, runLockSequence applies this after authenticating and before polling; when
     * null, that step is skipped.
     */
    var motorConfig: MotorConfig? = null
    val pending = CopyOnWriteArrayList<LockInfo>()
    val queue = CopyOnWriteArrayList<LockInfo>()
    var temporalLockInfo: LockInfo? = null
    var request: Message? = null

    /**
     * Only type 0x0B is handled and others are ignored. The first payload element is decoded with
     * the default charset, so an empty payload list throws. Any text containing "ok" reports
     * DESTROY_TRUE.
     */
    override suspend fun handleResponse(type: Byte, payload: List<ByteArray>) {
        if (type == 0x0B.toByte()) {
            when {
                String(payload[0]).contains("ok") -> WebViewBusiness.loadOnce(webViewBusiness, ActionCallbackParameters.DESTROY_TRUE)
                else -> WebViewBusiness.loadOnce(webViewBusiness, ActionCallbackParameters.DESTROY_FALSE)
            }
        }
    }

    /**
     * Reports the timeout value, then queues an ERROR report that runs later on the main
     * dispatcher.
     */
    suspend fun handleTimeout(value: Long) {
        WebViewBusiness.loadOnce(webViewBusiness, ActionCallbackParameters.INFO_WRONG_FACTORY(value) as ActionCallbackParameters)
        launchTask()
    }

    /**
     * With isNew false, nothing is set up and only SET_KEY_NOT_NEW is reported.
     */
    suspend fun startSession(message: Message, isNew: Boolean): Boolean {
        if (!isNew) {
            WebViewBusiness.loadOnce(webViewBusiness, ActionCallbackParameters.SET_KEY_NOT_NEW)
            return false
        }
        // Without a key, build one from the current time and three random characters
        val code = message.key.ifEmpty {
            val ts = System.currentTimeMillis()
            val rn = List(3) {
                // n falls in 0..61: 0–9 map to digits, 10–35 to lowercase and 36–61 to uppercase,
                // so n=12 gives 'c' and n=37 gives 'B'.
                val n = random.nextInt(62)
                when {
                    n < 10 -> ('0' + n)
                    n < 36 -> ('a' + n - 10)
                    else -> ('A' + n - 36)
                }
            }.joinToString("")
            // The millisecond timestamp digits come first and the three characters follow, and
            // this value is what SET_KEY_FACTORY later passes to the web view.
            ts.toString() + rn
        }
        when {
            setUpLock("admin", message.content, code) -> WebViewBusiness.loadOnce(webViewBusiness, ActionCallbackParameters.SET_KEY_FACTORY(code) as ActionCallbackParameters)
            else -> WebViewBusiness.loadOnce(webViewBusiness, ActionCallbackParameters.SET_KEY_FALSE)
        }
        return false
    }

    suspend fun handleTurn(source: Message, id: Long): Boolean {
        // The step is reported before it runs, using the counter value as it stands.
        val testStep = ActionCallbackParameters.TEST_STEP_FACTORY(counter) as ActionCallbackParameters
        WebViewBusiness.loadOnce(webViewBusiness, testStep)
        when (counter.current) {
            // step 1: set the key
            1 -> {
                // isNew is passed as true, so this step always attempts setup.
                startSession(source, true)
            }
            // step 2: lock, then unlock
            2 -> {
                // Unlock runs even if lock failed, and each run reports its own result.
                runLockSequence(source, LockState.LOCK)
                runLockSequence(source, LockState.UNLOCK)
            }
            // step 3: send the content under the given id
            3 -> {
                // The new Message carries the same id, so sendCommand's id check always passes on
                // this path.
                val message = Message(id, source.content)
                sendCommand(id, message)
            }
        }
        // If max were 3, successive calls would run steps 1, 2, 3, 1, and so on.
        counter.current++
        if (counter.current > counter.max) counter.current = 1
        return false
    }

    suspend fun verifyAdmin(message: Message): Boolean {
        when (loadKey("admin", message.key)) {
            true -> WebViewBusiness.loadOnce(webViewBusiness, ActionCallbackParameters.VERIFY_TRUE)
            else -> WebViewBusiness.loadOnce(webViewBusiness, ActionCallbackParameters.VERIFY_FALSE)
        }
        return false
    }

    suspend fun sendCommand(id: Long, message: Message): Boolean {
        // A mismatched id is reported without writing anything.
        if (message.id != id) {
            WebViewBusiness.loadOnce(webViewBusiness, ActionCallbackParameters.DESTROY_INCORRECT_ID)
            return false
        }
        // A successful write reports nothing here, because the device's reply arrives through
        // handleResponse.
        when (writeBytes(0x0B.toByte(), message.content.toByteArray())) {
            true -> {}
            else -> WebViewBusiness.loadOnce(webViewBusiness, ActionCallbackParameters.DESTROY_FALSE)
        }
        return false
    }

    suspend fun runLockSequence(message: Message, op: LockState): Boolean {
        // Copying the field into a local lets the null check and the later use see the same value.
        val config = motorConfig
        // A failed key load returns without any callback, unlike the other failure paths.
        if (!loadKey("admin", message.key)) return false
        var success = false
        var ready = authenticate("admin")
        // The config is applied only when a motor config is set. If applying it fails, polling is
        // skipped and the FALSE result is reported.
        if (ready && config != null) ready = applyConfig(config)
        if (ready) {
            WebViewBusiness.loadOnce(webViewBusiness, ActionCallbackParameters.ON_CHARGE)
            // poll the status up to 50 times, 100 ms apart, until it reports finished
            var attempt = 1
            // Runs up to 50 reads. Each unfinished read is followed by a 100 ms wait, so about 5 s
            // of waiting at most.
            while (attempt < 51) {
                // A null status ends polling with success still false.
                val status = readStatus() ?: break
                WebViewBusiness.loadOnce(webViewBusiness, ActionCallbackParameters.VALUE_CHARGE_FACTORY(status.progress) as ActionCallbackParameters)
                if (status.finished) {
                    // An op other than LOCK or UNLOCK gives false and, further down, no result
                    // callback.
                    success = when (op) {
                        LockState.LOCK -> {
                            WebViewBusiness.loadOnce(webViewBusiness, ActionCallbackParameters.ON_LOCK)
                            lock()
                        }
                        LockState.UNLOCK -> {
                            WebViewBusiness.loadOnce(webViewBusiness, ActionCallbackParameters.ON_UNLOCK)
                            unlock()
                        }
                        else -> false
                    }
                    break
                }
                delay(100)
                attempt++
            }
        }
        // The result is reported even when authentication, config or polling failed.
        when (op) {
            LockState.LOCK -> {
                when (success) {
                    true -> WebViewBusiness.loadOnce(webViewBusiness, ActionCallbackParameters.LOCK_TRUE)
                    else -> WebViewBusiness.loadOnce(webViewBusiness, ActionCallbackParameters.LOCK_FALSE)
                }
            }
            LockState.UNLOCK -> {
                when (success) {
                    true -> WebViewBusiness.loadOnce(webViewBusiness, ActionCallbackParameters.UNLOCK_TRUE)
                    else -> WebViewBusiness.loadOnce(webViewBusiness, ActionCallbackParameters.UNLOCK_FALSE)
                }
            }
            else -> {}
        }
        return false
    }

    suspend fun refreshStatus() {
        WebViewBusiness.loadOnce(webViewBusiness, ActionCallbackParameters.ERROR)
    }

    private fun launchTask() {
        // A new scope is created on each call, and the caller returns without waiting for the
        // launched report.
        val scope = CoroutineScope(Dispatchers.Main)
        scope.launch {
            refreshStatus()
        }
    }

    suspend fun refreshDisplay() {
        // Reports LOST now and ERROR afterwards through launchTask.
        WebViewBusiness.loadOnce(webViewBusiness, ActionCallbackParameters.LOST)
        launchTask()
    }
}
