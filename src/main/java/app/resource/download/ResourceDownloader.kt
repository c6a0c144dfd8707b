/*
 * Loads each submitted resource node either by copying it out of the app's assets or by fetching
 * it over HTTP, then reports the outcome to the listener. A fixed pool of threadCount threads runs
 * worker loops that pull tasks straight from the executor's queue. submit wraps a node in a
 * DownloadTask that calls loadResource. shutdown ends the loops by queueing one stop marker per
 * thread. Success callbacks pass true only for a network download. Every failure seen in
 * loadResource's catch and error paths is reported with code 1006.
 */
package app.resource.download

import app.appholder.ApplicationHolder
import com.volcengine.ck.logkit.LogDispatcher
import com.volcengine.effectone.resource.api.EOResourceConfig
import com.volcengine.effectone.resource.api.EOResourceManager
import com.volcengine.effectone.resource.api.RequestFactory2
import com.volcengine.effectone.resource.data.ResourceNode
import com.volcengine.effectone.utils.FileUtil
import network.HttpClient2
import java.io.IOException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Base下载器，从assets拷贝或通过网络下载资源
 * @property threadCount Int 线程数量
 * @property listener ResourceListener 结果回调
 * @property TAG String 日志tag
 * @property client HttpClient2? 网络请求客户端
 * @property executor ThreadPoolExecutor 线程池
 */
