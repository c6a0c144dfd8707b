/*
 * Manages the download of effect resources and the loading of panel configurations. init must be
 * called first: it sets the config, the HTTP client and the downloader that reports back to
 * downloadCallback. loadResourceByItem splits an item into nodes, registers the item in
 * pendingNodes and submits the nodes. Each node result passes through md5 checking, unzipping and
 * recording in the Keva "dl_state" repo, then updateDownloadState counts it toward its item and
 * calls the item's listener. loadConfigByPanelKey turns cached panel JSON (from putPanelConfig) or
 * an online response into items, and the sync wrappers block until the listeners fire.
 */
package com.volcengine.effectone.resource.api

import app.appholder.ApplicationHolder
import com.bytedance.keva.Keva
import com.bytedance.keva.KevaBuilder
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import com.google.gson.ToNumberPolicy
import com.volcengine.ck.logkit.LogDispatcher
import com.volcengine.effectone.data.EOResourceData
import com.volcengine.effectone.data.IEOResourceItem
import com.volcengine.effectone.data.ResourceDownloadListener
import com.volcengine.effectone.data.TabDownloadListener
import com.volcengine.effectone.network.ResponseInfo
import com.volcengine.effectone.resource.data.EOResourceItem
import com.volcengine.effectone.resource.data.LocalData
import com.volcengine.effectone.resource.data.ResResourceItem
import com.volcengine.effectone.resource.data.ResResourceRequirement
import com.volcengine.effectone.resource.data.ResourceItemNode
import com.volcengine.effectone.resource.data.ResourceNode
import com.volcengine.effectone.resource.data.ResponseData
import com.volcengine.effectone.resource.impl.ResourceRepository
import com.volcengine.effectone.utils.FileUtil
import app.resource.download.ResourceDownloader
import app.resource.download.ResourceListener
import network.HttpClient2
import resource.EOResourceRequirement
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.security.MessageDigest
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.zip.ZipInputStream

/**
 * Single process-wide instance, so pendingNodes, panelConfigs and the flags below are shared by
 * every caller.
 */
object EOResourceManager {
    private const val TAG = "eo_resource"

    /**
     * When true, loadConfigByPanelKey skips its cached-JSON branch even if isLocalFirst is set,
     * and goes straight to the online fetch.
     */
    private var localOnly = false
    /**
     * Comes from init (config.netWorker) or setHttpClient. When it is null, fetchOnlineConfig gets
     * a null result, treats it as a failed request and returns null.
     */
    private var httpClient: HttpClient2? = null

    // 模型文件bundle名称
    const val MODEL_BUNDLE_NAME = "ModelResource.bundle"

    // 下载线程池
    private lateinit var threadPool: ResourceDownloader

    /**
     * Read by almost every method, so calling any of them before init throws
     * UninitializedPropertyAccessException.
     */
    lateinit var resourceConfig: EOResourceConfig
    private const val THREAD_POOL_SIZE = 3

    // 默认下载监听器
    private val downloadCallback = object : ResourceListener {
        // A node that is not a zip only gets recorded and counted. A zip node is md5-checked and
        // unzipped before that, and any failure is reported as false, which fails the whole owning
        // item.
        override fun onResourceIdDownloadSuccess(node: ResourceNode, needSaved: Boolean) {
            LogDispatcher.d(TAG, "nr_debug onResourceIdDownloadSuccess: resourceIdNode:${node.relativePath}")
            // The md5 check runs before unzipping, so a corrupted archive is never extracted.
            if (node.absPath!!.endsWith(".zip", ignoreCase = true) && !checkFileMd5(node)) {
                LogDispatcher.e(TAG, "onResourceIdDownloadSuccess: zip md5 check mismatch", null)
                updateDownloadState(node, false)
                return
            }

            if (node.absPath != null && node.absPath!!.endsWith(".zip", ignoreCase = true)) {
                try {
                    // Extracts into the zip's own folder, e.g. "/r/beauty/a.zip" goes into
                    // "/r/beauty", then deletes the archive. The deletion matters because
                    // pathHasResources treats a folder that still holds a .zip as not ready.
                    if (unzip(File(node.absPath!!), File(node.absPath!!.substringBeforeLast("/")))) {
                        node.absPath?.apply { File(this).delete() }
                    } else {
                        LogDispatcher.e(TAG, "Unzip file failed", null)
                        updateDownloadState(node, false)
                        return
                    }
                } catch (e: Exception) {
                    LogDispatcher.e(TAG, "Unzip file failed, errMsg:${e.message}", null)
                    updateDownloadState(node, false)
                    return
                }
            }

            // Stores [absPath, md5] under relativePath. For a zip this is the deleted archive's
            // path, which isNodeReady later maps back to its folder. A null md5 is stored as
            // "online_empty_md5".
            if (needSaved && node.relativePath != null) {
                saveDlState(node.relativePath!!, node.absPath!!, node.md5 ?: "online_empty_md5")
            }
            updateDownloadState(node, true)
        }

        // Every download error fails the owning item. The item listener receives 1006 from
        // updateDownloadState, not this errorCode.
        override fun onResourceIdDownloadError(node: ResourceNode, errorCode: Int) {
            LogDispatcher.e(TAG, "onResourceIdDownloadError: ${node.relativePath} download err: $errorCode", null)
            updateDownloadState(node, false)
        }

        // Per-node byte progress is ignored; item progress comes only from completed node counts
        // in updateDownloadState.
        override fun onResourceIdDownloadProgress(node: ResourceNode, progress: Int) {
        }
    }

