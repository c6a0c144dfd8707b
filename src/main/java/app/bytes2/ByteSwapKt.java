/*
 * Reverses the byte order of primitive values, converting between big- and little-endian layouts.
 * Floating values are swapped through their raw bit patterns, so NaN bit payloads pass through
 * unchanged, and applying the same swap twice returns the original value.
 */
package app.bytes2;

public final class ByteSwapKt {
    public static final double swapDouble(double $this$swapDouble) {
        return Double.longBitsToDouble(Long.reverseBytes(Double.doubleToRawLongBits($this$swapDouble)));
    }

    public static final float swapFloat(float $this$swapFloat) {
        return Float.intBitsToFloat(Integer.reverseBytes(Float.floatToRawIntBits($this$swapFloat)));
    }

    public static final int swapInt(int $this$swapInt) {
        return Integer.reverseBytes($this$swapInt);
    }

    public static final long swapLong(long $this$swapLong) {
        return Long.reverseBytes($this$swapLong);
    }

    public static final short swapShort(short $this$swapShort) {
        return Short.reverseBytes($this$swapShort);
    }
}
