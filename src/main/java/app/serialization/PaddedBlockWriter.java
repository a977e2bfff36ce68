/*
 * Wraps a two-argument writer and zero-pads each byte array before forwarding it with its index,
 * to 16 bytes in mode 0 and to 4 bytes in any other mode. Arrays already at or above that size are
 * forwarded unchanged, never truncated.
 */
package app.serialization;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import kotlin.collections.ArraysKt;

import kotlin.jvm.internal.Intrinsics;

public final class PaddedBlockWriter extends Lambda implements Function2 {
    public final int mode;
    public final Function2 writer;
    public PaddedBlockWriter(Function2 callback, int mode) {
        super(2);
        this.mode = mode;
        this.writer = callback;
    }

    public final void writePadded(int index, byte[] bytes) {
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(bytes, "block");
                if (bytes.length < 16) {
                    // For example, a 10-byte block gains 6 zero bytes to reach 16. ArraysKt.plus
                    // returns a new array, so the caller's array is left as it was.
                    bytes = ArraysKt.plus(bytes, new byte[16 - bytes.length]);
                }
                this.writer.invoke(index, bytes);
                return;
            default:
                Intrinsics.checkNotNullParameter(bytes, "word");
                if (bytes.length < 4) {
                    bytes = ArraysKt.plus(bytes, new byte[4 - bytes.length]);
                }
                this.writer.invoke(index, bytes);
                return;
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Both branches are identical because the size choice happens in writePadded. The first
        // argument must be a Number and the second a byte array.
        switch (this.mode) {
            case 0:
                writePadded(((Number) obj).intValue(), (byte[]) obj2);
                return Unit.INSTANCE;
            default:
                writePadded(((Number) obj).intValue(), (byte[]) obj2);
                return Unit.INSTANCE;
        }
    }
}
