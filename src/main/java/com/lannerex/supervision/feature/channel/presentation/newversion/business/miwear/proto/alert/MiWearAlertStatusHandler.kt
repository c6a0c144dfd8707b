/*
 * Reads a wearable's alert status through a device operator and classifies it by its numeric
 * codes. withOperator sets the operator, and that operator stays shared by later queries until
 * release clears it. fetchAlertStatus relies on queryCurrentAlertStatus, which sends
 * GetAlertStatus and suspends until the callback resumes it with the packet's alert status, or
 * with null on error. A status that passes hasAnyAlert is pushed to the operator's state holder as
 * a SyncAlertStatus action and returned; any other status gives null. The companion predicates are
 * stateless and accept a null status, except hasAnyAlert.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.alert

import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95Action
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95StateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95.GetAlertStatus
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.superhexainterfaces.aivs.IAivsModuleProxy
import com.xiaomi.fitness.device.contact.export.IDeviceSyncCallback
import com.xiaomi.fitness.device.contact.export.SyncResult
import com.xiaomi.wear.protobuf.nano.SystemProtos
import locator.ServiceLocator
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import timber.log.Timber

class MiWearAlertStatusHandler {

    /**
     * When this is null, each query resumes with null at once and sends no command.
     */
    private var operator: IDeviceOperator<O95StateLiveData>? = null


    fun withOperator(
        operator: IDeviceOperator<O95StateLiveData>? = null
    ): MiWearAlertStatusHandler {
        // Returns this so the call can be chained; calling it with no argument clears the
        // operator.
        this.operator = operator
        return this
    }

    /**
     * This method is used to get the alert status from the device.
     * Returns null when no relevant alert is present.
     */
    suspend fun fetchAlertStatus(): SystemProtos.AlertStatus? {
        Timber.d("getAlertStatus = start, client=$operator")
        val alertStatus = queryCurrentAlertStatus()
        // Battery type 3, recorder and misc-event alerts are not counted by hasAnyAlert, so a
        // status with only those returns null and leaves the state holder unchanged.
        if (alertStatus != null && AlertStatusPredicates.hasAnyAlert(alertStatus)) {
            // 更新设备状态
            operator?.stateHolder?.onValue(O95Action.SyncAlertStatus(alertStatus))
            return alertStatus
        }
        return null
    }

    /**
     * 获取当前系统报警状态的suspend挂起方法
     *
     * @return 获取成功返回AlertStatus对象，失败返回null
     */
    suspend fun queryCurrentAlertStatus(): SystemProtos.AlertStatus? {
        return suspendCancellableCoroutine { continuation ->
            Timber.d("getCurrentAlertStatus = start, client=$operator")
            // The field is read once, so the rest of the block works on one value even if release
            // clears the field meanwhile.
            val currentOperator = operator
            if (currentOperator == null) {
                continuation.resume(null)
                // The return skips sending, so the continuation is resumed only once.
                return@suspendCancellableCoroutine
            }
            currentOperator.sendMiWearCommand(GetAlertStatus, object : IDeviceSyncCallback.Stub() {
                override fun onSyncError(did: String?, type: Int, code: Int) {
                    Timber.d("getCurrentAlertStatus----type=$type,code=$code")
                    // Errors resume with null, so callers cannot tell a failure apart from a reply
                    // with no alert status.
                    continuation.resume(null)
                }

                override fun onSyncSuccess(
                    did: String?,
                    type: Int,
                    result: SyncResult?
                ) {
                    // A missing result, packet or system section also yields null.
                    val alertStatus = result?.packet?.system?.alertStatus
                    Timber.d("getCurrentAlertStatus----alertStatus=$alertStatus")
                    continuation.resume(alertStatus)
                }
            })
        }
    }

    /**
     * 释放Decorator实例
     */
    fun release() {
        Timber.d("releaseDecorator--MiWearAlertStatusHandler")
        operator = null
    }

    /**
     * Interprets numeric codes in AlertStatus; the default state of 1 means no OTA activity.
     */
    companion object AlertStatusPredicates {
        // 默认状态值定义
        private const val DEFAULT_STATE = 1

        /**
         * 检查是否存在[电量警告]报警
         */
        fun hasBatteryWarning(status: SystemProtos.AlertStatus?): Boolean = status?.battery?.type == 3

        /**
         * 检查是否存在[相机]报警
         */
        fun hasCameraAlert(status: SystemProtos.AlertStatus?): Boolean = status?.camera != null

        /**
         * 检查是否存在[电量/存储/温度]报警
         */
        fun hasStorageOrTemperatureAlert(status: SystemProtos.AlertStatus?): Boolean {
            // Only battery types 1 and 2 count here; type 3 is reported by hasBatteryWarning. For
            // example, type 3 with no temperature or storage data gives false.
            return (status?.battery?.type == 1 || status?.battery?.type == 2) ||
                    status?.temperature?.high == true ||
                    status?.storage != null
        }

        /**
         * An alert counts as handled once it carries no battery, storage or temperature warning.
         */
        fun isAlertHandled(status: SystemProtos.AlertStatus?): Boolean = !hasStorageOrTemperatureAlert(status)

        /**
         * 检查是否存在[电致变色]报警
         */
        fun hasElectrochromicAlert(status: SystemProtos.AlertStatus?): Boolean = status?.electrochromic != null

        /**
         * 检查是否存在[其他事件]报警
         */
        fun hasMiscEvent(status: SystemProtos.AlertStatus?): Boolean = status?.miscEvent != null

        /**
         * 检查是否存在[OTA]报警
         */
        fun hasOtaAlert(status: SystemProtos.AlertStatus?): Boolean {
            if (status == null) return false

            val ota = status.ota
            // A missing ota section counts as the default state, so it reports no OTA alert.
            val otaStatus = ota?.status ?: DEFAULT_STATE
            if (otaStatus == DEFAULT_STATE) return false

            val otaError = ota?.errorCode
            val hasFragmentMissingError = otaError == 1
            val hasInternalError = otaError == 2

            val hasUpgradeError = otaError == 3
            // For example, status 2 with errorCode 0 gives true, status 3 with errorCode 2 gives
            // false, and status 4 gives false whatever the error code.
            return !(hasFragmentMissingError || hasInternalError || hasUpgradeError) &&
                    (otaStatus == 2 || otaStatus == 3)
        }

        /**
         * 检查是否存在[录音笔事件]报警
         */
        fun hasRecorderAlert(status: SystemProtos.AlertStatus?): Boolean = status?.recorder != null

        /**
         * 检查是否存在有效报警（OTA/存储/电量/温度/相机/电致变色）
         */
        fun hasAnyAlert(alertStatus: SystemProtos.AlertStatus): Boolean {
            // Battery warnings of type 3, misc events and recorder alerts are left out of this
            // check.
            return hasOtaAlert(alertStatus)
                    || hasStorageOrTemperatureAlert(alertStatus)
                    || hasCameraAlert(alertStatus)
                    || hasElectrochromicAlert(alertStatus)
        }

        /**
         * 处理miscEvent事件，值为1时启动抑制通知
         */
        fun handleMiscEvent(miscEvent: Int?) {
            Timber.d("onMiscEvent:$miscEvent")
            // Values other than 1, including null, are only logged.
            when (miscEvent) {
                1 -> {
                    ServiceLocator.get(IAivsModuleProxy::class.java)
                        .startInhibitionNotification(LibBaseApplication.instance)
                }
            }
        }
    }
}
