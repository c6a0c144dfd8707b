/*
 * Adapts EOResourceManager to the ItemConverter interface through one shared instance. listItems
 * registers a panel's config on first use, using text read from a bundled asset, then returns the
 * panel's tabs. resolveItem turns on local tabs before loading an item. isResourceReady passes the
 * availability check straight through. The nested provider knows a single panel key.
 */
package com.talnenor.ui.resource

import app.appholder.ApplicationHolder
import app.effect.ItemConverter
import com.volcengine.effectone.data.IEOResourceItem
import com.volcengine.effectone.resource.api.EOResourceManager
import com.volcengine.effectone.resource.api.EOResourcePanelKey
import com.volcengine.effectone.resource.impl.PanelPathResolver
import com.volcengine.effectone.utils.EOUtils

/**
 * 基于 TalneNorSDK 的Repository类
 * 用于管理和访问资源数据，提供统一的资源访问接口
 */
class EffectResourceRepository : ItemConverter {

  // 私有数据源实例
  private var panelPaths: PanelPathProvider = PanelPathProvider()

  companion object {
    // Created when the companion initializes; getRepository and getInstance both return this same
    // object.
    private val INSTANCE = EffectResourceRepository()

    fun getRepository() : EffectResourceRepository {
      return getInstance()
    }

    /**
     * 获取Repository的单例实例
     * @return EffectResourceRepository实例
     */
    @JvmStatic
    fun getInstance(): EffectResourceRepository {
      return INSTANCE
    }
  }

  /**
   * 根据ItemV2执行具体转换
   * @param item ItemV2项目
   */
  override fun resolveItem(item: IEOResourceItem): IEOResourceItem? {
    val resourceManager = EOResourceManager
    // The local-tabs setting is only ever switched on here, never off, before each item load.
    if (!resourceManager.getResourceConfig().isUseLocalTabs()) {
      resourceManager.getResourceConfig().setUseLocalTabs(true)
    }

    // A null resource makes the method return null; otherwise the loaded resource's
    // resourceItemAlt is returned.
    val resource = resourceManager.syncLoadResourceByItem(item)
    return resource?.resourceItemAlt
  }

  /**
   * 获取面板数据
   * @param panelId 面板ID
   * @param panelType 面板类型
   */
  override fun listItems(panelId: String, panelType: String): List<IEOResourceItem>{
    // A config is registered only for a panel the manager lacks; if the provider returns null,
    // nothing is registered and getPanelData is still called.
    if (!EOResourceManager.hasPanel(panelId)) {
      val panelPath = panelPaths.getPanelPath(panelId, panelType)
      if (panelPath != null) {
        EOResourceManager.putPanelConfig(panelId, panelPath);
      }
    }
    val panelData = EOResourceManager.getPanelData(panelId, true)
    return panelData.tabsAlt
  }


  override fun isResourceReady(itemV2: IEOResourceItem): Boolean {
    return EOResourceManager.isResourceAvailable(itemV2)
  }

  private class PanelPathProvider : PanelPathResolver{
    // 字符串映射
    private val panelPathMap: Map<String, String> = mapOf(
      EOResourcePanelKey.TALNENOR_TEMPLATES.value to "Panel_configs/eo_talnenor.json"
    )

    /**
     * 根据panelKey获取资源面板路径
     * @param panelKey 资源面板配置的key
     * @return 资源面板路径，如果找不到则返回null
     */
    override fun getPanelPath(panelKey: String, panelType: String): String? {
      // Only TALNENOR_TEMPLATES has an entry, so other keys return null. panelType is not used.
      val panelName = panelPathMap[panelKey] ?: return null
      // EOUtils.prepare runs before each asset read, on every lookup of a known key.
      val fileUtil = EOUtils.fileUtil
      val application = ApplicationHolder.instance
      EOUtils.prepare()
      // Returns the asset's text, read from "EffectResource/Panel_configs/eo_talnenor.json", not a
      // path.
      return fileUtil.readAssetText(application,"EffectResource/${panelName}")
    }

  }
}
