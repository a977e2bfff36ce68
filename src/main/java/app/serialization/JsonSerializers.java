package app.serialization;

import a5.DeferredDescriptor;
import a5.JsonNode;

import b5.JsonStrings;

import f4.UnaryCallback;

import g4.LockState;

import java.util.Arrays;
import java.util.Map;

import l3.Organisation;
import l3.PlatformLink;

import o2.DescriptorSuppliers;

import o4.ChildJob;
import o4.ScopeJob;

import org.json.JSONObject;

import q3.ListItem;

import v3.SequenceCounter;

import x4.DescriptorBuilder;

import y3.Command;
import y3.ContextElement;

/**
 * Each constant picks one branch of invoke by kind.
 */
public final class JsonSerializers extends LockState implements UnaryCallback {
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
                Command.requireValue(result, "format(this, *args)");
                return result;
            }
            default: {
                Object[] args = {Byte.valueOf(b)};
                String fmt = "%02x";
                String result = String.format(fmt, Arrays.copyOf(args, 1));
                Command.requireValue(result, "format(this, *args)");
                return result;
            }
        }
    }

    /**
     * Kind 10 only checks that builder is non-null and adds nothing. Other kinds register the five
     * JSON element descriptors, deferred so they are resolved lazily.
     */
    public final void buildDescriptor(DescriptorBuilder builder) {
        switch (kind) {
            case 10:
                Command.requireParameter(builder, "$this$null");
                return;
            default:
                Command.requireParameter(builder, "$this$buildSerialDescriptor");
                DescriptorSuppliers jsonPrimitive = DescriptorSuppliers.PRIMITIVE;
                DescriptorBuilder.addElement(builder, "JsonPrimitive", new DeferredDescriptor(jsonPrimitive));
                DescriptorSuppliers jsonNull = DescriptorSuppliers.NULL;
                DescriptorBuilder.addElement(builder, "JsonNull", new DeferredDescriptor(jsonNull));
                DescriptorSuppliers jsonLiteral = DescriptorSuppliers.LITERAL;
                DescriptorBuilder.addElement(builder, "JsonLiteral", new DeferredDescriptor(jsonLiteral));
                DescriptorSuppliers jsonObject = DescriptorSuppliers.OBJECT;
                DescriptorBuilder.addElement(builder, "JsonObject", new DeferredDescriptor(jsonObject));
                DescriptorSuppliers jsonArray = DescriptorSuppliers.ARRAY;
                DescriptorBuilder.addElement(builder, "JsonArray", new DeferredDescriptor(jsonArray));
                return;
        }
    }

    @Override
    public final Object invoke(Object obj) {
        Object jsonValue;
        try {
            SequenceCounter unitInstance = SequenceCounter.INSTANCE;
            int currentKind = kind;
            switch (currentKind) {
                case 0:
                    return formatByte(((Number) obj).byteValue());
                case 1:
                    return formatByte(((Number) obj).byteValue());
                case 2: {
                    JSONObject organisationJson = (JSONObject) obj;
                    Command.requireParameter(organisationJson, "$this$forEachObject");
                    // optString yields an empty string for a missing key instead of throwing.
                    return new Organisation(organisationJson.optString("name"), organisationJson.optString("organisationUrl"));
                }
                case 3: {
                    JSONObject linkJson = (JSONObject) obj;
                    Command.requireParameter(linkJson, "$this$forEachObject");
                    // Unlike the organisation branch, getString throws JSONException when a key is
                    // missing.
                    String string = linkJson.getString("platform");
                    Command.requireValue(string, "getString(\"platform\")");
                    String string2 = linkJson.getString("url");
                    Command.requireValue(string2, "getString(\"url\")");
                    return new PlatformLink(string, string2);
                }
                case 4: {
                    ListItem item = (ListItem) obj;
                    Command.requireParameter(item, "it");
                    return item;
                }
                case 5: {
                    String str = (String) obj;
                    Command.requireParameter(str, "line");
                    return str;
                }
                case 6: {
                    CharSequence sequence = (CharSequence) obj;
                    Command.requireParameter(sequence, "it");
                    return sequence.toString();
                }
                case 7: {
                    ContextElement element = (ContextElement) obj;
                    // Returns the element only when it is a ChildJob, and null otherwise.
                    jsonValue = element instanceof ChildJob ? (ChildJob) element : null;
                    break;
                }
                case 8: {
                    ContextElement element = (ContextElement) obj;
                    jsonValue = element instanceof ScopeJob ? (ScopeJob) element : null;
                    break;
                }
                case 9: {
                    Throwable error = (Throwable) obj;
                    jsonValue = null;
                    break;
                }
                case 10: {
                    buildDescriptor((DescriptorBuilder) obj);
                    return unitInstance;
                }
                case 11: {
                    buildDescriptor((DescriptorBuilder) obj);
                    return unitInstance;
                }
                // Kind 12 falls here: the key is quoted and escaped, then followed by ':' and the
                // value's toString.
                default: {
                    String key;
                    Map.Entry entry = (Map.Entry) obj;
                    Command.requireParameter(entry, "<name for destructuring parameter 0>");
                    key = (String) entry.getKey();
                    JsonNode value = (JsonNode) entry.getValue();
                    StringBuilder sb = new StringBuilder();
                    JsonStrings.appendQuoted(sb, key);
                    sb.append(':');
                    sb.append(value);
                    String text = sb.toString();
                    Command.requireValue(text, "StringBuilder().apply(builderAction).toString()");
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