    // 待下载的节点列表及其监听器
    private val pendingNodes = mutableListOf<ResourceItemNode>()

    // 更新节点下载状态，失败时回调错误并移除该节点
    private fun updateDownloadState(node: ResourceNode, isSuc: Boolean) {
        // Uses the same monitor as loadResourceByItem, so registering or replacing an item cannot
        // interleave with counting node results.
        synchronized(this) {
            // An explicit iterator is used so that finished or failed entries can be removed
            // during the walk.
            val it = pendingNodes.iterator()
            while (it.hasNext()) {
                val nodeNode = it.next()

                if (nodeNode.resourceIdList.isEmpty()) continue

                // Nodes match by relativePath. Every pending item that contains the path is
                // updated, so two items that share a resource both advance.
                for (listNode in nodeNode.resourceIdList) {
                    if (listNode.relativePath == node.relativePath) {
                        if (isSuc) {
                            // 更新下载进度
                            nodeNode.dlResourceIdsCnt = nodeNode.dlResourceIdsCnt?.plus(1)
                            // Example: an item with 3 nodes after its second success gives 2 / 3 *
                            // 100 = 66.67, which is reported as 66.
                            val progress = (nodeNode.dlResourceIdsCnt!!.toFloat() / nodeNode.allResourceIdsCnt!!) * 100
                            nodeNode.listener?.onMaterialDownloadProgress(nodeNode.resourceItem!!, progress.toInt())

                            LogDispatcher.d(
                                "eo_resource", "updateResourceIdDLState: dl:${nodeNode.dlResourceIdsCnt}" +
                                        " all:${nodeNode.allResourceIdsCnt}"
                            )

                            // 全部下载完成，成功回调
                            if (nodeNode.dlResourceIdsCnt!! >= nodeNode.allResourceIdsCnt!!) {
                                // Removal means a later callback for the same path can no longer
                                // be counted twice toward this item.
                                nodeNode.listener?.onMaterialDownloadSuccess(nodeNode.resourceItem!!)
                                it.remove()
                            }
                        } else {
                            // 失败回调
                            nodeNode.listener?.onMaterialDownloadError(nodeNode.resourceItem!!, 1006)
                            // A single failed node fails the whole item. Because the entry is
                            // removed, successes of its remaining nodes find nothing and are
                            // ignored.
                            it.remove()
                        }
                        // Only one match per item is needed, since a relativePath stands for one
                        // node within an item.
                        break
                    }
                }
            }
        }
    }

    // 保存节点下载状态
    private fun saveDlState(relativePath: String, absPath: String, md5: String) {
        // Index 0 holds the path read by getDlStateOldValue, and index 1 holds the md5 read by
        // getDlStateNewValue.
        val repo = Keva.getRepo("dl_state", 0)
        repo.storeStringArray(relativePath, arrayOf(absPath, md5))
    }

