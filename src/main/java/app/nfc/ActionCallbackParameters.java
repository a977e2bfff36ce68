/*
 * Describes one call from native code into the page's actionCallback function: an event name, up
 * to three string values, and a returns slot for the page's answer. Events with fixed values are
 * shared constants. Events that carry data come from the factories, and each factory call builds a
 * fresh instance. SendActionCallbackCoroutine turns an instance into a script, and
 * ReturnValueCallback later writes the trimmed script result into returns. The serializer rebuilds
 * instances through the mask constructor, which turns missing optional fields into empty strings.
 */
package app.nfc;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;

public final class ActionCallbackParameters {
    /**
     * Gives callers the serializer through serializer() without naming the serializer class.
     */
    public static final ActionCallbackParametersCompanion Companion = new ActionCallbackParametersCompanion();
    /**
     * Mask 30 sets bits 2, 4, 8 and 16, so all four strings are empty and only the name is
     * carried.
     */
    public static final ActionCallbackParameters START = new ActionCallbackParameters("start", null, null, 30);
    /**
     * Builds a detect instance from an id and a flag, while DETECT below is the variant whose
     * values are all empty.
     */
    public static final DetectCallbackFactory DETECT_FACTORY = new DetectCallbackFactory();
    public static final ActionCallbackParameters DETECT = new ActionCallbackParameters("detect", null, null, 30);
    /**
     * Factories for callbacks that carry data, picked by CallbackFactory kind; each invoke returns
     * a new instance, so these results are never shared the way the constants are.
     */
    public static final CallbackFactory TARGET_WRONG_FACTORY = new CallbackFactory(0);
    public static final CallbackFactory INFO_NOT_FOUND_FACTORY = new CallbackFactory(1);
    public static final CallbackFactory INFO_WRONG_FACTORY = new CallbackFactory(2);
    public static final CallbackFactory TEST_STEP_FACTORY = new CallbackFactory(3);
    public static final CallbackFactory SET_KEY_FACTORY = new CallbackFactory(4);
    /**
     * Mask 24 keeps value1 and value2 as passed, so value1 is the empty literal and value2 carries
     * the outcome text.
     */
    public static final ActionCallbackParameters SET_KEY_NOT_NEW = new ActionCallbackParameters("setKey", "", "not new", 24);
    public static final ActionCallbackParameters SET_KEY_FALSE = new ActionCallbackParameters("setKey", "", "false", 24);
    /**
     * Mask 28 empties value2, leaving the outcome text in value1.
     */
    public static final ActionCallbackParameters DESTROY_TRUE = new ActionCallbackParameters("destroy", "true", null, 28);
    public static final ActionCallbackParameters DESTROY_INCORRECT_ID = new ActionCallbackParameters("destroy", "incorrect id", null, 28);
    public static final ActionCallbackParameters DESTROY_FALSE = new ActionCallbackParameters("destroy", "false", null, 28);
    public static final ActionCallbackParameters VERIFY_TRUE = new ActionCallbackParameters("verify", "true", null, 28);
    public static final ActionCallbackParameters VERIFY_FALSE = new ActionCallbackParameters("verify", "false", null, 28);
    public static final ActionCallbackParameters ON_CHARGE = new ActionCallbackParameters("on", "charge", null, 28);
    public static final ActionCallbackParameters ON_LOCK = new ActionCallbackParameters("on", "lock", null, 28);
    public static final ActionCallbackParameters ON_UNLOCK = new ActionCallbackParameters("on", "unlock", null, 28);
    /**
     * Kind 5 expects an Integer and puts it in value2 after the fixed text charge in value1.
     */
    public static final CallbackFactory VALUE_CHARGE_FACTORY = new CallbackFactory(5);
    public static final ActionCallbackParameters LOCK_TRUE = new ActionCallbackParameters("lock", "true", null, 28);
    public static final ActionCallbackParameters LOCK_FALSE = new ActionCallbackParameters("lock", "false", null, 28);
    public static final ActionCallbackParameters UNLOCK_TRUE = new ActionCallbackParameters("unlock", "true", null, 28);
    public static final ActionCallbackParameters UNLOCK_FALSE = new ActionCallbackParameters("unlock", "false", null, 28);
    public static final ActionCallbackParameters ERROR = new ActionCallbackParameters("error", null, null, 30);
    public static final ActionCallbackParameters LOST = new ActionCallbackParameters("lost", null, null, 30);
    /**
     * The only field the serializer requires on input.
     */
    public final String name;
    public final String value1;
    public final String value2;
    public final String value3;
    /**
     * Not final: ReturnValueCallback overwrites it with the page's trimmed answer after the script
     * runs, so equals and hashCode of the same instance change at that moment.
     */
    public String returns;

