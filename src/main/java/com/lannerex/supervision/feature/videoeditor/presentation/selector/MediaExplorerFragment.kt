/*
 * Shows the files a connected recording device reports in a grid grouped by date headers. It lets
 * the user select files that are already on the phone to save or delete, and it starts transfer of
 * the rest. Data flows from viewModel.fetchData into resultSet, whose observer fills the shared
 * adapter list; the HostFilesState then either shows the waiting banner or checks phone storage
 * and starts DownloadMediaFileService. Transfer, delete and favourite events come over EventBus on
 * the main thread and patch list items in place. Device responses from the current SV decorator
 * lead to a device check before FileTransDialog is offered. onCreate must run before
 * startUploadService, and initRecycleview must run before the observers and loads in
 * onViewCreated.
 */
package com.lannerex.supervision.feature.videoeditor.presentation.selector

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.Html
import android.view.View
import android.widget.ImageView
import androidx.activity.addCallback
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseBinderAdapter
import com.lannerex.lib.channel.commands.sync.SyncDeviceInfoResponse
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.lib.channel.tools.ConnectUtil
import com.lannerex.lib.channel.tools.DeviceUtils
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.sv.SVConnectState
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.sv.SVstateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.decorator.SVDeviceDecorator
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.factory.DeviceDecoratorFactory
import com.lannerex.supervision.feature.channel.presentation.state.DeviceCheckAction
import com.lannerex.supervision.feature.channel.presentation.state.DeviceCheckLauncher
import com.lannerex.supervision.feature.videoeditor.ResourceIds
import com.lannerex.supervision.feature.videoeditor.databinding.FragmentVideoExplorerBinding
import com.lannerex.supervision.feature.videoeditor.presentation.selector.devicecrash.NetStateChangePrintObserverEx
import com.lannerex.supervision.feature.videoeditor.presentation.selector.dialogs.DeleteProgressDialog
import com.lannerex.supervision.feature.videoeditor.presentation.selector.dialogs.TansportFailedDialog
import com.lannerex.supervision.feature.videoeditor.presentation.selector.dialogs.filetrans.FileTransCallback
import com.lannerex.supervision.feature.videoeditor.presentation.selector.dialogs.filetrans.FileTransDialog
import com.lannerex.supervision.feature.videoeditor.presentation.selector.events.DownloadMediaProgressEvent
import com.lannerex.supervision.feature.videoeditor.presentation.selector.events.NetDisconnectEvent
import com.lannerex.supervision.feature.videoeditor.presentation.selector.events.NotifySelectMediaChangeEvent
import com.lannerex.supervision.feature.videoeditor.presentation.selector.services.DownloadMediaFileService
import com.lannerex.supervision.library.base.basecommon.commonbean.BinderWrapperBean
import com.lannerex.supervision.library.base.basecommon.event.TranBeginEvent
import com.lannerex.supervision.library.base.basecommon.event.TranCompleteEvent
import com.lannerex.supervision.library.base.basecommon.event.TranFailedEvent
import com.lannerex.supervision.library.base.basecommon.event.TranStatistic
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.extension.isNotEmptyCollection
import com.lannerex.supervision.library.base.basecommon.extension.setVisible
import com.lannerex.supervision.library.base.basecommon.extension.toSpanned
import com.lannerex.supervision.library.base.basecommon.permission.PermissionWrapper
import com.lannerex.supervision.library.base.basecommon.tools.DragSelectTouchHelper
import com.lannerex.supervision.library.base.basecommon.tools.FileAndDirUtils
import com.lannerex.supervision.library.base.basecommon.tools.ServiceChecker
import com.lannerex.supervision.library.base.basecommon.tools.StatusBarUtils
import com.lannerex.supervision.library.base.basecommon.tools.clicks
import com.lannerex.supervision.library.base.basecommon.tools.throttleFirst
import com.lannerex.supervision.library.base.extension.requestPermissions
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.permission.PermissionHint
import com.lannerex.supervision.library.base.presentation.dialog.CommonBottomHintDialog
import com.lannerex.supervision.library.base.presentation.fragment.BaseDialogFragment
import com.lannerex.supervision.library.base.presentation.fragment.LifeCycleFragment
import com.lannerex.supervision.library.db.bean.MediaBean
import com.lannerex.supervision.library.db.bean.MediaTitle
import com.lannerex.supervision.library.statistic.StatisticTracker
import com.lannerex.supervision.library.statistic.annotations.StatisticAnnotation
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlin.math.absoluteValue
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.kodein.di.generic.instance
import timber.log.Timber

/**
 * The screenName here is the same string getPageName returns, so the screen and the delete and
 * save events all report one page name.
 */