    // 检查降级的本地Item文件并清理缓存和已存在的下载资源
    private fun shouldDownload(item: IEOResourceItem): Boolean {
        // Only EOResourceItem has a relativePath and md5 to compare with the stored record; other
        // items are judged by presence alone.
        if (item is EOResourceItem) {
            // 有本地资源且keva记录的md5与当前md5不一致，需要清理资源
            val dlStateNewValue = item.relativePath?.let { getDlStateNewValue(it) }
            // Cleanup happens only when files exist and a non-empty stored md5 differs from
            // item.md5, ignoring case. For example, stored "ab12" and item "AB12" count as equal.
            // On a mismatch the item folder is deleted, the record is reset and a download is
            // forced.
            if (pathHasResources(item.absPath) &&
                dlStateNewValue != null &&
                dlStateNewValue != "" &&
                !dlStateNewValue.equals(item.md5, ignoreCase = true)
            ) {
                LogDispatcher.d(TAG, "resourceId:${item.resourceId} md5 checking failed")
                File(item.absPath).deleteRecursively()
                clearDlState(item.relativePath!!)
                return true
            }
        }

        // With no md5 conflict, a download is needed only when absPath has no resources.
        return !pathHasResources(item.absPath)
    }

    // 解析item -> node
    private fun getNodesOf(item: EOResourceItem): List<ResourceNode> {
        // The parser in the config decides the node list, and its size becomes the item's
        // allResourceIdsCnt.
        return resourceConfig.resourceParser.parse(item)
    }

    private val gson = createGson()

    /**
     * With LAZILY_PARSED_NUMBER, numbers read into untyped fields stay lazily parsed instead of
     * becoming Double, so an integer such as 1 is not turned into 1.0.
     */
    private fun createGson(): Gson {
        return GsonBuilder()
            .setObjectToNumberStrategy(ToNumberPolicy.LAZILY_PARSED_NUMBER)
            .create()
    }

    // 面板配置JSON缓存
    private val panelConfigs: MutableMap<String, String> = mutableMapOf()
    /**
     * Read together with defaultsLoading by isReady: it is ready before loadDefaultResources
     * starts, not ready while it runs, and ready again after it finishes.
     */
    private var defaultsLoaded = false
    private var defaultsLoading = false

    /**
     * Read-chunk size for streaming a file into the MD5 digest in checkFileMd5.
     */
    private const val BUFFER_SIZE = 8192
    /**
     * Loads the recorder beauty panel local-first and collects sub-items with defaultOn == 1 from
     * every tab. Each is loaded with syncLoadResourceByItem, which blocks until that item finishes
     * or times out, so items are fetched one at a time.
     */
    private suspend fun selectDefaultItems() {
        ResourceRepository.instance
            .listItems(EOResourcePanelKey.RECORDER_BEAUTY.value, "")
        val result = loadConfigByPanelKey(EOResourcePanelKey.RECORDER_BEAUTY.value, true)
        val items = result.tabs
            .mapNotNull { it.subItems }
            .flatten()
            .filter { it.defaultOn == 1 }
        items.forEach {
            syncLoadResourceByItem(it)
        }
    }

    // USE_LOCAL_TABS: true→直接使用在线tabs数据
    //                  false→在线tabs与本地面板配置合并
    private val USE_LOCAL_TABS = true

    /**
     * 按relativePath合并两组tabs，同名tab递归合并子项
     */
    private fun mergeTabs(
        base: List<ResResourceItem>,
        additions: List<ResResourceItem>
    ): List<ResResourceItem> {
        val merged = base.toMutableList()
        for (addTab in additions) {
            // Tabs match by relativePath. Example: base [A(a1), B] plus additions [A(a2), C] gives
            // [A(a1, a2), B, C], so base order is kept and new tabs are appended.
            val existing = merged.find { it.relativePath == addTab.relativePath }
            if (existing != null) {
                val mergedSubs = mergeTabs(
                    existing.subItems ?: emptyList(),
                    addTab.subItems ?: emptyList()
                )
                // Writes into the base item object itself; toMutableList copies only the list, so
                // the caller's base elements change too.
                existing.subItems = mergedSubs.toMutableList()
            } else {
                merged.add(addTab)
            }
        }
        return merged
    }

    /**
     * 以本地面板配置为基础合并在线tabs
     */
    private fun applyLocalOverrides(
        panelKey: String,
        onlineTabs: List<ResResourceItem>,
        configCache: Map<String, String>
    ): List<ResResourceItem> {
        // Local tabs form the base and online tabs are merged in, so local ordering wins and tabs
        // that exist only online are appended.
        if (configCache.isEmpty()) return onlineTabs
        for ((key, json) in configCache) {
            if (panelKey == key) {
                return mergeTabs(gson.fromJson(json, LocalData::class.java).data.tabs, onlineTabs)
            }
        }
        return onlineTabs
    }

