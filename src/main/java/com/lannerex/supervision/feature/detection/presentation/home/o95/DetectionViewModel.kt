/*
 * Drives a device self-check home screen: a `Refresh` event re-reads or reconnects the default
 * bonded wearable and fetches its cloud picture, and a `CheckIsAvailable` event decides through a
 * callback whether the user may proceed. One device operator is built from the bonded device, and
 * its state holder is shared by the status, info and OTA handlers. When self-check mode is off,
 * availability depends on a signed issue-lookup request to the self-check data source. Handlers
 * are released when the ViewModel is cleared.
 */
package com.lannerex.supervision.feature.detection.presentation.home.o95

import selfcheck.util.SelfCheckHelper
import androidx.lifecycle.viewModelScope
import com.lannerex.lib.channel.data.repository.MiWearBindDataRepository
import com.lannerex.lib.channel.data.retrofit.service.MiWearBindService
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95StateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.MiWearDeviceInfoHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.MiWearDeviceStatusHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.business.ota.MiWearOtaActionHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.lannerex.supervision.feature.detection.data.model.CheckIssueBody
import com.lannerex.supervision.feature.detection.data.model.CheckIssueBodyBase
import com.lannerex.supervision.feature.detection.data.model.CheckSelfRequestWrapper
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.presentation.mvi.BaseMVIViewModel
import com.lannerex.supervision.library.base.superhexainterfaces.miwear.IMiWearModuleApi
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import com.xiaomi.fitness.device.manager.net.MiWearRetrofitFactory
import com.xiaomi.wearable.core.gson
import locator.ServiceLocator
import app.resources.ResourceIds
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import timber.log.Timber
import devicecontrol.DeviceOperatorFactory
import app.selfcheck.source.SelfCheckDataSource

