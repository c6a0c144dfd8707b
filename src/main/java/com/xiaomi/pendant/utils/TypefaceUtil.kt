package com.xiaomi.pendant.utils

import android.graphics.Typeface
import androidx.collection.ArrayMap

object TypefaceUtil {

    const val FONT_SANS_SERIF = "sans-serif";
    const val FONT_SANS_SERIF_MEDIUM = "sans-serif-medium";

    const val WEIGHT_DEFALUT = -1;
    const val ITALIC_DEFAULT = false;
    const val TTINDEX_DEFALUT = 0;

    /**
     * Font path from the system property, MiSansVF when it is not set
     */
    val FONT_MIPRO_PATH =
        SystemProperties.get("ro.miui.ui.font.mi_font_path", "system/fonts/MiSansVF.ttf");

    /**
     * This map is accessed only while holding lock, so concurrent callers share one instance per
     * key.
     */
    private val typefaceMap = ArrayMap<String, Typeface>()

    fun createByBuilder(
        fontPath: String,
        fontVariation: String?,
        family: String,
        style: Int,
    ): Typeface {
        return createByBuilder(fontPath, fontVariation, WEIGHT_DEFALUT, ITALIC_DEFAULT, TTINDEX_DEFALUT, family, style)
    }

    /**
     * fontVariation: font variation settings, e.g. 'wght' 500
     * weight: font weight, a negative value leaves it unset
     * Falls back to Typeface.create(family, style) when the font cannot be built
     * ***/
    fun createByBuilder(
        fontPath: String,
        fontVariation: String? = null,
        weight: Int = WEIGHT_DEFALUT,
        italic: Boolean = ITALIC_DEFAULT,
        ttIndex: Int = TTINDEX_DEFALUT,
        family: String,
        style: Int = Typeface.NORMAL,
    ): Typeface {
        // The key leaves out family and style because those only matter for the fallback, which is
        // never cached. For example, "system/fonts/MiSansVF.ttf-'wght' 500--1-false-0".
        val uid = createAssetUid(fontPath, fontVariation, weight, italic, ttIndex)
        synchronized(lock) {
            typefaceMap[uid]?.let {
                return it
            }
            // Failed to get cache, re-create.
            val typeface = createTypeface(fontPath, fontVariation, weight, italic, ttIndex)
            // A failed build is not cached, so it is retried on the next call. This call returns
            // the system family and style instead.
            if (null != typeface) {
                typefaceMap[uid] = typeface
            } else {
                return Typeface.create(family, style)
            }
            return typeface
        }
    }

    private fun createAssetUid(
        fontPath: String,
        fontVariation: String?,
        weight: Int,
        italic: Boolean,
        ttIndex: Int,
    ): String {
        return fontPath + "-" + fontVariation + "-" + weight + "-" + italic + "-" + ttIndex
    }

    private fun createTypeface(
        fontPath: String,
        fontVariation: String?,
        weight: Int,
        italic: Boolean = ITALIC_DEFAULT,
        ttIndex: Int = TTINDEX_DEFALUT,
    ): Typeface? {
        // setWeight rejects negative values, so the weight is only set when given
        return Typeface.Builder(fontPath).run {
            setFontVariationSettings(fontVariation)
            if (weight >= 0) {
                setWeight(weight)
            }
            setItalic(italic)
            setTtcIndex(ttIndex)

            // A null result here is turned into the system fallback by createByBuilder.
            build()
        }
    }

    private val lock = Any()
}
