package app.nfc;

/**
 * One class serving several callback builders; kind picks the branch, and any kind above 6
 * configures the Json builder.
 */
public final class CallbackFactory implements f4.l_2 {
    public final int kind;

    public CallbackFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object k(Object obj) {
        switch (this.kind) {
            case 0: {
                long longValue = (Long) obj;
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
                y3.e_2.q(sequenceCounter, "testStep");
                return new ActionCallbackParameters("test", String.valueOf(sequenceCounter.second), String.valueOf(sequenceCounter.first), 24);
            }
            case 4: {
                String password = (String) obj;
                y3.e_2.q(password, "password");
                // Mask 28 keeps value1 and empties value2, value3 and returns, so the password
                // travels in value1 alone.
                return new ActionCallbackParameters("setKey", password, null, 28);
            }
            case 5: {
                int intValue = (Integer) obj;
                return new ActionCallbackParameters("value", "charge", String.valueOf(intValue), 24);
            }
            case 6: {
                String url = (String) obj;
                y3.e_2.q(url, "url");
                return new EventCallbackParameters(url);
            }
            default: {
                a5.g_2 builder = (a5.g_2) obj;
                LockInfoCompanion lockInfoCompanion = LockInfo.Companion;
                y3.e_2.q(builder, "$this$Json");
                // Sets the f and c flags on the Json builder used by LockInfo.JSON; f is read
                // there as the pretty-print flag.
                builder.f = true;
                builder.c = true;
                return v3.v_2.a;
            }
        }
    }
}
