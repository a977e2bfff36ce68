package app.nfc;

public final class LockInfo {
    public static final LockInfoCompanion Companion = new LockInfoCompanion();
    public static final LockInfo EMPTY = new LockInfo(0L, null, 6);
    public static final a5.n_2 JSON;
    public final long id;
    public final String supervisorKey;
    public final String key;

    static {
        // Kind 7 sets flags f and c on the builder before the Json instance is built.
        CallbackFactory configure = new CallbackFactory(7);
        a5.a_2 from = a5.b_2.d;
        y3.e_2.q(from, "from");
        a5.g_2 builder = new a5.g_2(from);
        configure.k(builder);
        // Rejects a custom class discriminator when array polymorphism is on.
        if (builder.i && !y3.e_2.e(builder.j, "type")) {
            throw new IllegalArgumentException("Class discriminator should not be specified when array polymorphism is specified".toString());
        }
        boolean prettyPrint = builder.f;
        String indent = builder.g;
        if (!prettyPrint) {
            if (!y3.e_2.e(indent, "    ")) {
                throw new IllegalArgumentException("Indent should not be specified when default printing mode is used".toString());
            }
        } else {
            // A custom pretty-print indent may contain only spaces, tabs, CR and LF.
            if (!y3.e_2.e(indent, "    ")) {
                boolean allWhitespace = true;
                int i = 0;
                while (true) {
                    int length = indent.length();
                    if (i >= length) {
                        break;
                    }
                    char ch = indent.charAt(i);
                    if (ch != ' ' && ch != '\t' && ch != '\r' && ch != '\n') {
                        allWhitespace = false;
                    }
                    if (allWhitespace) {
                        i++;
                    } else {
                        allWhitespace = false;
                        break;
                    }
                }
                if (!allWhitespace) {
                    String message = "Only whitespace, tab, newline and carriage return are allowed as pretty print symbols. Had ".concat(indent);
                    throw new IllegalArgumentException(message.toString());
                }
            }
        }
        a5.h_2 configuration = new a5.h_2(builder.a, builder.c, builder.d, builder.e, builder.f, builder.b, builder.g, builder.h, builder.i, builder.j, builder.k, builder.l);
        JSON = new a5.n_2(configuration, builder.m);
    }

    // Used by the serializer: bit n of the mask is set when field n was present in the input.
    public LockInfo(int mask, long id, String supervisorKey, String key) {
        // id is required; decoding without it raises the missing-field error.
        if (1 != (mask & 1)) {
            y3.e_2.y0(mask, 1, LockInfoSerializer.DESCRIPTOR);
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
        y3.e_2.q(supervisorKey, "supervisorKey");
        y3.e_2.q(key, "key");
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
        long otherId = lockInfo.id;
        if (this.id != otherId) {
            return false;
        }
        if (!y3.e_2.e(this.supervisorKey, lockInfo.supervisorKey)) {
            return false;
        }
        if (!y3.e_2.e(this.key, lockInfo.key)) {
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
