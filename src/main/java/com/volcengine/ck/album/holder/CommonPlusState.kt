/*
 * Shows an album item's selection state through two indicator views: the plus indicator is visible
 * while the item is unselected, and the selected marker replaces it once the item is selected.
 * Both views are looked up from itemView on first use and then cached, and subclasses reuse them
 * when they override the two display methods.
 */
package com.volcengine.ck.album.holder

import android.view.View
import com.bytedance.creativex.teltador.view.internal.bindhandler.ViewHolderSelectedHandler
import com.volcengine.ck.album.R
import ui.viewutils.setVisibleOrGone

/**
 * 一些设置了 plusView 的 ViewHolder 的基类，包含了 plusView 的查找方法以及在 plusView 中展示正确结果的方法
 */
open class CommonPlusState(itemView: View) :
    ViewHolderSelectedHandler.MaterialItemSelectedHandler(itemView) {

    /**
     * requireViewById throws if the layout has no view with this id, so every item layout using
     * this class must contain both ids.
     */
    protected val plusSelectView: View by lazy {
        findPlusSelectView(itemView)
    }

    protected val hasSelectedView: View by lazy {
        findHasSelectedView(itemView)
    }

    private fun findPlusSelectView(itemView: View): View {
        return itemView.requireViewById(R.id.image_select_indicator)
    }

    private fun findHasSelectedView(itemView: View): View {
        return itemView.requireViewById(R.id.txt_multi_selected)
    }

    /**
     * selectionIndex is not used; every selected position looks the same.
     */
    override fun showSelected(selectionIndex: Int) {
        plusSelectView.setVisibleOrGone(false)
        hasSelectedView.setVisibleOrGone(true)
    }

    override fun showUnselected() {
        plusSelectView.setVisibleOrGone(true)
        hasSelectedView.setVisibleOrGone(false)
    }
}
