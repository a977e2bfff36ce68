package app.serialization;

import a5.DeferredDescriptor;
import kotlinx.serialization.json.JsonElement;

import kotlinx.serialization.json.internal.StringOpsKt;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import java.util.Arrays;
import java.util.Map;

import l3.Organisation;
import l3.PlatformLink;

import o2.DescriptorSuppliers;

import kotlinx.coroutines.ChildJob;
import kotlinx.coroutines.Job;

import org.json.JSONObject;

import q3.ListItem;

import kotlin.Unit;

import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;

import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.CoroutineContext;
import kotlin.collections.CollectionsKt;

/**
 * Each constant picks one branch of invoke by kind.
 */
public final class JsonSerializers extends Lambda implements Function1 {
    public final int kind;

    public static final JsonSerializers HEX_PREFIXED_BYTE = new JsonSerializers(0);
    public static final JsonSerializers HEX_BYTE = new JsonSerializers(1);
    public static final JsonSerializers ORGANISATION = new JsonSerializers(2);
    public static final JsonSerializers PLATFORM_URL = new JsonSerializers(3);
    public static final JsonSerializers IDENTITY = new JsonSerializers(4);
    public static final JsonSerializers MAP_ENTRY_STRING = new JsonSerializers(5);
    public static final JsonSerializers JSON_VALUE = new JsonSerializers(6);
    public static final JsonSerializers JSON_ELEMENT = new JsonSerializers(7);
    /**
     * Kind 9 has no constant here; when invoked it always returns null.
     */
    public static final JsonSerializers VALUE_MAPPER = new JsonSerializers(8);
    public static final JsonSerializers SERIAL_DESCRIPTOR = new JsonSerializers(10);
    public static final JsonSerializers SERIAL_DESCRIPTOR_BUILDER = new JsonSerializers(11);
    public static final JsonSerializers DESCRIPTOR_BUILDER_ALT = new JsonSerializers(12);
    public JsonSerializers(int kind) { super(1); this.kind = kind; }
    /**
     * Kind 0 gives "0x" plus two lowercase hex digits, and every other kind gives just the digits.
     * The byte is passed as a signed value, so -1 formats as "ff".
     */
    public final String formatByte(byte b) {
        switch (kind) {
            case 0: {
                Object[] args = {Byte.valueOf(b)};
                String fmt = "0x%02x";
                String result = String.format(fmt, Arrays.copyOf(args, 1));
                Intrinsics.checkNotNullExpressionValue(result, "format(this, *args)");
                return result;
            }
            default: {
                Object[] args = {Byte.valueOf(b)};
                String fmt = "%02x";
                String result = String.format(fmt, Arrays.copyOf(args, 1));
                Intrinsics.checkNotNullExpressionValue(result, "format(this, *args)");
                return result;
            }
        }
    }

    /**
     * Kind 10 only checks that builder is non-null and adds nothing. Other kinds register the five
     * JSON element descriptors, deferred so they are resolved lazily.
     */
    public final void buildDescriptor(ClassSerialDescriptorBuilder builder) {
        switch (kind) {
            case 10:
                Intrinsics.checkNotNullParameter(builder, "$this$null");
                return;
            default:
                Intrinsics.checkNotNullParameter(builder, "$this$buildSerialDescriptor");
                DescriptorSuppliers jsonPrimitive = DescriptorSuppliers.PRIMITIVE;
                builder.element("JsonPrimitive", new DeferredDescriptor(jsonPrimitive), CollectionsKt.emptyList(), false);
                DescriptorSuppliers jsonNull = DescriptorSuppliers.NULL;
                builder.element("JsonNull", new DeferredDescriptor(jsonNull), CollectionsKt.emptyList(), false);
                DescriptorSuppliers jsonLiteral = DescriptorSuppliers.LITERAL;
                builder.element("JsonLiteral", new DeferredDescriptor(jsonLiteral), CollectionsKt.emptyList(), false);
                DescriptorSuppliers jsonObject = DescriptorSuppliers.OBJECT;
                builder.element("JsonObject", new DeferredDescriptor(jsonObject), CollectionsKt.emptyList(), false);
                DescriptorSuppliers jsonArray = DescriptorSuppliers.ARRAY;
                builder.element("JsonArray", new DeferredDescriptor(jsonArray), CollectionsKt.emptyList(), false);
                return;
        }
    }

    @Override
    public final Object invoke(Object obj) {
        Object jsonValue;
        try {
            Unit unitInstance = Unit.INSTANCE;
            int currentKind = kind;
            switch (currentKind) {
                case 0:
                    return formatByte(((Number) obj).byteValue());
                case 1:
                    return formatByte(((Number) obj).byteValue());
                case 2: {
                    JSONObject organisationJson = (JSONObject) obj;
                    Intrinsics.checkNotNullParameter(organisationJson, "$this$forEachObject");
                    // optString yields an empty string for a missing key instead of throwing.
                    return new Organisation(organisationJson.optString("name"), organisationJson.optString("organisationUrl"));
                }
                case 3: {
                    JSONObject linkJson = (JSONObject) obj;
                    Intrinsics.checkNotNullParameter(linkJson, "$this$forEachObject");
                    // Unlike the organisation branch, getString throws JSONException when a key is
                    // missing.
                    String string = linkJson.getString("platform");
                    Intrinsics.checkNotNullExpressionValue(string, "getString(\"platform\")");
                    String string2 = linkJson.getString("url");
                    Intrinsics.checkNotNullExpressionValue(string2, "getString(\"url\")");
                    return new PlatformLink(string, string2);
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
                    // Returns the element only when it is a ChildJob, and null otherwise.
                    jsonValue = element instanceof ChildJob ? (ChildJob) element : null;
                    break;
                }
                case 8: {
                    CoroutineContext.Element element = (CoroutineContext.Element) obj;
                    jsonValue = element instanceof Job ? (Job) element : null;
                    break;
                }
                case 9: {
                    Throwable error = (Throwable) obj;
                    jsonValue = null;
                    break;
                }
                case 10: {
                    buildDescriptor((ClassSerialDescriptorBuilder) obj);
                    return unitInstance;
                }
                case 11: {
                    buildDescriptor((ClassSerialDescriptorBuilder) obj);
                    return unitInstance;
                }
                // Kind 12 falls here: the key is quoted and escaped, then followed by ':' and the
                // value's toString.
                default: {
                    String key;
                    Map.Entry entry = (Map.Entry) obj;
                    Intrinsics.checkNotNullParameter(entry, "<name for destructuring parameter 0>");
                    key = (String) entry.getKey();
                    JsonElement value = (JsonElement) entry.getValue();
                    StringBuilder sb = new StringBuilder();
                    StringOpsKt.printQuoted(sb, key);
                    sb.append(':');
                    sb.append(value);
                    String text = sb.toString();
                    Intrinsics.checkNotNullExpressionValue(text, "StringBuilder().apply(builderAction).toString()");
                    return text;
                }
            }
            return jsonValue;
        } catch (Throwable thrown) {
            // Every failure, including checked ones, leaves the method unwrapped through rethrow.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
