/*
 * Collects a device log, uploads it to FDS storage and reports the outcome through two callbacks.
 * reportDeviceLog asks O95DeviceLogDownloadHelper for a downloaded log path. On success it uploads
 * that file with uploadFileToMiWearFds and shows a toast when an object name comes back. On
 * failure it closes the Wi-Fi P2P link through closeP2P. Both paths invoke finishDownloadLog
 * before call. The lazy decorator is built only when the default bonded device's model passes
 * DeviceCodeChecker, and miWearWiFiConfigHandler is bound to that operator.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback.dialog

import androidx.lifecycle.viewModelScope
import app.resources.ResourceIds
import account.AccountManager2
import com.lannerex.lib.channel.model.DeviceCodeChecker
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95StateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.wifi.MiWearWiFiConfigHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.wifi.MiWearWiFiP2PConfigHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.lannerex.supervision.feature.profile.presentation.feedback.handler.O95DeviceLogDownloadHelper
import com.lannerex.supervision.feature.profile.presentation.feedback.utils.UploadFileUtil
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.TimeUtils2
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.tools.resumeSafely
import com.lannerex.supervision.library.base.presentation.viewmodel.BaseViewModel
import com.lannerex.supervision.library.base.superhexainterfaces.miwear.IMiWearModuleApi
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import locator.ServiceLocator
import devicecontrol.DeviceOperatorFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import repository.MiWearBindRepository
import timber.log.Timber

/**
 *  @Description:    自动上传设备日志
 */
