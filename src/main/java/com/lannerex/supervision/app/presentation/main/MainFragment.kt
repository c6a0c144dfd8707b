/*
 * MainFragment hosts the main screen: it watches MainViewModel state and puts the matching child
 * fragment into fragment_container whenever the selected main item changes. On view creation it
 * registers for EventBus events, sends CloseAction, checks for an app update, logs device info and
 * resumes a stored quick-link device bind. Each @Subscribe handler either forwards an action to
 * the view model, shows a dialog, routes to login or report, or deletes media through
 * FileSpaceHelper and DbHelper. The registration made in onViewCreated is undone in onDestroyView,
 * so events reach these handlers only while the view exists.
 */
package com.lannerex.supervision.app.presentation.main

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import com.alibaba.android.arouter.facade.annotation.Route
import com.lannerex.lib.channel.model.DeviceCodeChecker
import com.lannerex.lib.channel.presentation.upgrade.UpgradeManager
import com.lannerex.lib.channel.tools.DeviceUtils
import com.lannerex.supervision.NavHostActivity
import com.lannerex.supervision.app.presentation.router.HexaRouter
import com.lannerex.supervision.feature.home.presentation.bind.DeviceBindAction
import com.lannerex.supervision.feature.home.presentation.bind.DeviceBindDialog
import com.lannerex.supervision.feature.miwearglasses.presentation.media.tool.FileSpaceHelper
import com.lannerex.supervision.feature.miwearglasses.presentation.space.events.O95DeviceQueryEvent
import com.lannerex.supervision.feature.profile.presentation.router.ProfileModuleImpl
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.wifi.MiWearWiFiP2PConfigHandler
import com.lannerex.supervision.feature.videoeditor.presentation.selector.dialogs.TansportFailedDialog
import com.lannerex.supervision.feature.videoeditor.presentation.selector.events.NetDisconnectEvent
import com.lannerex.supervision.library.base.basecommon.event.AutoReportDeviceLogEvent
import com.lannerex.supervision.library.base.basecommon.event.BindDeviceEvent
import com.lannerex.supervision.library.base.basecommon.event.SwitchDeviceEvent
import com.lannerex.supervision.library.base.basecommon.event.UnLoginEvent
import com.lannerex.supervision.library.base.basecommon.extension.formatMacAddress
import com.lannerex.supervision.library.base.basecommon.extension.getActivityOrNull
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.extension.observeState
import com.lannerex.supervision.library.base.basecommon.tools.AppUtils2
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.base.data.model.QuickLink
import com.lannerex.supervision.library.base.presentation.dialog.DialogPriority
import com.lannerex.supervision.library.base.presentation.dialog.PriorityDialogManager
import com.lannerex.supervision.library.base.presentation.fragment.InjectionFragment
import com.lannerex.supervision.library.base.superhexainterfaces.app.IAppModuleApi
import com.lannerex.supervision.library.base.superhexainterfaces.profile.IProfileModuleApi
import com.lannerex.supervision.library.db.CheckDeleteFileEvent
import com.lannerex.supervision.library.db.DbHelper
import com.lannerex.supervision.library.db.DeleteFileEvent
import com.lannerex.supervision.library.db.bean.MediaBean
import com.lannerex.supervision.library.db.bean.MediaBean_
import com.lannerex.supervision.library.net.retrofit.utils.NetWorkUtil
import account.AccountManager2
import locator.ServiceLocator
import io.objectbox.Box
import io.objectbox.query.QueryBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.kodein.di.generic.instance
import timber.log.Timber
import com.xiaomi.aivs.R

@Route(path = "/app/MainFragment")
class MainFragment : InjectionFragment(com.xiaomi.lannerex.R.layout.fragment_main) {
    companion object {
        private const val CHECK_DEL_TAG = "CheckDeleteFileEvent"
        private const val finishDureation = 2000
        /**
         * Window in milliseconds within which a second back press on the main page finishes the
         * activity.
         */
        private const val outTime = 2000L
        const val TAB_FRAGMENT_PREFIX = "main_bottom_navigation_fragment_tag_"
        /**
         * Kept in the companion object, so the last press time is shared by every MainFragment
         * instance and outlives a recreated fragment within the process.
         */
        private var lastPressedTime: Long = 0L
    }

    /**
     * Resolved from the Kodein container through instance() rather than created here.
     */
    private val viewModel: MainViewModel by instance()

