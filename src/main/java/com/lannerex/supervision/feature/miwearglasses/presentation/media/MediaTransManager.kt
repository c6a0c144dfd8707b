/*
 * Shows the file-transfer fragment from any page by adding it to the NavHostFragment's child
 * manager under a single tag. It can also check whether that fragment is present, and re-add it
 * when MediaSpaceHandler reports an active transfer but the fragment is gone. For Wi-Fi teardown,
 * it does nothing while device logs are loading. Otherwise it unbinds the process network and
 * removes the P2P group. Only if group removal fails does it try to disable the bonded device's
 * Wi-Fi AP, bounded by a 2-second timeout. The fragment helpers catch errors and only log them.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.media

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.lannerex.lib.channel.model.DeviceCodeChecker
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.wifi.MiWearWiFiConfigHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.wifi.MiWearWiFiP2PConfigHandler
import com.lannerex.supervision.feature.miwearglasses.AppResources
import com.lannerex.supervision.filetrans.handler.MediaSpaceHandler
import com.lannerex.supervision.library.base.basecommon.extension.getActivityOrNull
import com.lannerex.supervision.library.base.basecommon.extension.toLogString
import com.lannerex.supervision.library.base.superhexainterfaces.profile.IProfileModuleApi
import locator.ServiceLocator
import devicecontrol.DeviceOperatorFactory
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95StateLiveData
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import timber.log.Timber

/***
 * 处理从任意页面检测文件空间状态并推送文件空间UI
 */
object MediaTransManager {

    /**
     * Both orderMediaTrans and isMediaTransFragmentExist look the transfer fragment up by this
     * tag. Because of that, ordering it again replaces the earlier instance instead of stacking
     * another.
     */
    private val FRAGMENT_TAG = MediaTransManagerFragment::class.java.simpleName

    private const val TAG = "O95FileSpace"

    /**
     * 关闭 Wi-Fi 的超时时间（2秒）
     */
    private const val TIMEOUT_MS = 2_000L


    /***
     * 在 NavHostFragment 中添加文件传输页面，已存在的会先移除
     */
    @SuppressLint("ResourceType")
    fun orderMediaTrans(currentFragment: Fragment?, source: String) {
        try {
            // A null fragment, or one with no activity, ends the call with only a debug log and
            // nothing added.
            val activity = currentFragment?.getActivityOrNull() ?: run {
                Timber.d("orderMediaTrans: activity is null")
                return
            }

            // 获取当前 Fragment 所属 Activity 的 FragmentManager
            val activityFragmentManager = activity.supportFragmentManager
            // 获取 NavHostFragment，并取得它的 childFragmentManager
            val navHostFragment =
                activityFragmentManager.findFragmentById(AppResources.id.navHost) as? NavHostFragment
                    ?: run {
                        Timber.d("orderMediaTrans: navHostFragment is null")
                        return
                    }
            val fmOfNavHostFragment = navHostFragment.childFragmentManager
            // A fresh instance is built on every call. The caller's source string travels in its
            // arguments under the key "source".
            val mediaTrans: Fragment = MediaTransManagerFragment().apply {
                arguments = Bundle().apply { putString("source", source) }
            }

            // 使用 transaction 添加该 Fragment
            val transaction = fmOfNavHostFragment.beginTransaction()
            // Removal and add share one transaction, so they commit together. For example, calling
            // this twice leaves exactly one fragment carrying this tag.
            val targetFragment = fmOfNavHostFragment.findFragmentByTag(FRAGMENT_TAG)
            if (targetFragment != null) {
                transaction.remove(targetFragment)
            }
            // The fragment is placed straight into the nav host container, with no addToBackStack
            // call, so this transaction is not recorded on the back stack.
            transaction.add(AppResources.id.navHost, mediaTrans, FRAGMENT_TAG)
            // The commit still goes through after the activity has saved its state, where a plain
            // commit would throw. The change can be lost if that state is later restored.
            transaction.commitAllowingStateLoss()
        } catch (t: Throwable) {
            Timber.e("orderMediaTrans error: ${t.toLogString()}")
        }
    }

