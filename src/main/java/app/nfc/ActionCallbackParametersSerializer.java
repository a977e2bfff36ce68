package app.nfc;

import z4.m0_2;
import z4.v0_2;

/**
 * Serializer for ActionCallbackParameters; field indexes 0 to 4 match the descriptor order and the
 * mask bits.
 */
public final class ActionCallbackParametersSerializer implements z4.v_2 {
    public static final ActionCallbackParametersSerializer INSTANCE;
    public static final m0_2 DESCRIPTOR;

    static {
        ActionCallbackParametersSerializer actionCallbackParametersSerializer = new ActionCallbackParametersSerializer();
        INSTANCE = actionCallbackParametersSerializer;
        m0_2 descriptor = new m0_2("com.garrizo.nfclock.ActionCallbackParameters", actionCallbackParametersSerializer, 5);
        // Only "name" is required; the other four may be absent and then default to empty strings.
        descriptor.k("name", false);
        descriptor.k("value1", true);
        descriptor.k("value2", true);
        descriptor.k("value3", true);
        descriptor.k("returns", true);
        DESCRIPTOR = descriptor;
    }

    @Override
    public final w4.b_2[] a() {
        return l5.d_2.i;
    }

    @Override
    public final Object b(y4.b_2 decoder) {
        y3.e_2.q(decoder, "decoder");
        m0_2 descriptor = DESCRIPTOR;
        y4.a_2 composite = decoder.u(descriptor);
        composite.C();
        boolean running = true;
        int mask = 0;
        String name = null;
        String value1 = null;
        String value2 = null;
        String value3 = null;
        String returns = null;

        while (running) {
            // The composite returns -1 when there are no more fields; any index it does not know
            // throws.
            int index = composite.v(descriptor);
            switch (index) {
                case -1:
                    running = false;
                    break;
                case 0:
                    name = composite.e(descriptor, 0);
                    mask |= 1;
                    break;
                case 1:
                    value1 = composite.e(descriptor, 1);
                    mask |= 2;
                    break;
                case 2:
                    value2 = composite.e(descriptor, 2);
                    mask |= 4;
                    break;
                case 3:
                    value3 = composite.e(descriptor, 3);
                    mask |= 8;
                    break;
                case 4:
                    returns = composite.e(descriptor, 4);
                    mask |= 16;
                    break;
                default:
                    throw new w4.e_2(index);
            }
        }
        composite.l(descriptor);
        // The mask tells the constructor which fields were read, for example 1|4 = 5 means name
        // and value2 only.
        return new ActionCallbackParameters(mask, name, value1, value2, value3, returns);
    }

    @Override
    public final w4.b_2[] c() {
        v0_2 stringSerializer = v0_2.a;
        return new w4.b_2[]{stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer};
    }

    @Override
    public final x4.f_2 d() {
        return DESCRIPTOR;
    }
}
