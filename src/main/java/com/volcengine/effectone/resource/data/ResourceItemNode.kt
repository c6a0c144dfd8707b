/*
 * Bundles one resource item with its download listener, its list of ResourceNode entries and two
 * nullable counters that start at 0.
 */
package com.volcengine.effectone.resource.data

import androidx.annotation.Keep
import com.volcengine.effectone.data.ResourceDownloadListener

@Keep
data class ResourceItemNode(
    var resourceItem: EOResourceItem? = null,
    var listener: ResourceDownloadListener? = null,
    var resourceIdList: MutableList<ResourceNode> = mutableListOf(),
    var allResourceIdsCnt: Int? = 0,
    var dlResourceIdsCnt: Int? = 0
)
