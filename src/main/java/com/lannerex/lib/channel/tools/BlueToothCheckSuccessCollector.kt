/*
 * Terminal collector for the check result. Each emitted code is logged, recorded as a permission
 * change for the configured type, and then passed to the optional callback.
 */
package com.lannerex.lib.channel.tools

import com.lannerex.supervision.library.base.record.UserActionRecordUtil
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal class BlueToothCheckSuccessCollector(
    private val permissionType: Int,
    private val onSuccess: ((Int) -> Unit)?
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        handleSuccess(value)
    }

    private fun handleSuccess(value: Int) {
        Timber.d("finally success! %s", value)
        UserActionRecordUtil.onPermissionChanged(permissionType)
        onSuccess?.invoke(value)
    }
}
