/*
 * Keeps both indicators hidden in either state, overriding the toggling in CommonPlusState. The
 * lazy lookups still run on the first call, so the layout must still contain both views.
 */
package com.volcengine.ck.album.holder

import android.view.View
import ui.viewutils.setVisibleOrGone

/**
 * 无论是否选中，都隐藏 plusView 和已选标记的 Plus 类型
 */
class PlainPlusState(itemView: View) : CommonPlusState(itemView) {

    override fun showSelected(selectionIndex: Int) {
        plusSelectView.setVisibleOrGone(false)
        hasSelectedView.setVisibleOrGone(false)
    }

    override fun showUnselected() {
        plusSelectView.setVisibleOrGone(false)
        hasSelectedView.setVisibleOrGone(false)
    }
}
