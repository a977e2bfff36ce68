/*
 * Converts LockInfo to and from kotlinx.serialization structures. A static block creates the
 * single instance and a three-element descriptor in which only id is required. Decoding reads
 * elements in whatever order the decoder reports them, records a mask bit per element, and passes
 * everything to LockInfo's mask constructor. That constructor rejects a missing id and gives
 * absent keys empty strings. Encoding always writes all three fields, in index order.
 */
package app.nfc;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.StringSerializer;

public final class LockInfoSerializer implements GeneratedSerializer {
    public static final LockInfoSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor DESCRIPTOR;

    static {
        LockInfoSerializer lockInfoSerializer = new LockInfoSerializer();
        INSTANCE = lockInfoSerializer;
        // Three elements, declared in the order of the LockInfo mask constructor: id at 0,
        // supervisorKey at 1, key at 2.
        PluginGeneratedSerialDescriptor descriptor = new PluginGeneratedSerialDescriptor("com.garrizo.nfclock.LockInfo", lockInfoSerializer, 3);
        descriptor.addElement("id", false);
        descriptor.addElement("supervisorKey", true);
        descriptor.addElement("key", true);
        DESCRIPTOR = descriptor;
    }

    @Override
    public final KSerializer[] typeParametersSerializers() {
        return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        PluginGeneratedSerialDescriptor descriptor = DESCRIPTOR;
        CompositeDecoder composite = decoder.beginStructure(descriptor);
        composite.decodeSequentially();
        boolean running = true;
        // Element i sets bit 1 << i, the layout LockInfo's mask constructor checks.
        int mask = 0;
        // Starts at 0, but a missing id never reaches a LockInfo because bit 1 would be unset.
        long id = 0;
        String supervisorKey = null;
        String key = null;
        while (running) {
            int index = composite.decodeElementIndex(descriptor);
            // A result of -1 means the structure is finished.
            if (index == -1) {
                running = false;
            } else if (index == 0) {
                id = composite.decodeLongElement(descriptor, 0);
                mask |= 1;
            } else if (index == 1) {
                supervisorKey = composite.decodeStringElement(descriptor, 1);
                mask |= 2;
            } else {
                if (index != 2) {
                    // Any index other than 0, 1 or 2 stops decoding with UnknownFieldException.
                    throw new UnknownFieldException(index);
                }
                key = composite.decodeStringElement(descriptor, 2);
                mask |= 4;
            }
        }
        composite.endStructure(descriptor);
        // Example: an object with id 12 and key k gives mask 1 | 4 = 5, so supervisorKey becomes
        // an empty string.
        return new LockInfo(mask, id, supervisorKey, key);
    }

    @Override
    public final KSerializer[] childSerializers() {
        // Serializer order must match the descriptor indices: a long, then two strings.
        return new KSerializer[]{LongSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return DESCRIPTOR;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        LockInfo lockInfo = (LockInfo) value;
        CompositeEncoder composite = encoder.beginStructure(DESCRIPTOR);
        // Empty keys are still written, so encoded output always carries all three names.
        composite.encodeLongElement(DESCRIPTOR, 0, lockInfo.id);
        composite.encodeStringElement(DESCRIPTOR, 1, lockInfo.supervisorKey);
        composite.encodeStringElement(DESCRIPTOR, 2, lockInfo.key);
        composite.endStructure(DESCRIPTOR);
    }
}
