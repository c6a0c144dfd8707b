/*
 * String keys for storing and passing the origin and target translation languages and a
 * translation item.
 */
package app.config2;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class TranslateKeys {
    public static final int FLAGS = 0;
    @NotNull
    public static final String MMKV_ORIGIN_LANGUAGE_KEY = "mmkv_origin_language";
    @NotNull
    public static final String MMKV_TARGET_LANGUAGE_KEY = "mmkv_target_language";
    @NotNull
    public static final String ORIGIN_LANGUAGE_KEY = "origin_language";
    @NotNull
    public static final TranslateKeys INSTANCE = new TranslateKeys();
    @NotNull
    public static final String TARGET_LANGUAGE_KEY = "target_language";
    @NotNull
    public static final String TRANSLATE_ITEM_KEY = "translate_item";

    private TranslateKeys() {
    }
}
