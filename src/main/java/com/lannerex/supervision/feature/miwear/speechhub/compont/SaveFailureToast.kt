/*
 * Reports a save error by logging it and showing it as a toast.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import android.content.Context
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import timber.log.Timber

/**
 * 保存失败回调：记录日志并 toast 保存失败原因。
 */
private class SaveFailureToast(
    private val context: Context,
) : Function1<String, kotlin.Unit> {
    /**
     * The log and the toast carry the same text. An empty error still shows the prefix on its own.
     */
    override fun invoke(error: String) {
        Timber.e("保存失败: $error")
        context.launchToast("保存失败: $error")
    }
}
