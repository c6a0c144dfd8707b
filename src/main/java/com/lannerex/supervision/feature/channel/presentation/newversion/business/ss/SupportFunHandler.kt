/*
 * Fetches the device's supported-feature bytes over BLE and keeps the latest value in a
 * companion-level cache that every instance shares. `isFeatureSupported` answers from that cache
 * alone, so it reflects whichever `getSupportFuns` call or `setCachedSupportFuns` call ran last.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.business.ss

import app.ble.command.BleCommand
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.ss.GetSupportItems
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.lannerex.supervision.feature.channel.presentation.newversion.extension.getSetBitPositions
import device.commoninfo.GetCommonInfoResponse
import timber.log.Timber

/**
 * 处理设备支持功能
 */
class SupportFunHandler {

    /**
     * The cache lives in the companion, so it holds one value for the whole process rather than
     * one per device.
     */
    companion object {

        private var cachedSupportFuns: ByteArray? = null

        /**
         * 获取设备支持的功能项列表
         */
        fun getCachedSupportFuns(): ByteArray? {
            return cachedSupportFuns
        }

        /**
         * 缓存设备支持的功能项列表
         */
        fun setCachedSupportFuns(supportFuns: ByteArray?) {
            this.cachedSupportFuns = supportFuns
        }

        /**
         * 判断是否支持某个功能
         */
        fun isFeatureSupported(funByteIndex: Int): Boolean {
            // With no cached bytes, the list is empty, so every feature reads as unsupported.
            val funList = getCachedSupportFuns()?.getSetBitPositions() ?: emptyList()
            Timber.d("isFeatureSupported:$funByteIndex $funList")
            // `funByteIndex` is matched against the positions that `getSetBitPositions` returns
            // for the cached bytes.
            return funList.contains(funByteIndex)
        }
    }

    /**
     * This stays null until `setOperator` is called, and again after `releaseOperator`.
     */
    private var operator: IDeviceOperator<*>? = null

    fun setOperator(operator: IDeviceOperator<*>? = null) =
        apply {
            this.operator = operator
        }

    /**
     * 获取设备支持的功能项列表
     */
    suspend fun getSupportFuns(): ByteArray? {
        // With no operator attached, `result` is null and no command is sent.
        val result =
            operator?.sendCommandAwait<GetCommonInfoResponse>(BleCommand(GetSupportItems))
        Timber.d("GetCommonInfoResponse data %s", result)
        val data = result?.dataOrNull
        // The cache is overwritten even when this value is null, so a failed request clears the
        // previously cached features.
        data?.supportArray.also {
            // 保存
            setCachedSupportFuns(it)
        }
        // This returns the same bytes that were just cached.
        return data?.supportArray
    }

    fun releaseOperator() {
        operator = null
    }

}
