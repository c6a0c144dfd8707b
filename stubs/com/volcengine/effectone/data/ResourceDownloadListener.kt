// Stand-in for the effect SDK's download callbacks (closed SDK): per resource item and per tab list.
package com.volcengine.effectone.data

interface ResourceDownloadListener {
    fun onMaterialDownloadProgress(resourceItem: IEOResourceItem, percent: Int)
    fun onMaterialDownloadSuccess(resourceItem: IEOResourceItem)
    fun onMaterialDownloadError(resourceItem: IEOResourceItem, errorCode: Int)
}

interface TabDownloadListener {
    fun onTabDownloadProgress(tabs: List<IEOResourceItem>, percent: Int)
    fun onTabDownloadSuccess(tabs: List<IEOResourceItem>)
    fun onTabDownloadError(tabs: List<IEOResourceItem>, errorCode: Int)
}
