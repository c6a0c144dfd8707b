/*
 * Adapts EOResourceManager to ItemConverter through one shared instance and never registers panel
 * configs itself. resolveItem returns the loaded item only when the load result's resValue is 0,
 * and otherwise returns null. listItems returns the tabs of the panel config. Availability means
 * the item is downloaded.
 */
package com.volcengine.effectone.resource.impl

import app.effect.ItemConverter
import com.volcengine.effectone.data.IEOResourceItem
import com.volcengine.effectone.resource.api.EOResourceManager

/**
 * 直接资源仓库
 */
class DirectResourceRepository private constructor() : ItemConverter {

    companion object {
        @JvmStatic
        val instance = DirectResourceRepository()
    }

    override fun resolveItem(item: IEOResourceItem): IEOResourceItem? {

        // 同步加载资源
        val resolveItem = EOResourceManager.syncLoadResourceByItem(item)
        // 只有在成功时才返回结果
        return if (resolveItem?.resValue == 0) {
            EOResourceManager.syncLoadResourceByItem(item)?.resourceItem
        } else {
            null
        }
    }

    override fun listItems(id: String, type: String): List<IEOResourceItem> {
        return EOResourceManager.loadConfigByPanelKey(id, true).tabs
    }

    override fun isItemAvailable(item: IEOResourceItem): Boolean {
        return EOResourceManager.isResourceDownloaded(item)
    }
}
