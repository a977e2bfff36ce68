package app.nfc;

import static org.junit.Assert.*;

import java.util.Arrays;

import kotlinx.serialization.descriptors.PolymorphicKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.serialization.JsonSerializers;

@RunWith(RobolectricTestRunner.class)
public class CallbackParametersTest {
    @Test
    public void parseList() {
        // Fields the parser does not know, such as "unknown", are skipped; the parsed entry equals
        // LockInfo(5, 7L, null, "k").
        assertEquals(Arrays.asList(new LockInfo(5, 7L, null, "k")),
                LockInfo.Companion.parseList("[{\"id\": 7, \"key\": \"k\", \"unknown\": 1}]"));
        // A missing id, cut-off JSON or text after the closing bracket each make the whole result
        // null rather than a partial list.
        assertNull(LockInfo.Companion.parseList("[{\"key\": \"k\"}]"));
        assertNull(LockInfo.Companion.parseList("[{\"id\": 7"));
        assertNull(LockInfo.Companion.parseList("[] x"));
    }

    @Test
    public void factories() {
        // Arguments come out as strings, e.g. SequenceCounter(2, 3) gives "3" then "2", and each
        // factory adds 24 as the last field.
        assertEquals(new ActionCallbackParameters("info", "wrong", "5", 24), ActionCallbackParameters.INFO_WRONG_FACTORY.invoke(5L));
        assertEquals(new ActionCallbackParameters("test", "3", "2", 24), ActionCallbackParameters.TEST_STEP_FACTORY.invoke(new SequenceCounter(2, 3)));
        assertEquals(new ActionCallbackParameters("detect", "9", "true", 24), ActionCallbackParameters.DETECT_FACTORY.invoke(9L, true));
        assertEquals("capture", ((EventCallbackParameters) EventCallbackParameters.CAPTURE_FACTORY.invoke("u")).name);
    }

    @Test
    public void hexFormatsAndElementDescriptors() {
        // The byte is printed unsigned, so -1 becomes 0xff, and HEX_BYTE pads 10 to two digits.
        assertEquals("0xff", JsonSerializers.HEX_PREFIXED_BYTE.invoke((byte) -1));
        assertEquals("0a", JsonSerializers.HEX_BYTE.invoke((byte) 10));
        SerialDescriptor element = SerialDescriptorsKt.buildSerialDescriptor("JsonElement", PolymorphicKind.SEALED.INSTANCE,
                new SerialDescriptor[0], JsonSerializers.SERIAL_DESCRIPTOR_BUILDER);
        // Element descriptors are read by position, so index 2 is JsonLiteral and index 4 is
        // JsonArray.
        assertEquals("kotlinx.serialization.json.JsonLiteral", element.getElementDescriptor(2).getSerialName());
        assertEquals("kotlinx.serialization.json.JsonArray", element.getElementDescriptor(4).getSerialName());
    }
}
