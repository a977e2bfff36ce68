package app.serialization;

import kotlin.jvm.functions.Function0;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonNull;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

/** The suppliers of the JSON element descriptors. */
public enum DescriptorSuppliers implements Function0<SerialDescriptor> {
    PRIMITIVE, NULL, LITERAL, OBJECT, ARRAY;

    @Override
    public SerialDescriptor invoke() {
        switch (this) {
            case PRIMITIVE: return JsonPrimitive.Companion.serializer().getDescriptor();
            case NULL: return JsonNull.INSTANCE.serializer().getDescriptor();
            // JsonLiteral's serializer is internal; its descriptor is this primitive one.
            case LITERAL: return SerialDescriptorsKt.PrimitiveSerialDescriptor("kotlinx.serialization.json.JsonLiteral", PrimitiveKind.STRING.INSTANCE);
            case OBJECT: return JsonObject.Companion.serializer().getDescriptor();
            default: return JsonArray.Companion.serializer().getDescriptor();
        }
    }
}