class DetectionViewModel(
    private val repository: SelfCheckDataSource
) : BaseMVIViewModel<DetectionHomeState, DetectionHomeEffect, DetectionHomeEvent>() {

    companion object {
        const val toolCode = "2202750854"
        const val deviceCode = "34478/Q1VC00145"
        /**
         * Compared against the response header code; any other code counts as having no issue.
         */
        private const val successCode = 200
    }

    private val decorator: IDeviceOperator<O95StateLiveData> by lazy {
        DeviceOperatorFactory.createFromBondDevice(getBondDevice())
    }
    private val miWearDeviceStatusHandler: MiWearDeviceStatusHandler by lazy {
        MiWearDeviceStatusHandler().bindDecorator(decorator)
    }
    private val miwearDeviceInfoHandler: MiWearDeviceInfoHandler by lazy {
        MiWearDeviceInfoHandler().setOperator(decorator)
    }

    /**
     * Reading `stateHolder` here forces the lazy `decorator` to be built during construction, so
     * the bonded device is looked up once, right away.
     */
    val stateLiveData: O95StateLiveData = decorator.stateHolder

    private val otaHandler: MiWearOtaActionHandler by lazy {
        // This handler shares the operator's state holder, so OTA results reach the same observers
        // as the device status.
        MiWearOtaActionHandler().setStateLiveData(stateLiveData)
    }

    private val bindDataRepository =
        MiWearBindDataRepository(MiWearRetrofitFactory.provideService(MiWearBindService::class.java))

    /**
     * This queries the database on every call, so each use sees the current default device, which
     * may be null.
     */
    private fun getBondDevice() = BlueDeviceDbHelper.getDefaultBondDevice()

    override fun createInitialState() = DetectionHomeState(
        getBondDevice() ?: BondDevice()
    )

    override fun reduce(oldState: DetectionHomeState, event: DetectionHomeEvent) {
        when (event) {
            is DetectionHomeEvent.Refresh -> {
                activelyRefreshState()
            }

            is DetectionHomeEvent.CheckIsAvailable -> {
                checkUserState(oldState, event.call)
            }

            is DetectionHomeEvent.Cancel -> {
                // The `Cancel` event only re-triggers the cloud picture download.
                downLoadCloudPicture()
            }

            else -> {
                // Do nothing
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Touching these lazy handlers here builds them if they were never used, so that they can
        // be released.
        miWearDeviceStatusHandler.releaseDecorator()
        miwearDeviceInfoHandler.releaseDecorator()
    }


    /**
     * Actively refresh the state of the device
     */
    private fun activelyRefreshState() = viewModelScope.launch {
        // While disconnected, a reconnect is tried only if a bonded device exists; the picture
        // download runs in either branch.
        if (!decorator.isConnected()) {
            getBondDevice()?.let { decorator.reConnect(it) }
            downLoadCloudPicture()
        } else {
            miWearDeviceStatusHandler.getDeviceStatus()
            miwearDeviceInfoHandler.getBasicInfo()
            // 开始 OTA 检测
            otaHandler.getDeviceUpdateInfo(
                getBondDevice()?.sn ?: "",
                getBondDevice()?.miWearModel ?: ""
            )
            downLoadCloudPicture()
        }
    }

    private suspend fun checkIssue(oldState: DetectionHomeState): Boolean {
        try {
            val deviceSN = getBondDevice()?.sn ?: ""
            // The body is serialized once and used both for the header signature and as the
            // payload, so both match.
            val bodyJson = gson.toJson(CheckIssueBody(CheckIssueBodyBase(deviceSN)))
            val params =
                CheckSelfRequestWrapper(
                    SelfCheckHelper.buildHeader(bodyJson, "miTestingTool.testingServiceInfo"),
                    bodyJson
                )

            repository.startSelfCheck(SelfCheckHelper.encodeWrapper(params)).let {
                if (it.header.code == successCode) {
                    // On success the parsed issue info is only logged; the return value alone
                    // reports availability.
                    val issueInfo = SelfCheckHelper.parseExistIssueInfo(it.body)
                    Timber.d("IssueInfo:${issueInfo}")
                    return true
                } else {
                    launchToast(
                        LibBaseApplication.instance,
                        ResourceIds.StringIds.libs_toast_tip_no_ticket_create_first
                    )
                    Timber.e(it.header.desc)
                    return false
                }
            }
        } catch (ex: Throwable) {
            // Cancellation is rethrown so the coroutine stops instead of reporting `false` to the
            // caller.
            if (ex is CancellationException) throw ex
            ex.printStackTrace()
            Timber.d("checkIssue error = $ex")
            // Any other failure, network or parsing, yields `false` without a toast.
            return false
        }
    }

    private fun checkUserState(oldState: DetectionHomeState, call: (Boolean) -> Unit) =
        viewModelScope.launch {
            val result = when {
                // When self-check mode is enabled, the network lookup is skipped and the user is
                // treated as available.
                SelfCheckHelper.isEnabled() -> {
                    true
                }

                else -> {
                    checkIssue(oldState)
                }
            }
            // `viewModelScope` runs on the main dispatcher, so the callback can update the UI
            // directly.
            call(result)
        }

    private fun downLoadCloudPicture() {
        Timber.d("downLoadCloudPicture")
        bindDataRepository.getAgentSupportOrPictures({
            val bondDevice = getBondDevice()
            // `url` is null when the content is null or when no URL is found for the model; a null
            // or missing model is passed as the text "null".
            val url = it?.let { content ->
                ServiceLocator.get(IMiWearModuleApi::class.java)
                    .getUrlFromContent(content, bondDevice?.model.toString())
            }
            // The download runs in `viewModelScope`, so it is cancelled when the ViewModel is
            // cleared.
            viewModelScope.launch {
                if (url != null) {
                    ServiceLocator.get(IMiWearModuleApi::class.java)
                        .downloadPicByUrl(bondDevice?.model.toString(), url, true)
                }
            }

        },
            {
                // Errors are only logged, and the picture stays unchanged.
                Timber.d("syncCloudPicture error: $it")
            })
    }
}
