package app.nfc;

import z4.m0_2;
import z4.v0_2;

/**
 * Serializer for LockInfo; id is a required long, and the two keys are optional strings.
 */
public final class LockInfoSerializer implements z4.v_2 {
    public static final LockInfoSerializer INSTANCE;
    public static final m0_2 DESCRIPTOR;

    static {
        LockInfoSerializer lockInfoSerializer = new LockInfoSerializer();
        INSTANCE = lockInfoSerializer;
        m0_2 descriptor = new m0_2("com.garrizo.nfclock.LockInfo", lockInfoSerializer, 3);
        descriptor.k("id", false);
        descriptor.k("supervisorKey", true);
        descriptor.k("key", true);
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
        long id = 0;
        String supervisorKey = null;
        String key = null;
        while (running) {
            int index = composite.v(descriptor);
            if (index == -1) {
                running = false;
            } else if (index == 0) {
                // id is decoded as a long; mask bit 1 records that it was present, which LockInfo
                // requires.
                id = composite.i(descriptor, 0);
                mask |= 1;
            } else if (index == 1) {
                supervisorKey = composite.e(descriptor, 1);
                mask |= 2;
            } else {
                if (index != 2) {
                    throw new w4.e_2(index);
                }
                key = composite.e(descriptor, 2);
                mask |= 4;
            }
        }
        composite.l(descriptor);
        // The mask lets LockInfo default a missing key or supervisorKey to "".
        return new LockInfo(mask, id, supervisorKey, key);
    }

    @Override
    public final w4.b_2[] c() {
        return new w4.b_2[]{z4.g0_2.a, v0_2.a, v0_2.a};
    }

    @Override
    public final x4.f_2 d() {
        return DESCRIPTOR;
    }
}
