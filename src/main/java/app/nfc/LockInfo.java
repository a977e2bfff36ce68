package app.nfc;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;

public final class LockInfo {
    public static final LockInfoCompanion Companion = new LockInfoCompanion();
    public static final LockInfo EMPTY = new LockInfo(0L, null, 6);
    public static final Json JSON;
    public final long id;
    public final String supervisorKey;
    public final String key;

    static {
        // Kind 7 sets prettyPrint and ignoreUnknownKeys on the builder before the Json instance is built.
        JSON = JsonKt.Json(Json.Default, new CallbackFactory(7));
    }

    // Used by the serializer: bit n of the mask is set when field n was present in the input.
    public LockInfo(int mask, long id, String supervisorKey, String key) {
        // id is required; decoding without it raises the missing-field error.
        if (1 != (mask & 1)) {
            PluginExceptionsKt.throwMissingFieldException(mask, 1, LockInfoSerializer.DESCRIPTOR);
            throw null;
        }
        this.id = id;
        if ((mask & 2) == 0) {
            this.supervisorKey = "";
        } else {
            this.supervisorKey = supervisorKey;
        }
        if ((mask & 4) == 0) {
            this.key = "";
        } else {
            this.key = key;
        }
    }

    // Bit 2 replaces the supervisor key with an empty string; the key is empty only when bit 4 is set.
    public LockInfo(long id, String supervisorKey, int mask) {
        // With bit 4 unset, key becomes null and the check below throws, so callers must pass bit
        // 4 (EMPTY uses 6).
        String key = "";
        if ((mask & 2) != 0) {
            supervisorKey = "";
        }
        if ((mask & 4) == 0) {
            key = null;
        }
        Intrinsics.checkNotNullParameter(supervisorKey, "supervisorKey");
        Intrinsics.checkNotNullParameter(key, "key");
        this.id = id;
        this.supervisorKey = supervisorKey;
        this.key = key;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LockInfo)) {
            return false;
        }
        LockInfo lockInfo = (LockInfo) obj;
        if (this.id != lockInfo.id) {
            return false;
        }
        if (!Intrinsics.areEqual(this.supervisorKey, lockInfo.supervisorKey)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.key, lockInfo.key)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The id's Long hash is combined with the two keys using 31 multipliers.
        return this.key.hashCode() + ((this.supervisorKey.hashCode() + (Long.hashCode(this.id) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "LockInfo(id=" + this.id + ", supervisorKey=" + this.supervisorKey + ", key=" + this.key + ")";
    }
}
