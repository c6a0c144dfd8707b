package com.ss.android.dalrivio.util;

public final class TEUtils {

    /**
     * 数值按照对齐后的返回
     * @param n 待对齐的数据
     * @param align 2的幂
     * @param bLess true:小于等于n的最大值, false:大于等于n的最小值
     * @return 对齐后的值
     */
    public static int getNAlign(final int n, final int align, final boolean bLess) {
        // Example: n=13, align=8 gives 8 when bLess, otherwise 16.
        return (bLess) ? (n - ((align - 1) & n)) : (n + (align - 1) - ((align - 1) & (n + (align - 1))));
    }
}