    /**
     * 请求在线配置
     */
    private fun fetchOnlineConfig(panelKey: String): ResponseData? {
        // A missing request builder throws out of loadConfigByPanelKey, which does not catch it.
        val onlineRequest = resourceConfig.requestBuilder?.createPanelRequest(panelKey)
            ?: throw IllegalArgumentException("online requestBuilder is null")

        val result: ResponseInfo? = httpClient?.execute(onlineRequest)

        // A failed or absent response returns null, which sends loadConfigByPanelKey to its local
        // fallback.
        if (result == null || !result.isSuccess) {
            LogDispatcher.e(TAG, "requestConfigJson: http request config fail: errMsg:${result?.errorMessage} body:${result?.body?.readString()}", null)
            return null
        }

        // Only JsonParseException becomes null; other failures propagate.
        return try {
            val data: ResponseData = gson.fromJson(result.body?.readString(), ResponseData::class.java)
            data
        } catch (e: JsonParseException) {
            LogDispatcher.e(TAG, "requestConfigJson: parse online json err", e)
            null
        }
    }

    // 子项online为-1时继承所属tab的值
    private fun inheritOnlineFlags(tabs: List<ResResourceItem>) {
        // Works on one level only. Example: with a tab whose online is 1, a sub-item with -1
        // becomes 1, and a sub-item with 0 stays 0.
        for (tab in tabs) {
            tab.subItems?.forEach { sub ->
                if (sub.online == -1) {
                    sub.online = tab.online
                }
            }
        }
    }

    // 判断节点是否需要提交线程池；已有下载记录的节点直接计为完成
    private fun isNodeReady(node: ResourceNode): Boolean {
        // Nodes present in the bundled assets are always handed to the pool. A node with a
        // recorded path whose files are still on disk is counted as done right away and is not
        // submitted.
        if (resourceConfig.enabled && assetExists(resourceConfig.dirName + "/" + node.assetsPath)) {
            // Returning true makes loadResourceByItem submit the node to the downloader.
            return true
        }
        // The stored path is empty when no record exists or after clearDlState.
        val oldValue = node.relativePath?.let { getDlStateOldValue(it) }
        // For a zip record, the parent folder is checked because the archive was deleted after
        // unzip. Example: "/r/beauty/a.zip" is checked as "/r/beauty".
        if (oldValue != null && oldValue != "" &&
            pathHasResources(if (oldValue.endsWith(".zip", ignoreCase = true)) oldValue.substringBeforeLast("/") else oldValue)
        ) {
            // Counts the node at once. The item is already in pendingNodes, so if every node takes
            // this path, onMaterialDownloadSuccess fires before loadResourceByItem returns.
            updateDownloadState(node, true)
            return false
        }
        return true
    }

    // 判断本地 assets 下某路径是否存在（文件或目录）
    private fun assetExists(path: String?): Boolean {
        // A path counts as present if listing it yields entries or opening it as a file succeeds.
        if (path == null) return false
        val assets = ApplicationHolder.instance.assets

        // 兼容目录路径
        val assetsList = assets.list(path)
        val isList = assetsList != null && assetsList.isNotEmpty()

        // 兼容文件路径
        val isFile = try {
            assets.open(path).close()
            true
        } catch (e: IOException) {
            false
        }
        return isList || isFile
    }

    fun loadPanel(panelKey: String, isLocalFirst: Boolean, listener: TemplateOption) {
    }

    /**
     * If selectDefaultItems throws, defaultsLoaded stays false and isReady keeps returning false.
     */
    suspend fun loadDefaultResources() {
        defaultsLoading = true
        selectDefaultItems()
        defaultsLoaded = true
    }

