// Stand-in for the effect SDK's request-factory interface (closed SDK): the app says where panel
// configs, resources and built-in icons/videos are fetched from.
package com.volcengine.effectone.resource.api

import com.volcengine.effectone.network.RequestInfo

interface RequestFactory2 {
    fun createPanelRequest(panelKey: String): RequestInfo
    fun createRequest(relativePath: String, isModel: Boolean, resourceData: Any?, panelKey: String): RequestInfo
    fun getBuiltInIconUrl(buildInIcon: String, panelKey: String): String?
    fun getBuiltInVideoUrl(builtInVideo: String, panelKey: String): String
}

/** Splits a resource item into the files to fetch. */
interface AssetCacheDirs {
    fun parse(resourceItem: com.volcengine.effectone.resource.data.EOResourceItem): List<com.volcengine.effectone.resource.data.ResourceNode>
}
