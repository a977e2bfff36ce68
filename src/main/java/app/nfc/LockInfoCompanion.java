/*
 * Supplies the LockInfo serializer and parses a JSON array of LockInfo entries with the shared
 * LockInfo.JSON configuration. parseList logs and swallows every exception, so callers get null on
 * malformed input and must check for it.
 */
package app.nfc;

import android.util.Log;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.json.Json;

public final class LockInfoCompanion {
    public final KSerializer serializer() {
        return LockInfoSerializer.INSTANCE;
    }

    public final List<LockInfo> parseList(String str) {
        try {
            Json json = LockInfo.JSON;
            KSerializer elementSerializer = serializer();
            KSerializer listSerializer = BuiltinSerializersKt.ListSerializer(elementSerializer);
            // Decodes the whole array in one pass, and one bad element makes the whole call fail.
            return (List<LockInfo>) json.decodeFromString(listSerializer, str);
        } catch (Exception e) {
            Log.e("NFCError", "Decode Json Error", e);
            // A null result means decoding failed; an empty array decodes to an empty list, not
            // null.
            return null;
        }
    }
}
