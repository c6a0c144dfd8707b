/*
 * Builds the selector panel of a media preview screen on top of ConfirmSelectorPanel. It inflates
 * a layout, looks up the select button, tip label, index badge and optional top mask, and styles
 * the confirm button from a config that the caller's lambda fills at construction. initialize()
 * subscribes to the selection tracker and the item list. Each selection event refreshes the label,
 * index and badge background, and can dim the controls after a pre-check. Item list events toggle
 * the mask. In intercept mode, confirming with an empty list selects the previewed item instead of
 * running the normal confirm.
 */
package com.bytedance.creativex.teltador.preview.internal.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.bytedance.creativex.teltador.view.internal.MaterialSelectedState
import com.bytedance.creativex.teltador.view.internal.base.ConfirmSelectorPanel
import res.R
import app.pager.MediaSelectionManager
import app.pager.SelectionTracker
import previewapi.MaterialHandler
import previewapi.SelectorView
import ui.viewutils.isVisible
import ui.viewutils.setVisibleOrGone

open class BasePreviewSelectorView<DATA>(
    root: ViewGroup,
    lifecycleOwner: LifecycleOwner,
    viewModel: MediaSelectionManager<DATA>?,
    private val selectionViewModel: SelectionTracker<DATA>?,
    private val confirmViewModel: MaterialHandler<DATA>? = null,
    private val showIndex: Boolean = true,
    confirmEnabled: Boolean = true,
    confirmText: String = root.context.resources.getString(R.string.tools_media_next),
    function: (PreviewSelectorConfig.() -> Unit)? = null
) : ConfirmSelectorPanel<DATA>(
    root, lifecycleOwner, viewModel, confirmEnabled, confirmText
), SelectorView<DATA> {

    protected var selectView: View? = null
    protected var tipTextView: TextView? = null
    protected var indexTextView: TextView? = null
    protected var topMaskView: View? = null

    /**
     * Filled once in init by the constructor's lambda. Any field the lambda does not set keeps its
     * default shown below.
     */
    protected val config = PreviewSelectorConfig()

    /**
     * A value of 0 for topMaskBackgroundRes or textColorRes means leave that style alone.
     * textFormatter receives the original confirm text and the selected count, and its result
     * replaces the default formatting.
     */
    open class PreviewSelectorConfig(
        @StringRes
        var selectedLabelRes: Int = R.string.tools_media_selected_label,
        @StringRes
        var selectLabelRes: Int = R.string.tools_media_select,
        var preCheckEnabled: Boolean = false,
        var indexHidden: Boolean = false,
        @DrawableRes
        var selectedBackgroundRes: Int = R.drawable.tools_media_import_ic_media_selected,
        @DrawableRes
        var unselectedBackgroundRes: Int = R.drawable.tools_media_import_bg_image_select,
        @DrawableRes
        var topMaskBackgroundRes: Int = 0,
        @ColorRes
        var textColorRes: Int = 0,
        var interceptEnabled: Boolean = false,
        var textFormatter: ((String, Int) -> String)? = null
    )

    init {
        function?.invoke(config)
    }

    /**
     * 开启拦截且列表为空时，选中当前预览的条目，否则走默认的确认逻辑
     */
    override fun onConfirm() {
        // An items value that is missing counts as empty here, because isListEmpty falls back to
        // true. Only the first component of the confirm handler's selected pair is used. If that
        // handler or its value is null, nothing happens and super.onConfirm() is skipped too.
        if (config.interceptEnabled && isListEmpty()) {
            confirmViewModel?.observeSelected()?.value?.let { (item, _) ->
                viewModel?.select(item)
            }
        } else {
            super.onConfirm()
        }
    }

    /**
     * Views are looked up before observers are attached, so the first emitted selection or item
     * list finds the views assigned instead of null.
     */
    override fun initialize() {
        super.initialize()
        initViews()
        observeViewModel(lifecycleOwner)
    }

    /**
     * 初始化所有视图（组件）
     */
    private fun initViews() {
        initSelectView()
        initIndexTextView()
        initTipTextView()
        initTopMaskView()
        // 初始化确认按钮的样式
        if (config.topMaskBackgroundRes != 0) {
            sureView?.setBackgroundResource(config.topMaskBackgroundRes)
        }
        if (config.textColorRes != 0) {
            val csl = ContextCompat.getColorStateList(contentView.context, config.textColorRes)
            sureTextView?.setTextColor(csl)
        }
    }

    /**
     * 找出选择按钮
     */
    protected open fun findSelectView(content: View): View {
        // requireViewById throws if the id is missing, so this view and the two text views are
        // mandatory in any layout a subclass supplies.
        return content.requireViewById(R.id.select_layout)
    }

    /**
     * 初始化选择按钮
     */
    private fun initSelectView() {
        selectView = findSelectView(contentView)
        selectView?.setOnClickListener { onSelectClick(it) }
    }

    /**
     * 找出选择按钮里的标志
     */
    protected open fun findIndexTextView(content: View): TextView {
        return content.requireViewById(R.id.index_txt)
    }

    /**
     * 初始化标志
     */
    private fun initIndexTextView() {
        indexTextView = findIndexTextView(contentView)
    }

    /**
     * 找出选择按钮的文本
     */
    protected open fun findTipTextView(content: View): TextView {
        return content.requireViewById(R.id.tip_txt)
    }

    /**
     * 初始化文本
     */
    private fun initTipTextView() {
        tipTextView = findTipTextView(contentView)
    }

    /**
     * 找出蒙层
     */
    protected open fun findTopMaskView(content: View): View? {
        // findViewById returns null when the id is absent, which makes the mask optional. Every
        // later use goes through a null-safe call.
        return content.findViewById(R.id.preview_top_mask_with_docker)
    }

    /**
     * 初始化蒙层
     */
    private fun initTopMaskView() {
        topMaskView = findTopMaskView(contentView)
    }

    /**
     * 当选择按钮被点击时
     */
    private fun onSelectClick(view: View) {
        // A click on the select button only calls reset on the selection tracker. The UI changes
        // arrive later through the observed selection stream.
        selectionViewModel?.reset()
    }

    /**
     * 监听ViewModel
     */
    private fun observeViewModel(lifecycleOwner: LifecycleOwner) {
        selectionViewModel?.observeSelection()?.observe(lifecycleOwner) {
            onSelectionChanged(it)
        }
        viewModel?.observeItems()?.observe(lifecycleOwner) {
            onDataChanged(it)
        }
    }

    /**
     * 当选择情况改变时
     * @param it data表示需要去更改UI的条目，position表示该item在列表中的索引，state表示该item到底是选择还是非选择
     */
    private fun onSelectionChanged(it: Triple<Int, MaterialSelectedState, DATA>) {
        // The Triple holds position, state and data in that order. The UI is refreshed before the
        // pre-check, so a later dimming from updateSelectState applies on top of the fresh label.
        val position = it.first
        val selectedState = it.second
        val data = it.third
        updateSelectedUi(position, selectedState, data)
        handleItemClick(position, selectedState, data)
    }

    private fun onDataChanged(list: List<DATA>?) {
        // A null list is treated like an empty one, so the mask shows only when at least one item
        // exists.
        val isEmpty = list.isNullOrEmpty()
        setTopMaskVisible(!isEmpty)
        if (config.interceptEnabled) {
            if (isEmpty) {
                // The confirm text is marked selected when the list is empty. This method never
                // clears that flag.
                sureTextView?.isSelected = true
            }
        }
    }

    override fun findSureTextView(content: ViewGroup): TextView? {
        // apply returns the same view, so the base class still gets the found TextView. It is
        // pre-selected whenever intercept mode is on.
        return super.findSureTextView(content)?.apply {
            if (config.interceptEnabled) {
                isSelected = true
            }
        }
    }

    protected open fun updateSelectedUi(position: Int, selectedState: MaterialSelectedState, data: DATA) {
        updateTipText(selectedState)
        updateIndexText(selectedState, position)
        updateIndexBackground(selectedState)
    }

    protected open fun updateTipText(selectedState: MaterialSelectedState) {
        tipTextView?.let { textView ->
            val textResource = if (selectedState.isSelected) {
                config.selectedLabelRes
            } else {
                config.selectLabelRes
            }
            textView.setText(textResource)
        }
    }

    protected open fun updateIndexText(selectedState: MaterialSelectedState, position: Int) {
        if (!config.indexHidden && showIndex) {
            // Position is zero-based. For example, a selected item at position 2 shows "3", while
            // an unselected item or a negative position shows an empty string. When the index is
            // hidden or showIndex is false, the previous text is left in place.
            val indexText = if (selectedState.isSelected && position >= 0) {
                (position + 1).toString()
            } else {
                ""
            }
            indexTextView?.text = indexText
        }
    }

    protected open fun updateIndexBackground(selectedState: MaterialSelectedState) {
        val backgroundResource = if (selectedState.isSelected) {
            config.selectedBackgroundRes
        } else {
            config.unselectedBackgroundRes
        }
        // This runs even when the index text is hidden, so the badge background always follows the
        // selection state.
        indexTextView?.setBackgroundResource(backgroundResource)
    }

    /**
     * 开启预检时，未选中的条目先校验能否选择，再据此更新选择框的状态
     */
    private fun handleItemClick(position: Int, state: MaterialSelectedState, data: DATA) {
        if (config.preCheckEnabled) {
            if (!state.isSelected) {
                // The callback's result is inverted: a true result disables, that is dims, the
                // unselected item. Items that are already selected are always shown enabled.
                viewModel?.selectWithCallback(data, false) { result ->
                    updateSelectState(!result, position, state, data)
                }
            } else {
                updateSelectState(true, position, state, data)
            }
        }
    }

    protected open fun updateSelectState(
        enable: Boolean,
        position: Int,
        selectedState: MaterialSelectedState,
        data: DATA
    ) {
        // A disabled state drops the tip and index views to 34% opacity. The enabled state
        // restores them to full opacity.
        val alpha = if (enable) 1f else 0.34f
        tipTextView?.alpha = alpha
        indexTextView?.alpha = alpha
    }

    /**
     * 设置是否可见
     */
    override fun setVisible(visible: Boolean) {
        contentView.setVisibleOrGone(visible)
    }

    /**
     * 判断内容视图是否显示
     */
    override fun isSelectViewVisible(): Boolean {
        return contentView.isVisible
    }

    /**
     * 设置蒙层是否可见
     * @param visible 是否显示
     */
    override fun setTopMaskVisible(visible: Boolean) {
        topMaskView?.setVisibleOrGone(visible)
    }

    /**
     * 判断蒙层是否显示
     * @return 是否显示
     */
    override fun isTopMaskVisible(): Boolean {
        // With no mask view in the layout, this always reports false.
        return topMaskView?.isVisible ?: false
    }

    override fun inflateContentView(root: ViewGroup): ViewGroup {
        // Because attachToRoot is true, inflate returns root itself. The cast therefore yields the
        // passed container, not the layout's top view.
        return LayoutInflater.from(root.context).inflate(
            R.layout.tools_media_import_preview_selector_view,
            root,
            true
        ) as ViewGroup
    }

    /**
     * 判断列表是否为空
     */
    private fun isListEmpty(): Boolean {
        // A missing manager or a missing items value counts as empty, which makes onConfirm take
        // the intercept branch.
        return viewModel?.observeItems()?.value?.isEmpty() ?: true
    }

    override fun formatConfirmText(originalText: String, currentSelectedCount: Int): String {
        // A configured formatter fully replaces the base formatting; it is not applied on top of
        // it.
        return config.textFormatter?.invoke(originalText, currentSelectedCount) ?: super.formatConfirmText(originalText, currentSelectedCount)
    }
}
