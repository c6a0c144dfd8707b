/*
 * Holds the effect categories as String constants, each using its display label as its value.
 * Effect is a member-less annotation kept only in source.
 */
package com.lannerex.supervision.library.alvaza.model.type;

import androidx.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 特效类型
 */
@Keep
public class EffectType {
    @Retention(RetentionPolicy.SOURCE)
    @Keep
    public @interface Effect {
    }

    /**
     * 定格
     */
    public static final String DINGGE = "定格";

    /**
     * 动感
     */
    public static final String DONGGAN = "动感";

    /**
     * 分屏
     */
    public static final String FENPING = "分屏";

    /**
     * 转场
     */
    public static final String ZHUANCHANG = "转场";

    /**
     * 时间
     */
    public static final String TIME = "时间";
}