class ResourceDownloader(
    private val threadCount: Int,
    private val listener: ResourceListener,
    config: EOResourceConfig,
) {

    private val TAG: String = "eo_resource_dl"

    /**
     * Comes from config.netWorker. If it is null, client?.execute yields null, and the remote
     * branch treats that as a failed download.
     */
    var client: HttpClient2? = null

    init {
        client = config.netWorker
    }

    /**
     * Returns true when the path names a non-empty assets directory or an openable asset file, and
     * false for a null path.
     */
    private fun hasAssetsResource(assetsPath: String?): Boolean {
        assetsPath ?: run {
            LogDispatcher.i(TAG, "assetsResource doesn't exist: assetsPath is null")
            return false
        }

        val assets = ApplicationHolder.instance.assets
        // For a file or a missing path, list gives an empty array or null, so this starts false.
        // The == true comparison keeps a null result from throwing.
        var hasAssetsResource = assets.list(assetsPath)?.isNotEmpty() == true
        try {
            // Opening succeeds only for a file. An IOException is swallowed so the directory
            // result above still stands.
            assets.open(assetsPath).close()
            hasAssetsResource = true
        } catch (ioEx: IOException) {
        }
        return hasAssetsResource
    }

    private fun loadResource(node: ResourceNode) {
        val originConfig = EOResourceManager.resourceConfig
        val assetsPath = "${originConfig.dirName}/${node.assetsPath}"
        var hasAssetsResource = hasAssetsResource(assetsPath)
        val useAssetsStrategy = originConfig.enabled
        // Assets are used only when the config's enabled flag is set, even if the asset exists.
        hasAssetsResource = hasAssetsResource && useAssetsStrategy

        LogDispatcher.i(TAG, "$assetsPath is localResource: $hasAssetsResource, useAssets config: $useAssetsStrategy")

        LogDispatcher.i(TAG, "$assetsPath is localResource: $hasAssetsResource, useAssets config: $useAssetsStrategy")

        // A node without a relative path is reported as a success with flag false, and nothing is
        // copied or downloaded.
        if (node.relativePath == null) {
            listener.onResourceIdDownloadSuccess(node, false)
            return
        }

        // In local-only mode this goes to the remote branch even when the asset exists.
        if (hasAssetsResource && !EOResourceManager.isLocalOnly()) {
            try {
                FileUtil.copyAssetDir(
                    ApplicationHolder.instance.assets,
                    assetRoot = assetsPath,
                    path = node.assetsPath ?: "",
                    dstRootDir = originConfig.resourceDir.absolutePath
                )
                // For example, a resourceDir of /data/res and an assetsPath of a/b give
                // /data/res/a/b.
                node.absPath = "${originConfig.resourceDir.absolutePath}/${node.assetsPath}"
                listener.onResourceIdDownloadSuccess(node, false)
                LogDispatcher.d(
                    "base_resource_debug",
                    "load success: ${node.absPath} - copied from assets"
                )
            } catch (ex: Exception) {
                listener.onResourceIdDownloadError(node, 1006)
                LogDispatcher.e(TAG, "load failed: ${node.absPath} - when copying from assets", ex)
            }
        } else {
            try {
                LogDispatcher.d(TAG, "downloading: ${node.absPath} - from remote")
                // A null builder or a null request reaches the throw below, and the catch reports
                // it as error 1006.
                val req: RequestFactory2? = originConfig.requestBuilder
                val httpReq = req?.createRequest(
                        node.relativePath ?: "",
                        node.isModel,
                        node.resourceItem ?: node.resourceRequirement,
                        node.resourceItem?.panelKey ?: ""
                    )
                    ?: throw IllegalArgumentException("online request build null")
                val resp = client?.execute(httpReq)
                if (resp?.isSuccess != true) {
                    LogDispatcher.e(
                        TAG,
                        "download: fail: errMsg:${resp?.errorMessage} body:${resp?.body?.readString()}", null
                    )
                    listener.onResourceIdDownloadError(node, 1006)
                    return
                }
                val stream = resp.body?.byteStream() ?: return
                stream.use {
                    // node.file must be non-null here. Otherwise the NullPointerException is
                    // caught below and reported as error 1006.
                    FileUtil.writeStreamToFile(it, node.file!!)
                    listener.onResourceIdDownloadSuccess(node, true)
                }
            } catch (ex: Exception) {
                listener.onResourceIdDownloadError(node, 1006)
                LogDispatcher.e(TAG, "load failed: ${node.absPath}", ex)
            }
        }
    }

    private val stopWorker: Runnable = Runnable {}

    /**
     * Each loop waits here after taking its stopWorker, so no pool thread takes another loop's
     * stopWorker from the queue.
     */
    private val stoppedWorkers = CountDownLatch(threadCount)

    /**
     * Core and maximum sizes are equal and the queue is unbounded, so the pool never grows beyond
     * threadCount threads.
     */
    private val executor: ThreadPoolExecutor = ThreadPoolExecutor(
        threadCount, threadCount,
        0, TimeUnit.MILLISECONDS,
        LinkedBlockingQueue<Runnable>()
    )

    /**
     * Must come after the stopWorker, stoppedWorkers and executor initializers, because these run
     * in textual order.
     */
    init {
        startWorkers()
    }

    /**
     * The first threadCount execute calls each start a core thread running this loop. Later
     * execute calls from submit find every core thread busy, so their tasks are queued and taken
     * here.
     */
    private fun startWorkers() {
        repeat(threadCount) {
            executor.execute(Runnable {
                while (true) {
                    val task = executor.queue.take() ?: break
                    // Identity comparison matches only this instance's marker.
                    if (task === stopWorker) {
                        stoppedWorkers.countDown()
                        stoppedWorkers.await()
                        break
                    }
                    task.run()
                }
            })
        }
    }

    /**
     * Drops tasks that have not been taken yet. Tasks already running still finish.
     */
    fun clearQueue() = executor.queue.clear()

    fun submit(task: ResourceNode) = executor.execute(DownloadTask(task, this))

    /**
     * After executor.shutdown, submit is rejected. The markers go into the queue directly, one per
     * worker loop.
     */
    fun shutdown() {
        executor.shutdown()
        repeat(threadCount) { executor.queue.offer(stopWorker) }
    }

    class DownloadTask(private val resourceIdNode: ResourceNode, private val downloadThreadPool: ResourceDownloader) :
        Runnable {

        override fun run() = downloadThreadPool.loadResource(resourceIdNode)
    }
}
