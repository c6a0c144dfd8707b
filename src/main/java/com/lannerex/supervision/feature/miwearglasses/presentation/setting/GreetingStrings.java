/*
 * Singleton holder of three fixed Chinese greeting texts and three int greeting codes, all
 * compile-time constants.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.setting;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class GreetingStrings {

    /**
     * The codes 0, 1 and 2 stand apart from the strings; nothing here ties a code to a particular
     * text.
     */
    public static final int GREETING_NONE = 0;

    public static final String greetingFormal = "哈喽，我是小爱同学";

    public static final String greetingCasual = "嗨，我是小爱同学";

    public static final String greetingDefault = "你好，我是小爱同学";

    public static final int GREETING_TYPE_A = 1;

    public static final int GREETING_TYPE_B = 2;

    @NotNull
    public static final GreetingStrings INSTANCE = new GreetingStrings();

    private GreetingStrings() {
    }

}
