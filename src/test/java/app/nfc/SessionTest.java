package app.nfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import app.motor.ConfigParameter;
import app.motor.MotorControlMode;
import com.garrizo.nfclock.MainActivity;
import java.time.Duration;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;
import stubs.ShadowNfcA;
import stubs.SmackLock;

/** The lock jobs from the page, with a stand-in lock tapped on MainActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowNfcA.class, SessionTest.Page.class})
public class SessionTest {
    /** The page: keeps each actionCallback the app sends as its non-empty values, e.g. "detect 1 true". */
    @Implements(WebView.class)
    public static class Page extends ShadowWebView {
        /**
         * Copy-on-write lets sentInOrder iterate while another call is added, with no
         * ConcurrentModificationException.
         */
        static final List<String> sent = new CopyOnWriteArrayList<>();

        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            // Each double-quoted argument of the script becomes one word, and empty ones are
            // dropped, giving e.g. "detect 1 true".
            Matcher value = Pattern.compile("\"([^\"]*)\"").matcher(script);
            StringBuilder call = new StringBuilder();
            while (value.find()) {
                if (!value.group(1).isEmpty()) call.append(call.length() == 0 ? "" : " ").append(value.group(1));
            }
            sent.add(call.toString());
        }
    }

    private ActivityController<MainActivity> controller;
    private WebBridge page;
    private WebViewBridge bridge;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        page = new WebBridge(controller.get());
        bridge = controller.get().webViewBridge();
    }

    private static String info(long id, String supervisorKey, String key) {
        return "[{\"id\":" + id + ",\"supervisorKey\":\"" + supervisorKey + "\",\"key\":\"" + key + "\"}]";
    }

    /** Taps the lock, waits for these callbacks in this order, lifts it and waits for lost, error. */
    private void tap(SmackLock lock, String... expected) throws InterruptedException {
        // Cleared first so that callbacks from an earlier tap cannot meet this order.
        Page.sent.clear();
        controller.newIntent(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, lock.tag()));
        try {
            await(expected);
        } finally {
            Page.sent.clear();
            lock.lift();
            await("lost", "error");
        }
    }

    private void await(String... expected) throws InterruptedException {
        // The wait stops after 10 seconds. Each round runs 20 ms of main-looper time and sleeps 10
        // ms so other threads can post.
        long end = System.currentTimeMillis() + 10_000;
        while (!sentInOrder(expected) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue(Arrays.toString(expected) + " not in " + Page.sent, sentInOrder(expected));
    }

    // True when the expected calls appear in this order, with any other calls between them. An
    // empty list is always true.
    private static boolean sentInOrder(String... expected) {
        Iterator<String> sent = Page.sent.iterator();
        for (String call : expected) {
            do {
                if (!sent.hasNext()) return false;
            } while (!sent.next().equals(call));
        }
        return true;
    }

    /** A lock given the key k1 through the page. */
    private SmackLock keyedLock() throws InterruptedException {
        SmackLock lock = new SmackLock(1, "sup");
        // Temporal mode with setKey gives a lock with no key the key k1.
        page.setMode("temporal");
        page.setTemporalLockInfos(info(1, "sup", "k1"));
        page.setAction("setKey");
        tap(lock, "detect 1 true", "setKey k1");
        // Back to normal so later taps use the infos from setLockInfos.
        page.setMode("normal");
        return lock;
    }

    @Test
    public void detectsAndSetsTheKeyOfANewLockOnly() throws InterruptedException {
        SmackLock lock = keyedLock();
        assertTrue(lock.keySet);
        page.setMode("temporal");
        // Once the key is set, detect reports false and a second setKey answers "not new".
        tap(lock, "detect 1 false", "setKey not new");
    }

    @Test
    public void verifiesTheKey() throws InterruptedException {
        SmackLock lock = keyedLock();
        page.setLockInfos(info(1, "sup", "k1"));
        page.setAction("verify");
        tap(lock, "detect 1 false", "verify true");
        page.setLockInfos(info(1, "sup", "k2"));
        tap(lock, "verify false");
    }

    @Test
    public void locksAndUnlocksWithTheChargeProgress() throws InterruptedException {
        SmackLock lock = keyedLock();
        page.setLockInfos(info(1, "sup", "k1"));
        // Five comma-separated numbers are needed; four, or one that is not a number, are refused.
        assertTrue(page.setMotorControlParameters("1,2,100,200,0"));
        page.setAction("lock");
        // The charge progress 30 and then 100 comes before the lock step finishes.
        tap(lock, "on charge", "value charge 30", "value charge 100", "on lock", "lock true");
        assertTrue(lock.locked);
        assertTrue(lock.dataPoints.containsKey(ConfigParameter.CONFIG_METHOD));
        page.setAction("unlock");
        tap(lock, "on charge", "on unlock", "unlock true");
        assertFalse(lock.locked);
    }

    @Test
    public void destroysWithTheSupervisorKeyOfThatLock() throws InterruptedException {
        SmackLock lock = keyedLock();
        page.setAction("destroy");
        // Destroy needs the supervisor key from that lock's info: "bad" fails, "sup" succeeds and
        // clears the key.
        page.setLockInfos(info(1, "bad", "k1"));
        tap(lock, "destroy false");
        page.setLockInfos(info(1, "sup", "k1"));
        tap(lock, "destroy true");
        assertFalse(lock.keySet);
        page.setMode("temporal");
        // An info for id 2 on the lock with id 1 answers "incorrect id".
        page.setTemporalLockInfos(info(2, "sup", "k1"));
        tap(lock, "destroy incorrect id");
    }

    @Test
    public void runsTheTestStepsOnePerTap() throws InterruptedException {
        SmackLock lock = new SmackLock(1, "sup");
        page.setMode("temporal");
        page.setTemporalLockInfos(info(1, "sup", "k1"));
        // Each tap runs one step of three, counted 1 to 3: set the key, then lock and unlock, then
        // destroy.
        page.setAction("test");
        tap(lock, "test 3 1", "setKey k1");
        tap(lock, "test 3 2", "lock true", "unlock true");
        tap(lock, "test 3 3", "destroy true");
        assertFalse(lock.keySet);
    }

    @Test
    public void reportsATimeoutWithoutActionAndALostLock() throws InterruptedException {
        // With no action set, detection is followed by "info wrong 1" and then "error".
        tap(new SmackLock(1, "sup"), "detect 1 true", "info wrong 1", "error");
    }

    @Test
    public void reportsALockWithoutInfoOrNotTheTarget() throws InterruptedException {
        SmackLock lock = new SmackLock(1, "sup");
        page.setAction("verify");
        // With no infos at all the answer is "info not found 1", and target mode with an info for
        // id 2 gives "target wrong 1".
        tap(lock, "detect 1 true", "info not found 1");
        page.setMode("target");
        page.setTargetLockInfos(info(2, "sup", "k1"));
        tap(lock, "target wrong 1");
    }

    @Test
    public void takesOnlyWellFormedInfosFiveMotorValuesAndKnownCodes() {
        page.setLockInfos(info(1, "sup", "k1"));
        assertEquals(1, bridge.getPending().size());
        // A malformed list empties the pending infos and does not keep the earlier ones.
        page.setLockInfos("[{\"id\":1,");
        assertTrue(bridge.getPending().isEmpty());
        page.setTemporalLockInfos("{}");
        assertNull(bridge.getTemporalLockInfo());
        assertFalse(page.setMotorControlParameters("1,2,100,200"));
        assertFalse(page.setMotorControlParameters("1,2,100,200,x"));
        assertNull(bridge.getMotorConfig());
        // Surrounding spaces are trimmed, and mode 3 selects STEPWISE_TIMER_CONTROLLED.
        assertTrue(page.setMotorControlParameters(" 3,1,100,200,300 "));
        assertEquals(MotorControlMode.STEPWISE_TIMER_CONTROLLED, bridge.getMotorConfig().mode);
        page.setMode(" target ");
        assertEquals(Mode.TARGET, bridge.getMode());
        // An unknown mode falls back to NORMAL, and an unknown action falls back to WAIT.
        page.setMode("other");
        assertEquals(Mode.NORMAL, bridge.getMode());
        page.setAction("unlock");
        assertEquals(LockState.UNLOCK, bridge.getState());
        page.setAction("other");
        assertEquals(LockState.WAIT, bridge.getState());
    }

    @Test
    public void aTagLostWhileConnectingLeavesTheNextTapWorking() throws InterruptedException {
        SmackLock lock = new SmackLock(1, "sup");
        // The intent is built before the lift, so the app gets a tag that is already gone when it
        // connects.
        Intent gone = new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, lock.tag());
        lock.lift();
        controller.newIntent(gone);
        await("lost", "error");
        tap(lock, "detect 1 true");
    }

    @Test
    public void aSecondTagTappedWhileTheFirstIsOnIsRead() throws InterruptedException {
        SmackLock first = new SmackLock(1, "sup");
        controller.newIntent(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, first.tag()));
        await("detect 1 true");
        // The second tag must be read while the first is still on, and the first is lifted only at
        // the end.
        tap(new SmackLock(2, "sup"), "detect 2 true");
        first.lift();
    }
}
