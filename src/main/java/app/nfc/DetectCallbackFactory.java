/*
 * Builds a detect callback from a Long and a Boolean; for example, (7L, true) gives value1 "7" and
 * value2 "true".
 */
package app.nfc;

import kotlin.jvm.functions.Function2;

public final class DetectCallbackFactory implements Function2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        long longValue = (Long) obj;
        boolean booleanValue = (Boolean) obj2;
        return new ActionCallbackParameters("detect", String.valueOf(longValue), String.valueOf(booleanValue), 24);
    }
}
