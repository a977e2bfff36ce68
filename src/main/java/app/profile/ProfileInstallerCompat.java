/*
 * Gathers small helpers around one mode field. As a ProfileInstaller diagnostics callback it logs
 * result and diagnostic codes unless mode is 1. It also matches byte payloads to command types,
 * checks that a data point read back agrees with what was written, sets View's internal flag bits
 * by reflection, builds a one-segment path and creates a SavedStateRegistryController. The
 * reflected field is looked up once and cached in static fields shared by all instances.
 */
package app.profile;

import android.graphics.Path;
import android.util.Log;
import android.view.View;

import androidx.profileinstaller.ProfileInstaller;

import androidx.savedstate.SavedStateRegistryOwner;
import androidx.savedstate.SavedStateRegistryController;

import responses.CommandType;
import response.CommandResponse;

import java.lang.reflect.Field;
import java.util.Arrays;

import app.mailbox.util.PayloadUtils;

import datapoint.DataPointKey;
import datapoint.DataType;

import errors.VerificationException;

import write.ResponseRecord;

import kotlin.jvm.internal.Intrinsics;

import header.DataPointLength;

public class ProfileInstallerCompat implements ProfileInstaller.DiagnosticsCallback {
    /**
     * The no-argument constructor sets 7, and only the value 1 silences both callbacks.
     */
    public int mode;
    /**
     * This flag becomes true after the first lookup attempt whether or not it succeeded, so a
     * missing field is never searched for again.
     */
    public static boolean viewFlagsFetched;
    public static Field viewFlagsField;
    public ProfileInstallerCompat() {
        this.mode = 7;
    }
    public ProfileInstallerCompat(int mode) {
        this.mode = mode;
    }
    /**
     * Only the listed values of requestedMode are kept as mode; any other value becomes 4. The
     * second parameter is ignored.
     */
    public ProfileInstallerCompat(int requestedMode, int ignored) {
        // Every switch branch overwrites this store, so, for example, 7 or 13 end up as 4 while 12
        // stays 12.
        this.mode = requestedMode;
        switch (requestedMode) {
            case 5:
                this.mode = 5;
                return;
            case 6:
                this.mode = 6;
                return;
            case 9:
                this.mode = 9;
                return;
            case 10:
                this.mode = 10;
                return;
            case 11:
                this.mode = 11;
                return;
            case 12:
                this.mode = 12;
                return;
            case 14:
                this.mode = 14;
                return;
            case 15:
                this.mode = 15;
                return;
            case 16:
                this.mode = 16;
                return;
            case 17:
                this.mode = 17;
                return;
            case 18:
                this.mode = 18;
                return;
            case 19:
                this.mode = 19;
                return;
            case 20:
                this.mode = 20;
                return;
            case 21:
                this.mode = 21;
                return;
            case 24:
                this.mode = 24;
                return;
            case 25:
                this.mode = 25;
                return;
            case 26:
                this.mode = 26;
                return;
            case 27:
                this.mode = 27;
                return;
            case 28:
                this.mode = 28;
                return;
            case 29:
                this.mode = 29;
                return;
            default:
                this.mode = 4;
                return;
        }
    }
    public static SavedStateRegistryController create(SavedStateRegistryOwner owner) {
        // A null owner throws here, with "owner" in the message, before the library factory is
        // reached.
        Intrinsics.checkNotNullParameter(owner, "owner");
        return SavedStateRegistryController.create(owner);
    }
    /**
     * An exact match of the whole payload against every CommandType wins; otherwise the first
     * three bytes are tried against the two app-function codes only. Returns null when neither
     * matches or the payload is null.
     */
    public static CommandType matchCommandType(CommandResponse instruction) {
        CommandType match = null;
        for (CommandType candidate : CommandType.values()) {
            // Arrays.equals needs equal length and content, so a payload longer than a code fails
            // this pass, and a null payload equals any candidate whose code is null.
            if (Arrays.equals(candidate.code, instruction.data)) {
                match = candidate;
                break;
            }
        }
        if (match == null) {
            byte[] payload = instruction.data;
            if (payload != null) {
                // Only payloads of at least three bytes are matched by their first three bytes
                byte[] prefix = payload.length >= 3 ? Arrays.copyOfRange(payload, 0, 3) : null;
                if (prefix != null) {
                    // For example, a five-byte payload that starts with CALL_APP_FUNCTION's code
                    // fails the exact pass but matches here. CALL_APP_FUNCTION is tried before the
                    // error code, so it wins if both prefixes are equal.
                    for (CommandType candidate : new CommandType[]{CommandType.CALL_APP_FUNCTION, CommandType.CALL_APP_FUNCTION_ERROR}) {
                        if (Arrays.equals(prefix, candidate.code)) {
                            match = candidate;
                            break;
                        }
                    }
                }
            }
        }
        return match;
    }
    /**
     * Builds a path holding one straight segment from (startX, startY) to (endX, endY).
     */
    public static Path createLine(float startX, float startY, float endX, float endY) {
        Path path = new Path();
        path.moveTo(startX, startY);
        path.lineTo(endX, endY);
        return path;
    }
    public static void verifyDataPoint(ResponseRecord responseRecord, DataPointLength readResult) {
        // A null record throws with "dataPointRequest" in the message, while readResult gets no
        // null check and is dereferenced two lines below.
        Intrinsics.checkNotNullParameter(responseRecord, "dataPointRequest");
        DataPointKey dataPointKey = responseRecord.dataPoint;
        boolean isString = dataPointKey.type() == DataType.STRING;
        byte[] written = responseRecord.word;
        byte[] read = readResult.word;
        // String data points are checked by length alone. For example, a key of size 8 read back
        // with length 6 throws even if the bytes agree, while any equal length passes whatever the
        // bytes are.
        if (isString && dataPointKey.size() != readResult.length) {
            throw new VerificationException("Read string data point value from word at index 3 doesn't match previously written data point value.\n    written: " + PayloadUtils.formatPayload(written) + "\n    read:    " + PayloadUtils.formatPayload(read), 1);
        }
        // The byte comparison applies to non-string types alone.
        if (!isString && !Arrays.equals(read, written)) {
            throw new VerificationException("Read data point (" + dataPointKey + ") word at index 3 doesn't match previously written data point word.\n    written: " + PayloadUtils.formatPayload(written) + "\n    read:    " + PayloadUtils.formatPayload(read), 1);
        }
    }
    public void setViewFlagsMasked(View view, int visibility) {
        // Only the first call does the reflective lookup, and later calls reuse the cached field
        // or its absence.
        if (!viewFlagsFetched) {
            try {
                viewFlagsField = View.class.getDeclaredField("mViewFlags");
                viewFlagsField.setAccessible(true);
            } catch (NoSuchFieldException e) {
                // On failure viewFlagsField stays null, so this and every later call leave the
                // view untouched.
                Log.i("ViewUtilsBase", "fetchViewFlagsField: ");
            }
            viewFlagsFetched = true;
        }
        Field field = viewFlagsField;
        if (field != null) {
            try {
                // The mask ~12 clears bits 2 and 3 before visibility is ORed in unmasked. For
                // example, flags 0x0D with visibility 4 become 0x01 | 0x04 = 0x05.
                int flags = field.getInt(view);
                // Replaces the visibility bits of mViewFlags
                viewFlagsField.setInt(view, (~12 & flags) | visibility);
            } catch (IllegalAccessException ignored) {
            }
        }
    }
    @Override // androidx.profileinstaller.ProfileInstaller.DiagnosticsCallback
    public void onResultReceived(int code, Object data) {
        // Mode 1 drops every result, and any other mode logs it.
        switch (this.mode) {
            case 1:
                return;
            default:
                // A code not listed below leaves str empty, so an empty message is logged.
                String str = "";
                switch (code) {
                    case ProfileInstaller.RESULT_INSTALL_SUCCESS:
                        str = "RESULT_INSTALL_SUCCESS";
                        break;
                    case ProfileInstaller.RESULT_ALREADY_INSTALLED:
                        str = "RESULT_ALREADY_INSTALLED";
                        break;
                    case ProfileInstaller.RESULT_UNSUPPORTED_ART_VERSION:
                        str = "RESULT_UNSUPPORTED_ART_VERSION";
                        break;
                    case ProfileInstaller.RESULT_NOT_WRITABLE:
                        str = "RESULT_NOT_WRITABLE";
                        break;
                    case ProfileInstaller.RESULT_DESIRED_FORMAT_UNSUPPORTED:
                        str = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                        break;
                    case ProfileInstaller.RESULT_BASELINE_PROFILE_NOT_FOUND:
                        str = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                        break;
                    case ProfileInstaller.RESULT_IO_EXCEPTION:
                        str = "RESULT_IO_EXCEPTION";
                        break;
                    case ProfileInstaller.RESULT_PARSE_EXCEPTION:
                        str = "RESULT_PARSE_EXCEPTION";
                        break;
                    // Codes 10 and 11 are matched as literal numbers.
                    case 10:
                        str = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                        break;
                    case 11:
                        str = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                        break;
                }
                // The three failure codes go to the error log with data cast to Throwable, so for
                // them data must be a Throwable or null or the cast throws ClassCastException. All
                // other codes are logged at debug level.
                if (code != ProfileInstaller.RESULT_BASELINE_PROFILE_NOT_FOUND && code != ProfileInstaller.RESULT_IO_EXCEPTION
                        && code != ProfileInstaller.RESULT_PARSE_EXCEPTION) {
                    Log.d("ProfileInstaller", str);
                    return;
                } else {
                    Log.e("ProfileInstaller", str, (Throwable) data);
                    return;
                }
        }
    }

    @Override // androidx.profileinstaller.ProfileInstaller.DiagnosticsCallback
    public void onDiagnosticReceived(int code, Object data) {
        switch (this.mode) {
            case 1:
                return;
            default:
                // The same text is logged for every code, and data is ignored.
                Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
                return;
        }
    }
}
