/*
 * Shows the success toast, suspends for two seconds, then pops the fragment's navigation back
 * stack and logs the result. If the calling coroutine is cancelled during the delay, the pop never
 * runs.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.wlan

import androidx.navigation.fragment.findNavController

import com.lannerex.supervision.feature.miwearglasses.R
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.launchToast

import kotlinx.coroutines.delay

import timber.log.Timber

suspend fun MiWearWlanSettingFragment.popBackAfterDelay() {
    // 立即显示配网成功提示
    LibBaseApplication.instance.launchToast(R.string.configSuccess)

    // 延迟 2 秒后返回
    delay(2000)

    // 执行返回操作
    val popResult = findNavController().popBackStack()
    Timber.tag("NavController").d("pop() $popResult")
}