    /***
     * 检查 MediaTransFragment 是否存在
     */
    fun isMediaTransFragmentExist(currentFragment: Fragment?): Boolean {
        try {
            val activity = currentFragment?.getActivityOrNull() ?: return false

            val fragmentManager = activity.supportFragmentManager
            val navHostFragment = fragmentManager.findFragmentById(AppResources.id.navHost) as? NavHostFragment

            // A missing activity, a missing nav host or a wrong fragment type all give false, not
            // an error.
            val childFragmentManager = navHostFragment?.childFragmentManager ?: return false
            val fragment = childFragmentManager.findFragmentByTag(FRAGMENT_TAG)
            if (fragment != null) {
                return true
            }
        } catch (e: Exception) {
            Timber.tag(TAG).d("isMediaTransFragmentExist,error:${e.toLogString()}")
        }
        return false
    }

    /***
     * 页面不存在且传输仍在进行时重新显示页面
     */
    fun recoverTransFragment(currentFragment: Fragment?) {
        try {
            val exist = isMediaTransFragmentExist(currentFragment)
            val isRunning = MediaSpaceHandler.isActive()
            Timber.tag(TAG).d("recoverTransFragment,isExist:$exist,downloading:${isRunning}")
            // 传输任务未结束也未退出视频传输页，则恢复video trans fragment，否则则不需要处理
            if (!exist && isRunning) {
                Timber.tag(TAG).d("recoverTransFragment,do recover action")
                orderMediaTrans(currentFragment, "recover")
            }
        } catch (e: Exception) {
            Timber.tag(TAG).d("recoverTransFragment,error:${e.toLogString()}")
        }
    }

    /***
     * 关闭 Wi-Fi Group-Owner
     */
    suspend fun removeGoOrWifiAp() {
        // While the profile module reports device-log loading, the whole teardown is skipped and
        // the Wi-Fi link stays up.
        val logSyncing = ServiceLocator.get(IProfileModuleApi::class.java).isLoadingDeviceLog()
        Timber.tag(TAG).d("close wifi, loadingDeviceLog:${logSyncing}")
        if (logSyncing) {
            return
        }
        MiWearWiFiP2PConfigHandler.unbindProcessNetwork()
        val removeGroupSuccess = MiWearWiFiP2PConfigHandler.removeGroupIfNeed()
        Timber.tag(TAG).d("remove GO,removeGroupSuccess:${removeGroupSuccess}")
        // 如果移除Wi-Fi P2P Group失败则继续移除AP模式
        if (!removeGroupSuccess) {
            removeWiFiAP()
        }
    }

    /**
     * 用于关闭 Wi-Fi 热点（Access Point），支持超时控制。
     */
    private suspend fun removeWiFiAP() {
        // Declared outside the try so the finally block can release the operator even when the
        // timeout fires.
        var wiFiConfigHandler: MiWearWiFiConfigHandler? = null
        try {
            // 判断设备是否连接，并创建 handler
            val (operator, isChannelSuccess: Boolean) = BlueDeviceDbHelper.getDefaultBondDevice()
                ?.let { device ->
                    val modelName = device.model
                    // 仅对符合条件的设备型号创建 operator
                    val operator = if (DeviceCodeChecker.isUpgradableCodeText(modelName)) {
                        // Only models accepted by isUpgradableCodeText get an operator. Other
                        // models, an unconnected operator or no bonded device all give the pair
                        // (null, false), so no handler is built.
                        DeviceOperatorFactory.createFromBondDevice<O95StateLiveData>(device)
                    } else {
                        null
                    }
                    operator to (operator?.isConnected() ?: false)
                } ?: (null to false)

            Timber.tag(TAG).d("remove WiFi-AP,isChannelSuccess:${isChannelSuccess}")
            wiFiConfigHandler = if (isChannelSuccess) {
                // The !! only runs when isChannelSuccess is true, and that requires a non-null
                // operator.
                MiWearWiFiConfigHandler().setOperator(operator!!)
            } else {
                null
            }

            // 使用 withTimeout 包裹关闭操作，超时抛出 TimeoutCancellationException
            val success = withTimeout(TIMEOUT_MS) {
                // With no handler the block yields false at once. In that case the failure message
                // is logged, not the timeout message.
                wiFiConfigHandler?.disableWiFiAP() == true
            }
            Timber.tag(TAG).d(if (success) "关闭 Wi-Fi 成功" else "关闭 Wi-Fi 失败")
        } catch (e: TimeoutCancellationException) {
            // For 2,000 ms the message shows 2 seconds. Exceptions other than the timeout
            // propagate to the caller once finally has run.
            Timber.tag(TAG).e("关闭 Wi-Fi 超时（超过 ${TIMEOUT_MS / 1000} 秒）")
        } finally {
            // Runs on success, failure and timeout alike, so an operator created above is always
            // handed back.
            wiFiConfigHandler?.releaseOperator()
        }
    }

}
