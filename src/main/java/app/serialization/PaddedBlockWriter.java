package app.serialization;

import f4.BinaryCallback;

import g4.LockState;

import o2.PaddingBytes;

import v3.SequenceCounter;

import w3.ArrayOps;

import y3.Command;

/**
 * Mode 0 pads blocks to 16 bytes; any other mode pads words to 4 bytes, then passes them on to
 * writer.
 */
public final class PaddedBlockWriter extends LockState implements BinaryCallback {
    public final int mode;
    public final BinaryCallback writer;
    public PaddedBlockWriter(BinaryCallback callback, int i) {
        super(2);
        this.mode = i;
        this.writer = callback;
    }

    public final void writePadded(int index, byte[] bytes) {
        int i = this.mode;
        BinaryCallback callback = this.writer;
        switch (i) {
            case 0:
                Command.requireParameter(bytes, "block");
                // Only short input is padded, with trailing zeros; longer input passes through
                // untouched. For example, 10 bytes get 6 zeros added.
                if (bytes.length < 16) {
                    bytes = ArrayOps.concat(bytes, PaddingBytes.zeros(16 - bytes.length));
                }
                callback.invoke(index, bytes);
                return;
            default:
                Command.requireParameter(bytes, "word");
                // A 1-byte word gets 3 zero bytes appended, for a total of 4.
                if (bytes.length < 4) {
                    bytes = ArrayOps.concat(bytes, PaddingBytes.zeros(4 - bytes.length));
                }
                callback.invoke(index, bytes);
                return;
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SequenceCounter unitInstance = SequenceCounter.INSTANCE;
        switch (this.mode) {
            case 0:
                writePadded(((Number) obj).intValue(), (byte[]) obj2);
                return unitInstance;
            default:
                writePadded(((Number) obj).intValue(), (byte[]) obj2);
                return unitInstance;
        }
    }
}
