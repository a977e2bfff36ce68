/*
 * Acts as a single Function1 whose behaviour is fixed by kind at construction, with shared static
 * instances for kinds 0 to 8 and 10 to 12. invoke dispatches on kind to one of several tasks:
 * hex-formatting a byte, building Organisation or PlatformLink from a JSONObject, passing a value
 * through, keeping a coroutine context element only if it has a given type, filling a serial
 * descriptor builder, or rendering a map entry as a quoted key and its value. Any throwable raised
 * inside is rethrown unchanged through rethrow.
 */
package app.serialization;

import kotlinx.serialization.json.JsonElement;

import kotlinx.serialization.json.internal.StringOpsKt;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import java.util.Map;



import kotlinx.coroutines.ChildJob;
import kotlinx.coroutines.Job;

import org.json.JSONObject;


import kotlin.Unit;

import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;

import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.CoroutineContext;
import kotlin.collections.CollectionsKt;

public final class JsonSerializers extends Lambda implements Function1 {
    /**
     * kind selects the branch in invoke, formatByte and buildDescriptor. In invoke, 12 and any
     * value outside 0 to 11 fall to the map-entry branch.
     */
    public final int kind;

    public static final JsonSerializers HEX_PREFIXED_BYTE = new JsonSerializers(0);
    public static final JsonSerializers HEX_BYTE = new JsonSerializers(1);
    public static final JsonSerializers ORGANISATION = new JsonSerializers(2);
    public static final JsonSerializers PLATFORM_URL = new JsonSerializers(3);
    public static final JsonSerializers IDENTITY = new JsonSerializers(4);
    public static final JsonSerializers MAP_ENTRY_STRING = new JsonSerializers(5);
    public static final JsonSerializers JSON_VALUE = new JsonSerializers(6);
    public static final JsonSerializers JSON_ELEMENT = new JsonSerializers(7);
    public static final JsonSerializers VALUE_MAPPER = new JsonSerializers(8);
    public static final JsonSerializers SERIAL_DESCRIPTOR = new JsonSerializers(10);
    public static final JsonSerializers SERIAL_DESCRIPTOR_BUILDER = new JsonSerializers(11);
    public static final JsonSerializers DESCRIPTOR_BUILDER_ALT = new JsonSerializers(12);
    public JsonSerializers(int kind) { super(1); this.kind = kind; }
    /**
     * Only kind 0 adds the 0x prefix. For example, byte 10 gives "0x0a" or "0a", and byte -1 gives
     * "ff" because Formatter prints a negative Byte as unsigned.
     */
    public final String formatByte(byte b) {
        switch (kind) {
            case 0:
                return String.format("0x%02x", b);
            default:
                return String.format("%02x", b);
        }
    }

    /**
     * Kind 10 only null-checks the builder. Other kinds add five elements with deferred
     * descriptors, empty annotation lists and none optional, and the order of adding fixes their
     * element indices.
     */
    public final void buildDescriptor(ClassSerialDescriptorBuilder builder) {
        switch (kind) {
            case 10:
                Intrinsics.checkNotNullParameter(builder, "$this$null");
                return;
            default:
                Intrinsics.checkNotNullParameter(builder, "$this$buildSerialDescriptor");
                builder.element("JsonPrimitive", new DeferredDescriptor(DescriptorSuppliers.PRIMITIVE), CollectionsKt.emptyList(), false);
                builder.element("JsonNull", new DeferredDescriptor(DescriptorSuppliers.NULL), CollectionsKt.emptyList(), false);
                builder.element("JsonLiteral", new DeferredDescriptor(DescriptorSuppliers.LITERAL), CollectionsKt.emptyList(), false);
                builder.element("JsonObject", new DeferredDescriptor(DescriptorSuppliers.OBJECT), CollectionsKt.emptyList(), false);
                builder.element("JsonArray", new DeferredDescriptor(DescriptorSuppliers.ARRAY), CollectionsKt.emptyList(), false);
                return;
        }
    }

    @Override
    public final Object invoke(Object obj) {
        // Only the context-element branches 7 to 9 assign this and then break to the shared
        // return, while all other branches return directly.
        Object jsonValue;
        try {
            switch (kind) {
                case 0:
                    // The cast accepts any boxed number, and byteValue keeps only the low eight
                    // bits, so 300 becomes 44 and prints as "2c".
                    return formatByte(((Number) obj).byteValue());
                case 1:
                    return formatByte(((Number) obj).byteValue());
                case 2: {
                    JSONObject organisationJson = (JSONObject) obj;
                    Intrinsics.checkNotNullParameter(organisationJson, "$this$forEachObject");
                    // optString yields an empty string for a missing key, whereas case 3 uses
                    // getString, which throws JSONException when a key is absent.
                    return new Organisation(organisationJson.optString("name"), organisationJson.optString("organisationUrl"));
                }
                case 3: {
                    JSONObject linkJson = (JSONObject) obj;
                    Intrinsics.checkNotNullParameter(linkJson, "$this$forEachObject");
                    return new PlatformLink(linkJson.getString("platform"), linkJson.getString("url"));
                }
                case 4: {
                    ListItem item = (ListItem) obj;
                    Intrinsics.checkNotNullParameter(item, "it");
                    return item;
                }
                case 5: {
                    String str = (String) obj;
                    Intrinsics.checkNotNullParameter(str, "line");
                    return str;
                }
                case 6: {
                    CharSequence sequence = (CharSequence) obj;
                    Intrinsics.checkNotNullParameter(sequence, "it");
                    return sequence.toString();
                }
                case 7: {
                    CoroutineContext.Element element = (CoroutineContext.Element) obj;
                    // The element is returned only when it is a ChildJob, and any other element
                    // yields null.
                    jsonValue = element instanceof ChildJob ? element : null;
                    break;
                }
                case 8: {
                    CoroutineContext.Element element = (CoroutineContext.Element) obj;
                    jsonValue = element instanceof Job ? element : null;
                    break;
                }
                case 9: {
                    // None of the static instances uses kind 9, and this branch returns null for
                    // any input.
                    jsonValue = null;
                    break;
                }
                case 10: {
                    // Kinds 10 and 11 both delegate to buildDescriptor and return Unit.
                    buildDescriptor((ClassSerialDescriptorBuilder) obj);
                    return Unit.INSTANCE;
                }
                case 11: {
                    buildDescriptor((ClassSerialDescriptorBuilder) obj);
                    return Unit.INSTANCE;
                }
                default: {
                    // A non-entry argument makes this unchecked cast throw ClassCastException.
                    Map.Entry<String, JsonElement> entry = (Map.Entry<String, JsonElement>) obj;
                    Intrinsics.checkNotNullParameter(entry, "<name for destructuring parameter 0>");
                    StringBuilder sb = new StringBuilder();
                    // printQuoted writes the key as a quoted, escaped JSON string, so a key a with
                    // value 1 renders as "a":1.
                    StringOpsKt.printQuoted(sb, entry.getKey());
                    sb.append(':');
                    sb.append(entry.getValue());
                    return sb.toString();
                }
            }
            return jsonValue;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, and the erased cast lets the
        // original throwable, checked or not, propagate as it is. The method therefore never
        // actually returns a value.
        throw (T) thrown;
    }
}
