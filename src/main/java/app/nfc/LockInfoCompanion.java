package app.nfc;

import android.util.Log;

import java.util.List;

public final class LockInfoCompanion {
    public final w4.b_2 serializer() {
        return LockInfoSerializer.INSTANCE;
    }

    /**
     * Parses a JSON array of LockInfo; it returns null instead of throwing when the input is
     * malformed or has trailing content.
     */
    public final List parseList(String str) {
        try {
            a5.n_2 json = LockInfo.JSON;
            w4.b_2 elementSerializer = serializer();
            y3.e_2.q(elementSerializer, "elementSerializer");
            z4.c_2 listSerializer = new z4.c_2(elementSerializer);
            json.getClass();
            b5.m_2 lexer = new b5.m_2(str);
            b5.k_2 decoder = new b5.k_2(json, 1, lexer, listSerializer.b, null);
            Object result = decoder.f0(listSerializer);
            // Token 10 means end of input; anything left after the array is reported as an error.
            if (lexer.f() == 10) {
                return (List) result;
            }
            int i = lexer.a - 1;
            b5.m_2.o(lexer, "Expected EOF after parsing, but had " + lexer.e.charAt(i) + " instead", 0, null, 6);
            throw null;
        } catch (Exception e) {
            Log.e("NFCError", "Decode Json Error", e);
            return null;
        }
    }
}
