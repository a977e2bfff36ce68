/*
 * Converts ActionCallbackParameters to and from kotlinx.serialization structures. A static block
 * builds the single instance and a descriptor of five string elements. On decoding, the descriptor
 * reports which element comes next, the string is stored, and a bit is recorded in a mask. The
 * mask constructor then rejects a missing name and fills the other absent fields with empty
 * strings. Encoding writes all five fields every time.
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
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.StringSerializer;

public final class ActionCallbackParametersSerializer implements GeneratedSerializer {
    public static final ActionCallbackParametersSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor DESCRIPTOR;

    static {
        ActionCallbackParametersSerializer actionCallbackParametersSerializer = new ActionCallbackParametersSerializer();
        INSTANCE = actionCallbackParametersSerializer;
        // Elements are added in constructor order, so index 0 is name through index 4 returns. The
        // second argument marks an element optional, so only name is required.
        PluginGeneratedSerialDescriptor descriptor = new PluginGeneratedSerialDescriptor("com.garrizo.nfclock.ActionCallbackParameters", actionCallbackParametersSerializer, 5);
        descriptor.addElement("name", false);
        descriptor.addElement("value1", true);
        descriptor.addElement("value2", true);
        descriptor.addElement("value3", true);
        descriptor.addElement("returns", true);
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
        // Element i sets bit 1 << i. For example, name and value2 give mask 1 | 4 = 5, which the
        // constructor reads back with the same bit tests.
        int mask = 0;
        String name = null;
        String value1 = null;
        String value2 = null;
        String value3 = null;
        String returns = null;

        while (running) {
            // A result of -1 ends the structure. Elements may arrive in any order, and if an index
            // comes twice the later string replaces the earlier one.
            int index = composite.decodeElementIndex(descriptor);
            switch (index) {
                case -1:
                    running = false;
                    break;
                case 0:
                    name = composite.decodeStringElement(descriptor, 0);
                    mask |= 1;
                    break;
                case 1:
                    value1 = composite.decodeStringElement(descriptor, 1);
                    mask |= 2;
                    break;
                case 2:
                    value2 = composite.decodeStringElement(descriptor, 2);
                    mask |= 4;
                    break;
                case 3:
                    value3 = composite.decodeStringElement(descriptor, 3);
                    mask |= 8;
                    break;
                case 4:
                    returns = composite.decodeStringElement(descriptor, 4);
                    mask |= 16;
                    break;
                default:
                    // An index outside 0..4 cannot be mapped to a field, so decoding stops with
                    // UnknownFieldException.
                    throw new UnknownFieldException(index);
            }
        }
        composite.endStructure(descriptor);
        // Example: name detect and value1 5 give mask 3, so value2, value3 and returns become
        // empty strings.
        return new ActionCallbackParameters(mask, name, value1, value2, value3, returns);
    }

    @Override
    public final KSerializer[] childSerializers() {
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        // One string serializer per element, in the same index order as the descriptor.
        return new KSerializer[]{stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return DESCRIPTOR;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        ActionCallbackParameters params = (ActionCallbackParameters) value;
        CompositeEncoder composite = encoder.beginStructure(DESCRIPTOR);
        // All five fields are written even when empty, so encoded output always names every
        // element.
        composite.encodeStringElement(DESCRIPTOR, 0, params.name);
        composite.encodeStringElement(DESCRIPTOR, 1, params.value1);
        composite.encodeStringElement(DESCRIPTOR, 2, params.value2);
        composite.encodeStringElement(DESCRIPTOR, 3, params.value3);
        composite.encodeStringElement(DESCRIPTOR, 4, params.returns);
        composite.endStructure(DESCRIPTOR);
    }
}
