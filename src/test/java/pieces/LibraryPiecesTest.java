package pieces;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.core.content.res.FontResourcesParserCompat.FontFamilyFilesResourceEntry;
import androidx.core.content.res.FontResourcesParserCompat.FontFileResourceEntry;
import androidx.core.content.res.FontResourcesParserCompat.ProviderResourceEntry;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import app.graphics.ShadowPaints;
import app.profile.ProfileInstallerCompat;
import com.garrizo.nfclock.stable.R;
import contract.ActivityDelegate;
import contract.ResultContract;
import registry.RegistryHolder;
import suppression.ThrowableSuppressionHelper;
import typeface.TypefaceLoader;
import widget.CancelTarget;
import widget.HostController;

@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {
    @Test
    public void shadowPaintsShades() {
        ShadowPaints paints = new ShadowPaints();
        // The RGB of the base stays while the alpha is replaced: 0x44 ambient, 0x14 spot, 0x00
        // base shadow. The fill paint uses the ambient colour.
        paints.setBaseColor(0xFF112233);
        assertEquals(0x44112233, paints.ambientColor);
        assertEquals(0x14112233, paints.spotColor);
        assertEquals(0x00112233, paints.baseShadowColor);
        assertEquals(0x44112233, paints.fillPaint.getColor());
    }

    @Test
    public void typefaceFromFilesEntryAndFailedProviderRequest() throws Exception {
        Object[] got = {null};
        ResourcesCompat.FontCallback callback = new ResourcesCompat.FontCallback() {
            @Override public void onFontRetrieved(Typeface typeface) { got[0] = typeface; }
            @Override public void onFontRetrievalFailed(int reason) { got[0] = reason; }
        };
        Context context = RuntimeEnvironment.getApplication();
        // Robolectric does not parse font data, so any non-XML resource stands for the font file.
        int id = R.drawable.abc_btn_check_to_on_mtrl_000;
        // A single file entry of weight 400, not italic, pointing at the resource id.
        FontFamilyFilesResourceEntry files = new FontFamilyFilesResourceEntry(new FontFileResourceEntry[]{new FontFileResourceEntry("f", 400, false, null, 0, id)});
        Typeface typeface = TypefaceLoader.fetchTypeface(context, files, context.getResources(), id, "f", 0, 0, callback, false);
        assertNotNull(typeface);
        // A loaded font is both returned and passed to the callback as the same instance.
        assertSame(typeface, got[0]);

        // No app serves this authority, so the fetch returns null at once and the failure arrives
        // later through the callback.
        FontRequest request = new FontRequest("nobody.fonts", "nobody", "Roboto", Collections.emptyList());
        assertNull(TypefaceLoader.fetchTypeface(context, new ProviderResourceEntry(request, 1, 500), context.getResources(), id, "f", 0, 0, callback, false));
        // Up to 200 rounds of 10 ms, about 2 seconds, idling the main looper, where the failure is
        // posted.
        for (int i = 0; i < 200 && !(got[0] instanceof Integer); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(FontsContractCompat.FontRequestCallback.FAIL_REASON_PROVIDER_NOT_FOUND, got[0]);
    }

    @Test
    public void emptyRegistry() {
        assertTrue(new RegistryHolder().quaternary.isEmpty());
    }

    @Test
    public void addSuppressedLookup() throws Exception {
        Throwable t = new Throwable();
        Throwable s = new Throwable();
        // The looked-up method is invoked reflectively on t, so s becomes its first suppressed
        // throwable.
        ThrowableSuppressionHelper.addSuppressedMethod.invoke(t, s);
        assertSame(s, t.getSuppressed()[0]);
    }

    @Test
    public void delegateCancelAndUpdate() {
        boolean[] called = new boolean[2];
        // onCancel reaches the CancelTarget, and refreshState reaches the HostController's
        // callback.
        new ActivityDelegate((CancelTarget) () -> called[0] = true).onCancel();
        new ActivityDelegate(new HostController(() -> called[1] = true)).refreshState();
        assertTrue(called[0] && called[1]);
    }

    @Test
    public void resultContract() {
        Intent intent = new Intent("x");
        ResultContract contract = new ResultContract();
        // createIntent hands back the given intent itself, and parseResult keeps both the code and
        // the data.
        assertSame(intent, contract.createIntent(RuntimeEnvironment.getApplication(), intent));
        ActivityResult result = contract.parseResult(Activity.RESULT_OK, intent);
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        assertSame(intent, result.getData());
    }

    @Test
    public void profileInstallerDiagnosticsLineAndViewFlags() {
        // These three results leave exactly two log lines, and the second is the IO failure at
        // error level.
        new ProfileInstallerCompat(1).onResultReceived(1, null);
        new ProfileInstallerCompat().onResultReceived(1, null);
        new ProfileInstallerCompat().onResultReceived(7, new java.io.IOException("disk"));
        assertEquals(2, ShadowLog.getLogsForTag("ProfileInstaller").size());
        ShadowLog.LogItem failure = ShadowLog.getLogsForTag("ProfileInstaller").get(1);
        assertEquals(Log.ERROR, failure.type);
        assertEquals("RESULT_IO_EXCEPTION", failure.msg);

        RectF bounds = new RectF();
        // A line from (1, 2) to (10, 5) has exactly those two points as its bounds.
        ProfileInstallerCompat.createLine(1f, 2f, 10f, 5f).computeBounds(bounds, true);
        assertEquals(new RectF(1f, 2f, 10f, 5f), bounds);

        View view = new View(RuntimeEnvironment.getApplication());
        new ProfileInstallerCompat().setViewFlagsMasked(view, View.INVISIBLE);
        assertEquals(View.INVISIBLE, view.getVisibility());
    }
}
