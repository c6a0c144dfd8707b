/*
 * A LinearLayout that drops to 0.66 alpha while pressed and goes back to full alpha on release,
 * after super has updated the pressed state.
 */
package com.volcengine.effectone.widget.popover

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

open class PopoverLinearLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    override fun setPressed(pressed: Boolean) {
        super.setPressed(pressed)
        if (pressed) {
            this.alpha = 0.66f
        } else {
            this.alpha = 1f
        }
    }
}
