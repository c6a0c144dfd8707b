/*
 * Backs the media explorer screen by merging media records from the local database with the file
 * list served by a connected device, grouping them by day, and publishing a flat list of day
 * titles, each followed by its media, through resultSet. fetchData runs under a mutex on the IO
 * dispatcher, so calls run one at a time over the shared picMap and allTimeGroupAndPicLists. It
 * posts once with database data and, when a host IP is given, again after the device list is
 * fetched, merged and saved back. Most other methods delegate connection checks, binding queries
 * and reconnection with a timeout to the current device decorator. doDevicePoint fetches device
 * statistics events and forwards them to StatisticTracker, and clearByeventType drops a sticky
 * transfer-complete event on app exit.
 */
package com.lannerex.supervision.feature.videoeditor.presentation.selector

import android.annotation.SuppressLint
import androidx.annotation.Keep
import androidx.lifecycle.MutableLiveData
import account.AccountManager2
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.lib.channel.tools.ConnectUtil
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.decorator.SVDeviceDecorator
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.factory.DeviceDecoratorFactory
import com.lannerex.supervision.feature.videoeditor.presentation.selector.HostFilesState.DataFromDb
import com.lannerex.supervision.feature.videoeditor.presentation.selector.HostFilesState.DataFromHost
import com.lannerex.supervision.feature.videoeditor.presentation.selector.HostFilesState.DataFromHostAndStartDownload
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.TimeUtils2
import com.lannerex.supervision.library.base.basecommon.extension.isNotNullOrEmpty
import com.lannerex.supervision.library.base.basecommon.extension.toLogString
import com.lannerex.supervision.library.base.basecommon.tools.DeviceInfo2
import com.lannerex.supervision.library.base.presentation.viewmodel.BaseViewModelEx
import com.lannerex.supervision.library.db.DbHelper
import com.lannerex.supervision.library.db.bean.MediaBean
import com.lannerex.supervision.library.db.bean.MediaBean.Complete
import com.lannerex.supervision.library.db.bean.MediaBean.Wait
import com.lannerex.supervision.library.db.bean.MediaTitle
import com.lannerex.supervision.library.db.bean.TransState
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import com.lannerex.supervision.library.net.retrofit.DeviceUrls
import com.lannerex.supervision.library.net.retrofit.NetErrorUtil
import com.lannerex.supervision.library.net.retrofit.RetrofitFactory
import com.lannerex.supervision.library.statistic.StatisticTracker
import com.lannerex.supervision.library.statistic.bean.DevicePointResponse
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import api.DownloadMediaApi
import timber.log.Timber
import java.io.File
import java.util.TreeMap

/**
 * appEnvironment is used here only to check network connectivity before querying bound devices.
 */
