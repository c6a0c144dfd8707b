/*
 * Hosts one navigation host fragment, loads a splash screen as its root, and sends every incoming
 * intent (at launch and through onNewIntent) into handleIntent. handleIntent tries a fixed chain
 * of cases in order: the glasses-settings shortcut, wake-inhibition dismissal, transcription
 * notifications, push-scheme payloads, then deep links. The navigation back stack is saved under
 * the "nav_state" key and restored when the activity is recreated. Lifecycle callbacks register
 * and unregister EventBus, screen-state and contacts-permission listeners, and switch a provider
 * flag on resume and pause. The isPageLoad LiveData, set by onFragmentPageLoad, holds back standby
 * activity launches until a page has loaded and the activity is resumed.
 */
package com.lannerex.supervision

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.ReportHelper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.window.layout.WindowInfoTracker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.github.fragivity.applySlideInOut
import com.github.fragivity.findOrCreateNavHostFragment
import com.github.fragivity.loadRoot
import com.github.fragivity.push
import com.lannerex.lib.channel.presentation.upgrade.UpgradeManager
import com.lannerex.supervision.app.presentation.FragmentLifeCallBackEx
import com.lannerex.supervision.app.presentation.FragmentLifecycleObserverEx
import com.lannerex.supervision.app.presentation.router.HexaRouter
import com.lannerex.supervision.app.presentation.splash.SplashFragment
import com.lannerex.supervision.feature.alipay.parking.AliPayAgsSdkManager
import com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.record.RecordTranslateFragment
import com.lannerex.supervision.feature.profile.presentation.service.ServiceImprovementSwitchRequester
import com.lannerex.supervision.feature.videoeditor.presentation.selector.services.ScreenStateMonitor
import com.lannerex.supervision.library.base.basecommon.commonbean.BinderWrapperBean
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.event.ActivityResultEvent
import com.lannerex.supervision.library.base.basecommon.extension.toLogString
import com.lannerex.supervision.library.base.basecommon.permission.PermissionListenerManager
import com.lannerex.supervision.library.base.basecommon.tools.DeviceInfo2
import com.lannerex.supervision.library.base.basecommon.tools.AppUtils2
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.base.data.model.QuickLink
import com.lannerex.supervision.library.base.presentation.activity.BaseActivity
import com.lannerex.supervision.library.base.superhexainterfaces.login.ILoginModuleApi
import com.lannerex.supervision.library.db.DbHelper
import com.lannerex.supervision.library.db.StartTranslateEvent
import com.lannerex.supervision.library.db.bean.MediaBean
import com.lannerex.supervision.library.db.bean.MediaBean_
import com.lannerex.supervision.library.mipush.MiPushInteractor
import com.lannerex.supervision.library.statistic.StatisticTracker
import com.xiaomi.ai.aimiwearsdk.SelteToWear
import com.xiaomi.ai.wear.spec.event.sync.PermissionType
import com.xiaomi.aivs.AiMiWearIntegrator
import com.xiaomi.aivs.AiMiWearObserverImpl
import com.xiaomi.aivs.R
import com.xiaomi.superhexa.R as LannerexR
import account.AccountManager2
import screen.ScreenNameResolver
import router.RouteNavigator
import locator.ServiceLocator
import deeplink.DeepLinkNavigator
import cleanup.ActivityCleaner
import app.selteto.inhibition.InhibitionNotifier
import app.eventbus.LiveEvents
import io.objectbox.query.QueryBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collect
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import org.kodein.di.generic.instance
import java.util.concurrent.TimeUnit
import timber.log.Timber

