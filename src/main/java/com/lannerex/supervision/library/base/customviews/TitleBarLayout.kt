/*
 * Provides a title bar view with a back icon, an optional right icon and a title text. The bar
 * inflates its binding straight into itself and reads the title and titleVisible attributes from
 * XML when attributes are given. Public setters then set the click handlers, the right icon and
 * the title text.
 */
package com.lannerex.supervision.library.base.customviews

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import com.lannerex.supervision.library.base.AppResources
import com.lannerex.supervision.library.base.basecommon.extension.setVisible
import com.lannerex.supervision.library.base.databinding.ViewTitleBarBinding

@SuppressLint("Recycle")
class TitleBarLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * This is declared before init because property initializers run in order and init calls
     * setTitle through this binding.
     */
    private val binding = ViewTitleBarBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, AppResources.Attr.TitleBarLayout)
            // getString returns null when the attribute is missing, and setTitle accepts null.
            setTitle(typedArray.getString(AppResources.Attr.TitleBarLayout_title))
            // The title stays visible unless the layout sets titleVisible to false.
            setTitleVisible(
                typedArray.getBoolean(
                    AppResources.Attr.TitleBarLayout_titleVisible,
                    true
                )
            )
            // The TypedArray is recycled once both attributes are read.
            typedArray.recycle()
        }
    }

    private fun setRightIconVisible(visible: Boolean) {
        binding.ivRight.setVisible(visible)
    }

    fun setOnBackClickListener(listener: (View) -> Unit) {
        binding.ivBack.setOnClickListener {
            listener(it)
        }
    }

    fun setRightIcon(@DrawableRes resId: Int) {
        binding.ivRight.setImageResource(resId)
        // The right icon only becomes visible here, once an image has been set.
        setRightIconVisible(true)
    }

    fun setRightIconClickListener(listener: (View) -> Unit) {
        binding.ivRight.setOnClickListener {
            listener(it)
        }
    }

    fun setTitle(title: String?) {
        binding.tvTitle.text = title
    }

    fun setTitleVisible(visible: Boolean) {
        binding.tvTitle.setVisible(visible)
    }
}
