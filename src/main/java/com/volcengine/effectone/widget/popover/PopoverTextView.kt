/*
 * An AppCompatTextView that shows press feedback by setting alpha to 0.66 while pressed and to 1
 * otherwise; super.setPressed runs first, so the normal pressed state still updates.
 */
package com.volcengine.effectone.widget.popover

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class PopoverTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    override fun setPressed(pressed: Boolean) {
        super.setPressed(pressed)
        if (pressed) {
            this.alpha = 0.66f
        } else {
            this.alpha = 1f
        }
    }
}
