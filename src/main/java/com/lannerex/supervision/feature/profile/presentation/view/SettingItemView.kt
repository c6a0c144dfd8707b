/*
 * Compound settings row: the constructor inflates a bound layout under this ConstraintLayout and
 * reads an optional title from the settingTitle XML attribute. Setters then change the title, the
 * description, a dot and an arrow at runtime.
 */
package com.lannerex.supervision.feature.profile.presentation.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import com.lannerex.supervision.feature.profile.R
import com.lannerex.supervision.feature.profile.databinding.ViewSettingItemBinding
import com.lannerex.supervision.library.base.basecommon.extension.setVisible as shownIf
import ui.viewutils.setVisibleOrGone as visibleIf

class SettingItemView @SuppressLint("Recycle") @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defstyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defstyleAttr) {

    /**
     * Must stay declared before the init block, since property initializers and init run in order
     * and setTitle there reads binding.
     */
    private val binding = ViewSettingItemBinding.inflate(LayoutInflater.from(context), this)


    init {
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.SettingItemView)
            val title = typedArray.getString(R.styleable.SettingItemView_settingTitle)
            setTitle(title)
            typedArray.recycle()
        }
    }

    fun setTitle(title: String?) {
        binding.tvTitle.text = title
    }


    /**
     * Returns this view so calls can be chained; setTitle does not.
     */
    fun setDesc(desc: String?) = apply {
        binding.tvDesc.text = desc
    }

    /**
     * The dot and the arrow use two different visibility helpers, imported under local aliases.
     */
    fun setDotVisible(visible: Boolean) = apply {
        binding.viewDot.visibleIf(visible)
    }

    fun setIvArrowVisible(visible: Boolean) = apply {
        binding.ivArrow.shownIf(visible)
    }
}