    /**
     * Items that are not EOResourceItem are ignored and their listener is never called. The
     * listener may fire on the calling thread, inside this method, or later from download
     * callbacks.
     */
    fun loadResourceByItem(item: IEOResourceItem, listener: ResourceDownloadListener) {
        if (item !is EOResourceItem) return
        val nodes = getNodesOf(item).toMutableList()

        // 1. 本地资源已齐全，无需下载 → 直接回调
        val allExists = nodes.all {
            // Node files are checked under resourceDir + assetsPath, while shouldDownload checks
            // item.absPath; both must show resources to skip downloading. With an empty node list,
            // all() is true, so only shouldDownload decides.
            pathHasResources(resourceConfig.resourceDir.absolutePath + "/" + it.assetsPath)
        }
        if (allExists) {
            if (!shouldDownload(item)) {
                listener.onMaterialDownloadSuccess(item)
                return
            }
        }

        // 2. 本地资源不全或需要下载，为新任务注册监听器（同一 uniqueId 覆盖，不同 uniqueId 并存）
        synchronized(this) {
            pendingNodes.removeAll { it.resourceItem?.uniqueId == item.uniqueId }
        }
        // The node count becomes the total that updateDownloadState compares against.
        val nodeWithListener = ResourceItemNode(item, listener, nodes, nodes.size)
        synchronized(this) {
            pendingNodes.add(nodeWithListener)
        }

        // 3. 已有下载记录的子资源直接计为完成，其余提交线程池
        for (node in nodes) {
            // Nodes that isNodeReady has already counted as done are not submitted.
            if (isNodeReady(node)) {
                threadPool.submit(node)
            }
        }
    }

    /**
     * The count is shared across the per-item listeners and reported as an integer percent.
     * Example: with 3 tabs, the first success reports 33. Success fires only when all items
     * succeed, and each failing item forwards its own error, so several error calls are possible.
     */
    fun loadTabs(tabs: List<IEOResourceItem>, listener: TabDownloadListener) {
        var count = 0
        // 只一层耗材类型
        tabs?.forEach { item ->
            loadResourceByItem(item, object : ResourceDownloadListener {
                override fun onMaterialDownloadProgress(resourceItem: IEOResourceItem, percent: Int) {}

                override fun onMaterialDownloadSuccess(resourceItem: IEOResourceItem) {
                    LogDispatcher.d(TAG, "onMaterialDownloadSuccess: ${resourceItem.absPath}")
                    listener.onTabDownloadProgress(tabs, ++count * 100 / tabs.size)
                    if (count == tabs.size) {
                        listener.onTabDownloadSuccess(tabs)
                    }
                }

                override fun onMaterialDownloadError(resourceItem: IEOResourceItem, errorCode: Int) {
                    listener.onTabDownloadError(tabs, errorCode)
                }
            })
        }
    }

    /**
     * Checks only that files exist at absPath; there is no md5 or record check.
     */
    fun isResourceDownloaded(resourceItem: IEOResourceItem): Boolean {
        return pathHasResources(resourceItem.absPath)
    }

    // 默认资源是否已加载完成
    fun isReady(): Boolean {
        if (!defaultsLoading) return true
        return defaultsLoaded
    }

    fun setLocalOnly(localOnly: Boolean) {
        this.localOnly = localOnly
    }

    /**
     * Replaces any earlier JSON for the key. The JSON feeds the local branch and fallback in
     * loadConfigByPanelKey, and hasPanel.
     */
    fun putPanelConfig(panelKey: String, panelKeyBuf: String) {
        panelConfigs[panelKey] = panelKeyBuf
    }

    fun setHttpClient(client: HttpClient2?) {
        this.httpClient = client
    }

    private fun pathHasResources(path: String): Boolean {
        if (path.contains("null")) return true

        val file = File(path)
        // A plain file counts as present if it exists.
        var hasResources = file.exists()

        // A folder counts only if it is non-empty and has no .zip at its top level. Example:
        // [a.json, b.zip] gives false. If listFiles returns null, plain existence decides.
        if (file.isDirectory) {
            val list = file.listFiles()
            if (list != null) {
                hasResources = list.isNotEmpty() && !list.any { it.name.endsWith(".zip", ignoreCase = true) }
            }
        }

        hasResources.let {
            if (it) {
                LogDispatcher.d(TAG, "offline resource path:$path")
            } else {
                LogDispatcher.d(TAG, "online resource! can not find path:$path")
            }
            return it
        }
    }

