/*
 * A title bar for the login screens that inflates its layout directly into this FrameLayout and
 * sets its title once, from the loginTitle XML attribute. Callers can then attach a back-click
 * handler and show or hide the back icon; the title has no public setter.
 */
package com.lannerex.supervision.feature.login.presentation.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.lannerex.supervision.feature.login.LoginResources
import com.lannerex.supervision.feature.login.databinding.ViewLoginTitleBarBinding
import com.lannerex.supervision.library.base.basecommon.extension.setVisible

/**
 * 用户登录TitleBar控件
 */
class LoginTitleBarLayout @SuppressLint("Recycle") @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attach set to true, so the layout becomes this view's child. It is declared
     * above init so that setTitle can use it during construction.
     */
    private val binding = ViewLoginTitleBarBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // Only runs when the view is inflated from XML; a view built in code keeps the layout's
        // default title text.
        attrs?.apply {
            val ta =
                context.obtainStyledAttributes(this, LoginResources.styleable.LoginTitleBarLayout)
            val title = ta.getString(LoginResources.styleable.LoginTitleBarLayout_loginTitle)
            setTitle(title)
            ta.recycle()
        }
    }

    private fun setTitle(title: String?) {
        binding.tvTitle.setText(title)
    }

    fun setOnBackClickListener(listener: (View) -> Unit) {
        // Each call replaces the previous handler, since a view holds one click listener.
        binding.ivBack.setOnClickListener { listener(it) }
    }

    fun visibleBackIcon(visible: Boolean) {
        binding.ivBack.setVisible(visible)
    }


}
