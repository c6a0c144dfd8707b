/*
 * Builds and shows a bottom-anchored, single-choice AlertDialog with one row per DialogOption. The
 * setters only store values and return the builder for chaining. show() reads those values,
 * inflates the layout, adds a row view per option and wires the buttons. The current selection
 * lives in currentSelectedOption and optionViews: show() resets them on each call and row clicks
 * update them. On confirm, the selection is reported before the confirm callback.
 */
package com.xiaomi.ai.internal.dialog

import android.content.Context
import android.content.res.Configuration
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.xiaomi.ai.internal.R
import com.xiaomi.ai.internal.model.DialogOption

class CustomDialogBuilder(private val context: Context) {
    
    private var title: String = ""
    private var options: List<DialogOption> = emptyList()
    /**
     * Default labels, used unless setButtonText replaces both.
     */
    private var cancelButtonText: String = "取消"
    private var confirmButtonText: String = "确定"
    /**
     * When false, the button row is hidden, so neither onConfirm nor onOptionSelected can fire and
     * the dialog closes only by cancelling.
     */
    private var showButtons: Boolean = true
    
    // 回调
    private var onCancel: (() -> Unit)? = null
    /**
     * Runs only from the confirm button.
     */
    private var onConfirm: (() -> Unit)? = null
    /**
     * Runs only on confirm, and only when some option is selected.
     */
    private var onOptionSelected: ((DialogOption) -> Unit)? = null
    
    // 当前选中的选项
    private var currentSelectedOption: DialogOption? = null
    
    // 用于跟踪所有选项视图以便更新勾选状态
    private val optionViews = mutableListOf<View>()
    
    fun setTitle(title: String) = apply { this.title = title }
    
    /**
     * The list order sets the row order, and row click handling relies on options and optionViews
     * sharing the same indexes.
     */
    fun setOptions(options: List<DialogOption>) = apply { this.options = options }
    
    fun setButtonText(cancelText: String, confirmText: String) = apply {
        this.cancelButtonText = cancelText
        this.confirmButtonText = confirmText
    }
    
    fun setShowButtons(show: Boolean) = apply { this.showButtons = show }
    
    fun setOnCancel(callback: () -> Unit) = apply { this.onCancel = callback }
    
    fun setOnConfirm(callback: () -> Unit) = apply { this.onConfirm = callback }
    
    fun setOnOptionSelected(callback: (DialogOption) -> Unit) = apply { 
        this.onOptionSelected = callback 
    }
    
