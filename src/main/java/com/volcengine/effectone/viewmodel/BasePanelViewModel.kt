/*
 * View model base for a panel: subclasses supply panelData, and when it is a StickerPanelItem its
 * converter becomes the loader used to check, list and resolve resource items. Without a loader
 * the calls return false, an empty list or null.
 */
package com.volcengine.effectone.viewmodel

import androidx.fragment.app.FragmentActivity
import com.volcengine.effectone.data.IEOResourceItem
import com.volcengine.effectone.data.PanelData
import app.effect.ItemConverter
import app.effect.StickerPanelItem

/**
 * @Desc       : vm基类，主要处理页面元素的数据加载和收集，涉及到loader
 */
abstract class BasePanelViewModel<C : PanelData>(activity: FragmentActivity) : BaseViewModel(activity) {

    /**
     * The lazy resourceLoader reads this only on first use, so data that is still null then leaves
     * the loader null for good.
     */
    abstract val panelData: C?

    open val resourceLoader: ItemConverter? by lazy {
        (panelData as? StickerPanelItem)?.converter
    }

    open fun containsItem(item: IEOResourceItem): Boolean {
        return resourceLoader?.isItemAvailable(item) ?: false
    }

    open suspend fun loadResourceList(): List<IEOResourceItem> {
        return resourceLoader?.listItems(
            panelData?.id ?: "",
            panelData?.name ?: ""
        ) ?: emptyList()
    }

    open suspend fun loadResourceItem(item: IEOResourceItem): IEOResourceItem? {
        return resourceLoader?.resolveItem(item)
    }

}
