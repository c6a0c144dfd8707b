/*
 * Shows the profile settings screen and routes each row tap to another screen, a web page or a
 * stored preference. onViewCreated wires the click listeners first and then observes view-model
 * and upgrade state; onResume refreshes the account label and region text every time the screen
 * returns. Sign-out is shared between signOut, the view model's signOutCallback states and
 * signOutSuccess, which clears data and opens a login screen. The location permission request and
 * onRequestPermissionsResult together lead into enterGlassesStorePage. Ten quick taps on the
 * account label toggle a persisted developer-mode flag through the mHits time window.
 */
package com.lannerex.supervision.feature.profile.presentation.setting

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.provider.Settings
import android.view.View
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.alibaba.android.arouter.facade.annotation.Route
import com.lannerex.lib.channel.model.DeviceTypeManager
import com.lannerex.lib.channel.presentation.upgrade.UpgradeManager
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.profile.ProfileBuildConfig
import com.lannerex.supervision.feature.profile.ProfileResources
import com.lannerex.supervision.feature.profile.databinding.FragmentSettingBinding
import com.lannerex.supervision.feature.profile.presentation.router.HexaRouter
import com.lannerex.supervision.feature.profile.presentation.router.ProfileModuleImpl
import com.lannerex.supervision.library.base.basecommon.commonbean.AccountInfo
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.isNotNullOrEmpty
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.tools.DeviceInfo2
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.base.basecommon.tools.clicks
import com.lannerex.supervision.library.base.basecommon.tools.throttleFirst
import com.lannerex.supervision.library.base.basecommon.extension.setVisible
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.fragment.InjectionFragment
import com.lannerex.supervision.library.base.superhexainterfaces.login.ILoginModuleApi
import com.lannerex.supervision.library.gtpush.GtPushIntentService
import com.lannerex.supervision.library.net.retrofit.HostConfig
import com.lannerex.supervision.library.statistic.O95Statistic
import com.lannerex.supervision.library.statistic.StatisticTracker
import com.xiaomi.aivs.engine.helper.LocationHelper
import account.AccountManager2
import app.build2.AppBuildConfig
import locator.ServiceLocator
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.kodein.di.generic.instance
import timber.log.Timber
import java.util.ArrayList

