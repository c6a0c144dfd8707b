// Stand-in for the effect SDK's resource-download callback (closed SDK), called by ResourceDownloader.
package app.resource.download

import com.volcengine.effectone.resource.data.ResourceNode

interface ResourceListener {
    fun onResourceIdDownloadSuccess(node: ResourceNode, needSaved: Boolean)
    fun onResourceIdDownloadError(node: ResourceNode, errorCode: Int)
    fun onResourceIdDownloadProgress(node: ResourceNode, progress: Int)
}
