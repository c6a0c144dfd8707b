/*
 * Turns the remote address configuration into network requests for panel configs, resource
 * downloads and model downloads, and builds URLs for built-in icons and videos. createRequest
 * picks its branch from the isModel flag together with the runtime type of resourceData. Both
 * download branches copy the configured headers and may rewrite the download file name header.
 * Hosts, path prefixes and headers come from domainConfig, while file names come from the item or
 * requirement.
 */
package com.volcengine.effectone.resource.impl

import com.volcengine.effectone.data.EORemoteAddressConfig
import com.volcengine.effectone.network.RequestInfo
import com.volcengine.effectone.network.RequestType
import com.volcengine.effectone.resource.api.EOResourceManager
import com.volcengine.effectone.resource.api.RequestFactory2
import com.volcengine.effectone.resource.data.EOResourceItem
import resource.EOResourceRequirement
import java.io.File

class ResourceRequestBuilder(
    val domainConfig: EORemoteAddressConfig,
) : RequestFactory2 {


    /**
     * Panel configs are fetched by GET from configDomain, at configPath with the panel key
     * appended, using the online resource headers unchanged.
     */
    override fun createPanelRequest(panelKey: String): RequestInfo = RequestInfo(
        host = domainConfig.configDomain,
        path = domainConfig.configPath + panelKey,
        requestType = RequestType.GET,
        headers = domainConfig.onlineResourceHeader
    )

    /**
     * Non-model requests need an EOResourceItem and model requests a EOResourceRequirement; any
     * other pairing throws IllegalArgumentException.
     */
    override fun createRequest(
        relativePath: String,
        isModel: Boolean,
        resourceData: Any?,
        panelKey: String,
    ): RequestInfo {
        return if (!isModel && resourceData is EOResourceItem) {
            val url: String = resourceData.let {
                // The query is added only when both ids are present. With arKey a and resourceId 7
                // the path is downloadPath + "ar_key=a&content_id=7". If either id is null, only
                // downloadPath is used.
                if (it.arKey != null && it.resourceId != null) {
                    domainConfig.downloadPath + "ar_key=" + it.arKey + "&content_id=" + it.resourceId
                } else {
                    domainConfig.downloadPath
                }
            }
            val path = EOResourceManager.resourceConfig.resourceDir.absolutePath + resourceData.relativePath
            // The headers are copied, so writing the per-item file name never changes the shared
            // config map. With no configured headers the request carries none.
            val headers = domainConfig.onlineResourceHeader?.toMutableMap()
            headers?.let {
                // The file name header is overwritten only when the config already contains it.
                // The value is the part of absPath after the last slash, and a null absPath yields
                // the text "null".
                if (it.containsKey("x-para-download-file-name")) {
                    it["x-para-download-file-name"] =
                        resourceData.absPath?.substringAfterLast("/").toString()
                }
            }
            RequestInfo(
                host = domainConfig.downloadDomain,
                path = url,
                requestType = RequestType.FILE,
                headers = headers
            )
        } else if (isModel && resourceData is EOResourceRequirement) {
            // 创建模型资源目录
            val modelResourceDir = EOResourceManager.resourceConfig.resourceDir
            val resourceNode = resourceData
            val path = resourceNode.relativePath.substringBeforeLast("/", "")
            val fileName = resourceNode.relativePath.substringAfterLast("/")
            // Creates the ModelResource.bundle folder and the requirement's parent folders under
            // the resource directory, so building a model request changes the file system.
            val modelResourceParentDir = File(modelResourceDir, "ModelResource.bundle")
            if (!modelResourceParentDir.exists()) {
                modelResourceParentDir.mkdirs()
            }
            val modelResourceParentDirWithPath = File(modelResourceParentDir, path)
            if (!modelResourceParentDirWithPath.exists()) {
                modelResourceParentDirWithPath.mkdirs()
            }
            val destFile = File(modelResourceParentDirWithPath, fileName)
            val downloadDomain = domainConfig.modelDownloadDomain
            val downloadPath = domainConfig.modelDownloadPath
            val id = resourceNode.resourceId
            val absPath =
                EOResourceManager.resourceConfig.resourceDir.absolutePath + "/ModelResource.bundle/" + resourceNode.relativePath
            val modelPath =
                if (resourceNode.type.equals("model", ignoreCase = true)) resourceNode.relativePath else resourceNode.relativePath
            val headers = domainConfig.onlineResourceHeader?.toMutableMap()
            // This follows the same header rule as above. absPath ends with relativePath, so
            // a/b/face.model gives the name face.model.
            headers?.let {
                if (it.containsKey("x-para-download-file-name")) {
                    val fileName = absPath.substringAfterLast("/")
                    it["x-para-download-file-name"] = fileName
                }
            }

            // The path is modelDownloadPath with resourceId appended directly: prefix p/ and id 42
            // give p/42.
            return RequestInfo(
                host = domainConfig.modelDownloadDomain,
                path = domainConfig.modelDownloadPath + resourceNode.resourceId,
                requestType = RequestType.FILE, headers = headers
            )
        } else {
            throw IllegalArgumentException("illegal resource node $resourceData, isModel=$isModel")
        }
    }

    override fun getBuiltInIconUrl(
        buildInIcon: String,
        panelKey: String,
    ): String? {
        // A prefix p/ with icon a.png gives p/a.png. Without a prefix this returns null.
        return if (domainConfig.iconUrlPrefix != null) domainConfig.iconUrlPrefix + buildInIcon else null
    }

    override fun getBuiltInVideoUrl(
        builtInVideo: String,
        panelKey: String,
    ): String {
        // Unlike icons, a missing prefix gives an empty string rather than null.
        return if (domainConfig.videoUrlPrefix != null) domainConfig.videoUrlPrefix + builtInVideo else ""
    }

}