    override fun needDefaultbackground(): Boolean {
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Empties the PriorityDialogManager queue, which checkAppUpdate fills with its
        // HIGH-priority update dialog.
        PriorityDialogManager.clearQueue()

    }

    override fun onDestroyView() {
        // Unregistered before super so no event handler runs against a view that is being torn
        // down.
        EventBus.getDefault().unregister(this)
        launch {
            // Runs in a coroutine because removeGroupIfNeed is called from a launch block here
            // rather than directly.
            MiWearWiFiP2PConfigHandler.removeGroupIfNeed()
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addBackPressedDispatcherCallback()
        EventBus.getDefault().register(this)
        initData()
        // Same action that an O95DeviceQueryEvent later dispatches.
        dispatchAction(MainAction.CloseAction)

        checkAppUpdate()

        printAppInfo()
        checkIsNeedQuickLink()
    }

    private fun addBackPressedDispatcherCallback() {
        val activity = this.getActivityOrNull()
        // Bound to viewLifecycleOwner, so androidx removes the callback when this fragment's view
        // is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner) {

            val fragment = requireActivity().supportFragmentManager.findFragmentById(R.id.navHost)
            val navHostFragment = fragment as? NavHostFragment
            // The primary navigation fragment of the nav host is treated as the page currently on
            // top.
            val topFragment = navHostFragment?.childFragmentManager?.primaryNavigationFragment
            Timber.d("topFragment:${topFragment}")
            // 首页连按两次返回键退出应用
            if (topFragment is MainFragment) {
                // Example: a press at t=0 stores 0 and shows the toast; a press at t=1500 gives
                // 1500 < 2000 and finishes the activity; a press at t=2500 instead shows the toast
                // again and resets the timestamp.
                if (System.currentTimeMillis() - lastPressedTime < outTime) {
                    val activity = getActivityOrNull()
                    activity?.finish()
                } else {
                    lastPressedTime = System.currentTimeMillis()
                    this@MainFragment.launchToast(com.xiaomi.mis.R.string.libs_retry_exit)
                }

            } else {
                // When another destination is on top, back simply pops the navigation back stack.
                findNavController().popBackStack()
            }
        }


    }

    private fun getFragmentTag(itemId: Int): String {
        // Example: itemId 3 gives the tag "main_bottom_navigation_fragment_tag_3".
        return TAB_FRAGMENT_PREFIX + itemId
    }

    private fun initData() {
        with(viewModel.state) {
            // Any exception thrown while setting up the observers is caught and ignored.
            try {
                val owner = viewLifecycleOwner

                // Each new mainItem value from the state drives switchFragment.
                observeState(owner, MainState::mainItem) {
                    switchFragment(it)
                }

                // fetchStatus is observed, but the handler does nothing.
                observeState(owner, MainState::fetchStatus) {

                }

            } catch (e: Throwable) {
                // 订阅失败时忽略
            }
        }
    }

    private fun switchFragment(selectItem :MainItem?) {
        // A null item keeps whatever child fragment is currently shown.
        if (selectItem ==null){
            return
        }
        try {
            val transaction = childFragmentManager.beginTransaction()
            val targetItemId = getFragmentTag(selectItem.itemId)

                // Calls the item's factory to build a new fragment each time and replaces whatever
                // is in the container.
                transaction.replace(R.id.fragment_container, selectItem.factory.invoke(), targetItemId)

            // Allowing state loss lets a switch commit even after state has been saved; such a
            // switch may not survive a restore.
            transaction.commitAllowingStateLoss()
            // Lets the hosting NavHostActivity know a page has loaded; other activities are not
            // notified.
            if (requireActivity() is NavHostActivity) {
                (requireActivity() as NavHostActivity).onFragmentPageLoad()
            }
        } catch (e: Throwable) {
            Timber.d("switchFragment--e=%s", e.message)
        }
    }


    private fun dispatchAction(action: MainAction) {
        viewModel.handleAction(action)
    }

    //region Fragment💡

    private fun checkIsNeedQuickLink() {
        // Reads a QuickLink stored under "quick_link_data"; the bind flow starts only when one
        // exists and its devicePid passes isUpgradableCodeText.
        val quickLinkDate = MMKVUtils.getParcelable("quick_link_data", QuickLink::class.java)
        if (quickLinkDate != null && DeviceCodeChecker.isUpgradableCodeText(quickLinkDate.devicePid)) {
            addDeviceLogic(quickLinkDate)
        }
    }

