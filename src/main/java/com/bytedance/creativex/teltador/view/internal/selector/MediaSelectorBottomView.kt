/*
 * Builds a bottom panel on top of ConfirmSelectorPanel that shows a hint and shows or hides itself
 * according to the material category currently selected. The constructor runs configureAction once
 * against a ViewConfigure. initialize then looks up the hint view, applies the configured hint and
 * background, and starts observing categorySource. Each non-null category emission goes through
 * onCategoryChanged, which updates the hint first and the container visibility second; subclasses
 * can replace either step.
 */
package com.bytedance.creativex.teltador.view.internal.selector

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.lifecycle.LifecycleOwner
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.repository.api.MaterialCategory
import com.bytedance.creativex.teltador.repository.api.isImageOrVideo
import com.bytedance.creativex.teltador.view.internal.base.ConfirmSelectorPanel
import com.ss.android.ugc.tools.CukaieManifest
import app.pager.MediaSelectionManager
import app.pager.SelectedItemHolder
import app.pager.TitledContainer
import resources.R
import ui.viewutils.setVisibleOrGone

/**
 * 底部 view
 * 主要作用如下：
 * 1. 根据选中的素材种类，动态展示提示文案；
 * 2. 根据选中的素材种类，动态决定自己是否需要隐藏；
 */
open class MediaSelectorBottomView(
    root: ViewGroup,
    lifecycleOwner: LifecycleOwner,
    selectionManager: MediaSelectionManager<IMaterialItem>?,
    private val categorySource: SelectedItemHolder<MaterialCategory>? = null,
    showSureView: Boolean = true,
    confirmText: String = root.context.resources.getString(R.string.tools_media_next),
    configureAction: ((ViewConfigure) -> Unit)? = null,
) : ConfirmSelectorPanel<IMaterialItem>(root, lifecycleOwner, selectionManager, showSureView, confirmText),
    TitledContainer<IMaterialItem> {

    /**
     * Mutable settings shared by every step below; changes made after initialize only reach the
     * hint and visibility on later category emissions.
     */
    private val configure = ViewConfigure()

    protected var hintView: TextView? = null

    init {
        // configure is declared above this block, so it already exists when the caller's
        // configureAction receives it.
        configureAction?.let { it(configure) }
    }

    private fun bindHintText() {
        // The found view is cached because setTitle writes to it later; if findHintView returns
        // null, the configured hint and all later titles are silently dropped.
        hintView = findHintView(getContainer())
        hintView?.text = configure.hintText
    }

    private fun observeCategory() {
        // Views are bound in initialize before this runs, so an emission delivered at once on
        // observe already finds hintView set.
        categorySource?.observeSelected()?.observe(lifecycleOwner) {
            // A null emission leaves the previous hint and visibility as they are.
            if (it == null) return@observe
            onCategoryChanged(it.first, it.second)
        }
    }

    private fun initViews() {
        bindHintText()

        // Zero means no background was configured, so the confirm view keeps the one from its
        // layout; a null sureView skips the call.
        if (configure.backgroundRes != 0) {
            sureView?.setBackgroundResource(configure.backgroundRes)
        }
    }

    protected fun getConfigure() = configure

    protected open fun findHintView(content: View): TextView? {
        return content.findViewById(R.id.tv_selector_hint)
    }

    protected open fun applyHintForCategory(category: MaterialCategory, index: Int) {
        // With confirmEnabled false the hint keeps its current text and only visibility follows
        // the category.
        if (configure.confirmEnabled) {
            setTitle(configure.resolveHint(category))
        }
    }

    protected open fun applyVisibilityForCategory(category: MaterialCategory, index: Int) {
        // With the default showInCategory the panel is visible for image or video categories and
        // GONE for every other category.
        getContainer().setVisibleOrGone(configure.showInCategory(category))
    }

    protected open fun onCategoryChanged(category: MaterialCategory, index: Int) {
        applyHintForCategory(category, index)
        applyVisibilityForCategory(category, index)
    }

    /**
     * Titles from the base panel are routed into the hint view.
     */
    override fun setTitle(hintText: String) {
        hintView?.text = hintText
    }

    override fun initialize() {
        super.initialize()
        initViews()
        observeCategory()
    }

    open class ViewConfigure(
        var hintText: String = CukaieManifest.getAppContext().resources.getString(R.string.tools_media_selector_mix_hint),
        var confirmEnabled: Boolean = true,
        var hintProvider: ((MaterialCategory) -> String)? = null,
        var showInCategory: (MaterialCategory) -> Boolean = { it.isImageOrVideo() },
        @DrawableRes var backgroundRes: Int = 0,
    ) {

        // With hintProvider null this returns hintText, by default the mixed-media hint; once a
        // provider is set, its result is used for every category and hintText is ignored.
        fun resolveHint(category: MaterialCategory): String = hintProvider?.invoke(category) ?: hintText
    }
}