@SuppressLint("InlinedApi")
@Keep
class MediaExplorerFragmentViewModel(private val appEnvironment: DeviceInfo2) :
    BaseViewModelEx() {

    companion object {
        /**
         * 设备上失败后的重试次数
         */
        const val retryNum = 10

        /**
         * 设备上失败后的重试间隔时间
         */
        const val delayTime = 2 * 1000L

        /** 重连超时时间 */
        const val outTimeInterval = 30L * 1000L

        /**
         * Progress value written to a record once its local file is found fully downloaded.
         */
        const val hundred = 100
    }

    /**
     * Created on first use and shared by fetchData and doDevicePoint.
     */
    private val api: DownloadMediaApi by lazy { RetrofitFactory.createService(DownloadMediaApi::class.java) }
    /**
     * Read once on first access and then kept for the life of the view model, so later reads here
     * return that first value.
     */
    private val userID by lazy {
        AccountManager2.getUserId()
    }

    /**
     * Orders media newest first by fileModified; only the host pass of fetchData applies it.
     */
    private class FileModifiedComparator : Comparator<MediaBean> {
        override fun compare(o1: MediaBean, o2: MediaBean): Int {
            // Arguments are swapped, so a bean with fileModified 200 sorts before one with 100.
            return compareValues(o2.fileModified, o1.fileModified)
        }
    }

    /**
     * Keys are start-of-day times in descending order, so the newest day comes first: comparing
     * 100 with 200 returns 1, which places 200 ahead.
     */
    private val picMap = TreeMap<Long, MutableList<MediaBean>>() { lhs, rhs ->
        when {
            lhs == rhs -> 0
            lhs < rhs -> 1
            else -> -1
        }
    }
    /**
     * Flat list fed to the screen: each MediaTitle is followed by its beans. fetchData rebuilds
     * it, and only copies are posted.
     */
    private val allTimeGroupAndPicLists = mutableListOf<Any>()
    /**
     * Serializes fetchData; the lock is held through the network retries and the whole merge, so a
     * second call waits for the first to finish.
     */
    private val fetchMutex = Mutex()
    /**
     * Adds the bean to its day's list, skipping a bean already present by equals; a day seen for
     * the first time gets a new list.
     */
    private fun addImg2Map(
        map: TreeMap<Long, MutableList<MediaBean>>,
        timeGroup: Long,
        mediaBean: MediaBean
    ) {
        if (!map.containsKey(timeGroup)) {
            map[timeGroup] = mutableListOf<MediaBean>().apply {
                if (!contains(mediaBean)) {
                    add(mediaBean)
                }
            }
        } else {
            map[timeGroup]?.apply {
                if (!contains(mediaBean)) {
                    add(mediaBean)
                }
            }
        }
    }

    /**
     * For a fetch with a host, this receives two posts: a database-only list tagged DataFromDb,
     * then the merged list.
     */
    var resultSet = MutableLiveData<HostFilesList>()

    /**
     * 多选
     */
    var isMultiSelectMode = MutableLiveData(false)

    /**
     * 选中的媒体集合
     */
    var selecteMediaList = MutableLiveData<MutableList<MediaBean>>(arrayListOf())

    /**
     * May return null; every caller uses a safe call, so without a decorator these methods do
     * nothing.
     */
    private fun getSvDecorator(): SVDeviceDecorator? {
        return DeviceDecoratorFactory.getCurrentDecorator()
    }

    /**
     * 同步设备绑定信息
     */
    private fun queryBindDevice(action: () -> Unit = {}) {
        if (appEnvironment.isNetworkConnected()) {
            getSvDecorator()?.queryMyDevices(action)
        } else {
            action()
        }
    }

    /**
     * Same query as queryBindDevice, but with no network check.
     */
    fun queryMydevices(action: () -> Unit = {}) {
        getSvDecorator()?.queryMyDevices(action)
    }


    /**
     * hostIP null limits the call to the database pass. type only chooses the tag of the final
     * post: DataFromHostAndStartDownload is kept, and any other value becomes DataFromHost.
     */
    fun fetchData(
        hostIP: String? = null,
        type: HostFilesState?
    ) {
        launch(
            LogExceptionHandler() + Dispatchers.IO
        ) {
            fetchMutex.withLock {
            // Copied into a mutable list so records can later be removed locally without touching
            // the source.
            val dbFileList = DbHelper.getMediaList().toMutableList()
            // Both shared structures are cleared before rebuilding, so groups from an earlier call
            // do not carry over.
            picMap.clear()
            allTimeGroupAndPicLists.clear()
            // Finds records neither Complete nor Wait whose local file already has the expected
            // size. For example, a record with size 5,000 whose file at path measures 5,000 bytes
            // is marked Complete with progress 100. A blank path never qualifies.
            val needSetCompleteList = dbFileList.filter {
                if (it.downloadState != Complete && it.downloadState != Wait) {
                    if (it.path.isNotBlank()) {
                        File(it.path).length() == it.size
                    } else {
                        false
                    }
                } else {
                    false
                }
            }.toMutableList()
            Timber.d("shouldModify before size %s content %s", needSetCompleteList.size, needSetCompleteList)
            if (needSetCompleteList.isNotEmpty()) {
                needSetCompleteList.forEach {
                    it.downloadProgress = hundred
                    it.downloadState = Complete
                }
                DbHelper.markMediaCompletedByFileName(needSetCompleteList)
            }
            // Groups every stored record by the start of its fileModified day and resets delState
            // and saveState to Wait.
            dbFileList.forEach {
                val timeInterval = TimeUtils2.getCalendarStartOfDay(it.fileModified)
                val relativePath =
                    it.url.substring(it.url.lastIndexOf('/') + 1, it.url.length)
                it.delState = TransState.Wait
                it.saveState = TransState.Wait
                addImg2Map(picMap, timeInterval, it)
            }
            // Each title is linked back from its beans through parentBean, and the beans follow
            // the title in the flat list.
            picMap.forEach { (group, list) ->
                val title = MediaTitle(group, list)
                allTimeGroupAndPicLists.add(title)
                list.forEach {
                    it.parentBean = title
                }
                allTimeGroupAndPicLists.addAll(list)
            }
            // The copy keeps later clears of the shared list from reaching observers.
            resultSet.postValue(
                HostFilesList(
                    allTimeGroupAndPicLists.toMutableList(),
                    DataFromDb
                )
            )

            Timber.i("取数据动作，数据库部分完成")
            hostIP?.let {
                // Builds the device file-list address from hostIP with a fixed port and path.
                val fileListUrl = String.format("http://%s:8080/v1/filelists", it)
                Timber.d("step fileListUrl %s", fileListUrl)
                flow {
                    val fileList = api.fileList(fileListUrl)
                    emit(fileList)
                }.flowOn(Dispatchers.IO)
                    .retryWhen { cause, attempt ->
                        Timber.d(
                            "文件空间从设备接口请求到的数据 异常重试 当前热点 %s retry cause %s, attempt %s",
                            ConnectUtil.getConnectedSsid(LibBaseApplication.instance), cause.toLogString(), attempt
                        )
                        // Waits delayTime (2,000 ms) before each retry.
                        delay(delayTime)
                        // attempt starts at 0, so up to retryNum (10) retries follow the first
                        // request, 11 requests in all. The last failure ends the flow, and the
                        // exception handler logs it.
                        attempt < retryNum
                    }
                    .collect { result ->
                        val urls = result?.map { it.url }
                        Timber.d(
                            "文件空间从设备接口请求到的数据 result  当前热点 %s  size %s all data %s all url %s ",
                            ConnectUtil.getConnectedSsid(LibBaseApplication.instance), result?.size ?: 0, result, urls
                        )
                        // The flat list is always rebuilt below. Only a non-empty host list clears
                        // the groups. On null or empty, the groups built from the database stay,
                        // and re-adding the same records below is skipped by the contains check.
                        allTimeGroupAndPicLists.clear()
                        // For host entries, fileName is set to url so they match stored records by
                        // fileName in the steps below.
                        if (!result.isNullOrEmpty()) {
                            picMap.clear()
                            result.forEach {
                                it.fileName = it.url
                            }
                        }
                        // Every stored record not yet Complete gets its url pointed at the current
                        // host, both in memory and in the database.
                        val finalList =
                            dbFileList.filter { it.downloadState != Complete }
                        finalList.forEach {
                            it.url = DeviceUrls.filePathUrl(hostIP, it.fileName)
                            DbHelper.updateMediaUrlByFileName(it, userID)
                        }

                        if (result != null && result.isNotEmpty()) {
                            val hostList = result.map { it.fileName }
                            // Records missing from the host and not Complete are deleted from the
                            // database and then removed from dbFileList, so they are not regrouped
                            // below.
                            val removeIfNotInHost = dbFileList
                                .filter {
                                    !hostList.contains(it.fileName)
                                            && it.downloadState != Complete
                                }.toMutableList()
                            DbHelper.deleteMediaByFileNames(removeIfNotInHost)
                            Timber.e("removeIf not in host %s", removeIfNotInHost)
                            val removeIf = dbFileList.removeIf {
                                !hostList.contains(it.fileName)
                                        && it.downloadState != Complete
                            }
                            Timber.e("removeIf not in host $removeIf")
                            val shouldRemove =
                                dbFileList.filter {
                                val shouldRemove =
                                    !hostList.contains(it.fileName)
                                            && it.downloadState != Complete
                                shouldRemove
                            }.toMutableList()
                            Timber.e("removeIf not in host %s", shouldRemove)
                        }

                        // Each host entry becomes a new MediaBean whose thumbnail and file urls
                        // are resolved against hostIP and whose day group is the start of its
                        // fileModified day.
                        result?.forEach {
                            val timeInterval = TimeUtils2.getCalendarStartOfDay(it.fileModified)
                            val relativePath =
                                it.url.substring(it.url.lastIndexOf('/') + 1, it.url.length)
                            val bean = MediaBean(
                                it.duration,
                                it.fileAdded,
                                it.fileModified,
                                it.height,
                                it.id,
                                it.md5sum,
                                it.mimeType,
                                it.orientation,
                                it.size,
                                DeviceUrls.resolveFileUrl(hostIP, it.thumbnailUrl),
                                DeviceUrls.filePathUrl(hostIP, it.url),
                                it.width,
                                relativePath,
                                timeInterval,
                                userID,
                                it.durationMs,
                                "",
                                "",
                                0
                            )
                            Timber.d("New add MediaBean %s", bean)
                            // A stored record with the same fileName takes the place of the new
                            // bean; that record is added to the groups with the rest of dbFileList
                            // below.
                            val toUpdate = dbFileList.firstOrNull { temp ->
                                temp.fileName == it.fileName
                            }

                            if (toUpdate == null) {
                                addImg2Map(picMap, timeInterval, bean)
                            } else {
                                toUpdate.url = DeviceUrls.filePathUrl(hostIP, toUpdate.fileName)
                                DbHelper.updateMediaUrlByFileName(toUpdate, userID)
                                // A record already downloaded completely is deleted from the
                                // device by its id.
                                if (toUpdate.downloadState == Complete) {
                                    val id = toUpdate.id
                                    val filesUrl = DeviceUrls.filesUrl(hostIP)
                                    Timber.d("step del file %s", filesUrl)
                                    // supervisorScope waits for the async call, and await rethrows
                                    // its failure. The catch logs it, so one failed deletion does
                                    // not stop the loop.
                                    val delResult = supervisorScope { async {
                                        api.deleteFile(filesUrl, id.toString())
                                    } }
                                    try {
                                        delResult.await()
                                    } catch (e: Exception) {
                                        Timber.d("step del file Exception %s", e.toLogString())
                                        Timber.e(e.toLogString())
                                    }
                                }
                            }
                        }

                        // All remaining stored records are regrouped. Beans already in a day's
                        // list are skipped by addImg2Map.
                        dbFileList.forEach {
                            val timeInterval = TimeUtils2.getCalendarStartOfDay(it.fileModified)
                            it.delState = TransState.Wait
                            it.saveState = TransState.Wait
                            addImg2Map(picMap, timeInterval, it)

                        }
                        picMap.forEach { (group, list) ->
                            val title = MediaTitle(group, list)
                            allTimeGroupAndPicLists.add(title)
                            // Lists with more than one bean are sorted newest first before the
                            // flat list is rebuilt.
                            if (list.size > 1) {
                                list.sortWith(FileModifiedComparator())
                            }
                            list.forEach {
                                it.parentBean = title
                            }
                            allTimeGroupAndPicLists.addAll(list)
                        }
                        Timber.e("list count " + allTimeGroupAndPicLists.size)
                        // Every merged bean is saved by fileName for the current user. A failure
                        // is printed and does not stop the post.
                        if (allTimeGroupAndPicLists.isNotEmpty()) {
                            val medias =
                                allTimeGroupAndPicLists.filterIsInstance<MediaBean>()
                            if (medias.isNotEmpty()) {
                                try {
                                    DbHelper.saveMediaListUniqueByFileName(medias, userID)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }

                        Timber.d("viewModel.resultSet fetchData " + allTimeGroupAndPicLists.size)

                        // The database is read again so each listed bean takes isCollected from
                        // the row with the same fileName and the current user.
                        val dbMediaSynList = DbHelper.getMediaList()
                        allTimeGroupAndPicLists.forEach {
                            if (it is MediaBean) {
                                // 按 fileName 和 useId 匹配数据库记录，只恢复收藏状态
                                val toUpdate =
                                    dbMediaSynList.firstOrNull { temp ->
                                        temp.fileName == it.fileName && temp.useId == userID
                                    }
                                if (toUpdate != null) {
                                    it.isCollected = toUpdate.isCollected
                                }
                            }
                        }

                        if (DataFromHostAndStartDownload == type) {
                            resultSet.postValue(
                                HostFilesList(
                                    allTimeGroupAndPicLists.toMutableList(),
                                    DataFromHostAndStartDownload
                                )
                            )
                        } else {
                            resultSet.postValue(
                                HostFilesList(
                                    allTimeGroupAndPicLists.toMutableList(),
                                    DataFromHost
                                )
                            )
                        }
                    }
            }
            }
        }
    }

    /**
     * 刷新设备信息
     */
    fun getDeviceInfo() {
        getSvDecorator()?.getDeviceInfo()
    }

    /**
     * 获取保存的绑定设备信息
     */
    fun getLastStoreBondDevice(): BondDevice? {
        return BlueDeviceDbHelper.getBondDeviceOfCurrentModel()
    }

    /**
     * False when there is no decorator.
     */
    fun isReallyConnect() = getSvDecorator()?.isConnected() == true

    /**
     * 尝试重连
     */
    fun reConnectLastDevice() {
        getSvDecorator()?.reconnectLastDevice()
    }

    fun stopScan() {
        getSvDecorator()?.resetHandler()
    }

    /**
     * Holds the pending reconnect timer from tryToReconnectWhen; each call cancels and replaces
     * it.
     */
    var tryToConnectJob: Job? = null

    /** 同步设备连接状态 */
    fun sycnDeviceConnectState(action: () -> Unit = {}): Job {
        // Refreshes device info when connected; otherwise syncs binding data, which runs action as
        // described in queryBindDevice.
        return launch {
            if (isReallyConnect()) {
                getDeviceInfo()
            } else {
                queryBindDevice(action)
            }
        }
    }

    /**
     * Receives exceptions that escape the fetchData coroutine and only logs them.
     */
    private class LogExceptionHandler :
        AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Timber.e(exception.toLogString())
        }
    }

    /**
     * 尝试重连设备，超时仍未连接则执行 [outTimeAction]
     */
    fun tryToReconnectWhen(outTimeAction: () -> Unit = {}) {
        // Nothing to reconnect to when no bonded device is stored.
        if (getLastStoreBondDevice() == null) {
            return
        }
        // Returns when already connected and also when there is no decorator, since null is not
        // false.
        if (getSvDecorator()?.isConnected() != false) {
            return
        }
        Timber.d(
            "isReallyConnect %s isConnect %s",
            getSvDecorator()?.isConnected() == true,
            getSvDecorator()?.stateHolder?.state?.connectState
        )
        // Only one timer runs at a time; an earlier pending timeout is cancelled before a new one
        // starts.
        tryToConnectJob?.cancel()
        tryToConnectJob = launch {
            getSvDecorator()?.reconnectLastDevice()
            delay(outTimeInterval)
            // After outTimeInterval (30 s), outTimeAction runs only if the decorator exists and
            // still reports not connected.
            if (getSvDecorator()?.isConnected() != false) {
                return@launch
            }
            outTimeAction()
        }
    }

    /**
     * Logs the real exception but reports a new IllegalStateException with a fixed message.
     */
    private class DevicePointExceptionHandler :
        AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Timber.e("SV设备埋点异常" + exception.toLogString())
            NetErrorUtil.handleException(IllegalStateException("SV设备埋点异常"))
        }
    }

    /**
     * 设备信息埋点
     */
    fun doDevicePoint(ip: String) {
        Timber.d("doDevicePoint  ip %s", ip)
        launch(
            Dispatchers.IO + DevicePointExceptionHandler()
        ) {
            val response = api.devicePoint(ip)
            // Non-200 responses and a null data body end the call without tracking anything.
            if (response.code != 200) return@launch

            val data = response.data as DevicePointResponse? ?: return@launch

            Timber.e("SV设备埋点数据 %s", data)

            // Each event is tracked under the response's appId when it is non-empty, and through
            // the plain trackEvent call otherwise.
            data.eventList?.forEach { event ->
                if (data.appId.isNotNullOrEmpty()) {
                    StatisticTracker.trackEventForApp(
                        data.appId!!,
                        event.eventName,
                        event.eventParams
                    )
                } else {
                    StatisticTracker.trackEvent(
                        event.eventName,
                        event.eventParams
                    )
                }
            }
        }
    }

    /**
     * Leaving the explorer drops the pending transfer-complete notice, so it is not shown again.
     */
    fun clearByeventType(type: MediaTransmitProgressViewModel.globalEventType) {
        // Any other event type leaves the sticky event in place.
        if (type == MediaTransmitProgressViewModel.globalEventType.AppExit) {
            org.greenrobot.eventbus.EventBus.getDefault()
                .removeStickyEvent(com.lannerex.supervision.library.base.basecommon.event.TranCompleteEvent::class.java)
        }
    }
}