    private fun addDeviceLogic(linkDate: QuickLink) {
        DeviceUtils.checkBlueToothAndLocation(this) {
            // Only result 2 from the Bluetooth and location check continues to binding; any other
            // value is just logged.
            if (it == 2) {
                val requireContext = requireContext()
                // A first bind needs a validated network, so without one the flow stops after a
                // toast.
                val networkValidated = NetWorkUtil.isNetworkValidated(requireContext)
                if (!networkValidated) {
                    this.launchToast(com.xiaomi.mis.R.string.firstBindNeedNetWork)
                    return@checkBlueToothAndLocation
                }
                // The stored MAC is reformatted with formatMacAddress before it is passed,
                // together with the PID, to the scan action.
                val pair = DeviceBindAction.ScanTargetDeviceAction(linkDate.deviceMac.formatMacAddress(), linkDate.devicePid)
                val deviceAddBottomDialog = DeviceBindDialog(pair)
                deviceAddBottomDialog.show(childFragmentManager, "DeviceAddBottomDialog")


            } else {
                Timber.d("-------checkBlueToothAndLocation=%s", it)
            }
        }
    }

    private fun checkAppUpdate() {
        Timber.d("checkAppUpdate")
        // The callback runs with the update dialog as its receiver, which is why it is referenced
        // as this@checkUpdate.
        UpgradeManager.checkUpdate(
            "miwear.phovideo.o95cn",
            "",
            false
        ) {
            // lifecycleScope cancels the 2000 ms wait if the fragment is destroyed, so the dialog
            // is not queued afterward.
            lifecycleScope.launch {
                delay(2000)
                PriorityDialogManager.showDialog(this@checkUpdate, childFragmentManager, "AppUpdateDialg", DialogPriority.HIGH)
            }

        }
    }

    private fun printAppInfo() {
        // Collects device info for the current user id and app flavor, for logging only.
        val deviceInfo = AppUtils2.getDeviceInfo(
            requireContext(),
            AccountManager2.getUserId(),
            ServiceLocator.get(IAppModuleApi::class.java).flavorName()
        )
        Timber.d("appInfo %s", deviceInfo)
    }

    //endregion