    /**
     * Deletes resourceDir/dirName first, then copies the dirName assets back. The deletion stands
     * even if the copy throws, and the copy error is swallowed into a false result.
     */
    fun resetResources(): Boolean {
        val assetsDir = File(resourceConfig.resourceDir, resourceConfig.dirName)
        assetsDir.deleteRecursively()

        var result = false
        try {
            FileUtil.copyAssetDir(
                ApplicationHolder.instance.assets,
                resourceConfig.dirName,
                "",
                resourceConfig.resourceDir.absolutePath
            )
            result = true
        } catch (e: Exception) {
        }

        return result
    }

    fun loadConfigByPanelKey(panelKey: String, isLocalFirst: Boolean): EOResourceData {
        // The local-first branch never falls through to the network: a missing or empty cache
        // returns 1007, and unparsable JSON also returns 1007.
        if (isLocalFirst && !localOnly) {
            val cachedJson = panelConfigs[panelKey]
            if (cachedJson.isNullOrEmpty()) {
                return EOResourceData(1007, emptyList(), null)
            }
            try {
                val localData = gson.fromJson(cachedJson, LocalData::class.java)
                val tabs = localData.data.tabs
                // The -1 online inheritance is applied only on this local branch, not to online or
                // fallback tabs.
                inheritOnlineFlags(tabs)
                return EOResourceData(
                    0,
                    toResourceItems(tabs, panelKey)
                )
            } catch (e: JsonParseException) {
                LogDispatcher.e(TAG, "loadConfigByPanelKey: parse local json error", null)
                return EOResourceData(1007, emptyList(), null)
            }
        }

        // Reached when isLocalFirst is false, or when localOnly is set.
        val remoteData = fetchOnlineConfig(panelKey)
        if (remoteData != null) {
            if (USE_LOCAL_TABS) {
                return EOResourceData(
                    0,
                    toResourceItems(remoteData.data.tabs, panelKey)
                )
            }
            val merged = applyLocalOverrides(panelKey, remoteData.data.tabs, panelConfigs)
            return EOResourceData(0, toResourceItems(merged, panelKey))
        }

        // 远程加载失败，尝试用本地数据兜底
        if (panelConfigs.containsKey(panelKey) && panelConfigs[panelKey] != null && panelKey == "recorder_beauty") {
            // The fallback applies only to "recorder_beauty". It has no try block, so malformed
            // cached JSON throws JsonParseException to the caller.
            val localData = gson.fromJson(panelConfigs[panelKey], LocalData::class.java)
            return EOResourceData(0, toResourceItems(localData.data.tabs, panelKey))
        }
        // 1001 means the online fetch failed and no fallback applied.
        return EOResourceData(1001, emptyList(), null)
    }

    /**
     * Blocks the caller for up to resourceConfig.timeout ms. If the listener already fired inside
     * loadResourceByItem, the latch is at zero and await returns at once. On timeout the item
     * stays in pendingNodes and its nodes keep downloading.
     */
    fun syncLoadResourceByItem(resourceItem: IEOResourceItem): EOResourceData? {
        if (resourceItem !is EOResourceItem) return null
        var result: EOResourceData? = EOResourceData(1006, emptyList(), resourceItem)
        val latch = CountDownLatch(1)
        loadResourceByItem(resourceItem, object : ResourceDownloadListener {
            override fun onMaterialDownloadProgress(resourceItem: IEOResourceItem, percent: Int) {}
            override fun onMaterialDownloadSuccess(resourceItem: IEOResourceItem) {
                LogDispatcher.d(TAG, "onMaterialDownloadSuccess ${resourceItem.absPath}")
                result = EOResourceData(0, emptyList(), resourceItem)
                latch.countDown()
            }
            override fun onMaterialDownloadError(resourceItem: IEOResourceItem, errorCode: Int) {
                LogDispatcher.e(TAG, "syncLoadResourceByItem onMaterialDownloadError:${errorCode}", null)
                result = EOResourceData(errorCode, emptyList(), resourceItem)
                latch.countDown()
            }
        })
        try {
            if (!latch.await(resourceConfig.timeout, TimeUnit.MILLISECONDS)) {
                LogDispatcher.e(TAG, "syncLoadResourceByItem timeout after ${resourceConfig.timeout} ms", null)
                result = EOResourceData(1006, emptyList(), resourceItem)
            }
        } catch (e: InterruptedException) {
            LogDispatcher.e(TAG, "syncLoadResourceByItem interrupted", e)
            // Restores the interrupt flag that catching InterruptedException cleared, so callers
            // can still see it.
            Thread.currentThread().interrupt()
            result = EOResourceData(1006, emptyList(), resourceItem)
        }
        return result
    }