    // Used by the serializer: bit n of the mask is set when field n was present in the input.
    public ActionCallbackParameters(int mask, String name, String value1, String value2, String value3, String returns) {
        // Bit 1 (name) must be set, otherwise the missing-field error is raised through throwMissingFieldException.
        if (1 != (mask & 1)) {
            PluginExceptionsKt.throwMissingFieldException(mask, 1, ActionCallbackParametersSerializer.DESCRIPTOR);
            // throwMissingFieldException does not return, and this throw only ends the branch so
            // the final fields need no assignment on it.
            throw null;
        }
        this.name = name;
        // An optional field absent from the input gets an empty string instead of the null the
        // decoder left in its parameter.
        if ((mask & 2) == 0) {
            this.value1 = "";
        } else {
            this.value1 = value1;
        }
        if ((mask & 4) == 0) {
            this.value2 = "";
        } else {
            this.value2 = value2;
        }
        if ((mask & 8) == 0) {
            this.value3 = "";
        } else {
            this.value3 = value3;
        }
        if ((mask & 16) == 0) {
            this.returns = "";
        } else {
            this.returns = returns;
        }
    }

    // Bits 2 and 4 replace value1 and value2 with empty strings; value3 and returns are empty
    // only when bits 8 and 16 are set.
    public ActionCallbackParameters(String name, String value1, String value2, int mask) {
        String value3;
        String returns;
        value1 = (mask & 2) != 0 ? "" : value1;
        value2 = (mask & 4) != 0 ? "" : value2;
        // Every mask used in this package includes bits 8 and 16. With either bit cleared the
        // field stays null and the not-null checks below throw.
        if ((mask & 8) != 0) {
            value3 = "";
        } else {
            value3 = null;
        }
        if ((mask & 16) != 0) {
            returns = "";
        } else {
            returns = null;
        }
        // value1 and value2 must be non-null unless their bit is set. The factories pass
        // String.valueOf results or strings already checked for null.
        Intrinsics.checkNotNullParameter(value1, "value1");
        Intrinsics.checkNotNullParameter(value2, "value2");
        Intrinsics.checkNotNullParameter(value3, "value3");
        Intrinsics.checkNotNullParameter(returns, "returns");
        this.name = name;
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
        this.returns = returns;
    }

    @Override
    public final boolean equals(Object obj) {
        // Compares all five fields in order, including returns, so an instance that has received
        // an answer no longer equals an otherwise identical one that has not.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ActionCallbackParameters)) {
            return false;
        }
        ActionCallbackParameters actionCallbackParameters = (ActionCallbackParameters) obj;
        if (!Intrinsics.areEqual(this.name, actionCallbackParameters.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.value1, actionCallbackParameters.value1)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.value2, actionCallbackParameters.value2)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.value3, actionCallbackParameters.value3)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.returns, actionCallbackParameters.returns)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Standard 31-based fold over name, value1, value2, value3, returns. For DETECT, whose
        // other four strings are empty with hash 0, the result is the hash of detect times 31 to
        // the fourth power.
        return this.returns.hashCode() + ((this.value3.hashCode() + ((this.value2.hashCode() + ((this.value1.hashCode() + (this.name.hashCode() * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        // Prints every field, including returns, which may hold the page's answer.
        return "ActionCallbackParameters(name=" + this.name + ", value1=" + this.value1 + ", value2=" + this.value2
                + ", value3=" + this.value3 + ", returns=" + this.returns + ")";
    }
}
