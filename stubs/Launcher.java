// The start (a stand-in for the phone): runs MainActivity under Robolectric with the bundled page and
// plays the page and the hand holding a tag from standard input, one line at a time:
//   <WebBridge method> [argument]   calls that method on the bridge the activity added as `android`
//                                   and prints what it returns
//   tap <id> [supervisorKey]        presents the stand-in lock `id` (stubs.SmackLock, made on its
//                                   first tap) to MainActivity in an NFC TECH_DISCOVERED intent
//   lift                            takes the last tapped lock away
//   nfc on|off|missing              switches the phone's NFC (it starts on)
// The phone has a browser (http and https links) and a mail app (mailto: sends).
// It prints every actionCallback(...) the app sends to the page, every activity it starts, every
// dialog it shows, every permission it asks for, the clipboard's text when the app sets it and the
// activity finishing. Start: build/start.sh
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.garrizo.nfclock.MainActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowNfcA.class, Launcher.PrintingWebView.class})
public class Launcher {
    private static final String END = new String("end of input");
    // A line is taken once nothing new was printed for this long.
    private static final long QUIET_MS = 1000;

    /** Prints each script the app evaluates in the page. */
    @Implements(WebView.class)
    public static class PrintingWebView extends ShadowWebView {
        @Override
        @Implementation
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            // No script runs in the page here, unlike a real WebView; the script is only recorded
            // and printed.
            super.evaluateJavascript(script, callback);
            System.out.println(script.replaceFirst("^javascript:", ""));
            printed = System.currentTimeMillis();
        }
    }

    static long printed;

    public static void main(String[] args) {
        boolean passed = JUnitCore.runClasses(Launcher.class).getFailures().stream()
                .peek(failure -> System.err.println(failure.getTrace())).count() == 0;
        System.exit(passed ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread input = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line; (line = in.readLine()) != null; ) {
                    lines.add(line);
                }
            } catch (Exception e) {
                System.err.println(e);
            }
            lines.add(END);
        });
        input.setDaemon(true);
        input.start();

        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
        IntentFilter links = new IntentFilter(Intent.ACTION_VIEW);
        links.addCategory(Intent.CATEGORY_DEFAULT);
        links.addCategory(Intent.CATEGORY_BROWSABLE);
        links.addDataScheme("http");
        links.addDataScheme("https");
        install(new ComponentName("phone.browser", "phone.browser.Browser"), links);
        IntentFilter mail = new IntentFilter(Intent.ACTION_SEND);
        mail.addCategory(Intent.CATEGORY_DEFAULT);
        mail.addDataScheme("mailto");
        install(new ComponentName("phone.mail", "phone.mail.Compose"), mail);
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.addPrimaryClipChangedListener(() -> {
            System.out.println("clipboard: " + clipboard.getPrimaryClip().getItemAt(0).getText());
            printed = System.currentTimeMillis();
        });
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ShadowWebView webView = shadowOf(activity.getWebView());
        Object bridge = webView.getJavascriptInterface("android");
        System.out.println("page " + webView.getLastLoadedUrl() + ", bridge android: " + bridge.getClass().getName());
        Map<Long, SmackLock> locks = new HashMap<>();
        SmackLock tapped = null;
        ShadowActivity.PermissionsRequest permissions = null;
        AlertDialog dialog = null;
        boolean finishing = false;
        printed = System.currentTimeMillis();
        while (true) {
            if (System.currentTimeMillis() - printed >= QUIET_MS) {
                String line = lines.poll(20, TimeUnit.MILLISECONDS);
                if (line == END) {
                    break;
                }
                if (line != null && !line.trim().isEmpty()) {
                    System.out.println("> " + line);
                    String[] words = line.trim().split("\\s+", 2);
                    try {
                        if (words[0].equals("tap")) {
                            String[] parts = words[1].split("\\s+");
                            long id = Long.parseLong(parts[0]);
                            tapped = locks.computeIfAbsent(id, key -> new SmackLock(key, parts.length > 1 ? parts[1] : ""));
                            // This intent is sent even after "nfc off" or "nfc missing", where a
                            // real phone would deliver no tag.
                            controller.newIntent(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tapped.tag()));
                        } else if (words[0].equals("lift")) {
                            tapped.lift();
                        } else if (words[0].equals("nfc")) {
                            ShadowNfcAdapter.setNfcHardwareExists(!words[1].equals("missing"));
                            NfcAdapter adapter = NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication());
                            if (adapter != null) {
                                shadowOf(adapter).setEnabled(words[1].equals("on"));
                            }
                        } else {
                            // The bridge method runs here on the test thread, while a real WebView
                            // calls it on a background thread of its own.
                            System.out.println(words[0] + " -> " + call(bridge, words[0], words.length > 1 ? words[1] : null));
                        }
                    } catch (Exception e) {
                        System.out.println(words[0] + " failed: " + (e instanceof InvocationTargetException ? e.getCause() : e));
                    }
                    printed = System.currentTimeMillis();
                }
            } else {
                Thread.sleep(20);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                Intent inner = started.getParcelableExtra(Intent.EXTRA_INTENT);
                // The activity is only recorded, not launched, so MainActivity is not paused or
                // stopped as it would be on a phone.
                System.out.println("started " + started.toUri(0) + (inner == null ? "" : " with " + inner.toUri(0)));
                printed = System.currentTimeMillis();
            }
            if (ShadowAlertDialog.getLatestAlertDialog() != dialog) {
                dialog = ShadowAlertDialog.getLatestAlertDialog();
                System.out.println("dialog: " + shadowOf(dialog).getMessage());
                printed = System.currentTimeMillis();
            }
            if (shadowOf(activity).getLastRequestedPermission() != permissions) {
                permissions = shadowOf(activity).getLastRequestedPermission();
                System.out.println("asked for " + Arrays.toString(permissions.requestedPermissions));
                printed = System.currentTimeMillis();
            }
            if (activity.isFinishing() && !finishing) {
                finishing = true;
                System.out.println("activity finishing");
                printed = System.currentTimeMillis();
            }
        }
    }

    // Installs an app on the phone whose activity takes the intents that the filter matches.
    private static void install(ComponentName activity, IntentFilter filter) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(activity);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(activity, filter);
    }

    // Calls the bridge's method of that name: one that takes an argument gets the one given, or an
    // empty string as from the page's empty field; one that takes none gets none.
    private static Object call(Object bridge, String name, String argument) throws Exception {
        for (Method method : bridge.getClass().getMethods()) {
            if (method.getName().equals(name) && (argument == null || method.getParameterCount() == 1)) {
                return method.getParameterCount() == 0 ? method.invoke(bridge) : method.invoke(bridge, argument == null ? "" : argument);
            }
        }
        throw new NoSuchMethodException(name + (argument == null ? "" : "(String)"));
    }
}