    fun show(): AlertDialog {
        // 判断是否为暗黑模式
        val isDarkMode = (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == 
                        Configuration.UI_MODE_NIGHT_YES
        // Only the night bit UI_MODE_NIGHT_YES picks the dark theme; "no" or undefined night modes
        // get the light one.
        val themeResId = if (isDarkMode) {
            R.style.CustomDialogTheme_Dark
        } else {
            R.style.CustomDialogTheme
        }
        
        // Created without showing, so the view and window can be set up first.
        val dialog = AlertDialog.Builder(context, themeResId)
            .setCancelable(true)
            .create()
        
        val inflater = LayoutInflater.from(context)
        val dialogView = inflater.inflate(R.layout.dialog_custom_selector, null)
        
        // 设置标题
        val titleTextView = dialogView.findViewById<TextView>(R.id.dialog_title)!!
        titleTextView.text = title
        
        // 添加选项
        val optionsContainer = dialogView.findViewById<LinearLayout>(R.id.options_container)!!
        // Clearing here stops a repeated show() from stacking rows from an earlier call.
        optionsContainer.removeAllViews()
        optionViews.clear()
        
        // 找出默认选中的选项（使用第一个被选中的选项）
        val defaultSelected = options.firstOrNull { it.isSelected }
        // With isSelected flags [false, true, true], index 1 becomes the selection and only its
        // row gets the check. With no flags set, the selection is null and confirm skips
        // onOptionSelected.
        currentSelectedOption = defaultSelected
        
        // Rows must be built after currentSelectedOption is set, because createOptionView reads it
        // for each row's initial check mark.
        options.forEach { option ->
            val optionView = createOptionView(option)
            optionsContainer.addView(optionView)
            optionViews.add(optionView)
        }
        
        // 设置按钮
        setupButtons(dialogView, dialog)
        
        dialog.setView(dialogView)
        
        // 设置窗口在屏幕底部，靠近底部16dp
        dialog.window?.let { window ->
            val layoutParams = window.attributes
            // With BOTTOM gravity, the y set below shifts the window up from the bottom edge
            // rather than down from the top.
            layoutParams.gravity = Gravity.BOTTOM
            window.attributes = layoutParams
            
            val displayMetrics = context.resources.displayMetrics
            val screenWidth = displayMetrics.widthPixels
            // Forces the full screen width, overriding the theme's default dialog width.
            window.setLayout(
                screenWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            
            // 设置距离底部的距离为16dp
            val bottomMargin = (16 * displayMetrics.density).toInt()
            // At density 2.75, 16 dp gives 44 px. The attributes are assigned again so the window
            // picks up the changed offset.
            layoutParams.y = bottomMargin
            window.attributes = layoutParams
        }
        
        // The returned dialog is already showing.
        dialog.show()
        
        return dialog
    }
    
    private fun createOptionView(option: DialogOption): View {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.dialog_option_item, null)
        
        val optionTitle = view.findViewById<TextView>(R.id.option_title)!!
        val optionDescription = view.findViewById<TextView>(R.id.option_description)!!
        val optionAvatar = view.findViewById<ImageView>(R.id.option_avatar)!!
        val optionCheck = view.findViewById<ImageView>(R.id.option_check)!!
        
        optionTitle.text = option.title
        
        // When the description is null, the view keeps the text it had from the layout.
        option.description?.let { description ->
            optionDescription.text = description
        }
        
        // 处理头像显示
        if (option.type == DialogOption.OptionType.WITH_AVATAR && option.avatarRes != null) {
            // Shown only for WITH_AVATAR options that also carry an avatar resource; every other
            // case hides the avatar.
            optionAvatar.visibility = View.VISIBLE
            optionAvatar.setImageResource(option.avatarRes)
        } else {
            optionAvatar.visibility = View.GONE
        }
        
        // 初始化勾选状态（根据是否选中来显示）
        optionCheck.visibility = if (option == currentSelectedOption) View.VISIBLE else View.GONE
        
        // 设置点击监听
        view.setOnClickListener {
            // Options are compared with ==, so DialogOption equality decides which rows show the
            // check.
            currentSelectedOption = option
            
            // 更新所有选项的勾选状态
            options.forEachIndexed { index, opt ->
                if (index < optionViews.size) {
                    // Clicking the third row sets index 2 visible and hides the check on every
                    // other row. The size guard skips any option that has no built row.
                    val checkView = optionViews[index].findViewById<ImageView>(R.id.option_check)!!
                    checkView.visibility = if (opt == currentSelectedOption) View.VISIBLE else View.GONE
                }
            }
        }
        
        return view
    }
    
    private fun setupButtons(dialogView: View, dialog: AlertDialog) {
        val buttonsContainer = dialogView.findViewById<LinearLayout>(R.id.buttons_container)!!
        val btnCancel = dialogView.findViewById<Button>(R.id.btn_cancel)!!
        val btnConfirm = dialogView.findViewById<Button>(R.id.btn_confirm)!!
        
        if (showButtons) {
            buttonsContainer.visibility = View.VISIBLE
            btnCancel.text = cancelButtonText
            btnConfirm.text = confirmButtonText
            
            btnCancel.setOnClickListener {
                // The callback runs before dismiss.
                onCancel?.invoke()
                dialog.dismiss()
            }
            
            // Order on confirm: onOptionSelected with the current option, then onConfirm, then
            // dismiss.
            btnConfirm.setOnClickListener {
                // 如果有选中的选项，触发选项选择回调
                currentSelectedOption?.let { option ->
                    onOptionSelected?.invoke(option)
                }
                onConfirm?.invoke()
                dialog.dismiss()
            }
        } else {
            // Hiding the container also leaves the button labels and listeners unset.
            buttonsContainer.visibility = View.GONE
        }
    }
}