    /**
     * Waits with no timeout until loadTabs reports success or an error. The early 1006 return for
     * non-EOResourceItem entries matters because loadResourceByItem ignores them, and their
     * listeners would never fire.
     */
    @Throws(InterruptedException::class)
    fun syncLoadResourceByItemList(tabs: List<IEOResourceItem>): EOResourceData? {
        var result: EOResourceData? = EOResourceData(1006, tabs, null)
        if (tabs.isEmpty() || tabs.any { it !is EOResourceItem }) return result
        val lock = Object()
        var completed = false
        loadTabs(tabs, object : TabDownloadListener {
            override fun onTabDownloadProgress(tabs: List<IEOResourceItem>, progress: Int) {}
            override fun onTabDownloadSuccess(tabs: List<IEOResourceItem>) {
                LogDispatcher.d(TAG, "syncLoadResourceByItemList onTabDownloadSuccess")
                result = EOResourceData(0, tabs, null)
                // The flag is set under the lock and the waiter loops on it, so a callback that
                // runs before wait, such as one fired synchronously inside loadTabs, is not
                // missed.
                synchronized(lock) { completed = true; lock.notify() }
            }
            override fun onTabDownloadError(tabs: List<IEOResourceItem>, errorCode: Int) {
                LogDispatcher.d(TAG, "syncLoadResourceByItemList onTabDownloadError:$errorCode")
                result = EOResourceData(errorCode, tabs, null)
                synchronized(lock) { completed = true; lock.notify() }
            }
        })
        synchronized(lock) {
            while (!completed) lock.wait()
        }
        return result
    }

    /**
     * Each entry path is resolved canonically. Any entry that escapes destinationDir aborts the
     * extraction with false, leaving earlier entries on disk. IO errors throw, and
     * downloadCallback catches them.
     */
    @Throws(IOException::class)
    fun unzip(zipFile: File, destinationDir: File): Boolean {
        val buffer = ByteArray(1024)
        val zis = ZipInputStream(FileInputStream(zipFile))
        zis.use {
            var entry = zis.nextEntry
            while (entry != null) {
                val newFile = File(destinationDir, entry.name)
                val destDirPath = destinationDir.canonicalPath
                val destFilePath = newFile.canonicalPath
                // 安全检查：防止目录穿越
                if (destFilePath != destDirPath && !destFilePath.startsWith(destDirPath + File.separator)) {
                    zis.closeEntry()
                    zis.close()
                    LogDispatcher.e(TAG, "The zip path has a security vulnerability:${destFilePath}", null)
                    return false
                }
                if (entry.isDirectory) {
                    newFile.mkdirs()
                } else {
                    // 确保上级目录存在
                    newFile.parentFile?.mkdirs()
                    FileOutputStream(newFile).use { fos ->
                        var len = zis.read(buffer)
                        while (len != -1) {
                            fos.write(buffer, 0, len)
                            len = zis.read(buffer)
                        }
                    }
                }
                entry = zis.nextEntry
            }
            zis.closeEntry()
            zis.close()
            return true
        }
    }

    /**
     * Pending items are dropped without calling their listeners, and later node callbacks find no
     * entry and are ignored.
     */
    fun cancelAllTasks() {
        LogDispatcher.d(TAG, "cancel all task")
        pendingNodes.clear()
        threadPool.clearQueue()
    }

    /**
     * Keeps input order; each conversion is done by the config's factory using panelKey.
     */
    fun toResourceItems(
        resourceItemList: List<ResResourceItem>,
        panelKey: String
    ): List<EOResourceItem> {
        val list = ArrayList<EOResourceItem>()
        for (resResourceItem in resourceItemList) {
            list.add(resourceConfig.factory.toEOResourceItem(resResourceItem, panelKey))
        }
        return list
    }

    /**
     * Copies each requirement field by field into the public type, in the same order.
     */
    fun toRequirements(resRequirementList: List<ResResourceRequirement>): List<EOResourceRequirement> {
        val list = ArrayList<EOResourceRequirement>(resRequirementList.size)
        for (requirement in resRequirementList) {
            list.add(
                EOResourceRequirement(
                    requirement.resourceId,
                    requirement.md5,
                    requirement.type,
                    requirement.relativePath
                )
            )
        }
        return list
    }

