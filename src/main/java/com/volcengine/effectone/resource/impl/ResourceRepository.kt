/*
 * Serves as the shared ItemConverter that hides how panel configs reach EOResourceManager.
 * listItems first asks whether the manager already holds the panel. If it does not, listItems gets
 * the config text from configSource, registers it with putPanelConfig and then returns the panel's
 * tabs. resolveItem raises the manager's loaded flag before a synchronous load, and availability
 * is the download state. configSource can be replaced; the default reads JSON files bundled in the
 * app's assets.
 */
package com.volcengine.effectone.resource.impl

import app.appholder.ApplicationHolder
import app.effect.ItemConverter
import com.volcengine.effectone.data.IEOResourceItem
import com.volcengine.effectone.resource.api.EOResourceManager
import com.volcengine.effectone.resource.api.EOResourcePanelKey
import com.volcengine.effectone.utils.EOUtils

/**
 * 资源仓库 - 隐藏资源获取细节
 */
class ResourceRepository private constructor() : ItemConverter {

    companion object {
        @JvmStatic
        val instance = ResourceRepository()
    }

    override fun resolveItem(item: IEOResourceItem): IEOResourceItem? {
        // 确保初始化
        if (!EOResourceManager.resourceConfig.loaded) {
            // Only the flag is set here, and it is set at most once because the check above skips
            // it after that; the load below runs right after.
            EOResourceManager.resourceConfig.loaded = true
        }

        // 同步加载资源
        return EOResourceManager.syncLoadResourceByItem(item)?.resourceItem
    }

    override fun listItems(id: String, type: String): List<IEOResourceItem> {
        if (!EOResourceManager.hasPanel(id)) {
            // A null config registers nothing, and the tabs below are loaded anyway. A panel key
            // missing from the default map is one such case.
            configSource.getPanelFile(id, type)?.let { config ->
                EOResourceManager.putPanelConfig(id, config)
            }
        }

        return EOResourceManager.loadConfigByPanelKey(id, false).tabs
    }

    override fun isItemAvailable(item: IEOResourceItem): Boolean {
        return EOResourceManager.isResourceDownloaded(item)
    }

    /**
     * Replace this before the first listItems call for a panel, because once hasPanel reports the
     * panel the source is not asked again.
     */
    var configSource: PanelConfigSource = DefaultPanelConfigSource()

    /**
     * 默认实现
     */
    private class DefaultPanelConfigSource : PanelConfigSource {
        // 使用EOResourcePanelKey作为Map的key
        private val panelPaths = mapOf(
            EOResourcePanelKey.PREVIEW_EDITOR_EFFECT to "Panel_configs/preview_editor_effect.json",
            EOResourcePanelKey.PREVIEW_EDITOR_FILTER to "Panel_configs/preview_editor_filter.json",
            EOResourcePanelKey.PREVIEW_EDITOR_FONT to "Panel_configs/preview_editor_font.json",
            EOResourcePanelKey.PREVIEW_EDITOR_INFO_STICKER to "Panel_configs/preview_editor_info_sticker.json",
            EOResourcePanelKey.PREVIEW_EDITOR_MUSIC to "Panel_configs/eo_music.json",
            EOResourcePanelKey.PREVIEW_EDITOR_STICKER to "Panel_configs/preview_editor_sticker.json",
            EOResourcePanelKey.PREVIEW_EDITOR_VOICE to "Panel_configs/preview_editor_tone.json",
            EOResourcePanelKey.RECORDER_BEAUTY to "Panel_configs/recorder_beauty.json",
            EOResourcePanelKey.RECORDER_FILTER to "Panel_configs/recorder_filter.json",
            EOResourcePanelKey.RECORDER_MUSIC to "Panel_configs/eo_music.json",
            EOResourcePanelKey.RECORDER_STICKER to "Panel_configs/recorder_sticker.json",
            EOResourcePanelKey.TRACK_EDITOR_MUSIC to "Panel_configs/eo_music.json",
            EOResourcePanelKey.TRACK_EDITOR_SOUND to "Panel_configs/track_editor_sound.json",
            EOResourcePanelKey.TRACK_EDITOR_TRANSITION to "Panel_configs/track_editor_transition.json",
            EOResourcePanelKey.RECORDER_DUET to "Panel_configs/recorder_duet.json"
        ).mapKeys { it.key.value } // 将EOResourcePanelKey转换为String作为Map的key

        // Keys are matched by the string value of EOResourcePanelKey, and an unknown key returns
        // null without reading assets. The asset path is the effect resource folder name, a slash,
        // then the mapped path, such as <name>/Panel_configs/recorder_filter.json. The three music
        // keys share eo_music.json.
        override fun getPanelFile(panelKey: String, type: String): String? {
            return panelPaths[panelKey]?.let { path ->
                EOUtils.fileUtil.readAssetText(
                    ApplicationHolder.instance,
                    EOUtils.pathUtil.effectResourceName + "/" + path
                )
            }
        }
    }
}
