/*
 * Decides whether the banner shows and which link it carries. onAppStart reads the default bonded
 * device and stops unless its model passes DeviceCodeChecker. Otherwise it fetches the remote
 * switch, passes it through displayLimiter and publishes the result to remoteFlagFlow, then
 * publishes the fetched text to urlFlow. dismissBanner suppresses the banner through the same
 * limiter and clears the flag.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.banner.data

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.banner.BannerGate
import com.lannerex.lib.channel.model.DeviceCodeChecker
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.miwearglasses.presentation.banner.service.BannerDataSource
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class BannerViewModel(
    application: Application,
    private val repository: BannerDataSource,
    private val bannerId: String = "mi_wear_test"
) : AndroidViewModel(application) {

    private val displayLimiter = BannerGate()

    /* 远端开关 */
    val remoteFlagFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)

    val urlFlow = MutableStateFlow("https://forum.example/QJvC2nJPGqYsXUxpCAmMVA")

    private fun queryBondDevice(): BondDevice? =
        BlueDeviceDbHelper.getDefaultBondDevice()

    /* 应用启动 */
    fun onAppStart(): Job = viewModelScope.launch {
        val device = queryBondDevice()
        // A missing device passes a null model to the checker. When the check fails, both flows
        // keep their current values.
        if (!DeviceCodeChecker.isUpgradableCodeText(device?.model)) {
            return@launch
        }
        Timber.d("BannerVM.onAppStart -> fetch remote flag")
        // A thrown exception or a null result counts as disabled.
        val enabled = runCatching { repository.fetchBannerEnabled() }
            .getOrNull() ?: false
        displayLimiter.clearExpired(bannerId)
        val shouldShow = displayLimiter.shouldShow(enabled, bannerId)
        remoteFlagFlow.value = shouldShow
        Timber.d("BannerVM.onAppStart remoteFlag=%s", enabled)
        // On failure or null, this falls back to the same default that urlFlow starts with.
        urlFlow.value = runCatching { repository.fetchBannerText()  }.getOrNull() ?: "https://forum.example/QJvC2nJPGqYsXUxpCAmMVA"
        Timber.d("BannerVM.onAppStart url : ${urlFlow.value}")
    }

    /* 关闭 Banner */
    fun dismissBanner() {
        // The 30 is passed as it stands; BannerGate decides its unit.
        displayLimiter.suppress(bannerId, 30)
        remoteFlagFlow.value = false
    }
}