class NavHostActivity :
    BaseActivity(LannerexR.layout.activity_nav_host),
    PermissionListenerManager.ContactsPermissionListener {

    /**
     * Setting isPageLoad wakes the observer installed by addMainActivityLifecycleObserver, which
     * starts the standby activities at once if the activity is already RESUMED. Assigning value
     * goes through MutableLiveData.setValue, so this must be called on the main thread.
     */
    fun onFragmentPageLoad() {
        Timber.d("onFragmentPageLoad")
        isPageLoad.value = true
    }

    /**
     * Assigned at the start of onCreate. handleIntent, the navigate helpers and the save and
     * restore hooks all use it, so none of them may run before onCreate.
     */
    private lateinit var navHostFragment: NavHostFragment
    /**
     * Created only if the "UserPrivicyAgreement" flag is set when onCreate runs; otherwise it
     * stays null.
     */
    private var serviceImprovementSwitchRequester: ServiceImprovementSwitchRequester? = null

    /**
     * Resolved lazily through Kodein. handleIntent reads it only when an intent carries no data
     * Uri, to get push content instead.
     */
    private val pushInteractor: MiPushInteractor by instance()
    private val appEnvironment: DeviceInfo2 by instance()

    /**
     * Starts false and becomes true through onFragmentPageLoad; the lifecycle observer and the
     * LiveData observer both read it.
     */
    private val isPageLoad = MutableLiveData(false)

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Placed before super.onCreate, which is where the activity's fragment manager restores
        // saved fragments.
        ReportHelper.proxyFragmentFactory(this)
        super.onCreate(savedInstanceState)
        // Looks up the host fragment in the navHost container or creates one; everything below
        // that navigates depends on this reference.
        navHostFragment = findOrCreateNavHostFragment(R.id.navHost)
        val fm = navHostFragment.childFragmentManager
        val fragmentLifeCallBackEx = FragmentLifeCallBackEx()
        // Constructed only for its side effects; the instance is not kept.
        FragmentLifecycleObserverEx(this, fm, fragmentLifeCallBackEx)
        // Runs on every onCreate, recreation included; any saved back stack is then restored on
        // top of this root in the block below.
        navHostFragment.loadRoot(SplashFragment::class)
        Timber.d("nav host activity onCreate")
        ScreenStateMonitor.register(this)
        // A recreated activity restores the back stack that onSaveInstanceState stored. Any
        // exception is logged and dropped, which leaves the splash root in place.
        if (savedInstanceState != null) {
            try {
                if (savedInstanceState.containsKey("nav_state")) {
                    val navState = savedInstanceState.getBundle("nav_state")
                    navHostFragment.navController.restoreState(navState)
                }
            } catch (e: Exception) {
                Timber.d("restoreState--error=${e.toLogString()}")
            }
        }
        // Runs only after the host fragment exists, because the deep-link and notification routes
        // push onto it.
        handleIntent(this.intent)
        addWindowInfoTracker()
        // The activity serves as both the lifecycle owner and the source of the page-load flag.
        addMainActivityLifecycleObserver(this, isPageLoad)
        // 注册固件日志定时上传任务：每 2 小时执行一次，全局唯一调度，避免多次进入覆盖原有任务
        val fwLogRequest = PeriodicWorkRequest
            .Builder(UploadFwLogWorker::class.java, 2, TimeUnit.HOURS)
            .build()
        WorkManager.getInstance(this).enqueueUniquePeriodicWork(
            "upload_fw_logs",
            ExistingPeriodicWorkPolicy.KEEP,
            fwLogRequest
        )
        // Registers for StartTranslateEvent; onDestroy unregisters it, so the two calls must stay
        // paired.
        EventBus.getDefault().register(this)
        // 初始化服务改善开关同步请求器
        if (MMKVUtils.getBoolean("UserPrivicyAgreement")) {
            serviceImprovementSwitchRequester = ServiceImprovementSwitchRequester()
        }
        // 添加通讯录权限监听器
        PermissionListenerManager.register(this)
    }

    /**
     * Restores the same "nav_state" bundle a second time, after onStart. getBundle gives null if
     * the key is missing, and any exception from restoreState is logged and swallowed.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        try {
            val navState = savedInstanceState.getBundle("nav_state")
            navHostFragment.navController.restoreState(navState)
        } catch (e: Exception) {
            Timber.d("onRestoreInstanceState--error=${e.toLogString()}")
        }
    }

    /**
     * Writes the nav controller's state under "nav_state", the key that onCreate and
     * onRestoreInstanceState read back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        try {
            val navState = navHostFragment.navController.saveState()
            outState.putBundle("nav_state", navState)
        } catch (e: Exception) {
            Timber.d("onSaveInstanceState--error=${e.toLogString()}")
        }
    }

    /**
     * Collects window layout updates only when FoldingFeatureDetector reports support.
     * repeatOnLifecycle(STARTED) cancels collection on stop and starts it again on start, so
     * updates arrive only while the activity is visible.
     */
    private fun addWindowInfoTracker() {
        if (FoldingFeatureDetector.isFoldingFeatureSupported(this)) {
            lifecycleScope.launch(Dispatchers.Main) {
                lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    WindowInfoTracker.getOrCreate(this@NavHostActivity)
                        .windowLayoutInfo(this@NavHostActivity)
                        .collect { newLayoutInfo ->
                            FoldingFeatureDetector.onLayoutInfoUpdate(newLayoutInfo)
                        }
                }
            }
        } else {
            Timber.w("it is not support folding feature.")
        }
    }

    /**
     * A reused instance, for example one brought forward by bringActivityToForeground, receives
     * new intents here and sends them through the same handleIntent chain.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    /**
     * switchMIUIDialog(0) here pairs with switchMIUIDialog(1) in onPause. The login check runs
     * only once the privacy flag is set, and the contacts permission is checked again on every
     * resume.
     */
    override fun onResume() {
        super.onResume()
        switchMIUIDialog(0)
        if (MMKVUtils.getBoolean("UserPrivicyAgreement")) {
            // 检测登录状态
            ServiceLocator.get(ILoginModuleApi::class.java).checkLoginState()
        }
        // 刷新通讯录权限状态
        PermissionListenerManager.refreshContactsPermission(this)
    }

    /**
     * isChangingConfigurations is false only for a real finish, so rotation neither cancels the
     * upgrade nor records an app-end event. Listener teardown happens before super.onDestroy.
     */
    override fun onDestroy() {
        if (!isChangingConfigurations) UpgradeManager.cancelUpgrade()
        ScreenStateMonitor.unregister(this)
        ActivityCleaner.release(this)
        EventBus.getDefault().unregister(this)
        // 移除通讯录权限监听器
        PermissionListenerManager.unregister(this)
        if (!isChangingConfigurations) appQuitStatistic("onDestroy")
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        switchMIUIDialog(1)
    }

    /**
     * Reads the visible screen name and the use time before the reset. Removing "quick_link_data"
     * drops whatever dealHlthLinkData's "/download" branch stored.
     */
    private fun appQuitStatistic(callMethod: String) {
        val pageName = ScreenNameResolver.findVisibleScreenName(supportFragmentManager)
        Timber.e("app 退出 %s pageName : %s", callMethod, pageName)
        StatisticTracker.addProperty("Property_EVENT_DURATION", AppUtils2.getAppUseTime())
            .addProperty("Property_SCREEN_NAME", pageName)
            .recordEvent("EventKey_SV1_APP_END")
        // 上报App结束统计后重置应用使用时长
        AppUtils2.resetAppUseTime()
        // 清除应用缓存的快速链接数据
        MMKVUtils.remove("quick_link_data")
    }

    /**
     * MAIN thread mode delivers the event on the main thread whatever thread posted it, which the
     * navigation push requires.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: StartTranslateEvent) {
        Timber.i("onEvent StartTranslateEvent $event")
        navigateToTranslate(event.isEnter)
    }

    /**
     * 处理 Intent，支持通知跳转到转写界面
     */
    private fun handleIntent(intent: Intent?) {
        // The whole chain sits inside one Throwable catch, so any failure is logged and the rest
        // of the intent is ignored.
        try {
            if (intent == null) return
            // 处理来自眼镜设置提醒的直接跳转
            val fromGlassSettingsRemind =
                intent.getBooleanExtra("glasses_setting_remind_source", false)
            // The shortcut applies only when logged in; a logged-out user falls through to the
            // remaining checks.
            if (fromGlassSettingsRemind) {
                if (AccountManager2.isLoggedIn()) {
                    HexaRouter.Setting.navigateToSettings(navHostFragment)
                    return
                }
            }
            // Used only for logging; the string template turns a null data Uri into the text
            // "null".
            val url = "${intent.data}"
            val isFromMemoryNotification = intent.getBooleanExtra("is_click_memory_notification", false)
            Timber.d("intent = $intent, url = $url, isFromMemoryNotification = $isFromMemoryNotification")

            // 1. 处理唤醒禁止弹窗通知
            if (intent.getIntExtra("GlassesWakeInhibition", 0) == 1) {
                // Dismisses the notification without returning, so the intent still goes through
                // the later steps.
                InhibitionNotifier.stopInhibitionNotification(this)
            }

            // 2. 检查是否是转写完成通知的跳转
            if (handleTranscriptionNotificationIntent(intent)) {
                return // 已处理转写通知跳转，直接返回
            }

            // 3. 处理 GTPush 升级消息
            if (handleGtPushIntent(intent)) {
                return // 处理GtPush逻辑，直接返回
            }

            // 4. 处理其他的 Intent
            var uri = intent.data
            // Without a data Uri the push content is parsed. If that is also null, an empty string
            // is parsed, whose scheme is not "https", so it takes the else branch.
            if (uri == null) {
                uri = Uri.parse(pushInteractor.getPushContent(intent) ?: "")
            }

            val scheme = uri.scheme
            val host = uri.host
            // Only https links to host "deeplink.vendor.example" reach dealHlthLinkData, and they
            // need no login. Every other Uri is routed only for logged-in users.
            if ("https" == scheme && "deeplink.vendor.example" == host) {
                Timber.d("onReceivedhandleIntent--path=${uri.path}")
                dealHlthLinkData(uri)
            } else {
                if (AccountManager2.isLoggedIn()) {
                    DeepLinkNavigator.navigate(navHostFragment, uri)
                }
            }
        } catch (t: Throwable) {
            Timber.d("handleIntent--error=${t.toLogString()}")
        }
    }

    /**
     * Matches on the substring "gtpushscheme" in the data Uri. It returns true once matched even
     * when the payload is missing or malformed, so handleIntent stops here. Example: payload
     * {"launch_uri":"updateOTA"} posts "updateOTA" on the "should_check_device_update" channel. A
     * payload without launch_uri makes getString throw, which is caught and logged.
     */
    private fun handleGtPushIntent(intent: Intent):Boolean {
        log("extra is ${intent.extras}")
        if (intent.data?.toString()?.contains("gtpushscheme") == true) {
            val payload = intent.getStringExtra("payload")
            log("payload is $payload")
            payload?.run {
                try {
                    val jsonObject = JSONObject(payload)
                    val launch_uri = jsonObject.getString("launch_uri")
                    if (launch_uri == "updateOTA") {
                        val eventChannel = LiveEvents.getTypedChannel(
                            "should_check_device_update",
                            String::class.java
                        )
                        eventChannel.post("updateOTA")
                    } else {
                        log("未匹配到相应的操作")
                    }
                } catch (e: Exception) {
                    log("解析payload失败")
                }
            }
            return true
        }
        return false
    }

    private fun log(msg: String) {
        Timber.tag("NavHostActivity").d(msg)
    }

    /**
     * For path "/deeplink", only linkpage=miwear_media navigates; any other value is just logged.
     * For "/download", redir and mac must both be non-empty: "/download?redir=r&mac=m" stores
     * QuickLink("m", "r"), with mac first. name is only logged. A null Uri or any other path does
     * nothing.
     */
    private fun dealHlthLinkData(uri: Uri?) {
        when(uri?.path){
            "/deeplink"->{
                val bandReportPageName = uri.getQueryParameter("linkpage")
                if(bandReportPageName == "miwear_media"){
                    navigateToMiWearFileSpace()
                }
                Timber.d("onReceivedDeepLink--linkpage=${bandReportPageName}")
            }
            "/download"->{
                val redirValue = uri.getQueryParameter("redir")
                val nameValue = uri.getQueryParameter("name")
                val macValue = uri.getQueryParameter("mac")

                if(redirValue != null && redirValue.isNotEmpty() && macValue != null && macValue.isNotEmpty()){
                    MMKVUtils.putParcelable("quick_link_data", QuickLink(macValue,redirValue))
                }
                Timber.d("onReceivedQuickLink--redir=${redirValue},mac=${macValue},name=${nameValue}")
            }
        }
    }

    /**
     * Forwards every activity result to EventBus subscribers as an ActivityResultEvent after the
     * default handling.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        EventBus.getDefault().post(ActivityResultEvent(requestCode, resultCode, data))
    }

    /**
     * Only the class of the instance that RouteNavigator returns is used; push builds its own
     * fragment from that class.
     */
    private fun navigateToMiWearFileSpace(){
        navHostFragment.findNavController().push(
            RouteNavigator.getFragment("/miwearglasses/MiWearFileSpaceFragment")::class
        ) {
            applySlideInOut()
        }
    }

    /**
     * 处理来自通知的 Intent，解析 Uri 参数并定位到合适的 MediaBean 进行跳转
     * @return 若已处理通知跳转则返回 true
     */
    private fun handleTranscriptionNotificationIntent(intent: Intent): Boolean {
        // Returns false only when the file path extra is absent. Otherwise it returns true at
        // once, before the background lookup ends, so handleIntent stops even if no MediaBean is
        // found later.
        val filePath = intent.getStringExtra("transcription_file_path") ?: return false
        // -1 marks a missing id and sends the lookup to the path-only query.
        val mediaId = intent.getIntExtra("transcription_media_id", -1)
        val userId = intent.getStringExtra("transcription_user_id")
        val initialTab = intent.getStringExtra("transcription_initial_tab")

        Timber.i("处理转写通知跳转: filePath=$filePath, mediaId=$mediaId, userId=$userId, initialTab=$initialTab")

        // 在协程中处理数据库查询
        lifecycleScope.launch {
            try {
                // The strict query needs both a real id and a userId. Example: mediaId=7 with
                // userId null still falls back to matching by path only.
                val mediaBean = if (mediaId != -1 && userId != null) {
                    findMediaBeanForTranscription(mediaId, filePath, userId)
                } else {
                    findMediaBeanByFilePath(filePath)
                }

                mediaBean?.let {
                    // Switches back to the main thread for navigation after the lookups, which run
                    // on Dispatchers.IO.
                    withContext(Dispatchers.Main) {
                        navigateToTranscriptionFragment(it, initialTab)
                    }
                } ?: Timber.w("未找到对应的MediaBean进行跳转: $filePath")

            } catch (e: Exception) {
                Timber.e(e, "处理转写通知跳转失败")
            }
        }

        return true
    }

    /**
     * 根据文件路径查找MediaBean
     */
    private suspend fun findMediaBeanByFilePath(filePath: String): MediaBean? {
        // Matches the path exactly and case-sensitively. findFirst returns null when nothing
        // matches, and the first row when several do. Errors also yield null, so the caller logs
        // "not found".
        return withContext(Dispatchers.IO) {
            try {
                val box = DbHelper.getBoxStore().boxFor(MediaBean::class.java)
                val query = box.query()
                    .equal(
                        MediaBean_.path,
                        filePath,
                        QueryBuilder.StringOrder.CASE_SENSITIVE
                    ).build()

                query.findFirst()
            } catch (e: Exception) {
                Timber.e(e, "根据文件路径查找MediaBean失败: path=$filePath")
                null
            }
        }
    }

    /**
     * 查找MediaBean的辅助方法，供转写通知跳转使用
     */
    private suspend fun findMediaBeanForTranscription(mediaId: Int, filePath: String, userId: String): MediaBean? {
        // ANDs all three conditions. mediaId is widened to Long to match the id property, and path
        // and useId are compared case-sensitively.
        return withContext(Dispatchers.IO) {
            try {
                val box = DbHelper.getBoxStore().boxFor(MediaBean::class.java)
                val query = box.query()
                    .equal(MediaBean_.id, mediaId.toLong())
                    .and()
                    .equal(MediaBean_.path, filePath, QueryBuilder.StringOrder.CASE_SENSITIVE)
                    .and()
                    .equal(MediaBean_.useId, userId, QueryBuilder.StringOrder.CASE_SENSITIVE)
                    .build()

                query.findFirst()
            } catch (e: Exception) {
                Timber.e(e, "查找MediaBean失败: id=$mediaId, path=$filePath, userId=$userId")
                null
            }
        }
    }

    /**
     * 跳转到转写页面，如果当前已经在转写页面则拉起页面到前台
     * @param initialTab 初始要选中的Tab标识
     */
    private fun navigateToTranscriptionFragment(mediaBean: MediaBean, initialTab: String? = null) {
        try {
            // 准备传递给转写页面的参数
            val bundle = Bundle()
            bundle.putBinder("Record", BinderWrapperBean(mediaBean))

            // 添加初始Tab参数，用于控制跳转后显示的Tab
            if (initialTab != null) {
                bundle.putString("initial_tab", initialTab)
            }

            // Checks the current destination so a second copy of the transcription page is not
            // pushed on top of itself.
            val cardDestination = navHostFragment.findNavController()
                .currentDestination
            // True only for a fragment destination whose class name equals that of the fragment
            // RouteNavigator gives for the transcription route.
            val isOnScriptPage = ((cardDestination != null) && cardDestination is FragmentNavigator.Destination)
                    && (cardDestination as FragmentNavigator.Destination).className ==
                    RouteNavigator.getFragment("/miwear/speechhub/AudioTranscriptionFragment")::class.java.name
            Timber.i("navigateToTranscriptionFragment:$isOnScriptPage")
            if (isOnScriptPage) {
                // 已经在转写页面，拉起页面到前台
                bringActivityToForeground(mediaBean, initialTab)
                Timber.i("已经在转写界面,拉起页面到前台")
            } else {

                // 跳转到转写页面
                navHostFragment.findNavController().push(
                    RouteNavigator.getFragment("/miwear/speechhub/AudioTranscriptionFragment")::class
                ) {
                    setArgumentsValue(bundle)
                    applySlideInOut()
                }
                Timber.i("成功跳转到转写界面: ${mediaBean.fileName}, initialTab=$initialTab")
            }
        } catch (e: Exception) {
            Timber.e(e, "跳转到转写界面失败")
        }
    }

    /**
     * 将激活过的页面拉起到前台
     */
    private fun bringActivityToForeground(mediaBean: MediaBean, initialTab: String?) {
        // CLEAR_TOP with SINGLE_TOP reuses an existing instance of this activity, which then gets
        // the intent in onNewIntent instead of a fresh onCreate.
        val intent = Intent(this, NavHostActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP or
                    Intent.FLAG_ACTIVITY_NEW_TASK
        }
        startActivity(intent)
    }

    /**
     * 跳转到翻译页面
     */
    private fun navigateToTranslate(isEnter: Boolean) {
        // The flag travels under "EnterTranslation", inside a BinderWrapperBean.
        val bundle = Bundle().also {
            it.putBinder("EnterTranslation", BinderWrapperBean(isEnter))
        }
        navHostFragment.findNavController().push(RecordTranslateFragment::class) {
            setArgumentsValue(bundle)
            applySlideInOut()
        }
    }

    /**
     * Called with 0 on resume and 1 on pause, and only when DeviceInfo2.isMiui() is true. It calls
     * a fixed provider authority with an empty method and argument, passing value in the extras
     * bundle. A null result is only logged. IllegalArgumentException (unknown authority) and
     * SecurityException are caught apart from other errors, and every failure is only logged.
     */
    private fun switchMIUIDialog(value: Int) {
        val miui = DeviceInfo2.isMiui()
        Timber.d("switchMIUIDialog----value=$value,miui:$miui")
        if (miui) {
            try {
                val contentResolver = LibBaseApplication.instance.contentResolver
                val uri = Uri.parse("content://com.android.bluetooth.ble.app.confignet.provider")
                val args = Bundle()
                args.putInt("value", value)
                val result = contentResolver.call(uri, "", "", args)

                if (result != null) {
                    Timber.d("NavHostActivity----Provider call successful")
                } else {
                    Timber.e("NavHostActivity----Provider returned null result")
                }
            } catch (e: IllegalArgumentException) {
                Timber.e("NavHostActivity----Unknown authority or invalid provider, e: ${e.toLogString()}")
            } catch (e: SecurityException) {
                Timber.e("NavHostActivity----Permission denied for ContentProvider, e: ${e.toLogString()}")
            } catch (e: Exception) {
                Timber.e("NavHostActivity----Unexpected error occurred, e: ${e.toLogString()}")
            }
        } else {
            Timber.d("switchMIUIDialog is not miui abort")
        }
    }

    /**
     * Starts the standby activities from two triggers so it works whichever comes last: ON_RESUME
     * after the page has loaded, or the page loading while already RESUMED. Example: a load at
     * STARTED skips the launch, then the next ON_RESUME sees true and launches. With the flag
     * true, this repeats on every resume. The event observer removes itself on ON_DESTROY.
     */
    fun addMainActivityLifecycleObserver(lifecycleOwner: LifecycleOwner, isPageLoad: LiveData<Boolean>) {

        lifecycleOwner.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(
                source: LifecycleOwner,
                event: Lifecycle.Event
            ) {
                Timber.d("MainActivityLifecycle onStateChanged:$event")
                when (event) {
                    Lifecycle.Event.ON_RESUME -> {
                        if (isPageLoad.value == true) {
                            Timber.d("launchStandbyActivity ON_RESUME.")
                            SelteToWear.launchStandbyActivityIfNeed(this@NavHostActivity)
                            if (AiMiWearObserverImpl.INSTANCE.getAliAqStatus()) {
                                AliPayAgsSdkManager.getInstance().launchStandbyActivity(this@NavHostActivity)
                            }
                        }
                    }

                    Lifecycle.Event.ON_DESTROY -> {
                        lifecycleOwner.lifecycle.removeObserver(this)
                    }

                    else -> {}
                }
            }
        })

        // Monitor isPageLoad changes
        lifecycleOwner.lifecycleScope.launch {
            // LiveData delivers only while the owner is at least STARTED, and hands over the
            // latest value when it becomes active. The first delivery of false does nothing.
            isPageLoad.observe(lifecycleOwner) { page ->
                val currentState = lifecycleOwner.lifecycle.currentState
                Timber.d("isPageLoad:${isPageLoad.value}")
                if (isPageLoad.value == true) {
                    if (currentState == Lifecycle.State.RESUMED) { // Only launch if RESUMED
                        Timber.d("launchStandbyActivity onPageLoad.")
                        SelteToWear.launchStandbyActivityIfNeed(this@NavHostActivity)
                        if (AiMiWearObserverImpl.INSTANCE.getAliAqStatus()) {
                            AliPayAgsSdkManager.getInstance().launchStandbyActivity(this@NavHostActivity)
                        }
                    }
                }
            }
        }
    }

    /**
     * 权限回调监听器实现
     */
    override fun onContactsPermissionGranted(context: Context) {
        // Passes the contacts permission grant to the SDK through AiMiWearIntegrator.
        AiMiWearIntegrator.sendPermissionToSdk(PermissionType.PERMISSION_CONTACTS)
    }


}