class AutoReportDeviceLogViewModel(
    private val miWearBindRepository: MiWearBindRepository,
    private val accountManager: AccountManager2,
) : BaseViewModel() {

    private val o95DeviceLogDownloadHelper: O95DeviceLogDownloadHelper by lazy {
        O95DeviceLogDownloadHelper()
    }

    /**
     * Null when there is no default bonded device or its model fails isUpgradableCodeText.
     * closeP2P then skips the Wi-Fi AP step.
     */
    private val decorator: IDeviceOperator<O95StateLiveData>? by lazy {
        // O95 设备才需要去
        if (DeviceCodeChecker.isUpgradableCodeText(queryBondDevice()?.model)) {
            // Queries the database a second time rather than reusing the device that was just
            // checked.
            DeviceOperatorFactory.createFromBondDevice(queryBondDevice())
        } else {
            null
        }
    }
    private val miWearWiFiConfigHandler: MiWearWiFiConfigHandler by lazy {
        // Created on first use in closeP2P, after decorator has been resolved.
        MiWearWiFiConfigHandler().setOperator(decorator)
    }

    private fun queryBondDevice(): BondDevice? {
        return BlueDeviceDbHelper.getDefaultBondDevice()
    }

    /**
     * 组合日志文件名称
     * @return String 日志文件名称
     */
    private fun buildLogFileName(): String {
        // Builds "O95DeviceLog_", then the dashed current date-time, then "_" and the current user
        // id. It is used as the FDS prefix, with the suffix "zip".
        return "O95DeviceLog_${TimeUtils2.formatDateTimeDashed(System.currentTimeMillis())}_${accountManager.getUserId()}"
    }

    /**
     * 关闭 WI-FI AP
     */
    private fun closeP2P() = viewModelScope.launch() {
        // Waits DELAY_MILLIS, which is one second, before deciding whether the link can be torn
        // down.
        delay(DELAY_MILLIS)
        ServiceLocator.get(IMiWearModuleApi::class.java).isDownloadServiceRunning().apply {
            Timber.tag(TAG).d("closeP2P--serviceIsRunning:$this")
            // Returns early while the download service still runs, so the network it uses stays
            // up.
            if (ServiceLocator.get(IMiWearModuleApi::class.java).isDownloadServiceRunning()) {
                return@launch
            }
        }

        val p2pHandler = MiWearWiFiP2PConfigHandler
        // Unbinds the process from the P2P network before the group is removed.
        p2pHandler.unbindProcessNetwork()
        val privateAroundHandle = p2pHandler.removeGroupIfNeed()
        Timber.tag(TAG).d("remove GO")
        // Asks the device to turn off its Wi-Fi AP only when removeGroupIfNeed returned false.
        // This also needs a non-null decorator that reports a connection.
        if (!privateAroundHandle) {
            decorator?.apply {
                if (isConnected()) {
                    val closeHotHandle = miWearWiFiConfigHandler.disableWiFiAP()
                    Timber.tag(TAG).d(if (closeHotHandle) "关闭Wi-Fi成功" else "关闭Wi-Fi失败")
                }
            }
        }
    }

    /**
     * 上传文件
     * @param path 日志文件路径
     * @return String fds 对象名称
     */
    private suspend fun uploadFileToMiWearFds(
        path: String,
    ): String? {
        Timber.tag(TAG).d("提交反馈--->日志 上传FDS--->start")
        // Suspends until one of the resumeSafely calls below runs, either on a blank path, an FDS
        // error or a successful URL fetch.
        return suspendCancellableCoroutine { continuation ->
            continuation.invokeOnCancellation {
                continuation.cancel()
            }
            fun fdsFail() {
                continuation.resumeSafely("获取fds url fail", null)
            }

            // With a blank path no FDS URL is requested, and the coroutine resumes at once.
            if (path.isBlank()) {
                Timber.tag(TAG).e("---------getFds path is : %s", path)
                continuation.resumeSafely("", null)
            } else {
                // The URL request and the user id lookup run on Dispatchers.IO.
                launch(Dispatchers.IO) {
                    val fileName: String = buildLogFileName()
                    val userId = accountManager.getUserId()
                    // On success the file is sent to fds.url, and the object name, or "" when it
                    // is absent, is then passed to resumeSafely. On error fdsFail resumes instead.
                    miWearBindRepository.getFdsUrl(
                        prefix = fileName,
                        suffix = "zip",
                        userId = userId,
                        success = { fds ->
                            UploadFileUtil.uploadFile(fds?.url, path)

                            val res = fds?.obj_name ?: ""
                            continuation.resumeSafely(
                                res, null
                            )

                        },
                        error = {
                            fdsFail()
                        },

                    )
                }

            }

        }

    }

    /**
     * The upload runs in a separate viewModelScope.launch, so it is not a child of the returned
     * Job. Cancelling that Job leaves a started upload running.
     */
    fun reportDeviceLog(finishDownloadLog: () -> Unit, call: () -> Unit): Job {
        return viewModelScope.launch {
            o95DeviceLogDownloadHelper.fetchAutoLogDownloadPath(onSuccess = {
                Timber.tag(TAG).d("reportDeviceLog--success:path=$it")
                finishDownloadLog.invoke()
                viewModelScope.launch() {

                    //上传文件
                    val fds: String? = uploadFileToMiWearFds(it)
                    Timber.tag(TAG).d("reportDeviceLog--fds:$fds")
                    // A non-empty object name counts as a successful upload. A null or empty one
                    // is only logged.
                    if (!fds.isNullOrEmpty()) {
                        LibBaseApplication.instance.launchToast(
                            ResourceIds.StringIds.libs_toast_tip_inner_test_log_uploaded
                        )
                    } else {
                        Timber.tag(TAG).e("reportDeviceLog--upload failed")
                    }
                    // Runs whether or not the upload succeeded, so the caller is always notified
                    // once the attempt ends.
                    call.invoke()
                }


            }, onStart = {
                Timber.tag(TAG).d("reportDeviceLog--start")
            }, onFailed = {
                Timber.tag(TAG).d("reportDeviceLog--onFailed")
                closeP2P()
                finishDownloadLog.invoke()
                call.invoke()
            })
        }
    }

    companion object {
        private const val TAG = "AutoReportDeviceLogViewModel"
        private const val DELAY_MILLIS = 1000L
    }


}
