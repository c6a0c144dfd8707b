/*
 * Builds one settings row for the audio glasses screen from an inflated layout: a title, a
 * description, an optional second description, and either a switch or an arrow at the end. XML
 * attributes are read once in init and passed through the same public setters that callers use
 * later. Visibility setters decide whether the switch or the arrow shows. The constraint helpers
 * clone the current constraints, change one connection and apply the result. Several setters
 * return the view itself so calls can be chained.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import com.lannerex.supervision.feature.audioglasses.R
import com.lannerex.supervision.feature.audioglasses.databinding.ViewOneAudioGlassesBinding
import ui.viewutils.setVisibleOrGone as visibleOrGone
import ui.viewutils.setVisibleOrInvisible as visibleOrInvisible

@SuppressLint("Recycle")
class AudioGlassesHomeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The layout is inflated with this view as its parent. The constraint helpers cast
     * binding.root to ConstraintLayout, so they only work if that root is one.
     */
    private val binding = ViewOneAudioGlassesBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    init {
        // Runs only when the view comes from XML. A view built in code keeps the layout's own
        // defaults until the setters are called.
        attrs?.let {
            context.obtainStyledAttributes(
                it,
                R.styleable.AudioGlassesHomeView
            ).run {
                setTitle(
                    getString(
                        R.styleable.AudioGlassesHomeView_AudioGlassesView1Title
                    )
                )
                setDescSwitcher(
                    getString(
                        R.styleable.AudioGlassesHomeView_AudioGlassesView1TitleDesChoose
                    )
                )
                val showArrow = getBoolean(
                    R.styleable.AudioGlassesHomeView_AudioGlassesView1ShowArrow,
                    true
                )
                setArrowVisible(showArrow)
                val showChoose = getBoolean(
                    R.styleable.AudioGlassesHomeView_AudioGlassesView1ShowChoose,
                    false
                )
                setChooseVisible(showChoose)
                if (!showChoose) setArrowVisible(showArrow)
                recycle()
            }
        }
    }

    /**
     * Cloning first keeps every other constraint; only the end of llTitle is re-anchored to the
     * start of the switch, with marginEnd in pixels.
     */
    private fun setTvTitleEndToStartSettingSwitch(marginEnd: Int) {
        //添加约束
        val set = ConstraintSet()
        set.clone(binding.root as ConstraintLayout)
        set.connect(
            binding.llTitle.id,
            ConstraintSet.END,
            binding.settingSwitch.id,
            ConstraintSet.START,
            marginEnd
        )
        set.applyTo(binding.root as ConstraintLayout)
    }

    //垂直居中保证开关的居中与标题的居中对齐
    fun centerHorizontallySwitchAndTitle() {
        //添加约束
        val set = ConstraintSet()
        set.clone(binding.root as ConstraintLayout)
        set.connect(
            binding.settingSwitch.id,
            ConstraintSet.TOP,
            binding.tvTitle.id,
            ConstraintSet.TOP
        )
        // With both top and bottom tied to tvTitle, the switch sits centred on the title's height.
        set.connect(
            binding.settingSwitch.id,
            ConstraintSet.BOTTOM,
            binding.tvTitle.id,
            ConstraintSet.BOTTOM
        )
        set.applyTo(binding.root as ConstraintLayout)
    }

    /**
     * Returns an empty string when no tag has been set.
     */
    val descTag: String
        get() = binding.tvDesc.tag?.toString() ?: ""

    /**
     * Uses invisible rather than gone, so the arrow keeps its space and the row does not shift.
     */
    fun setArrowVisible(isVisible: Boolean) {
        binding.ivArrow.visibleOrInvisible(isVisible)
    }

    /**
     * The switch and the arrow exclude each other. Hiding the switch later does not undo the title
     * constraint added below.
     */
    fun setChooseVisible(isVisible: Boolean) {
        binding.settingSwitch.visibleOrGone(isVisible)
        binding.ivArrow.visibleOrGone(!isVisible)
        if (binding.settingSwitch.visibility == View.VISIBLE) {
            setTvTitleEndToStartSettingSwitch(resources.getDimensionPixelOffset(R.dimen.dp_8))
        }
    }

    /**
     * Returns this for chaining, as do setDescTag and setSwitchState.
     */
    fun setDesc(desc: String?): AudioGlassesHomeView {
        binding.tvDesc.text = desc
        return this
    }

    fun setDescSwitcher(desc: String?) {
        // A null or blank text hides the line completely; for example "  " gives gone.
        binding.tvSwitchDesc.visibleOrGone(!desc.isNullOrBlank())
        binding.tvSwitchDesc.text = desc
    }

    /**
     * marginTop is in pixels and sets the gap between the bottom of tvTitle and tvSwitchDesc.
     */
    fun setDescSwitcherMarginTop(marginTop: Int) {
        //添加约束
        val set = ConstraintSet()
        set.clone(binding.root as ConstraintLayout)
        set.connect(
            binding.tvSwitchDesc.id,
            ConstraintSet.TOP,
            binding.tvTitle.id,
            ConstraintSet.BOTTOM,
            marginTop
        )
        set.applyTo(binding.root as ConstraintLayout)
    }

    fun setDescTag(descTag: String?): AudioGlassesHomeView {
        binding.tvDesc.tag = descTag
        return this
    }

    /**
     * colorId is a color resource id and is resolved against the current theme's context.
     */
    fun setDescTextColor(colorId: Int) {
        binding.tvDesc.setTextColor(ContextCompat.getColor(context, colorId))
    }

    /**
     * Enables or disables the row, the switch and its mask together.
     */
    fun setItemIsEnable(isEnable: Boolean) {
        binding.viewItem.isEnabled = isEnable
        binding.settingSwitch.isEnabled = isEnable
        binding.settingSwitchMask.isEnabled = isEnable
    }

    fun setOnSettingItemClickListener(listener: ((View) -> Unit)) {
        binding.viewItem.setOnClickListener { listener.invoke(it) }
    }

    fun setOnSwitchChangeListener(listener: (View, Boolean) -> Unit) {
        // The listener also fires when setSwitchState changes the checked state, not only on user
        // taps.
        binding.settingSwitch.setOnCheckedChangeListener { buttonView, isChecked -> listener.invoke(buttonView, isChecked) }
    }

    fun setOnSwitchMaskClickListener(listener: ((View) -> Unit)) {
        // Registering a listener also shows the mask, which then receives the taps.
        binding.settingSwitchMask.visibleOrGone(true)
        binding.settingSwitchMask.setOnClickListener { listener.invoke(it) }
    }

    // 切换可见性
    fun setSwitchMaskVisible(visible: Boolean) {
        binding.settingSwitchMask.visibleOrGone(visible)
    }

    fun setSwitchState(state: Boolean): AudioGlassesHomeView {
        binding.settingSwitch.isChecked = state
        return this
    }

    fun setTitle(title: String?) {
        binding.tvTitle.text = title
    }

    fun setTitleIconVisible(visible: Boolean) {
        binding.ivBeta.visibleOrGone(visible)
    }

    /**
     * Reads the switch's current checked state at the moment of the call.
     */
    val switchIsChecked: Boolean
        get() = binding.settingSwitch.isChecked
}
