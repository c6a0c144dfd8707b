/*
 * Collects the server's list of the current user's bound devices and hands it to
 * SVBindHandler.queryDevicesSuccess, along with the callback, so the handler decides when that
 * callback runs.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.business.sv

import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import com.lannerex.supervision.library.net.retrofit.DataResult
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class DevicesCollector(
    private val handler: SVBindHandler,
    private val callback: () -> Unit
) : FlowCollector<DataResult<List<BondDevice>>> {
    override suspend fun emit(value: DataResult<List<BondDevice>>) {
        handleResult(value)
    }

    private suspend fun handleResult(it: DataResult<List<BondDevice>>) {
        if (it.isSuccess()) {
            Timber.tag(handler.TAG).d("从服务器查询当前用户绑定的设备信息  %s", it.data)
            // Null data is passed on as an empty list.
            handler.queryDevicesSuccess(it.data.orEmpty(), callback)
        } else if (it.isError()) {
            Timber.tag(handler.TAG).d("从服务器查询当前用户绑定的设备信息  网络异常")
            callback()
        }
    }
}
