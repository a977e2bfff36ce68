/*
 * Hands out the single ActionCallbackParameters serializer instance.
 */
package app.nfc;

import kotlinx.serialization.KSerializer;

public final class ActionCallbackParametersCompanion {

    public final KSerializer serializer() {
        return ActionCallbackParametersSerializer.INSTANCE;
    }
}
