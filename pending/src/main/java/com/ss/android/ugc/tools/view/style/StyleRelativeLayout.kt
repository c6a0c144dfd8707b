/*
 * Builds a RelativeLayout that, during construction, uses the drawable from
 * parseStyleBackgroundAttr as its background whenever that drawable is non-null.
 */
package com.ss.android.ugc.tools.view.style

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

open class StyleRelativeLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    init {
        val backgroundDrawable = parseStyleBackgroundAttr(context, attrs)
        if (backgroundDrawable != null) {
            background = backgroundDrawable
        }
    }
}