    //region 事件💡

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BindDeviceEvent) {
        //绑定成功之后刷新机型
        if (event.state) {
            // Only a successful bind (state true) asks the view model to refresh.
            dispatchAction(MainAction.RefreshAction)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SwitchDeviceEvent) {
        Timber.d("SwitchDeviceEvent ${event.state}")
        //刷新机型
        if (event.state) {
            // Only state true triggers a refresh; false is logged and otherwise ignored.
            dispatchAction(MainAction.RefreshAction)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(unLoginEvent: UnLoginEvent) {
        Timber.tag("MainFragment").d("unLoginEvent %s", unLoginEvent)
        // Profile data is cleared before routing to login.
        ProfileModuleImpl().clearDataWhenSignOut()
        HexaRouter.LoginAccessRouter.navigateToLoginAccess(this)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(reportEvent: AutoReportDeviceLogEvent) {
        Timber.tag("MainFragment").d("reportEvent %s", reportEvent)
        // The report is delegated to the profile module located through ServiceLocator, with this
        // fragment passed in.
        ServiceLocator.get(IProfileModuleApi::class.java).autoReportDeviceLog(this)

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: NetDisconnectEvent) {

        Timber.d("onEvent NetDisconnectEvent %s", event)
        // A new TansportFailedDialog is created and shown for each NetDisconnectEvent.
        val dialog = TansportFailedDialog()
        dialog.show(childFragmentManager,"TansportFailedDialog")

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: O95DeviceQueryEvent) {
        dispatchAction(MainAction.CloseAction)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DeleteFileEvent) {
        Timber.d("onEvent DeleteFileEvent ${event}")
        // On success, the database record is removed and the toast is shown on the main
        // dispatcher; on failure, only the failure toast is shown.
        lifecycleScope.launch {
            FileSpaceHelper.deleteMediaFile(
                event.bean, event.isDeleteGallery,
                {
                    launch(Dispatchers.Main) {
                        DbHelper.deleteO95Media(event.bean)
                        launchToast(com.xiaomi.mis.R.string.tip_file_Space_delete_success)
                    }

                },
                onFailure = {
                    launchToast(com.xiaomi.mis.R.string.tip_file_Space_delete_failed)
                }
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CheckDeleteFileEvent) {
        // 通过 mimeType 区分音频文件
        launch(Dispatchers.IO) {
            // When isDeleteGallery is true, album copies of non-audio beans are removed first,
            // through the revised-file path if hasRevised is set.
            if (event.isDeleteGallery) {
                event.beans.forEach {
                    if (event.isDeleteGallery) {
                        if(!it.mimeType.startsWith("audio")){
                            if (it.hasRevised) {
                                FileSpaceHelper.deleteRevisedAlbumFile(it)
                            } else {
                                FileSpaceHelper.deleteAlbumFile(it)
                            }
                        }
                    }
                }
            }

            // From here on every bean is considered, whether or not the gallery was cleaned.
            val mediaBox = DbHelper.boxStore.boxFor(MediaBean::class.java)
            val audioBeans = event.beans.filter { it.mimeType.startsWith("audio") }
            // Images are looked up only when at least one audio identifier contains a 17-digit
            // timestamp; otherwise the list is empty.
            val associatedImages = if (audioBeans.mapNotNull { getTimestampFromFilename(it.identifier) }.isNotEmpty()) findImagesRelatedToAudios(
                mediaBox,
                audioBeans.mapNotNull { getTimestampFromFilename(it.identifier) }
            ) else emptyList()
            val finalQuery = event.beans.map { it.id }.toIntArray()
            // Beans are re-read from the box by id, and only those whose stored flags report fully
            // deleted are kept.
            val mediaBeanList = mediaBox.query()
                .`in`(MediaBean_.id, finalQuery) // 按文件ID列表查询
                .build()
                .find()
                .filter {
                    it.isFullyDeleted()
                }

            (associatedImages + mediaBeanList + audioBeans).distinct().forEach {
                // The merged list of linked images, fully deleted beans and audio beans is
                // deduplicated with distinct; each item is deleted with isDeleteGallery false, and
                // a failure is only logged.
                Timber.tag(CHECK_DEL_TAG).d("file: ${it.identifier} status: FileSpace:${it.existInFileSpace} " +
                        "Trans: ${it.existInTrans} Summary: ${it.existInSummary}")
                FileSpaceHelper.deleteMediaFile(it, false, {
                }, onFailure = {
                    Timber.tag(CHECK_DEL_TAG).d("file: ${it.identifier} ACTUAL DELETE FAILED")
                })
            }
        }
    }

    /**
     * 按音频文件名中的时间戳找到相关的图片
     */
    fun findImagesRelatedToAudios(mediaBox: Box<MediaBean>, audioTimestamps: List<String>): List<MediaBean> {

        val associatedImages = mutableListOf<MediaBean>()
        // All timestamp queries run inside one ObjectBox transaction.
        DbHelper.boxStore.runInTx {
            audioTimestamps.forEach { timestampPrefix ->
                // 使用 contains 方法模拟 LIKE 查询
                val imageBeans = mediaBox.query()
                    .contains(
                        MediaBean_.identifier,
                        timestampPrefix,
                        QueryBuilder.StringOrder.CASE_INSENSITIVE
                    ) // 使用 contains 进行模糊查询
                    .build()
                    .find()


                imageBeans.forEach {
                    // The flags are set only on the returned objects; this method never puts them
                    // back into the box.
                    it.existInTrans = 2
                    it.existInSummary = 2
                    associatedImages.add(it)
                }

            }
        }

        return associatedImages
    }


    // 假设文件名格式为 "20240901090535718.xxx"，解析时间戳部分
    fun getTimestampFromFilename(filename: String): String? {
        // Returns the first run of 17 digits; a longer digit run yields its first 17 digits, and
        // an identifier with no such run, such as "IMG_12.jpg", gives null.
        val regex = "(\\d{17})".toRegex()  // 匹配时间戳部分
        return regex.findAll(filename).map { it.groupValues[1] }.firstOrNull()
    }

    /**
     * 获取单条 MediaBean 完全被删除的状态
     */
    fun MediaBean.isFullyDeleted(): Boolean {
        // Counts as fully deleted only when existInFileSpace is 1 and both existInTrans and
        // existInSummary are 2.
        return this.existInFileSpace == 1 &&
                this.existInTrans == 2 &&
                this.existInSummary == 2
    }
    //endregion
}
