package app.nfc;

public final class ActionCallbackParametersCompanion {

    public final w4.b_2 serializer() {
        return ActionCallbackParametersSerializer.INSTANCE;
    }
}
