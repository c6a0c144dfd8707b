/*
 * Splits wider integers into their high and low halves, and reverses the byte order of values that
 * were read as little-endian.
 */
package app.bytes2;

import kotlin.UInt;
import kotlin.ULong;
import kotlin.UShort;

public final class ByteUtilsKt {
    public static final byte highByte(short $this$highByte) {
        // The short is sign-extended before the shift, but the byte cast discards the extra bits:
        // 0x8000 becomes 0x00FFFF80, then 0x80.
        return (byte) ($this$highByte >>> 8);
    }

    public static final int highInt(long $this$highInt) {
        return (int) ($this$highInt >>> 32);
    }

    public static final short highShort(int $this$highShort) {
        return (short) ($this$highShort >>> 16);
    }

    public static final byte lowByte(short $this$lowByte) {
        // Masking then casting still yields a signed byte, so 0xFF80 gives -128.
        return (byte) ($this$lowByte & 0xff);
    }

    public static final int lowInt(long $this$lowInt) {
        return (int) ($this$lowInt & 0xffffffffL);
    }

    public static final short lowShort(int $this$lowShort) {
        return (short) ($this$lowShort & 0xffff);
    }

    public static final long fromLittleEndianLong(long $this$fromLittleEndianLong) {
        // Same operation as swapLong; the name only marks the input as little-endian.
        return Long.reverseBytes($this$fromLittleEndianLong);
    }

    public static final int fromLittleEndianInt(int $this$fromLittleEndianInt) {
        return Integer.reverseBytes($this$fromLittleEndianInt);
    }

    public static final short fromLittleEndianShort(short $this$fromLittleEndianShort) {
        return Short.reverseBytes($this$fromLittleEndianShort);
    }
}
