/*
 * Carries the photo size, style type, and the texts and drawables for a watermark; the optional
 * fields are set after construction.
 */
package com.xiaomi.pendant.types.glasses

import android.graphics.drawable.Drawable

data class WatermarkParam(
    val type: Int,
    val width: Int,
    val height: Int,
    val title: String
) {
    var subtitle: String? = null

    var titleDrawable: Drawable? = null

    var subtitleDrawable: Drawable? = null

    var suffixTitle: String? = null

    var suffixTitleDrawable: Drawable? = null

    var backgroundWhite: Boolean = true
}
