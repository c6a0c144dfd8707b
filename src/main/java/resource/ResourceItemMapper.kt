/*
 * Maps a ResResourceItem into an EOResourceItem for a panel. The path is params "path" under the
 * configured resource directory, or the directory itself when that param is missing. Icon and
 * video URLs come from the configured request builder, falling back to the item's own URL or an
 * asset URL. Localized texts are looked up by the configured language, and sub-items and
 * requirements are converted through EOResourceManager.
 */
package resource

import com.volcengine.effectone.resource.api.EOResourceManager
import com.volcengine.effectone.resource.data.EOResourceItem
import com.volcengine.effectone.resource.data.ResResourceItem

/**
 * Open so subclasses can override the mapping.
 */
open class ResourceItemMapper: ResourceConverter {

    private val iconBaseUrl = "file:///android_asset/EffectResource/Resource_icons/"

    /**
     * 将 ResResourceItem 转换为 EOResourceItem
     */
    override fun toEOResourceItem(
        resResourceItem: ResResourceItem,
        panelKey: String,
    ): EOResourceItem {
        // --- 1. 字段映射与赋值 ---
        val absPath = if(resResourceItem.params?.get("path") != null) "${EOResourceManager.resourceConfig.resourceDir}/${resResourceItem.params?.get("path") as String?}" else EOResourceManager.resourceConfig.resourceDir.toString()
        // Null built-in names become empty strings so the fallback URLs below never contain
        // "null".
        val builtInIcon = resResourceItem.builtInIcon ?: ""
        val builtInVideo = resResourceItem.builtInVideo ?: ""
        // icon
        val resolvedIcon = EOResourceManager.resourceConfig.requestBuilder?.getBuiltInIconUrl(builtInIcon, panelKey)
        // A null or blank resolver result falls through. For example, with no resolver, a null
        // icon and builtInIcon "a.png", the result is the asset URL ending in
        // Resource_icons/a.png; a null builtInIcon leaves just the base URL.
        val absIconPath = if (resolvedIcon.isNullOrBlank()) {
            resResourceItem.icon ?: "$iconBaseUrl$builtInIcon"
        } else {
            resolvedIcon
        }

        // video
        val resolvedVideo = EOResourceManager.resourceConfig.requestBuilder?.getBuiltInVideoUrl(builtInVideo, panelKey)
        val absVideoPath = if (resolvedVideo.isNullOrBlank()) {
            // The video fallback also uses the icon asset directory.
            resResourceItem.video ?: "$iconBaseUrl$builtInVideo"
        } else {
            resolvedVideo
        }
        // 1.2、EOResourceItem
        return EOResourceItem(
            resResourceItem.arKey,
            resResourceItem.uniqueId,
            resResourceItem.titleDict?.get(EOResourceManager.resourceConfig.language) ?: "",
            resResourceItem.tipsDict?.get(EOResourceManager.resourceConfig.language),
            absPath,
            resResourceItem.resourceId,
            resResourceItem.subTitleDict?.get(EOResourceManager.resourceConfig.language),
            absIconPath,
            builtInIcon,
            absVideoPath,
            builtInVideo,
            resResourceItem.md5,
            resResourceItem.relativePath,
            resResourceItem.tipsDict?.get(EOResourceManager.resourceConfig.language),
            resResourceItem.online,
            panelKey,
            resResourceItem.defaultOn,
            resResourceItem.subItems?.let { EOResourceManager.toResourceItems(it, panelKey) },
            resResourceItem.params,
            resResourceItem.extra,
            resResourceItem.requirements?.let { EOResourceManager.toRequirements(it) },
        )
    }
}