    /**
     * Does the same delete-then-copy as resetResources but reports the outcome through the
     * listener, with the exception's toString on failure.
     */
    fun resetAssets(listener: LazyValue) {
        val assetsDir = File(resourceConfig.resourceDir, resourceConfig.dirName)
        assetsDir.deleteRecursively()
        try {
            FileUtil.copyAssetDir(
                ApplicationHolder.instance.assets,
                resourceConfig.dirName,
                "",
                resourceConfig.resourceDir.absolutePath
            )
            listener.onSuccess()
        } catch (e: Exception) {
            e.printStackTrace()
            listener.onFail(e.toString())
        }
    }

    /**
     * Hands the downloader the current client, so a later setHttpClient does not reach it until
     * this is called again. threadPool must already exist via init.
     */
    fun startThreadPool() {
        threadPool.client = httpClient
    }

    fun isLocalOnly(): Boolean = localOnly
    /**
     * Runs on first access to the object, so the Keva context is set before any Keva.getRepo call
     * here.
     */
    init {
        KevaBuilder.getInstance().setContext(ApplicationHolder.instance)
    }

    // 模型文件bundle路径
    fun getModelBundlePath() = "${resourceConfig.resourceDir.toString()}/${MODEL_BUNDLE_NAME}"

    fun getHttpClient(): HttpClient2? = httpClient

    fun hasPanel(panelKey: String): Boolean = panelConfigs.containsKey(panelKey)

    /**
     * Any language other than "zh" is normalized to "en". The downloader is built here with
     * downloadCallback as its listener.
     */
    fun init(config: EOResourceConfig) {
        resourceConfig = config
        if (config.language != "zh") {
            resourceConfig.language = "en"
        }
        setHttpClient(config.netWorker)
        threadPool = ResourceDownloader(THREAD_POOL_SIZE, downloadCallback, config)
    }

    /**
     * Only a null subItems list marks a leaf; an empty list does not.
     */
    fun isLeafItem(item: IEOResourceItem): Boolean {
        return item.subItems == null
    }

    private fun needDownload(item: IEOResourceItem): Boolean {
        return !pathHasResources(item.absPath)
    }

    /**
     * Masks a signed byte to 0..255 before hex formatting.
     */
    private const val BYTE_MASK = 0xFF

    // md5 校验逻辑：防止zip包损坏
    private fun checkFileMd5(node: ResourceNode): Boolean {
        // Returns false for a null path or any read error. Otherwise it compares the lowercase hex
        // MD5 to node.md5, ignoring case, so a null md5 never matches.
        val filePath = node.absPath ?: return false
        val hexString = StringBuilder()
        try {
            val file = File(filePath)
            val md = MessageDigest.getInstance("MD5")
            FileInputStream(file).use { fis ->
                val buffer = ByteArray(BUFFER_SIZE)
                var len: Int
                while (fis.read(buffer).also { len = it } != -1) {
                    md.update(buffer, 0, len)
                }
            }

            val md5Bytes = md.digest()
            for (b in md5Bytes) {
                // Example: byte -1 masks to 255 and formats as "ff"; without the mask it would
                // become "ffffffff".
                val hex = String.format(Locale.US, "%02x", b.toInt() and BYTE_MASK)
                hexString.append(hex)
            }
        } catch (e: Exception) {
            LogDispatcher.e(TAG, "ZipFile MD5 check failed, errMsg:${e.message}", null)
            return false
        }
        return hexString.toString().equals(node.md5, ignoreCase = true)
    }

    // 读取下载记录中保存的md5
    private fun getDlStateNewValue(relativePath: String): String {
        // A missing record returns the default ["", ""], so this gives "", which callers treat as
        // no stored md5.
        return Keva.getRepo("dl_state", 0).getStringArray(relativePath, arrayOf("", ""))[1]
    }

    // 读取下载记录中保存的本地路径
    private fun getDlStateOldValue(relativePath: String): String {
        return Keva.getRepo("dl_state", 0).getStringArray(relativePath, arrayOf("", ""))[0]
    }

    // 清理节点的下载记录
    private fun clearDlState(relativePath: String) {
        val repo = Keva.getRepo("dl_state", 0)
        // The record is overwritten with empty strings rather than removed; readers treat "" as
        // absent.
        repo.storeStringArray(relativePath, arrayOf("", ""))
    }
}
