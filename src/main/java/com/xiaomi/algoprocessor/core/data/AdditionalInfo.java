/*
 * Declares the data flag values 0, 1 and 4, plus DataFlag, an annotation kept only in source and
 * dropped at compile time.
 */
package com.xiaomi.algoprocessor.core.data;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AdditionalInfo {
    public static final int FLAG_EOS = 4;
    public static final int FLAG_NORMAL = 0;
    public static final int FLAG_REISSUE = 1;

    @Retention(RetentionPolicy.SOURCE)
    public @interface DataFlag {
    }
}
