/*
 * Loads the bound device's glasses frame and shows it on the home state view and the app widget,
 * driven by the owner's lifecycle. The observer added in init sends events to onStateChanged.
 * ON_CREATE fetches frames from the network unless a frame is already cached for the device id.
 * ON_RESUME applies the cached frame. ON_DESTROY detaches the observer and cancels the scope.
 * GlassFramesCollector handles fetched lists and reads stateView back from this helper, so nothing
 * is drawn on the view until bindStateView runs.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.cervical.CervicalSpineApi
import com.lannerex.lib.channel.model.DeviceCodeChecker
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.audioglasses.data.respository.AudioGlassesDataRepository
import com.lannerex.supervision.feature.audioglasses.presentation.appwidget.AppWidgetHelper
import com.lannerex.supervision.feature.audioglasses.presentation.router.HexaRouter
import com.lannerex.supervision.feature.audioglasses.presentation.tools.GlassFrameCacheUtil
import com.lannerex.supervision.feature.audioglasses.presentation.view.DeviceStateView
import com.lannerex.supervision.library.base.tools.AppCoroutineScope
import com.lannerex.supervision.library.net.retrofit.RetrofitFactory
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.filter
import timber.log.Timber

/**
 * <p>
 * description:眼镜镜框帮助者
 * </p>
 */
class GlassFrameHelper(
    private val lifecycleOwner: LifecycleOwner,
) : AppCoroutineScope(), LifecycleEventObserver {

    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    private val dataRepository =
        AudioGlassesDataRepository(RetrofitFactory.createService(CervicalSpineApi::class.java))

    internal var stateView: DeviceStateView? = null

    /**
     * Each call reads the database again, so the fetch, the click handler and the collector see
     * the currently bonded device.
     */
    internal fun queryBondDevice() = BlueDeviceDbHelper.getBondDeviceByModel()

    /**
     * 更新眼镜镜框
     */
    private fun getGlassesFrame() = launch {
        // With no bonded device the model is an empty string.
        val model = queryBondDevice()?.model.orEmpty()

        Timber.d("眼镜镜框 首页从网络中更新镜框 查询数据库中的bondDevice %s", queryBondDevice())

        // Only a blank key stops here. A null key or a missing device gives null == true, which is
        // false, so the fetch goes on.
        if (queryBondDevice()?.glassesFrameKey?.isBlank() == true) {
            Timber.d("眼镜镜框 首页从网络中更新镜框 条件不满足")
            return@launch
        }

        val deviceId = queryBondDevice()?.deviceId ?: 0L
        val frameCache = GlassFrameCacheUtil.findGlassFrame(deviceId)

        // A cached frame skips the network, and ON_RESUME is what shows it.
        if (frameCache != null) {
            return@launch
        }

        // Loading and error results are dropped before the collector, which still checks isSuccess
        // itself.
        dataRepository.glassesFrame(
            mapOf(
                "model" to model,
                "platform" to "1"
            )
        )
            .filter { !it.isLoading() && !it.isError() }
            .collect(GlassFramesCollector(model, this@GlassFrameHelper))
    }

    /**
     * 注销生命周期
     */
    private fun unregisterLifecycle() {
        lifecycleOwner.lifecycle.removeObserver(this)
    }

    /**
     * 应用镜框缓存
     */
    private fun applyCachedGlassFrame() {
        // Returns silently when there is no bonded device, its id is null, or nothing is cached
        // for that id.
        val response =
            queryBondDevice()?.deviceId?.let { GlassFrameCacheUtil.findGlassFrame(it) }
                ?: return

        AppWidgetHelper.partiallyUpdateUrl(response.widgetUrl)

        Timber.d("眼镜镜框 首页从缓存中更新镜框 %s", response)

        stateView?.syncGlassFrame(response.url)
    }

    /**
     * 绑定状态视图
     */
    fun bindStateView(view: DeviceStateView, fragment: Fragment) {
        stateView = view

        view.setGlassFrameClickListener(lifecycleOwner) {
            queryBondDevice()?.let {
                // A null or zero device id does nothing. The !! below rely on this check and the
                // blank-model check.
                if (it.deviceId != null && it.deviceId != 0L) {
                    // A missing or blank model, or one that isO97Code accepts, opens nothing.
                    if (it.model.isNullOrBlank() || DeviceCodeChecker.isO97Code(it.model)) {
                        return@let
                    }
                    HexaRouter.AudioGlasses.navigateToGlassFrame(fragment, it.deviceId!!, it.model!!)
                }
            }
        }
    }

    // 实现了 LifecycleEventObserver 接口，生命周期事件时由 Lifecycle 回调该方法
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // ON_RESUME follows ON_CREATE, so the fetch may still be running when the cache is
        // applied; the collector then updates the view itself.
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                getGlassesFrame()
            }

            Lifecycle.Event.ON_RESUME -> {
                applyCachedGlassFrame()
            }

            Lifecycle.Event.ON_DESTROY -> {
                unregisterLifecycle()
                // Cancelling the scope stops a fetch that is still collecting, so no result
                // reaches the collector after ON_DESTROY.
                cancel()
            }

            else -> {}
        }
    }
}
