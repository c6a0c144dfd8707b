/*
 * Shows one settings row (a title, optional description labels, a switch or an arrow, a divider
 * and a dot) whose child views are inflated into this ConstraintLayout. When the row is built from
 * XML, the init block reads the styleable attributes once and routes them through the same setters
 * that callers use later, so both paths share one code path. Two setters rewrite constraints at
 * run time by cloning the root's ConstraintSet, reconnecting a single edge and applying it back.
 * The switch and the arrow are toggled as a pair by setChooseVisible.
 */
package com.lannerex.supervision.feature.device.presentation.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import com.lannerex.supervision.feature.device.R
import com.lannerex.supervision.feature.device.databinding.ViewDeviceSettingBinding
import ui.viewutils.setVisibleOrGone as visibleOrGone
import ui.viewutils.setVisibleOrInvisible as visibleOrInvisible

@SuppressLint("Recycle")
class DeviceSettingItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Passing this as the parent attaches the inflated children straight to this view.
     */
    private val binding = ViewDeviceSettingBinding.inflate(
        LayoutInflater.from(getContext()),
        this
    )

    /**
     * Reads back the tag stored by setDescTag, and gives an empty string when no tag is set.
     */
    val descTag: String
        get() = binding.tvDesc.tag?.toString() ?: ""

    /**
     * Setting this fires any listener from setOnSwitchChangeListener when the checked state
     * actually changes, as CompoundButton does.
     */
    var switchIsChecked: Boolean
        get() = binding.settingSwitch.isChecked
        set(isChecked) {
            binding.settingSwitch.isChecked = isChecked
        }

    init {
        // Attributes are read only when the view is inflated from XML; a view built in code keeps
        // the layout's own defaults.
        if (attrs != null) {
            val typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.DeviceSettingItemView)
            setTitle(typedArray.getString(R.styleable.DeviceSettingItemView_deviceSettingTitle))
            setDescTitle(typedArray.getString(R.styleable.DeviceSettingItemView_deviceSettingDescTitle))
            setDescSwitcher(typedArray.getString(R.styleable.DeviceSettingItemView_deviceSettingDescChoose))
            setViewLineVisible(typedArray.getBoolean(R.styleable.DeviceSettingItemView_deviceShowLine, false))
            // deviceShowArrow applies only when the switch is hidden, so a visible switch hides the
            // arrow whatever deviceShowArrow says.
            val showChoose = typedArray.getBoolean(R.styleable.DeviceSettingItemView_deviceShowChoose, false)
            setChooseVisible(showChoose)
            if (!showChoose) {
                setArrowVisible(typedArray.getBoolean(R.styleable.DeviceSettingItemView_deviceShowArrow, true))
            }
            setDotVisible(typedArray.getBoolean(R.styleable.DeviceSettingItemView_deviceDot, false))
            // The TypedArray is recycled only after every attribute above has been read; a read
            // placed after this line would fail.
            typedArray.recycle()
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the arrow's space, so the title's width does not shift.
     */
    fun setArrowVisible(visible: Boolean) {
        binding.ivArrow.visibleOrInvisible(visible)
    }

    /**
     * The switch and the arrow are always shown opposite each other, and here the hidden one is
     * GONE.
     */
    fun setChooseVisible(visible: Boolean) {
        binding.settingSwitch.visibleOrGone(visible)
        binding.ivArrow.visibleOrGone(!visible)
        // Only a visible switch re-anchors the title's end to the switch's start with a dp_8
        // margin; calling this later with false leaves that constraint in place.
        if (binding.settingSwitch.visibility == VISIBLE) {
            setTvTitleEndToStartSettingSwitch(resources.getDimensionPixelOffset(R.dimen.dp_8))
        }
    }

    /**
     * Returns this so calls can be chained, for example setDesc("On").setDescTag("x").
     */
    fun setDesc(desc: String?): DeviceSettingItemView {
        binding.tvDesc.text = desc
        return this
    }

    fun setDescSwitcher(descSwitcher: String?) {
        // A null or blank text hides the label, and the text is still assigned.
        binding.tvSwitchDesc.visibleOrGone(!descSwitcher.isNullOrBlank())
        binding.tvSwitchDesc.text = descSwitcher
    }

    /**
     * margin is in pixels and sets the gap between the bottom of tvTitle and the top of
     * tvSwitchDesc.
     */
    fun setDescSwitcherMarginTop(margin: Int) {
        ConstraintSet().run {
            clone(binding.root as ConstraintLayout)
            binding.tvSwitchDesc.let {
                connect(
                    it.id,
                    ConstraintSet.TOP,
                    binding.tvTitle.id,
                    ConstraintSet.BOTTOM,
                    margin
                )
            }
            applyTo(binding.root as ConstraintLayout)
        }
    }

    fun setDescTag(tag: String?): DeviceSettingItemView {
        binding.tvDesc.tag = tag
        return this
    }

    /**
     * color must be a color resource id, because it is resolved through ContextCompat and is not
     * used as a raw ARGB value.
     */
    fun setDescTextColor(color: Int) {
        binding.tvDesc.setTextColor(ContextCompat.getColor(context, color))
    }

    fun setDotVisible(visible: Boolean) {
        binding.viewDot.visibleOrGone(visible)
    }

    private fun setDescTitle(descTitle: String?) {
        binding.tvTitleDesc.visibleOrGone(!descTitle.isNullOrBlank())
        binding.tvTitleDesc.text = descTitle
    }

    /**
     * The row, the switch and the mask are enabled or disabled together; their listeners are left
     * in place.
     */
    fun setItemIsEnable(isEnable: Boolean) {
        binding.viewItem.isEnabled = isEnable
        binding.settingSwitch.isEnabled = isEnable
        binding.settingSwitchMask.isEnabled = isEnable
    }

    /**
     * The listener runs with the clicked view as its receiver.
     */
    fun setOnSettingItemClickListener(listener: View.() -> Unit) {
        binding.viewItem.setOnClickListener(listener)
    }

    /**
     * Replaces any earlier listener, which also fires for changes made in code through
     * switchIsChecked or setSwitchState.
     */
    fun setOnSwitchChangeListener(listener: (view: View, isChecked: Boolean) -> Unit) {
        binding.settingSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            listener(buttonView, isChecked)
        }
    }

    /**
     * Setting this listener also makes the mask visible, and nothing here hides it again.
     */
    fun setOnSwitchMaskClickListener(listener: View.() -> Unit) {
        binding.settingSwitchMask.visibleOrGone(true)
        binding.settingSwitchMask.setOnClickListener(listener)
    }

    /**
     * Same effect as the switchIsChecked setter, but it returns this so calls can be chained.
     */
    fun setSwitchState(isSelected: Boolean): DeviceSettingItemView {
        binding.settingSwitch.isChecked = isSelected
        return this
    }

    fun setTitle(title: String?) {
        binding.tvTitle.text = title
    }

    /**
     * The spacer and the divider line are always shown or hidden together.
     */
    fun setViewLineVisible(visible: Boolean) {
        binding.space.visibleOrGone(visible)
        binding.viewLine.visibleOrGone(visible)
    }

    private fun setTvTitleEndToStartSettingSwitch(margin: Int) {
        ConstraintSet().run {
            clone(binding.root as ConstraintLayout)
            connect(
                binding.tvTitle.id,
                ConstraintSet.END,
                binding.settingSwitch.id,
                ConstraintSet.START,
                margin
            )
            applyTo(binding.root as ConstraintLayout)
        }
    }
}
