/*
 * Guide pages built on this class leave the guide when the user comes back after the app was
 * paused. They also leave it when the event bus reports camera use, a device disconnect or the
 * device being taken off. onPause sets a flag that the next onResume reads, and
 * updateAppInMusicSourceScreen lets a subclass hold off that exit while the music source screen is
 * shown. The three bus observers are tied to the view lifecycle, so they stop when the view is
 * destroyed. Subclasses also switch the status bar color and mark loading done through the Compose
 * state loadSuccess.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.guide.page

import android.os.Bundle
import android.view.View

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController

import app.eventbus.LiveEvents
import com.lannerex.supervision.feature.miwearglasses.R
import com.lannerex.supervision.feature.miwearglasses.presentation.router.HexaRouter
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.getActivityOrNull
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.tools.StatusBarUtils
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment

import timber.log.Timber

abstract class BaseGuideFragment : BaseComposeFragment() {
    // 应用是否在后台
    private var isAppInBackground = false

    // 应用是否在音乐源页面
    private var isAppInMusicSourceScreen = false

    // 是否载入成功
    val loadSuccess = mutableStateOf(false)

    /**
     * Clears the background flag and resets the status bar before super.onDestroy, while
     * requireActivity can still reach the host activity.
     */
    override fun onDestroy() {
        isAppInBackground = false
        // 重置标题栏颜色
        StatusBarUtils.setStatusBarColor(requireActivity(), colorRes = R.color.pageBackground)

        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Any pause sets this flag and only onDestroy clears it, so after one pause every later
        // resume takes the exit path unless the music source flag is set.
        isAppInBackground = true
    }

    override fun onResume() {
        super.onResume()
        // 如果应用在后台，且不在选择音乐源页面，则显示提示并退出
        if (isAppInBackground && !isAppInMusicSourceScreen) {
            // Example: the user goes to the home screen and returns, so onPause has set the flag
            // and this shows the exit toast and pops back to the main route.
            launchToast(LibBaseApplication.instance, R.string.libs_exit_usage_guide)
            HexaRouter.BackToMain.popToMain(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 摄像头占用状态发生变化
        LiveEvents.getTypedChannel<Boolean>("camera_is_joint")
            .observe(viewLifecycleOwner, object : Observer<Boolean> {
                override fun onChanged(isCameraState: Boolean) {
                    if (isCameraState) {
                        launchToast(
                            this@BaseGuideFragment,
                            R.string.libs_camera_joint
                        )

                        // Camera use pops only the top back stack entry, not all the way to main
                        // like the two handlers below; the boolean result says whether anything
                        // was popped and is only logged.
                        val pop = findNavController().popBackStack()
                        Timber.tag("NavController").d("pop() $pop")
                    }
                }
            })

        // 监听连接状态变化
        LiveEvents.getTypedChannel<Boolean>("miwear_device_is_disconnected")
            .observe(viewLifecycleOwner, object : Observer<Boolean> {
                override fun onChanged(isDisconnected: Boolean) {
                    // Only true values act; a false event is ignored here and in the other two
                    // observers.
                    if (isDisconnected) {
                        HexaRouter.BackToMain.popToMain(this@BaseGuideFragment)
                    }
                }
            })

        // 监听是否佩戴
        LiveEvents.getTypedChannel<Boolean>("miwear_device_is_unwear")
            .observe(viewLifecycleOwner, object : Observer<Boolean> {
                override fun onChanged(isUnWear: Boolean) {
                    if (isUnWear) {
                        HexaRouter.BackToMain.popToMain(this@BaseGuideFragment)
                    }
                }
            })
    }

    /**
     * 切换标题栏颜色
     *
     * @param isDefault 是否使用页面背景色
     */
    fun switchTitleBarColor(isDefault: Boolean) {
        // Does nothing when the fragment has no activity, unlike onDestroy, which requires one.
        getActivityOrNull()?.apply {
            StatusBarUtils.setStatusBarColor(
                this,
                colorRes = if (isDefault) R.color.pageBackground else R.color.color_18191A
            )
        }
    }

    /**
     * 更新应用在音乐源页面状态
     */
    fun updateAppInMusicSourceScreen(isInMusicSourceScreen: Boolean) {
        // Set to true while the music source screen is shown, so that returning from it does not
        // trigger the exit in onResume.
        this.isAppInMusicSourceScreen = isInMusicSourceScreen
    }

    /**
     * 更新载入状态
     */
    fun updateLoadState() {
        // Only ever sets true, and composables that read loadSuccess recompose when it changes.
        loadSuccess.value = true
    }
}