@StatisticAnnotation(screenName = "ScreenName_SV1_FILE_SPACE")
@SuppressLint("NotifyDataSetChanged")
@FlowPreview
@ExperimentalCoroutinesApi
@Route(path = "/videoeditor/FileExplorerFragment")
class MediaExplorerFragment : LifeCycleFragment(
    ResourceIds.Layout2.fragment_video_explorer
) {
    /**
     * The binding exists only while the fragment has a view, so event handlers that can run
     * without one test view != null before touching it.
     */
    internal val viewBinding: FragmentVideoExplorerBinding by FragmentViewBindingDelegate(
        FragmentVideoExplorerBinding::class.java,
        this
    )
    /**
     * Supplied by Kodein. isMultiSelectMode and selecteMediaList live here, and the same instance
     * goes to both item binders, so the binders and this screen share one selection.
     */
    internal val viewModel: MediaExplorerFragmentViewModel by instance()
    /**
     * Built in onCreate, so startUploadService may only run after onCreate. The one Intent object
     * is reused to stop and start the service, and each start replaces its SelectedList extra.
     */
    private lateinit var serviceIntent: Intent
    private var showFindTranDialogJob: Job? = null

    companion object {
        const val progress = "progress"

        /**
         * Throttle window in milliseconds for the one-key, top text, back and multi-select clicks.
         */
        const val second = 1000L
        /**
         * Remaining counts above this show as "99+" in updateDownloadNum.
         */
        const val nightyNine = 99
        /**
         * A progress at or above this value marks a file Complete in the progress handler.
         */
        const val hundred = 100

        /**
         * Passed to dataPoint for the press-and-hold start of multi-select, and also used as the
         * first argument of setSlideArea.
         */
        const val selectModeType = 0
        /**
         * dataPoint key for the single-tap selection event.
         */
        const val clickSelectOne = 1
        /**
         * Landscape and portrait column counts. A header row spans all columns and a file takes
         * one.
         */
        const val gridColumnSeven = 7
        const val gridColumnThree = 3
        const val gridColumnOne = 1

        /**
         * Applied three times in checkLeftSpace to turn bytes into GB, and once to turn GB into
         * MB.
         */
        const val toMB = 1024f
        /**
         * Space in GB that must still be free after the download. 0.5 GB means half a gigabyte.
         */
        const val half = 0.5f // 预留空间

        /**
         * Throttle window in milliseconds for the save and delete buttons.
         */
        const val intervalTime = 300L

        /**
         * Edge size passed to DragSelectTouchHelper.setSlideArea.
         */
        const val slideTouchArea = 64
        const val gridDividerDp = 3
    }

    /**
     * One list is shared by both item binders, both layout managers' span lookups and the drag
     * helper. It holds MediaTitle headers and MediaBean files, and progress and delete events
     * change these objects in place.
     */
    internal val adapter = BaseBinderAdapter()
    /**
     * Serves as a guard in checkBeforeTransFile. Only while it is empty is a count queued and the
     * transfer dialog shown, so later device responses do not open more dialogs.
     */
    private val unDownloadCountQueue = ConcurrentLinkedQueue<Int>() // 缓存下载数量

    /**
     * Headers take all 3 spans, so every date group starts on a new row, and files take 1 span, so
     * 3 fit per row. getOrNull gives span 1 for a position past the end of the list. The manager
     * is lazy because it needs the context, and it is first used in initRecycleview.
     */
    internal val portraintGridLayoutManager: GridLayoutManager by lazy {
        GridLayoutManager(requireContext(), gridColumnThree).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int =
                    if (this@MediaExplorerFragment.adapter.data.getOrNull(position) is MediaTitle) gridColumnThree
                    else gridColumnOne
            }
        }
    }
    /**
     * Same span rule with 7 columns: a header fills the row and a file takes one of the seven
     * cells.
     */
    internal val landscapeGridLayoutManager: GridLayoutManager by lazy {
        GridLayoutManager(requireContext(), gridColumnSeven).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int =
                    if (this@MediaExplorerFragment.adapter.data.getOrNull(position) is MediaTitle) gridColumnSeven
                    else gridColumnOne
            }
        }
    }

    /**
     * Assigned in initRecycleview and handed to MediaContentBinder. Leaving multi-select by back
     * calls exitSelectMode on it.
     */
    internal lateinit var mDragSelectTouchHelper: DragSelectTouchHelper
    /**
     * Gives the drag helper the selection state and applies toggles to the view model; see
     * updateSelectState.
     */
    private lateinit var mDragSelectTouchHelperCallback: DragSelectTouchHelper.AdvanceCallback<Any>

    /**
     * Callback handed to every FileTransDialog this screen shows. Finished fetches again with
     * DataFromHostAndStartDownload, and that resultSet branch checks space and starts the service.
     * WaitDownload shows the waiting banner with the dialog's own count. Idle shows the transfer
     * hint group again.
     */
    private val action: (FileTransCallback) -> Unit = { state ->
        Timber.d("FileTransDialog action callback %s", state)
        when (state) {
            is FileTransCallback.Finished -> { // 拉取数据并开始下载
                checkHostData(type = HostFilesState.DataFromHostAndStartDownload)
            }
            is FileTransCallback.WaitDownload -> {
                showTopWaitTransView(state.unDownloadNum)
            }
            is FileTransCallback.Idle -> {
                viewBinding.transHintGroup.setVisible(true)
            }
        }
    }

    /**
     * Finds the list item by fileName rather than by identity and copies progress and state onto
     * it. At 100 or more it forces Complete and takes the local path, then refreshes selectability
     * and counts. Example: 5 unfinished files and one reaches 100, so the banner reads 4.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DownloadMediaProgressEvent) {
        val list = adapter.data

        (list.firstOrNull { it is MediaBean && it.fileName == event.bean.fileName } as? MediaBean)?.let {
            it.downloadProgress = event.bean.downloadProgress
            it.downloadState = event.bean.downloadState
            if (it.downloadProgress >= hundred) {
                it.downloadState = MediaBean.Complete
                it.path = event.bean.path
                // In multi-select mode the allowed set is left as it is while progress arrives;
                // the mode observer recomputes it on the next switch.
                if (!viewModel.isMultiSelectMode.value!!) {
                    updateCanSelectStatus()
                }

                // The item state above is still updated when the view is gone; only the text
                // updates below need the binding.
                if (view == null) return@let
                updateDownloadNum()

                // The banner count is recomputed from the list after this item became Complete.
                val newList =
                    list.filter { item -> item is MediaBean && item.downloadState != MediaBean.Complete }
                viewBinding.tvWaitTransDesc.text =
                    getString(ResourceIds.StringResources.xFileWaitTrans, newList.size.toString())
            }
            // In multi-select mode the changed row is not redrawn here; it is redrawn the next
            // time the list is notified.
            if (!viewModel.isMultiSelectMode.value!!) {
                adapter.notifyItemChanged(list.indexOf(it))
            }
        }
    }

    /**
     * Hides the hint group, shows the transferring bar and refreshes the remaining count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TranBeginEvent) {
        Timber.e("onEvent TranBeginEvent")

        launch {
            viewBinding.transHintGroup.setVisible(false)
            viewBinding.clTranspoting.setVisible(true)
            updateDownloadNum()
        }
    }

    /**
     * Handled exactly like TranBeginEvent: every statistic update shows the transferring bar and
     * recounts remaining files.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TranStatistic) { // 传输统计，刷新下载状态
        Timber.e("onEvent TranBeginEvent")

        launch {
            viewBinding.transHintGroup.setVisible(false)
            viewBinding.clTranspoting.setVisible(true)
            updateDownloadNum()
        }
    }

    /**
     * Sticky, so a completion posted while this screen was not registered is delivered on
     * registration. It is removed at once so it runs only once, and the work waits until the
     * fragment is resumed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEvent(event: TranCompleteEvent) {
        EventBus.getDefault().removeStickyEvent(TranCompleteEvent::class.java)
        lifecycleScope.launchWhenResumed {
            onTranCompleteWork(event)
        }
    }

    /**
     * Hides both header groups when a view exists. The failure dialog goes through
     * childFragmentManager whether or not a view exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TranFailedEvent) {
        Timber.e("onEvent TranFailedEvent")
        if (view != null) {
            viewBinding.transHintGroup.setVisible(false)
            viewBinding.clTranspoting.setVisible(false)
        }

        val dialog = TansportFailedDialog()
        dialog.show(childFragmentManager, "TansportFailedDialog")
    }

    /**
     * Redraws every row, and with a view switches the header to the waiting banner counted from
     * unfinished items.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: NetDisconnectEvent) {
        Timber.e("onEvent NetDisconnectEvent")
        adapter.notifyDataSetChanged()
        if (view != null) showTopWaitTransView()
    }

    /**
     * Same update as the selecteMediaList observer, for a selection changed outside this screen.
     * In multi-select mode the mask shows only while nothing is selected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: NotifySelectMediaChangeEvent) {
        if (viewModel.isMultiSelectMode.value != null) {
            val modeSelect = viewModel.isMultiSelectMode.value!!
            Timber.w("已选择的 selecteMediaLis : eventbus事件触发")
            if (modeSelect) {
                val selectSize = viewModel.selecteMediaList.value?.size ?: 0
                viewBinding.tvTopDesc.text = Html.fromHtml(
                    getString(ResourceIds.StringResources.alreadySelectedXFiles, selectSize),
                    Html.FROM_HTML_MODE_COMPACT
                )
                viewBinding.ivMask.setVisible(selectSize == 0)
            } else {
                viewBinding.ivMask.setVisible(false)
            }
        }
    }

    /**
     * Removes the deleted bean from the list by equality, then removes it from its parent title's
     * sublist. A title whose sublist becomes empty is also removed from adapter.data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DelFileEvent) {
        val bean = event.bean
        val index = adapter.data.indexOf(bean)
        Timber.d("收到详情页的删除通知，文件空间 更新数据 index %s bean %s", index, bean)

        // -1 means no equal item is in the list, so the list is left as it is and only the parent
        // is updated.
        if (index != -1) {
            Timber.d(
                "更新文件空间数据 index %s adapter.data.size %s",
                index,
                adapter.data.size
            )
            adapter.data.removeAt(index)
            adapter.notifyDataSetChanged()
        } else {
            Timber.d("收到详情页的删除通知，文件空间 找不到被删数据 index %s bean %s", index, bean)
        }

        (bean.parentBean)?.let { parent ->
            (parent.sublist as? MutableList<MediaBean>)?.remove(bean)

            parent.sublist?.size?.let { size ->
                if (size == 0) {
                    adapter.data.remove(parent)
                }
            }
        }
    }

    /**
     * Does not change isCollected itself. It redraws the matching row from whatever the list item
     * holds, and a bean not found gives index -1 and no redraw.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CollectFileEvent) {
        val bean = event.bean
        val index = adapter.data.indexOf(bean)
        Timber.e("文件空间页面点赞效果更新 bean %s index %s adapter size %s", bean.isCollected, index, adapter.data.size)
        if(index >= 0 && index <= adapter.data.size){
            adapter.notifyItemChanged(index)
        }
    }

    /**
     * Turns the callback of DeviceCheckLauncher.showDeviceCheck into a suspend result. isActive
     * keeps a cancelled coroutine from being resumed, and cancellation only logs.
     * checkBeforeTransFile treats false as a reason to block the transfer.
     */
    @ExperimentalCoroutinesApi
    private suspend fun awaitAlivingCheckResult(): Boolean {
        return suspendCancellableCoroutine { cont ->
            cont.invokeOnCancellation { Timber.d("awaitAlivingCheckResult cancelled") }

            DeviceCheckLauncher.showDeviceCheck(
                this,
                DeviceCheckAction.TransFiles,
            ) { result: Boolean ->
                if (cont.isActive) cont.resume(result)
            }
        }
    }

    /**
     * Every file is set to Wait before the service starts, so the rows show them queued.
     */
    @FlowPreview
    @ExperimentalCoroutinesApi
    internal fun beginTrans(postList: List<MediaBean>) {
        postList.forEach { mediaBean ->
            mediaBean.downloadState = MediaBean.Wait
        }

        startUploadService(postList)
    }

    /**
     * Does nothing when no bonded device is stored. If the device is really connected it requests
     * device info, and the answer comes back through the response flow in subscribeUI. Otherwise
     * it checks Bluetooth and location, reconnects only when the callback code is 2 and stops the
     * scan for any other code.
     */
    private fun checkAndRetryConnectDevice() {
        val lastDev = viewModel.getLastStoreBondDevice()
        if (lastDev == null) return

        val reallyConnected = viewModel.isReallyConnect()
        if (reallyConnected) viewModel.getDeviceInfo()
        else DeviceUtils.checkBlueToothAndLocation(this) { code ->
            if (code == 2) viewModel.reConnectLastDevice()
            else viewModel.stopScan()
        }
    }

    /**
     * Suspends until the device check answers, then blocks transfer when deviceCurrentState is 1,
     * 5 or 8 or the check returned false. Example: state 5 shows plsTransferAfterFlashback; state
     * 0 with a true result goes on to the dialog.
     */
    @ExperimentalCoroutinesApi
    internal suspend fun checkBeforeTransFile(response: SyncDeviceInfoResponse) {
        val isNotAlive = awaitAlivingCheckResult()
        val conditon = response.deviceCurrentState == 1
            || response.deviceCurrentState == 5
            || response.deviceCurrentState == 8
            || !isNotAlive
        Timber.d(
            "当前设备状态值：%s isNotAlive %s conditon %s",
            response.deviceCurrentState,
            isNotAlive,
            conditon
        )

        // when takes the first match, so a listed device state decides the text even if the check
        // also returned false. The empty branch is reached only when conditon is false, so it is
        // never shown.
        val hint = when {
            response.deviceCurrentState == 1 -> { // 正在录像，不能传输文件
                getString(ResourceIds.StringResources.plsTransferAfterRecordEnd)
            }
            response.deviceCurrentState == 5 -> { // 正在回放，不能传输文件
                getString(ResourceIds.StringResources.plsTransferAfterFlashback)
            }
            response.deviceCurrentState == 8 -> { // 正在导航，不能传输文件
                getString(ResourceIds.StringResources.deviceStepNavigation)
            }
            !isNotAlive -> { // 正在使用，不能传输文件
                getString(ResourceIds.StringResources.deviceALiving)
            }
            else -> ""
        }


        // A hint dialog that is already visible under the same tag stops a second one from
        // opening.
        if (conditon) {
            // 检查是不是已经有弹框显示中，如果有，就不要再显示
            val fragmentManager = fragment.childFragmentManager
            val showedDialog = fragmentManager.findFragmentByTag("hintNeedWaitDialog") as? DialogFragment

            if (showedDialog == null || !showedDialog.isVisible) {
                Timber.d(
                    "showedDialog == null %s !showedDialog.isVisible %s",
                    showedDialog == null,
                    showedDialog?.isVisible == false
                )
                CommonBottomHintDialog().run {
                    setLayout(ResourceIds.Layout2.dialog_common_bottom_hint_one_button)
                    setTitle(hint)
                    setTitleDesc("")
                    show(fragmentManager, "hintNeedWaitDialog")
                }
            }
            // The blocked path returns before tvTrans.tag is set, so the tag keeps its earlier
            // count.
            return
        } else viewBinding.tvTrans.tag = response.unDownloadCount // 当前未下载的文件个数

        // 请求文件传输
        if (unDownloadCountQueue.isEmpty()) {
            unDownloadCountQueue.add(response.unDownloadCount)

            Timber.d("step 2 unDownloadCount %s", response.unDownloadCount)
            // Updates the stored bonded device with checkBeforeTransFileUpdater before the dialog
            // opens.
            BlueDeviceDbHelper.getBondDeviceOfCurrentModel()?.deviceId?.let {
                BlueDeviceDbHelper.updateBondDevice(it.toLong(), checkBeforeTransFileUpdater)
            }
            showFindTranDialog(response.unDownloadCount)
        }
    }

    /**
     * Loads only while the phone is connected to the stored device Wi-Fi SSID, and then also sends
     * the device point for that ip. With no stored Wi-Fi data or another network, nothing happens
     * and nothing is shown.
     */
    @FlowPreview
    private fun checkHostData(type: HostFilesState? = null) {
        BlueDeviceDbHelper.getWifiData()?.let { data ->
            if (ConnectUtil.isConnectedToSsid(requireContext(), data.ssid)) {
                loadData(data.ip, type)
                viewModel.doDevicePoint(data.ip)
            }
        }
    }

    /**
     * Adds up the byte sizes and divides by 1024³ to get GB, then needs more than 0.5 GB left
     * after the download. Example: 3 GB needed and 3.2 GB free leaves 0.2, so the toast asks for
     * (0.2+0.5)×1024 = 716.8 MB. With 4 GB free, onSpaceEnough runs.
     */
    @FlowPreview
    private fun checkLeftSpace(
        currentData: List<MediaBean>,
        onSpaceEnough: () -> Unit,
    ) {
        // 所需空间（GB）
        val needSpaceTotal = currentData.fold(0L, { acc, bean ->
            acc.plus(bean.size)
        }) / (toMB * toMB * toMB)


        val leftSpace = FileAndDirUtils.getAvailableStorageGb(requireContext())

        if (leftSpace < needSpaceTotal || leftSpace - needSpaceTotal <= half) {
            // Covers both cases: with less free space than needed it is the shortfall plus the
            // margin, and otherwise it is the margin minus the surplus. Example: 3 GB needed and 1
            // GB free gives 2560 MB.
            val leftSpaceMB = needSpaceTotal.minus(leftSpace).absoluteValue
                .plus(half)
                .times(1024f)
            val text =
                getString(ResourceIds.StringResources.fileSpaceNotEnoughPlsProvide, leftSpaceMB)
            requireContext().launchToast(text)
        } else {
            onSpaceEnough()
        }
    }

    /**
     * Receives an Int key from the binders or the tapped MediaBean; any other value records
     * nothing. The Int keys are compared by equality, so 1 records a tap selection and 0 records
     * the press-and-hold start.
     */
    private fun dataPoint(any: Any) {
        val transStatus = getTransStatus()

        when (any) {
            clickSelectOne -> {
                StatisticTracker
                    .addProperty("Property_SELECT_TYPE", "SelectType_CLICK")
                    .addProperty("Property_TRANSMISSION_STATE", transStatus)
                    .recordEvent("EventKey_SV1_MULTI_SELECT")
            }
            selectModeType -> {
                StatisticTracker
                    .addProperty("Property_TRANSMISSION_STATE", transStatus)
                    .addProperty("Property_ACT_WAY", "ActWay_PRESS_AND_HOLD")
                    .recordEvent("EventKey_SV1_MULTI_SELECT_ACT")
            }
            is MediaBean -> {
                val fileTransmissionState = when (any.downloadState) {
                    MediaBean.Complete -> "FileTransmissionState_FINISHED"
                    MediaBean.Downloading -> "FileTransmissionState_IN_TRANSFORMING"
                    else -> "FileTransmissionState_WAIT_FOR_TRANSFORMING"
                }
                // A mimeType starting with "image" counts as a photo; anything else, including
                // null, counts as a video.
                val fileType =
                    if (any.mimeType?.startsWith("image") == true) "FileType_PHOTO" else "FileType_VIDEO"
                val isCollected = any.isCollected
                StatisticTracker
                    .addProperty("Property_FILE_TYPE", fileType)
                    .addProperty("Property_FILE_TRANSMISSION_STATE", fileTransmissionState)
                    .addProperty("Property_IS_FAVOURITED", isCollected)
                    .recordEvent("EventKey_SV1_FILE_CLICK")
            }
        }
    }

    /**
     * Records a deletion with the current transfer state, the number of selected files and this
     * page's name.
     */
    internal fun delDataPoint(selectSize: Int) {
        val transStatus = getTransStatus()

        StatisticTracker
            .addProperty("Property_TRANSMISSION_STATE", transStatus)
            .addProperty("Property_SELECTED_FILES_AMOUNT", selectSize)
            .addProperty("Property_SCREEN_NAME", getPageName())
            .recordEvent("EventKey_SV1_DELTE_FILES")
    }

    /**
     * Copies the selection first, so later changes to selecteMediaList do not alter the running
     * deletion. Each bean passes DelFileResultFlow, then DeleteProgressFlow (with the shared
     * counter, dialog and total), then ParentSyncFlow. Errors go to logDeleteFailure, the end to
     * logDeleteCompletion and each result to DeleteResultCollector.
     */
    @FlowPreview
    @SuppressLint("NotifyDataSetChanged")
    internal fun doDelLogic(
        progressDlg: DeleteProgressDialog,
    ) {
        launch {
            val selectedList = mutableListOf<MediaBean>()
            viewModel.selecteMediaList.value?.let {
                if (it.isNotEmptyCollection()) {
                    selectedList.addAll(it)
                }
            }
            val size = selectedList.size
            // A mutable Int box, so the progress stage, the completion handler and the collector
            // all read and change one counter.
            val index = Ref.IntRef()

            val flow = selectedList.asFlow()
            flow
                .deleteMediaMapNotNullFlow(this@MediaExplorerFragment, this)
                .deleteMediaMapFlow(
                    index,
                    progressDlg,
                    size
                )
                .deleteMediaMapFlow2(this@MediaExplorerFragment)
                .catch { doDelLogicError(it) }
                .onCompletion { doDelLogicCompletion(index, size, progressDlg) }
                .collect { deleteResultCollectorEmit(it, index, size) }
        }
    }

    /**
     * A running download service comes first; otherwise the pending count in tvTrans.tag decides.
     * Example: service stopped and tag 4 gives WAIT_FOR_TRANSFORMING; tag null or 0 gives NO_FILE.
     * The function needs the view because it reads the binding.
     */
    private fun getTransStatus(): String {
        val isRunning = ServiceChecker.isServiceRunning(requireContext(), DownloadMediaFileService::class.java.name)
        val waitDownloadNum = viewBinding.tvTrans.tag as? Int

        return if (isRunning) "TransmissionState_TRANSFORMING"
        else if (waitDownloadNum != null && waitDownloadNum > 0) "TransmissionState_WAIT_FOR_TRANSFORMING"
        else "TransmissionState_NO_FILE"
    }

    /**
     * Every click flow is launched in viewLifecycleOwner's scope, so it stops with the view.
     * throttleFirst drops repeat clicks inside the window.
     */
    private fun initListener() {
        viewBinding.ivOnekey2video.apply {
            clicks()
                .throttleFirst(second)
                .onEach {
                    initListenerOneKey(this@apply)
                }
                .launchIn(viewLifecycleOwner.lifecycleScope)
        }

        viewBinding.tvTopDesc.apply {
            clicks()
                .throttleFirst(second)
                .onEach {
                    initListenerTopDesc(this@apply)
                }
                .launchIn(viewLifecycleOwner.lifecycleScope)
        }


        // Opens FileTransDialog when the list or the device reports pending files, and passes the
        // larger of the two counts. Example: 3 unfinished in the list and tag 5 gives the dialog
        // 5; both zero does nothing.
        viewBinding.clTransHint.setOnClickListener {
            val allList = adapter.data
                .filterIsInstance<MediaBean>()
            val waitDownList = allList.filter {
                it.downloadState != MediaBean.Complete
            }
            val waitDownloadNum = waitDownList.size // 需要下载的文件数量

            // The tag is null until a device response arrives, and that reads as 0 here.
            val downloadServiceWaitSize =
                viewBinding.tvTrans.tag as? Int ?: 0

            if (waitDownloadNum > 0 || downloadServiceWaitSize > 0) {
                // Updates the bonded device with initListenerUpdater before the dialog opens.
                BlueDeviceDbHelper.getBondDeviceOfCurrentModel()?.deviceId?.let {
                    BlueDeviceDbHelper.updateBondDevice(
                        it.toLong(),
                        initListenerUpdater
                    )
                }

                FileTransDialog(action).run {
                    arguments = Bundle().apply {
                        putBinder(
                            "WaitDownloadFileNum",
                            BinderWrapperBean(
                                maxOf(
                                    waitDownloadNum,
                                    downloadServiceWaitSize
                                )
                            )
                        )
                    }
                    // onDestroyView looks the dialog up under this same tag.
                    show(this@MediaExplorerFragment.childFragmentManager, FileTransDialog.javaClass.simpleName)
                    StatisticTracker
                        .addProperty("Property_INITIATOR", "Initiator_USER")
                        .recordEvent("EventKey_SV1_REQUEST_TRANSMISSION")
                }
            }
        }

        viewBinding.ivSave2album.apply {
            clicks()
                .throttleFirst(intervalTime)
                .onEach { initListenerSave(this@apply) }
                .launchIn(viewLifecycleOwner.lifecycleScope)
        }
        viewBinding.ivDelbackup.apply {
            clicks()
                .throttleFirst(intervalTime)
                .onEach { initListenerDelete(this@apply) }
                .launchIn(viewLifecycleOwner.lifecycleScope)
        }

    }

    private fun initRecycleview() {
        // The callback connects the drag helper to the view model. The helper reads the selection
        // and item ids through it and reports each row it wants changed.
        mDragSelectTouchHelperCallback = object : DragSelectTouchHelper.AdvanceCallback<Any>(DragSelectTouchHelper.AdvanceCallback.Mode.ToggleAndKeep) {
            // A slide selection records the SLIDE select type along with the current transfer
            // state.
            override fun onSelectStart(index: Int) {
                super.onSelectStart(index)

                StatisticTracker
                    .addProperty("Property_SELECT_TYPE", "SelectType_SLIDE")
                    .addProperty("Property_TRANSMISSION_STATE", getTransStatus())
                    .recordEvent("EventKey_SV1_MULTI_SELECT")
            }

            // Returns a new set built from the selection, so the helper cannot change the view
            // model's list through it. With no list it returns an empty set.
            override fun currentSelectedId(): MutableSet<Any> {
                return viewModel.selecteMediaList.value?.toMutableSet<Any>() ?: mutableSetOf()
            }

            // The adapter item itself serves as the id, so ids compare by the items' equality.
            override fun getItemId(index: Int): Any {
                return adapter.getItem(index)
            }

            // Acts only on a MediaBean while multi-select is on and the helper asks for selection.
            // It then toggles the bean instead of setting it, and only if allowSelected. It
            // returns whether the row is a file, whether or not anything changed.
            override fun updateSelectState(index: Int, isSelected: Boolean): Boolean {
                val item = adapter.getItem(index)
                val isMediaBeanRelate = item is MediaBean
                Timber.i("onClick updateSelectState $isMediaBeanRelate isSelected $isSelected")
                if (isMediaBeanRelate && isSelected && viewModel.isMultiSelectMode.value!!) {

                    (item as MediaBean)
                        .let {
                            if (it.allowSelected) {
                                if (!viewModel.isMultiSelectMode.value!!) {
                                    viewModel.isMultiSelectMode.value = true
                                }
                                it.isSelected = !it.isSelected
                                Timber.e("onClick updateSelectState item.isSelected ${it.isSelected}")
                                if (it.isSelected) { // 添加到已选择集合
                                    // Adds the item only if it is not already in the list, so the
                                    // selection never holds duplicates.
                                    viewModel.selecteMediaList.value!!.run {
                                        if (!contains(item)) viewModel.selecteMediaList.value!!.add(
                                            item
                                        )
                                    }
                                } else { // 从已选择集合中移除
                                    viewModel.selecteMediaList.value!!.run {
                                        if (contains(item)) viewModel.selecteMediaList.value!!.remove(
                                            item
                                        )
                                    }
                                }

                                // Assigns the same list again so LiveData notifies its observers.
                                // Adding to or removing from the list alone does not.
                                viewModel.selecteMediaList.value = viewModel.selecteMediaList.value

                                // The title's selectAll becomes true when the group's selected
                                // count equals its allowed maximum. Example: 4 of 4 downloaded
                                // files selected gives true, and the title row is redrawn.
                                val selectedCount = it.parentBean?.sublist?.count { bean -> bean.isSelected } ?: 0
                                val max = it.parentBean?.apply {
                                    selectAll = allowSelectedMaxNum == selectedCount
                                }
                                max?.let { title: MediaTitle ->
                                    if (adapter.data.contains(title)) {
                                        title.apply {
                                            val index = adapter.data.indexOf(title)
                                            adapter.notifyItemChanged(index)
                                        }
                                    }
                                }

                                adapter.notifyItemChanged(index)
                            }
                        }
                }

                return isMediaBeanRelate
            }

        }

        // Slide area from 0 to 64, with dragging allowed while sliding.
        mDragSelectTouchHelper =
            DragSelectTouchHelper(mDragSelectTouchHelperCallback)
                .setSlideArea(selectModeType, slideTouchArea)
                .setAllowDragInSlideState(true)

        // Headers use MediaTitleDateBinder, whose callback records a select-all with the group's
        // file count. Files use MediaContentBinder, which gets the list, the drag helper,
        // navigation and dataPoint.
        adapter.addItemBinder(
            MediaTitle::class.java,
            MediaTitleDateBinder(
                viewModel
            ) {
                StatisticTracker
                    .addProperty("Property_TRANSMISSION_STATE", getTransStatus())
                    .addProperty("Property_GROUP_FILES_AMOUNT", it)
                    .recordEvent("EventKey_SV1_SELECT_ALL")
            }.apply {
                addChildClickViewIds(
                    ResourceIds.Id2.tvCancel,
                    ResourceIds.Id2.tvAllSelect
                )
            }
        ).addItemBinder(
            MediaBean::class.java,
            MediaContentBinder(
                viewBinding.recyclerView,
                viewModel,
                mDragSelectTouchHelper,
                findNavController(),
                this@MediaExplorerFragment::dataPoint
            ).apply {
                // A file row root handles both click and long click.
                addChildClickViewIds(ResourceIds.Id2.root)
                addChildLongClickViewIds(ResourceIds.Id2.root)
            }
        )

        // Portrait is the starting layout.
        viewBinding.recyclerView.layoutManager = portraintGridLayoutManager
        viewBinding.recyclerView.adapter = adapter

        (viewBinding.recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations =
            false
        mDragSelectTouchHelper.setupWith(viewBinding.recyclerView, adapter.data)

        // 加载服务器数据
        viewModel.resultSet.observe(viewLifecycleOwner, Observer<HostFilesList> { result ->

            val type = result.type
            val data = result.list?.filterIsInstance<MediaBean>()?.map { "${it.id} - ${it.downloadState}" }?.toList()
            Timber.d("viewModel.resultSet %s %s", type, data)

            if (adapter.emptyLayout == null) {
                Timber.e("adapter.emptyLayout  is null")
                adapter.setEmptyView(
                    View.inflate(
                        requireContext(),
                        ResourceIds.Layout2.empty_view_default,
                        null
                    ).apply {
                        setOnClickListener { this@MediaExplorerFragment.loadData() }
                    })
            }

            adapter.setList(result.list)
            updateCanSelectStatus()
            when (result.type) {
                HostFilesState.DataFromHost -> {
                    Timber.d("HostFilesState.DataFromHost")

                    // A plain fetch only shows the waiting banner when some file is not Complete
                    // yet.
                    val unDownloadList =
                        adapter.data.filter { it is MediaBean && it.downloadState != MediaBean.Complete }
                    if (unDownloadList.isNotEmptyCollection()) {
                        showTopWaitTransView()
                    }
                }
                HostFilesState.DataFromHostAndStartDownload -> {
                    Timber.d("HostFilesState.DataFromHostAndStartDownload")

                    // 计算未下载文件的总大小，并与手机剩余空间比较，空间不足则提示清理
                    adapter.data
                        .filter { it is MediaBean && it.downloadState != MediaBean.Complete }
                        .filterIsInstance<MediaBean>()
                        .toList()
                        .takeIf { it.isNotEmptyCollection() }
                        ?.also { unDownloadList ->
                            checkLeftSpace(unDownloadList) { beginTrans(unDownloadList) }
                        } ?: BlueDeviceDbHelper.getWifiData()?.run {
                        val isServiceRunning = this@MediaExplorerFragment.isDownloadServiceRunning()
                        if (ConnectUtil.isConnectedToSsid(requireContext(), ssid)
                            && !isServiceRunning
                        ) ConnectUtil.disconnectAp(requireContext()) // 数据拉取完成之后，关闭AP
                    }
                }
                else -> {
                }
            }
        })
    }

    /**
     * Same service check that getTransStatus and startUploadService run.
     */
    private fun isDownloadServiceRunning(): Boolean {
        return ServiceChecker.isServiceRunning(requireContext(), DownloadMediaFileService::class.java.name)
    }

    /**
     * The fetch runs only when every requested permission is granted. On denial, "never" without
     * lastDenyAll shows the grant hint; every other denial shows a toast. A null ip and type are
     * passed through to the view model unchanged.
     */
    private fun loadData(
        ip: String? = null,
        type: HostFilesState? = null,
    ) {
        requestPermissions(
            { all, permitted ->
                if (all) {
                    Timber.d("all %s , permitted %s", all, permitted)
                    viewModel.fetchData(ip, type)
                }
            },
            { never, permissions, lastDenyAll ->
                Timber.d("never %s , permissions %s lastDenyAll %s", never, permissions, lastDenyAll)

                if (never && !lastDenyAll)
                    PermissionHint.hintForNeverAllowPermission(
                        this@MediaExplorerFragment,
                        permissions,
                        getString(ResourceIds.StringResources.permissionStorageDesc)
                    )
                else
                    requireContext().launchToast(
                        getString(ResourceIds.StringResources.acquireWriteSDcardFailed)
                    )
            },
            ResourceIds.StringResources.permissionStorageDesc,
            *arrayOf(providePermissionByOs())
        )
    }
    /**
     * Opens the system details page for this app, using a package URI built from its own package
     * name.
     */
    private fun openAppDetailSetting() {
        val intent = Intent()
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        intent.data = Uri.fromParts("package", requireContext().packageName, null)
        startActivity(intent)
    }

    /**
     * Returns the same storage permission wrapper on every OS version.
     */
    internal fun providePermissionByOs(): PermissionWrapper {
        return PermissionWrapper.EXTERNAL_STORAGE
    }

    /**
     * Records a save-to-album with the selected and favourited counts, the transfer state and the
     * page name.
     */
    internal fun saveDataPoint(selectSize: Int, collectSize: Int) {
        val transStatus = getTransStatus()
        StatisticTracker
            .addProperty("Property_TRANSMISSION_STATE", transStatus)
            .addProperty("Property_SELECTED_FILES_AMOUNT", selectSize)
            .addProperty("Property_FAVOURITED_AMOUNT", collectSize)
            .addProperty("Property_SCREEN_NAME", getPageName())
            .recordEvent("EventKey_SV1_SAVE_TO_ALBUM")
    }

    /**
     * Read again on every access, so each use in subscribeUI gets the decorator current at that
     * moment. A null decorator skips that flow.
     */
    private val svDecorator: SVDeviceDecorator?
        get() = DeviceDecoratorFactory.getCurrentDecorator()
    internal val sfm: FragmentManager
        get() = childFragmentManager

    /**
     * The app-started version of the hint click. It passes the device's count unchanged and
     * records Initiator_APP.
     */
    private fun showFindTranDialog(unDownloadCount: Int) {
        FileTransDialog(action).run {
            arguments = Bundle().apply {
                putBinder(
                    "WaitDownloadFileNum",
                    BinderWrapperBean(unDownloadCount)
                )
            }
            show(this@MediaExplorerFragment.childFragmentManager, FileTransDialog.javaClass.simpleName)
            StatisticTracker
                .addProperty("Property_INITIATOR", "Initiator_APP")
                .recordEvent("EventKey_SV1_REQUEST_TRANSMISSION")
        }
    }

    /**
     * A running service is stopped and then started again with the new list, so a new batch
     * replaces the current one rather than queueing. Returns what startForegroundService returns.
     */
    @FlowPreview
    @ExperimentalCoroutinesApi
    private fun startUploadService(list: List<MediaBean>): ComponentName? {
        serviceIntent.putExtras(
            Bundle().apply {
                putBinder(
                    "SelectedList",
                    BinderWrapperBean(list)
                )
            }
        )

        val isServiceRunning = ServiceChecker.isServiceRunning(requireContext(), DownloadMediaFileService::class.java.name)
        if (isServiceRunning) {
            Timber.e("queue State  停止当前正在下载的service")

            requireContext().stopService(serviceIntent)
        }

        return requireContext().startForegroundService(serviceIntent)
    }

    private fun subscribeUI() {
        // Only the Success state acts, by checking Bluetooth and location; the callback code is
        // just logged. distinctUntilChanged keeps an equal repeated state from running the check
        // again.
        svDecorator?.stateHolder?.asFlow()
            ?.bindDeviceStateCallback()
            ?.distinctUntilChanged()
            ?.onEach { state: SVConnectState ->
                Timber.d("bindDeviceStateCallback : %s", state)
                when (state) {
                    is SVConnectState.Success -> {
                        Timber.d("BindBlueToothStateEnum bindDeviceStateLiveData createWifi")
                        DeviceUtils.checkBlueToothAndLocation(fragment) { code ->
                            Timber.d("BindBlueToothStateEnum failure checkBlueToothAndLocation, code=$code")
                        }
                    }
                    else -> {}
                }
            }
            ?.launchIn(viewLifecycleOwner.lifecycleScope)


        // Null responses are skipped. A positive pending count starts checkBeforeTransFile in a
        // new coroutine, so the flow does not wait for the device check dialog.
        svDecorator?.stateHolder?.asFlow()
            ?.subscribeUIResponseFlow()
            ?.distinctUntilChanged()
            ?.onEach { response: SyncDeviceInfoResponse? ->
                if (response == null) return@onEach
                val deviceCurrentState = response.deviceCurrentState
                val unDownloadCount = response.unDownloadCount
                Timber.d("SyncDeviceInfoResponse unDownloadCount %s", unDownloadCount)

                // State 7 only shows makingVideoDownloadLater. The count check below still runs.
                if (deviceCurrentState == 7)
                    launchToast(ResourceIds.StringResources.makingVideoDownloadLater)

                if (unDownloadCount > 0) {
                    // step 1 : 确保是可用状态
                    launch {
                        checkBeforeTransFile(response)
                    }
                } else {
                    // A zero count resets the tag, so getTransStatus reports NO_FILE and the hint
                    // click relies only on the list.
                    viewBinding.tvTrans.tag = 0
                    Timber.d("step 2 unDownloadCount <= 0")
                }
            }
            ?.launchIn(viewLifecycleOwner.lifecycleScope)

        viewBinding.topCenter.rlTitleLeftIcon.apply {
            clicks()
                .throttleFirst(second)
                .onEach {
                    // Outside multi-select, view model state of type AppExit is cleared before
                    // ClickDebounceBack runs.
                    if (viewModel.isMultiSelectMode.value != true) {
                        viewModel.clearByeventType(
                            MediaTransmitProgressViewModel.globalEventType.AppExit
                        )
                    }
                    subscribeUIBack(this)
                }
                .launchIn(viewLifecycleOwner.lifecycleScope)
        }

        viewBinding.tvMultiMode.apply {
            clicks()
                .throttleFirst(second)
                .onEach {
                    subscribeUIMultiMode(this@apply)
                }
                .launchIn(viewLifecycleOwner.lifecycleScope)
        }

        // Runs on every mode change. It recomputes allowSelected and each title's allowed maximum,
        // shows the bottom bar only in multi-select, swaps the icon and header text, and clears
        // the selection. Example: a title with 5 files, 3 Complete, gets allowSelectedMaxNum 3.
        viewModel.isMultiSelectMode.observe(
            viewLifecycleOwner,
            Observer {
                if (!it) viewBinding.ivMask.setVisible(false)

                if (it) {
                    // Unlike getTransStatus, this gives only two values and never reports
                    // WAIT_FOR_TRANSFORMING.
                    val transStatus = if (
                        ServiceChecker.isServiceRunning(
                            requireContext(),
                            DownloadMediaFileService::class.java.name
                        )
                    ) "TransmissionState_TRANSFORMING" else "TransmissionState_NO_FILE"

                    StatisticTracker
                        .addProperty("Property_ACT_WAY", "ActWay_PRESS_AND_HOLD")
                        .addProperty("Property_TRANSMISSION_STATE", transStatus)
                        .recordEvent("EventKey_SV1_MULTI_SELECT_ACT")
                }

                updateCanSelectStatus()
                adapter.data
                    .filterIsInstance<MediaTitle>()
                    .forEach { mediaTitle ->
                        mediaTitle.allowSelectedMaxNum =
                            mediaTitle.sublist?.count { it.downloadState == MediaBean.Complete }
                                ?: 0
                    }

                viewBinding.clBottomBar.setVisible(it)

                viewBinding.titleBar.findViewById<ImageView>(ResourceIds.Id2.iv_title_bar_left_icon)?.setImageResource(
                    if (it) ResourceIds.Drawable2.close_icon else ResourceIds.Drawable2.back_icon
                )

                viewBinding.tvTopDesc.text = if (it) {
                    val selectSize = viewModel.selecteMediaList.value?.size ?: 0
                    getString(ResourceIds.StringResources.alreadySelectedXFiles, selectSize)
                        .toSpanned()
                } else {
                    getString(ResourceIds.StringResources.fileSpace)
                }

                // Both entering and leaving the mode start with an empty selection and unselected
                // beans.
                viewModel.selecteMediaList.value?.run {
                    forEach {
                        it.isSelected = false // 清除已选择文件的选中状态
                    }
                }
                viewModel.selecteMediaList.value?.clear()
                viewBinding.recyclerView.adapter?.notifyDataSetChanged()
            }
        )

        // Keeps the header count and the mask in step with the selection. In multi-select mode the
        // mask shows only while the list is empty, and outside it the mask is always hidden.
        viewModel.selecteMediaList.observe(
            viewLifecycleOwner,
            Observer<List<MediaBean>> { data ->
                if (viewModel.isMultiSelectMode.value != null) {
                    val modeSelect = viewModel.isMultiSelectMode.value!!
                    if (modeSelect) {
                        val selectSize = viewModel.selecteMediaList.value?.size ?: 0
                        viewBinding.tvTopDesc.text =
                            Html.fromHtml(
                                getString(
                                    ResourceIds.StringResources.alreadySelectedXFiles, selectSize
                                ),
                                Html.FROM_HTML_MODE_COMPACT
                            )
                        viewBinding.ivMask.setVisible(data.size == 0)
                    } else {
                        viewBinding.ivMask.setVisible(false)
                    }
                }
            }
        )
    }

    /**
     * Only files already on the phone can be selected; every other download state turns selection
     * off.
     */
    private fun updateCanSelectStatus() {
        adapter.data.filterIsInstance<MediaBean>()
            .forEach { bean ->
                bean.allowSelected =
                    bean.downloadState == MediaBean.Complete
            }
    }

    /**
     * Does nothing while the status text is hidden, and files in Error do not count as remaining.
     * Example: 120 left shows "99+", and 0 shows transComplete.
     */
    private fun updateDownloadNum() {
        if (viewBinding.tvDownloadStatus.visibility == View.VISIBLE) {
            val leftNum = adapter.data
                .filterIsInstance<MediaBean>()
                .filter {
                    val downloadState = it.downloadState
                    downloadState != MediaBean.Complete
                            && downloadState != MediaBean.Error
                }
                .size
            val desc = if (leftNum > nightyNine) "99+" else leftNum.toString()
            viewBinding.tvDownloadStatus.text =
                if (leftNum == 0) getString(ResourceIds.StringResources.transComplete)
                else getString(ResourceIds.StringResources.nowDownloadLeftXfile, desc)
        }
    }

    override fun getPageName(): String = "ScreenName_SV1_FILE_SPACE"

    /**
     * Returns true in both branches, so this method always consumes the back press. It uses the
     * same two branches as the back callback in onCreate.
     */
    override fun onBackPressed(): Boolean {
        if (viewModel.isMultiSelectMode.value!!) { // 如果当前是多选模式，单击返回，退出多选模式
            viewModel.isMultiSelectMode.value = false
            mDragSelectTouchHelper.exitSelectMode()

            viewModel.selecteMediaList.value?.run {
                forEach {
                    it.isSelected = false // 清除已选择文件的选中状态
                }
            }
            adapter.notifyDataSetChanged()
        } else { // 如果当前是非多选模式，单击返回，退回上一页
            findNavController().popBackStack()
        }
        return true
    }

    /**
     * The layout work waits until resumed, but the status bar leaves full screen right away.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Timber.d("onConfigurationChanged newConfig.orientation %s", newConfig.orientation)

        lifecycleScope.launchWhenResumed {
            onConfigurationChangedWork(newConfig)
        }

        StatusBarUtils.exitFragmentFullScreen(this)
    }

    /**
     * Set to this in onCreate. It is lateinit, so reading it before onCreate throws.
     */
    private lateinit var fragment: MediaExplorerFragment
    /**
     * Registers with EventBus here and unregisters in onDestroy. Events therefore arrive even
     * after the view is destroyed, which is why the handlers test view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        serviceIntent = Intent(requireActivity(), DownloadMediaFileService::class.java)
        fragment = this

        // Tied to the fragment's lifecycle. It handles system back with the same two branches as
        // onBackPressed.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            if (viewModel.isMultiSelectMode.value!!) { // 如果当前是多选模式，单击返回，退出多选模式
                viewModel.isMultiSelectMode.value = false
                mDragSelectTouchHelper.exitSelectMode()

                viewModel.selecteMediaList.value?.run {
                    forEach {
                        it.isSelected = false // 清除已选择文件的选中状态
                    }
                }
                adapter.notifyDataSetChanged()
            } else { // 如果当前是非多选模式，单击返回，退回上一页
                val popBackStack = findNavController().popBackStack()
                Timber.tag("NavController").d("pop() $popBackStack")
            }
        }

        // Created with this fragment and the application context; this class keeps no reference to
        // it.
        NetStateChangePrintObserverEx(
            this,
            requireContext().applicationContext
        )
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }


    /**
     * Dismisses a visible transfer dialog, found by the tag used when it was shown, before the
     * view is torn down.
     */
    override fun onDestroyView() {
        val fileTransDialog =
            childFragmentManager.findFragmentByTag(FileTransDialog.javaClass.simpleName) as? BaseDialogFragment
        if (fileTransDialog != null && fileTransDialog.isVisible) {
            fileTransDialog.dismiss()
        }
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        StatusBarUtils.exitFragmentFullScreen(this)
    }

    /**
     * The order matters: initRecycleview sets the adapter, binders and drag helper that the
     * observers and the first load rely on.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initRecycleview()
        subscribeUI()
        loadData()
        initListener()
        // The device reconnect check is skipped while a download is running.
        if (!isDownloadServiceRunning()) checkAndRetryConnectDevice()
    }

    /**
     * With the system auto-rotate switch on, the activity is held to sensor portrait; with it off,
     * the orientation is left unspecified.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    override fun rotateConfig() {
        Timber.d(
            "requireActivity().requestedOrientation %s  系统锁定屏幕开关状态 %s",

            requireActivity().requestedOrientation,
            isSystemRotateSwitcherOpen()
        )

        if (isSystemRotateSwitcherOpen()) {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        } else {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
    }

    /**
     * Values passed to BlueDeviceDbHelper.updateBondDevice before a transfer dialog opens, one for
     * the app path and one for the user path.
     */
    private val checkBeforeTransFileUpdater = ClearWifiData
    private val initListenerUpdater = ClearWifiDataAction

    /**
     * Each click creates a fresh helper that gets this fragment or the clicked view, and calls it
     * once.
     */
    private suspend fun initListenerOneKey(view: View) = DraftCheckClickAction(this)()
    private suspend fun initListenerTopDesc(view: View) = EmptyClickAction(view)()
    private suspend fun initListenerSave(view: View) = SaveClickAction(view, this)()
    private suspend fun initListenerDelete(view: View) = DeleteClickAction(view, this)()
    private fun subscribeUIBack(view: View) = ClickDebounceBack(view, this).onClick()
    private fun subscribeUIMultiMode(view: View) = MultiSelectToggleClick(view, this).onClick()
    private fun onTranCompleteWork(event: TranCompleteEvent) = TransferCompleteHandler(event, this).handle()
    private fun onConfigurationChangedWork(newConfig: Configuration) = ConfigurationLayoutUpdate(newConfig, this).update()

    /**
     * Flow operators that wrap the receiver flow in helper classes, so the chains above read as
     * single operator calls.
     */
    private fun Flow<SVstateLiveData>.bindDeviceStateCallback(): Flow<SVConnectState> = ConnectStateFlow(this)
    private fun Flow<SVstateLiveData>.subscribeUIResponseFlow(): Flow<SyncDeviceInfoResponse> = SubscribeUiInlinedMapFlow(this)
    private fun Flow<MediaBean>.deleteMediaMapNotNullFlow(fragment: MediaExplorerFragment, scope: CoroutineScope): Flow<DelFileResult> =
        DelFileResultFlow(this, fragment, scope)
    private fun Flow<DelFileResult>.deleteMediaMapFlow(index: Ref.IntRef, dialog: DeleteProgressDialog, size: Int): Flow<DelFileResult> =
        DeleteProgressFlow(this, index, dialog, size)
    private fun Flow<DelFileResult>.deleteMediaMapFlow2(fragment: MediaExplorerFragment): Flow<DelFileResult> = ParentSyncFlow(this, fragment)
    private suspend fun FlowCollector<DelFileResult>.doDelLogicError(cause: Throwable) = logDeleteFailure(cause)
    private suspend fun FlowCollector<DelFileResult>.doDelLogicCompletion(index: Ref.IntRef, size: Int, dialog: DeleteProgressDialog) =
        logDeleteCompletion(null, index, size, dialog)
    private suspend fun deleteResultCollectorEmit(result: DelFileResult, index: Ref.IntRef, size: Int) =
        DeleteResultCollector(this, index, size).emit(result)

    /**
     * A given count takes precedence; otherwise it counts unfinished list items. Example: null
     * with 2 unfinished items shows "2".
     */
    fun showTopWaitTransView(unDownloadCount: Int? = null) {
        viewBinding.clTranspoting.setVisible(false)
        val waitTransNum = adapter.data
            .filter { it is MediaBean && it.downloadState != MediaBean.Complete }
        val desc = unDownloadCount?.let {
            getString(ResourceIds.StringResources.xFileWaitTrans, it.toString())
        } ?: getString(ResourceIds.StringResources.xFileWaitTrans, waitTransNum.size.toString())
        viewBinding.tvWaitTransDesc.text = desc
    }

}
