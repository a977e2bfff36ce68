/*
 * Builds callback payloads for the page or configures the shared Json builder, depending on the
 * kind fixed at construction. Kinds 0 to 5 produce ActionCallbackParameters, kind 6 produces
 * EventCallbackParameters, and any other kind sets flags on a JsonBuilder. The static factories on
 * ActionCallbackParameters, EventCallbackParameters and LockInfo each hold one instance with a
 * fixed kind.
 */
package app.nfc;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.json.JsonBuilder;

public final class CallbackFactory implements Function1 {
    public final int kind;

    public CallbackFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument's runtime type must match the kind, such as Long for 0 to 2 or String for 4
        // and 6, otherwise the cast throws ClassCastException.
        switch (this.kind) {
            case 0: {
                long longValue = (Long) obj;
                // Example: TARGET_WRONG_FACTORY.invoke(42L) yields name target, value1 wrong,
                // value2 "42", with value3 and returns empty.
                return new ActionCallbackParameters("target", "wrong", String.valueOf(longValue), 24);
            }
            case 1: {
                long longValue = (Long) obj;
                return new ActionCallbackParameters("info", "not found", String.valueOf(longValue), 24);
            }
            case 2: {
                long longValue = (Long) obj;
                return new ActionCallbackParameters("info", "wrong", String.valueOf(longValue), 24);
            }
            case 3: {
                SequenceCounter sequenceCounter = (SequenceCounter) obj;
                Intrinsics.checkNotNullParameter(sequenceCounter, "testStep");
                // The counter's max goes into value1 and its current position into value2.
                return new ActionCallbackParameters("test", String.valueOf(sequenceCounter.max), String.valueOf(sequenceCounter.current), 24);
            }
            case 4: {
                String password = (String) obj;
                Intrinsics.checkNotNullParameter(password, "password");
                // Mask 28 empties value2, so the password travels alone in value1.
                return new ActionCallbackParameters("setKey", password, null, 28);
            }
            case 5: {
                int intValue = (Integer) obj;
                return new ActionCallbackParameters("value", "charge", String.valueOf(intValue), 24);
            }
            case 6: {
                String url = (String) obj;
                Intrinsics.checkNotNullParameter(url, "url");
                // The URL becomes value1 of a capture event, and the other values are empty.
                return new EventCallbackParameters(url);
            }
            // Reached by kind 7 from LockInfo, and by any other unlisted kind, which then also
            // needs a JsonBuilder argument.
            default: {
                JsonBuilder builder = (JsonBuilder) obj;
                Intrinsics.checkNotNullParameter(builder, "$this$Json");
                // Sets prettyPrint and ignoreUnknownKeys on the Json builder used by LockInfo.JSON.
                builder.setPrettyPrint(true);
                builder.setIgnoreUnknownKeys(true);
                return Unit.INSTANCE;
            }
        }
    }
}