@Route(path = "/profile/SettingFragment")
@ExperimentalCoroutinesApi
class SettingFragment :
    InjectionFragment(ProfileResources.LayoutResources.fragment_setting) {

    /**
     * Binding is resolved through the delegate from this fragment, so it is only usable while the
     * fragment's view exists.
     */
    private val viewBinding: FragmentSettingBinding by FragmentViewBindingDelegate(FragmentSettingBinding::class.java, this)
    /**
     * Injected through Kodein; signOut() and checkBTSpeed run through it, and signOutCallback
     * reports back to initData.
     */
    private val viewModel by instance<SettingViewModel>()
    private val accountManager by instance<AccountManager2>()
    private val appEnvironment by instance<DeviceInfo2>()
    //开发者模式开启所需点击次数
    private val count = 10

    //每次点击判定的时间间隔
    private val duration = 2000L

    //每次点击时，数组向前移动一位
    private var mHits = LongArray(count)

    /**
     * PERMISSION_REQUEST ties requestPermissions in the store click handler to the matching branch
     * in onRequestPermissionsResult.
     */
    companion object {
        private const val index = 3
        private const val PERMISSION_REQUEST = 1
    }

    /**
     * Sliding window of tap times: mHits holds the last `count` timestamps, oldest first. Each tap
     * shifts them left by one and stores the current uptime at the end.
     */
    private fun continuousClick(
        count: Int,
        time: Long
    ) {
        System.arraycopy(mHits, 1, mHits, 0, mHits.size - 1)
        mHits[mHits.size - 1] = SystemClock.uptimeMillis()
        //判断数组中的第一个数(也就是按下的第一个位置)
        //是否是在2秒内,是就代表N次点击
        if (mHits[0] >= SystemClock.uptimeMillis() - duration) {
            // The flag defaults to false when unset, so the first toggle switches developer mode
            // on.
            val isOpen = MMKVUtils.getBoolean("DevelopModelOpen")
            MMKVUtils.put("DevelopModelOpen", !isOpen)
            LibBaseApplication.instance.launchToast(
                "开发者模式已" + if (!isOpen) "开启" else "关闭",
                Toast.LENGTH_SHORT
            )
            // 初始化
            mHits = LongArray(count)
        }
    }

    /**
     * 进入眼镜库
     */
    fun enterGlassesStorePage() {
        // The location arrives asynchronously in the callback, and everything below runs there. A
        // null location or null coordinates leave the URL without latitude and longitude.
        LocationHelper().getLocation(LibBaseApplication.instance) { location ->
            val latitude = location?.latitude
            val longtitude = location?.longitude
            Timber.d("location ${latitude}, ${longtitude}")
           var url = "https://store.vendor.example/libai/glasses-store.html?platform=android"
            if (latitude != null && longtitude != null) {
                url = "${url}&latitude=%s&longitude=%s"
                // The two %s placeholders are added only when both coordinates exist, so format is
                // never called with missing arguments.
                url = String.format(
                    url,
                    latitude,
                    longtitude
                )
                Timber.d("toStore url :${url}")
            }
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                // NEW_TASK is required because the activity is started from the application
                // context, not an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                LibBaseApplication.instance.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Timber.e("enterStorePage occur e:${e.message}")
                LibBaseApplication.instance.launchToast(ProfileResources.StringResources.libs_cant_find_app_open_url)
            }
        }
    }

    /**
     * Replaces every character from index 3 up to (but not including) length minus 4 with '*'. For
     * "12345678901" (length 11), indices 3 to 6 are masked, giving "123****8901". Strings of
     * length 7 or less come back unchanged, and "" returns "".
     */
    private fun hidePhoneNo(phoneNo: String): String {
        var retStr = ""
        val len = phoneNo.length
        val sb = StringBuffer()
        for (i in 0 until len){
            if (i in 3 until len - 4){
                sb.append("*")
            }else{
                sb.append(phoneNo[i])
            }
        }
        retStr = sb.toString()

        return retStr

    }

    /**
     * The push client is unregistered before any branch runs, so every sign-out path stops push
     * registration first.
     */
    fun signOut() {
        Timber.d("signOut:${ServiceLocator.get(ILoginModuleApi::class.java).isUseSystem()}")
        GtPushIntentService.unRegisterClient()
            // In a debug environment where the login module uses the system account, sign-out is
            // handed to an external account settings screen. If that screen is missing, system
            // Settings is tried, and only if both fail does the view model sign out. All other
            // cases sign out through the view model, whose result arrives via signOutCallback.
            if (appEnvironment.isDebugEnv() && ServiceLocator.get(ILoginModuleApi::class.java).isUseSystem()) {
                val intent = Intent()
                val cn = ComponentName(
                    "com.xiaomi.account",
                    "com.xiaomi.account.ui.AccountSettingsActivity"
                )
                intent.component = cn
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                try {
                    startActivity(intent)
                    O95Statistic.reportLogout()
                } catch (exception: ActivityNotFoundException) {
                    val intentMore = Intent(Settings.ACTION_SETTINGS)
                    intentMore.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    try {
                        O95Statistic.reportLogout()
                        ContextCompat.startActivity(requireActivity(), intentMore, null)
                    } catch (exception: ActivityNotFoundException) {
                        viewModel.signOut()
                    }
                }
            } else {
                viewModel.signOut()
            }
    }

    /**
     * Local profile data is cleared before navigating, so the login screen starts without the old
     * account's data. The login route depends on the build brand.
     */
    private fun signOutSuccess(){
        ProfileModuleImpl().clearDataWhenSignOut()
        if (AppBuildConfig.BRAND == "XIAOMI") {
            HexaRouter.Login.navigateToPassportLogin(this)
        } else {
            HexaRouter.Login.navigateToLogin(this)
        }
    }

    override fun getPageName(): String {
        return "ScreenName_SV1_MINE"
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // grantResults is not inspected here. enterGlassesStorePage copes with a missing location
        // by omitting the coordinates.
        when (requestCode) {
            PERMISSION_REQUEST -> {
                //进入眼镜库
                enterGlassesStorePage()
            }
        }
    }

    /**
     * Listeners are attached before initData starts observing.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListener()
        initData()
        O95Statistic.exposeNamedDialog("My_Page")
    }


    private fun initListener() {
        // Each tap feeds the developer-mode tap window in continuousClick.
        viewBinding.tvUserAccount.setOnClickListener {
            continuousClick(count, duration)
        }

        viewBinding.titlebar.setOnBackClickListener {

            val result = findNavController().popBackStack()
            Timber.tag("NavController").d("pop() $result")
        }

        // Click flows are collected in viewLifecycleOwner.lifecycleScope, so collection stops when
        // the view is destroyed. throttleFirst(1000) keeps a quick double tap from navigating
        // twice.
        viewBinding.stAccount.clicks().throttleFirst(1000)
            .onEach {
                StatisticTracker.recordEvent("EventKey_SV1_ENTER_ACCOUNT")
                O95Statistic.trackMyPageClick("account_item")
                HexaRouter.Profile.navigateToAccountManager(this)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewBinding.stHistory.clicks().throttleFirst(1000)
            .onEach {
                O95Statistic.trackMyPageClick("history_file_item")
                HexaRouter.Profile.navigateToHistoryFile(this)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)


        // This visibility update is launched in the fragment's lifecycleScope, not the view's.
        lifecycleScope.launch {
            viewBinding.stStore.setVisible(!DeviceTypeManager.isO97Model())
        }

            viewBinding.stStore.clicks().throttleFirst(1000)
                .onEach {
                    // When the build disables the store, taps on the row do nothing.
                    if (!AppBuildConfig.STORE_DISABLED){
                    // Without fine location permission, the permission is requested and the store
                    // opens later from onRequestPermissionsResult. With the permission already
                    // granted, the store opens at once and the click is tracked.
                    if (ContextCompat.checkSelfPermission(
                            LibBaseApplication.instance,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        val permissionName = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
                        val permissionDesc = arrayOf(
                            viewBinding.stStore.context.getString(
                                ProfileResources.StringResources.access_fine_location_descs
                            )
                        )
                        val mPermissionList: MutableList<String> = ArrayList()
                        if (ContextCompat.checkSelfPermission(
                                viewBinding.stStore.context,
                                permissionName[0]
                            )
                            != PackageManager.PERMISSION_GRANTED
                        ) {
                            mPermissionList.add(permissionName[0])
                        }
                        if (mPermissionList.isEmpty()) { //未授予的权限为空，表示都授予了
                            Timber.d("mPermissionList is Empty")
                        } else { //请求权限方法
                            val permissionName = mPermissionList.toTypedArray() //将List转为数组
                            requestPermissions(
                                permissionName, PERMISSION_REQUEST
                            )
                        }
                    } else {
                        //进入眼镜库
                        enterGlassesStorePage()
                        O95Statistic.trackMyPageClick("store_info")
                    }
                }}
                .launchIn(viewLifecycleOwner.lifecycleScope)

        viewBinding.stAbout.clicks().throttleFirst(1000)
            .onEach {
                O95Statistic.trackMyPageClick("about_app")
                HexaRouter.Profile.navigateToAboutApp(this)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)


        viewBinding.tvSignOut.clicks().throttleFirst(1000)
            .onEach {
                // The sign-out button has no effect in builds where DEBUG_FLAG is set.
                if (!ProfileBuildConfig.DEBUG_FLAG)
                    signOut()
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // The initial state, which defaults to true, is set before the listener is attached, so
        // restoring it records no event and writes nothing back.
        viewBinding.firmWarreSwitch.isChecked = MMKVUtils.getBoolean("FireWarreAutoDownload", true)
        // Every user toggle is recorded with its new value and persisted under the same key read
        // above.
        viewBinding.firmWarreSwitch.setOnCheckedChangeListener { compoundButton, isCheck ->
            StatisticTracker.addProperty("act_type", isCheck)
                .recordEvent("EventKey_SV1_AUTO_DOWNLOAD_FIRMWARE")
            MMKVUtils.put("FireWarreAutoDownload", isCheck)
        }
        viewBinding.stQA.clicks().throttleFirst(1000).onEach {
            if ("app".contains("global")) {
                val url = if (HostConfig.getBaseUrl().isNotNullOrEmpty())
                    "https://app.vendor.example"
                else "https://app-test.vendor.example"
                HexaRouter.Web.navigateToWebView(
                    this,
                    "$url/static/sv1-qa/#/?platform=android",
                    extentText = getString(ProfileResources.StringResources.settingHelp)
                ) {
                    HexaRouter.Profile.navigateToQuestionFeedback(
                        this,
                        "65539"
                    )
                }
            } else {
                // Taps here are tracked and then open the in-app help screen.
                O95Statistic.trackMyPageClick("help_center")
                HexaRouter.Profile.navigateToHelpFragment(this)
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)


        viewBinding.test.clicks().throttleFirst(1000).onEach {
            viewModel.checkBTSpeed{

            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun initData() {
        // Both Success and Failed end in signOutSuccess, so local data is cleared and a login
        // screen shown even when the sign-out request fails. Start shows the loading indicator
        // that either outcome hides.
        viewModel.signOutCallback.observe(viewLifecycleOwner)  {
            when(it){
                SettingViewModel.SignOutState.Start ->{
                    showLoading()
                }
                SettingViewModel.SignOutState.Success ->{
                    O95Statistic.reportLogout()
                    hideLoading()
                    signOutSuccess()
                }
                SettingViewModel.SignOutState.Failed ->{
                    hideLoading()
                    signOutSuccess()
                }
                else -> {

                }
            }
        }
        // The About row shows a dot whenever the upgrade manager's loading state is true.
        UpgradeManager.loadingStateLiveData.observe(viewLifecycleOwner) {
            viewBinding.stAbout.setDotVisible(it)
        }
        // The firmware section is hidden whenever isSSModel() is true.
        viewBinding.clFirmContent.setVisible(!isSSModel())

    }

    /**
     * True when there is no bonded device, because a null model differs from both codes, and also
     * when the bonded model matches neither code. So the firmware section is visible only for a
     * bonded device with one of those two models.
     */
    private  fun isSSModel() =
        BlueDeviceDbHelper.getBondDeviceByModel().let { device ->
            device?.model != "65537" && device?.model != "65539"
        }

    /**
     * Refreshed on every resume, so account changes made on other screens appear when the user
     * returns.
     */
    override fun onResume() {
        super.onResume()
        var account: AccountInfo? = accountManager.getAccountFlow().value as AccountInfo?
        if (AppBuildConfig.BRAND == "XIAOMI") {
            viewBinding.tvUserAccount.text =requireContext().getString(
                ProfileResources.StringResources.settingAccount
            ).format(account?.userId.toString())
        } else {
            viewBinding.tvUserAccount.setVisible(account?.phone.isNotNullOrEmpty())
            viewBinding.tvUserAccount.text =requireContext().getString(
                ProfileResources.StringResources.settingAccount
            ).format(hidePhoneNo(account?.phone?:""))

        }

        // Shows the stored country or region value as the row's description.
        viewBinding.stNation.setDesc(MMKVUtils.getString("CountryRegionCountry"))
    }
}
