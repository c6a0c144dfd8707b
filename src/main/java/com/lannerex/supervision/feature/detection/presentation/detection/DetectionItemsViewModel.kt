/*
 * Drives a device self-check session as an MVI view model: reduce() turns each DetectionItemsEvent
 * into a state update or a coroutine that runs one hardware test, re-test or report step. Each
 * page in DetectionItemsState holds its own observable test state, and the test helpers change
 * those values in place while step requests go to the bonded device through the self-checking
 * handler. The results flow back through SendRequestStepCallback. Two observers run from
 * construction, one flagging device disconnects and one feeding received camera photos back in as
 * events. Reporting first validates the account and looks up a bizId for the device serial, then
 * posts every page's result tag.
 */
package com.lannerex.supervision.feature.detection.presentation.detection

import account.AccountManager2
import android.graphics.BitmapFactory
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.lannerex.lib.channel.model.DeviceCodeChecker
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.DeviceState
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95StateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95.SelfCheckingRequest
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95.SelfCheckingStepRequest
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.MiWearUnBindDeviceHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.check.MiWearSelfCheckingHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.wifi.MiWearWiFiConfigHandler
import com.lannerex.supervision.feature.detection.R
import com.lannerex.supervision.feature.detection.data.model.CheckIssueBody
import com.lannerex.supervision.feature.detection.data.model.CheckIssueBodyBase
import com.lannerex.supervision.feature.detection.data.model.CheckSelfRequestWrapper
import com.lannerex.supervision.feature.detection.data.model.ReportResultBody
import com.lannerex.supervision.feature.detection.data.model.ReportResultBodyBase
import com.lannerex.supervision.feature.detection.data.model.ReportResultItem
import com.lannerex.supervision.feature.detection.data.model.ValidUserBody
import com.lannerex.supervision.filetrans.handler.MediaSpaceHandler
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.toLogString
import com.lannerex.supervision.library.base.basecommon.extension.isNotNullOrEmpty
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.tools.DeviceInfo2
import com.lannerex.supervision.library.base.presentation.mvi.BaseMVIViewModel
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import com.lannerex.supervision.library.base.basecommon.tools.GsonUtils2.getGson
import devicecontrol.DeviceOperatorFactory
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.selfcheck.source.SelfCheckDataSource
import selfcheck.util.SelfCheckHelper
import timber.log.Timber
import java.net.URLEncoder

/**
 * 检测流程的 ViewModel。
 */
class DetectionItemsViewModel(
    private val appEnvironment: DeviceInfo2,
    private val repository: SelfCheckDataSource
) : BaseMVIViewModel<DetectionItemsState, DetectionItemsEffect, DetectionItemsEvent>() {

    /**
     * Shared constants: DELAY_MS spaces out step requests, SUCCESS_CODE is the header code every
     * server call is compared against, and MIN_IMAGE_WIDTH filters incoming photos.
     */
    companion object {
        private const val TAG = "Detection_Test"
        /**
         * Applied in sendStepRequest before each step request reaches the handler, so every step,
         * including stop steps, is sent at least 500 ms after it was asked for.
         */
        private const val DELAY_MS = 500L
        private const val CHECK_THRESHOLD = 55
        private const val SUCCESS_CODE = 200
        private const val MIN_IMAGE_WIDTH = 400
    }

    // === 设备与处理器 ===
    internal val decorator by lazy { DeviceOperatorFactory.createFromBondDevice<O95StateLiveData>(getBondDevice()) }
    /**
     * Lazy, so the handler is built on first use, normally the clearStepRequests call in Load;
     * onCleared also touches it, which creates it if no event ever used it.
     */
    private val miWearSelfCheckingHandler by lazy { MiWearSelfCheckingHandler.setOperator(decorator) }
    /**
     * Internal so the WiFi test helper can reach it; onCleared releases its operator.
     */
    internal val miWearWiFiConfigHandler by lazy { MiWearWiFiConfigHandler().setOperator(decorator) }
    /**
     * Gets its operator only inside unBindDevice, through setOperator(decorator), immediately
     * before awaitServerUnBind.
     */
    private val unBindHander by lazy { MiWearUnBindDeviceHandler() }
    /**
     * Not lazy, so reading stateHolder here forces the lazy decorator to be created while the view
     * model is constructed, before the init block starts observing it.
     */
    private val stateLiveData = decorator.stateHolder

    // === 状态流 ===
    private val checkPassedFlow = MutableStateFlow(false)
    /**
     * Set true by the device-state observer on a disconnect, and cleared only by ReTestTrigger.
     */
    private val disconnectedFlow = MutableStateFlow(false)
    /**
     * Moves from ReportEmpty to ReportLoading and then to ReportReady or ReportFailed in the two
     * report coroutines; the ReportLoading event puts it back to ReportEmpty.
     */
    private val reportStateFlow = MutableStateFlow<ReportState>(ReportState.ReportEmpty)

    /**
     * Written only by checkIssue after a successful lookup and read by reportResult; it stays
     * empty until the first report attempt gets past the ticket check.
     */
    private var bizId: String = ""

    /**
     * Must run after stateLiveData is assigned above, because initObserveState collects from it at
     * once.
     */
    init {
        initObserveState()
    }

    // ================= Public APIs =================
    fun getDeviceTitle(): String {
        // Builds a title from the nickname of the default bond device, a literal version label and
        // the app version name.
        return "${getBondDevice()?.nickname}|软件版本号：V${appEnvironment.appVersionName}"
    }

    /**
     * These getters return the mutable flows themselves, so any collector can also write them.
     */
    fun getCheckPassedFlow() = checkPassedFlow
    fun getReportStateFlow() = reportStateFlow
    fun getDisconnectedFlow() = disconnectedFlow
    fun getStateLiveData() = stateLiveData
    /**
     * Lets helpers outside the class push one-off effects through the protected sendEffect.
     */
    internal fun handleEffect(effect: DetectionItemsEffect) = sendEffect(effect)

    override fun createInitialState(): DetectionItemsState {
        return DetectionItemsState()
    }

    /**
     * Most branches only launch a coroutine, so reduce returns before a test or report finishes
     * and results arrive later through the page state values.
     */
    override fun reduce(oldState: DetectionItemsState, event: DetectionItemsEvent) {
        when (event) {
            is DetectionItemsEvent.Load -> {
                // Builds a new page list on every Load, so earlier results are dropped along with
                // the pending step requests cleared below.
                val items = createDetectionPages()
                miWearSelfCheckingHandler.clearStepRequests()
                // items[0] is the Bluetooth page, or the Power page when createDetectionPages
                // reversed the list.
                updateState(oldState.copy(testItems = items, currentPage = items[0]))
                Timber.Forest.tag(TAG).d("InitData---items=$items")
            }

            is DetectionItemsEvent.ReTestTrigger -> {
                // Dismisses the disconnect flag so a new test run can start; nothing else changes.
                disconnectedFlow.value = false
            }

            is DetectionItemsEvent.ValidateUser -> {
                // The ValidateUser event starts the Bluetooth test here, not the account check,
                // which runs only inside reportResult.
                testBluetooth(oldState)
            }

            is DetectionItemsEvent.ReportAvailable -> {
                testCamera(oldState)
            }

            is DetectionItemsEvent.SubmitItemResult -> {
                submitItemResult(oldState, event.pass)
            }

            is DetectionItemsEvent.CameraTestReceivedPhotos -> {
                // The page's testState value is cast to TestState, so each page's state holder
                // must always contain a TestState.
                val currentState = oldState.currentPage.testState.value as TestState
                Timber.Forest.tag(TAG)
                    .d("CameraTestReceivedPhotos--currentPage:${oldState.currentPage}, currentState:$currentState")
                // Only a photo arriving while the camera page is actively testing counts; photos
                // on any other page, or after the camera test has passed or failed, are ignored.
                if (oldState.currentPage is DetectionPage.CameraPage && currentState is TestState.TestingState) {
                    oldState.currentPage.testState.value = TestState.PassState
                    (oldState.currentPage as DetectionPage.CameraPage).cameraImage.value = event.cameraImage
                    // Runs the re-test switch helper with true as soon as a photo passes the
                    // camera test.
                    switchReTestState(true)
                }
            }

            is DetectionItemsEvent.TestTouch -> {
                testTouch(oldState, event.step, event.skip)
            }

            is DetectionItemsEvent.TestPrivacyLight -> {
                testPrivacyLight(oldState, event.step)
            }

            is DetectionItemsEvent.TestRGBLight -> {
                testRGBLight(oldState, event.step)
            }

            is DetectionItemsEvent.TestSpeaker -> {
                testSpeaker(oldState, event.step)
            }

            is DetectionItemsEvent.TestMIC -> {
                testMIC(oldState, event.step)
            }

            is DetectionItemsEvent.TestWiFi -> {
                testWiFi(oldState, event.step)
            }

            is DetectionItemsEvent.TestIMU -> {
                testIMU(oldState, event.step)
            }

            is DetectionItemsEvent.TestSensor -> {
                testSensor(oldState, event.step)
            }

            is DetectionItemsEvent.TestBatteryHealth -> {
                testBatteryHealth(oldState, event.step)
            }

            is DetectionItemsEvent.TestCharge -> {
                testCharge(oldState, event.step)
            }

            is DetectionItemsEvent.ReTest -> {
                reTest(oldState)
            }

            is DetectionItemsEvent.ReportResult -> {
                reportResult()
            }

            is DetectionItemsEvent.ReportMY -> {
                reportMYResult()
            }

            is DetectionItemsEvent.ReportLoading -> {
                // Resets the report state to ReportEmpty even though the event is named
                // ReportLoading.
                reportStateFlow.value = ReportState.ReportEmpty
            }

            is DetectionItemsEvent.SelfCheckOn -> {
                // Start and Stop both run SwitchSelfCheckingStateBlock, which receives only the
                // action and this view model.
                switchSelfCheckingState(SelfCheckingRequest.Action.Start)
            }

            is DetectionItemsEvent.SelfCheckOff -> {
                switchSelfCheckingState(SelfCheckingRequest.Action.Stop)
            }

            is DetectionItemsEvent.Unbind -> {
                unBindDevice()
            }

            else -> {}
        }
    }

    /**
     * Releases both handlers before the base class clears the scope; touching the lazy properties
     * here creates them if they were never used.
     */
    override fun onCleared() {
        Timber.Forest.tag(TAG).d("onCleared")
        miWearSelfCheckingHandler.release()
        miWearWiFiConfigHandler.releaseOperator()
        super.onCleared()
    }

    /**
     * Both collectors run in viewModelScope, so they stop when the view model is cleared.
     */
    private fun initObserveState() {
        // 设备断开且不在报告页时，标记断连
        stateLiveData.asFlow()
            .map { it.deviceState }
            .distinctUntilChanged()
            .onEach { state ->
                when (state) {
                    is DeviceState.Disconnected -> {
                        // A disconnect on the report page is not flagged, so the final report
                        // screen stays up when the device drops after testing.
                        if (mState.value.currentPage !is DetectionPage.ReportPage) {
                            // distinctUntilChanged above means this fires once per transition into
                            // Disconnected, not on every repeated Disconnected emission.
                            disconnectedFlow.value = true
                        }
                    }

                    else -> {}
                }
            }
            .launchIn(viewModelScope)

        // 收到宽度足够的新照片时，发送 CameraTestReceivedPhotos
        MediaSpaceHandler.state
            .map { it.thumbPath }
            .distinctUntilChanged()
            .onEach {
                // distinctUntilChanged on thumbPath means the same path arriving twice is handled
                // only once.
                Timber.Forest.tag(TAG).d("test--camera--receivedPhotos=$it")
                if (it.isNotNullOrEmpty()) {
                    // A path that cannot be decoded gives a width below 400, so it is skipped like
                    // a small thumbnail.
                    val imageWidth = getImageWidth(it)
                    Timber.Forest.tag(TAG).d("test--camera--imageWidth=$imageWidth")
                    // For example a 320-pixel-wide thumbnail is dropped, while an 800-pixel image
                    // is sent on as a camera test photo.
                    if (imageWidth >= MIN_IMAGE_WIDTH) {
                        // Sent as an event instead of changing state directly, so the photo goes
                        // through reduce and its camera-page check.
                        sendEvent(DetectionItemsEvent.CameraTestReceivedPhotos(it))
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Runs SwitchReTestStateBlock in a new viewModelScope coroutine, so callers return before it
     * completes.
     */
    internal fun switchReTestState(isTesting: Boolean) = viewModelScope.launch {
        Timber.Forest.tag(TAG).d("switchReTestState isTesting=$isTesting")
        SwitchReTestStateBlock(isTesting, this@DetectionItemsViewModel)()
    }

    // ==================== Validate & Report ====================
    private suspend fun validUser(): Boolean {
        // The return statements inside the runCatching block return from validUser itself; only an
        // exception reaches onFailure, which shows a network toast and falls through to return
        // false.
        runCatching {
            // 获取登录的userId
            val userId = AccountManager2.getUserId()
            // A missing local IP or bond device becomes an empty string instead of null in the
            // request body.
            val ipAddress = SelfCheckHelper.getLocalIpAddress().orEmpty()
            val mac = getBondDevice()?.mac.orEmpty()
            val time = System.currentTimeMillis().toString()

            // The two empty strings fill the second and third ValidUserBody fields; the rest are
            // user id, IP, MAC and time.
            val validUserBody = ValidUserBody(userId, "", "", ipAddress, mac, time)
            val result = getGson().toJson(validUserBody)
            // Every server call in this class follows the same sequence: build a header for the
            // JSON and a method name, wrap header and JSON together, then encode the wrapper.
            val wrapper = SelfCheckHelper.buildHeader(result, "miTestingTool.validUser")
                .let { header -> CheckSelfRequestWrapper(header, result) }
                .let { wrapper -> SelfCheckHelper.encodeWrapper(wrapper) }
            // The account check is sent through the repository's stopSelfCheck call, and only its
            // header code is examined.
            val validResponse = repository.stopSelfCheck(wrapper)
            // Any code other than 200 shows an authorization-failed toast and logs the server
            // description.
            if (validResponse.header.code == SUCCESS_CODE) {
                return true
            } else {
                LibBaseApplication.instance.launchToast(R.string.libs_toast_tip_account_auth_failed)
                Timber.e(validResponse.header.desc)
                return false
            }
        }.onFailure {
            Timber.d("validUser error = ${it.printStackTrace()}")
            LibBaseApplication.instance.launchToast(R.string.No_Network)
        }
        return false
    }

    /**
     * Looks up the service ticket for the bonded device's serial; true means bizId now holds a
     * non-empty id from the response.
     */
    private suspend fun checkIssue(): Boolean {
        runCatching {
            val sn = getBondDevice()?.sn.orEmpty()
            val data = CheckIssueBodyBase(sn)
            val body = CheckIssueBody(data)
            val result = getGson().toJson(body)
            val request = SelfCheckHelper.buildHeader(result, "miTestingTool.testingServiceInfo")
                .let { header -> CheckSelfRequestWrapper(header, result) }
                .let { wrapper -> SelfCheckHelper.encodeWrapper(wrapper) }
            // The ticket lookup is sent through the repository's startSelfCheck call.
            val response = repository.startSelfCheck(request)

            if (response.header.code == SUCCESS_CODE) {
                // A 200 header is not enough: the parsed body must also carry a non-empty bizId,
                // otherwise a no-ticket toast is shown.
                val info = SelfCheckHelper.parseExistIssueInfo(response.body)
                Timber.Forest.tag(TAG).d("IssueInfo:$info")
                if (info?.bizId.isNotNullOrEmpty()) {
                    // This is the only place bizId is written, so a failed lookup leaves the value
                    // from any earlier successful call in place.
                    bizId = info?.bizId.orEmpty()
                    return true
                } else {
                    LibBaseApplication.instance.launchToast(R.string.libs_toast_tip_no_ticket_for_device)
                    return false
                }
            } else {
                // A non-200 code shows a different toast, asking for a ticket to be created first.
                LibBaseApplication.instance.launchToast(R.string.libs_toast_tip_no_ticket_create_first)
                Timber.e(response.header.desc)
                return false
            }
        }.onFailure {
            Timber.d("checkIssue error = ${it.printStackTrace()}")
            LibBaseApplication.instance.launchToast(R.string.No_Network)
        }
        return false
    }

    /**
     * Step -1 matches no branch in applyLightState, so light results are ignored until a real step
     * 0 to 3 is set.
     */
    internal fun resetLightPage(currentPage: DetectionPage.RGBLightPage) {
        // After a reset the four indicators are all Active, which keeps isLightTestFinished false
        // until every one has been given a result.
        currentPage.currentStep = -1
        currentPage.writeTest.value = IndicatorState.IndicatorActive
        currentPage.redTest.value = IndicatorState.IndicatorActive
        currentPage.greenTest.value = IndicatorState.IndicatorActive
        currentPage.blueTest.value = IndicatorState.IndicatorActive
    }

    internal fun isLightTestFinished(currentPage: DetectionPage.RGBLightPage): Boolean {
        // Finished once none of the four indicators is still Active, whatever the result stored in
        // each.
        return currentPage.redTest.value !is IndicatorState.IndicatorActive
                && currentPage.writeTest.value !is IndicatorState.IndicatorActive
                && currentPage.greenTest.value !is IndicatorState.IndicatorActive
                && currentPage.blueTest.value !is IndicatorState.IndicatorActive
    }

    /**
     * Each check returns early from the coroutine: no network, then a failed account check, then
     * no ticket; in every such case reportStateFlow keeps its previous value and ReportLoading is
     * never set.
     */
    private fun reportResult() = viewModelScope.launch submit@{
        if (!appEnvironment.isNetworkConnected()) {
            LibBaseApplication.instance.launchToast(R.string.No_Network)
            return@submit
        }

        Timber.Forest.tag(TAG).d("bizId = $bizId")

        // validUser and checkIssue run in sequence in this coroutine, so checkIssue is sent only
        // after the account check has succeeded.
        if (!validUser()) {
            return@submit
        }

        // Must succeed before the body is built, because the body reads the bizId that checkIssue
        // sets.
        if (!checkIssue()) {
            return@submit
        }

        // Set only after both pre-checks pass, so the loading indicator covers just the result
        // upload.
        reportStateFlow.value = ReportState.ReportLoading

        val resultBodyBase = ReportResultBodyBase(
            "$bizId",
            getBondDevice()?.sn.orEmpty(),
            SelfCheckHelper.getLocalIpAddress().orEmpty(),
            getBondDevice()?.mac.orEmpty(),
            System.currentTimeMillis().toString(),
            AccountManager2.getUserId()
        )

        // Reports every page in the current list, tested or not, using each page's string resource
        // as the item name and its TestState tag as the result.
        val items = mState.value.testItems.map {
            ReportResultItem(
                LibBaseApplication.instance.getString(it.strRes),
                (it.testState.value as TestState).tag,
                "",
                it.createTime,
                AccountManager2.getUserId()
            )
        }

        val body = ReportResultBody(resultBodyBase, items)
        val bodyJson = getGson().toJson(body)
        Timber.Forest.tag(TAG).d("bodyJson=$bodyJson")
        val wrapper = SelfCheckHelper.buildHeader(bodyJson, "miTestingTool.testingResult")
            .let { header -> CheckSelfRequestWrapper(header, bodyJson) }
            .let { wrapper -> SelfCheckHelper.encodeWrapper(wrapper) }
        // Only the upload itself is guarded; a thrown error sets ReportFailed and ends the
        // coroutine through the labelled return.
        val result = runCatching { repository.getSelfCheckResult(wrapper) }.getOrElse {
            Timber.d("reportResult error:${it.toLogString()}")
            reportStateFlow.value = ReportState.ReportFailed
            return@submit
        }
        Timber.Forest.d("result:${result}")
        // A 200 header code marks the report ready, and any other code marks it failed.
        if (result.header.code == SUCCESS_CODE) {
            reportStateFlow.value = ReportState.ReportReady
        } else {
            Timber.e(result.header.desc)
            reportStateFlow.value = ReportState.ReportFailed
        }
    }

    /**
     * Differs from reportResult: it skips the account and ticket checks, sends a fixed literal id
     * instead of bizId, and URL-encodes the encoded wrapper before sending.
     */
    private fun reportMYResult() = viewModelScope.launch report@{
        if (!appEnvironment.isNetworkConnected()) {
            LibBaseApplication.instance.launchToast(R.string.No_Network)
            return@report
        }

        // Set immediately after the network check, because this path makes no earlier server
        // calls.
        reportStateFlow.value = ReportState.ReportLoading

        val resultBodyBase = ReportResultBodyBase(
            "0000001",
            getBondDevice()?.sn.orEmpty(),
            SelfCheckHelper.getLocalIpAddress().orEmpty(),
            getBondDevice()?.mac.orEmpty(),
            System.currentTimeMillis().toString(),
            AccountManager2.getUserId()
        )

        // Builds the items the same way reportResult does, from every page in the current state.
        val items = mState.value.testItems.map {
            ReportResultItem(
                LibBaseApplication.instance.getString(it.strRes),
                (it.testState.value as TestState).tag,
                "",
                it.createTime,
                AccountManager2.getUserId()
            )
        }

        // Unlike reportResult, the body building, encoding and upload are all guarded, so any
        // exception there ends in ReportFailed.
        runCatching {
            val body = ReportResultBody(resultBodyBase, items)
            val bodyJson = getGson().toJson(body)
            Timber.Forest.tag(TAG).d("bodyJson=$bodyJson")
            val wrapper = SelfCheckHelper.buildHeader(bodyJson, "miTestingTool.testingResult")
                .let { header -> CheckSelfRequestWrapper(header, bodyJson) }
                .let { wrapper -> SelfCheckHelper.encodeWrapper(wrapper) }
            val result = wrapper.let {
                // The wrapper is URL-encoded as UTF-8 before it is passed to getSelfCheckMYResult.
                URLEncoder.encode(it, "utf-8")
            }.let {
                repository.getSelfCheckMYResult(it)
            }
            Timber.Forest.d("result:${result}")
            // The response header sits inside a nullable data field; a missing data or header
            // counts as a failure, just like a non-200 code.
            val resultData = result.data?.header
            if (resultData != null && resultData.code == SUCCESS_CODE) {
                reportStateFlow.value = ReportState.ReportReady
            } else {
                Timber.e(result.data?.header?.desc)
                reportStateFlow.value = ReportState.ReportFailed
            }
        }.onFailure {
            Timber.d("reportMYResult error:${it.toLogString()}")
            reportStateFlow.value = ReportState.ReportFailed
        }
    }

    // ==================== Test & re-test ====================
    @Synchronized
    private fun updateTouchState(currentPage: DetectionPage.TouchPage, step: Int, touchState: Int) {
        // Synchronized on the view model, like sendTouchTest, so device callbacks that re-enter
        // through sendTouchTest update the touch page one at a time.
        Timber.Forest.tag(TAG).d("changeTouchTestState step=$step, result = $touchState")
        // Steps outside 0 to 7 change nothing; in use the result is -1 while a step is pending, 1
        // when it is skipped, or the value returned by the device.
        when (step) {
            0 -> currentPage.singleTouchTest.value = TouchTest.SingleTouch(touchState)
            1 -> currentPage.singleBeforeTouchTest.value = TouchTest.SingleBeforeTouch(touchState)
            2 -> currentPage.weakupTouchTest.value = TouchTest.WeakupTouch(touchState)
            3 -> currentPage.doubleBeforeTouchTest.value = TouchTest.DoubleBeforeTouch(touchState)
            4 -> currentPage.doubleAfterTouchTest.value = TouchTest.DoubleAfterTouch(touchState)
            5 -> currentPage.singleAfterTouchTest.value = TouchTest.SingleAfterTouch(touchState)
            6 -> currentPage.singleLongClickTouchTest.value = TouchTest.SingleLongClickTouch(touchState)
            7 -> currentPage.doubleClickTouchTest.value = TouchTest.DoubleClickTouch(touchState)
        }
        Timber.Forest.tag(TAG)
            .d("singleTouchTest=${currentPage.singleTouchTest.value}-hashcode=${currentPage.singleTouchTest.hashCode()}")
        Timber.Forest.tag(TAG)
            .d("singleBeforeTouchTest=${currentPage.singleBeforeTouchTest.value}-hashcode=${currentPage.singleTouchTest.hashCode()}")
        Timber.Forest.tag(TAG)
            .d("weakupTouchTest=${currentPage.weakupTouchTest.value}-hashcode=${currentPage.singleTouchTest.hashCode()}")
        Timber.Forest.tag(TAG)
            .d("doubleBeforeTouchTest=${currentPage.doubleBeforeTouchTest.value}-hashcode=${currentPage.singleTouchTest.hashCode()}")
        Timber.Forest.tag(TAG)
            .d("doubleAfterTouchTest=${currentPage.doubleAfterTouchTest.value}-hashcode=${currentPage.singleTouchTest.hashCode()}")
    }

    /**
     * Sets all eight touch items to the same result; createDetectionPages passes -2, so no item
     * reads 0 and the page does not count as finished.
     */
    internal fun resetTouchPage(currentPage: DetectionPage.TouchPage, result: Int) {
        currentPage.singleTouchTest.value = TouchTest.SingleTouch(result)
        currentPage.singleBeforeTouchTest.value = TouchTest.SingleBeforeTouch(result)
        currentPage.weakupTouchTest.value = TouchTest.WeakupTouch(result)
        currentPage.doubleBeforeTouchTest.value = TouchTest.DoubleBeforeTouch(result)
        currentPage.doubleAfterTouchTest.value = TouchTest.DoubleAfterTouch(result)
        currentPage.singleAfterTouchTest.value = TouchTest.SingleAfterTouch(result)
        currentPage.singleLongClickTouchTest.value = TouchTest.SingleLongClickTouch(result)
        currentPage.doubleClickTouchTest.value = TouchTest.DoubleClickTouch(result)
    }

    // 触控测试的步骤顺序：0→1→5→6→7→2→(3→4)，大于 7 表示结束
    private fun nextStep(step: Int): Int {
        // Worked order without the two extra steps: 0, 1, 5, 6, 7, 2, then 8, which ends the run
        // in sendTouchTest.
        return when (step) {
            0 -> 1
            1 -> 5
            5 -> 6
            6 -> 7
            7 -> 2
            // Steps 3 and 4 are added only when isDeviceUnsupported() is true; otherwise step 2 is
            // the last step.
            2 -> if (isDeviceUnsupported()) 3 else 8
            3 -> 4
            else -> 8
        }
    }

    /**
     * Idle is the only state isSpeakerTestFinished treats as unfinished, so resetting to it clears
     * the result.
     */
    internal fun resetSpeakerPage(currentPage: DetectionPage.SpeakerPage) {
        currentPage.leftState.value = SpeakerState.SpeakerIdle
    }

    /**
     * Device value 0 means done and 1 means playing; other values leave the state unchanged.
     */
    internal fun setSpeakerState(currentPage: DetectionPage.SpeakerPage, state: Int) {
        if (state == 0) {
            currentPage.leftState.value = SpeakerState.SpeakerDone
        } else if (state == 1) {
            currentPage.leftState.value = SpeakerState.SpeakerPlaying
        }
    }

    /**
     * MicError is not Playback or Idle, so after a reset isMicTestFinished is false until every
     * microphone reports.
     */
    internal fun resetMicPage(currentPage: DetectionPage.MikePage) {
        currentPage.micState1.value = MICState.MicError
        currentPage.micState2.value = MICState.MicError
        currentPage.micState3.value = MICState.MicError
        currentPage.micState4.value = MICState.MicError
        currentPage.micState5.value = MICState.MicError
    }

    /**
     * Each microphone uses four consecutive values, and state / 4 picks the microphone while state
     * % 4 picks the phase: recording, playback, listening, idle.
     */
    internal fun setMicState(currentPage: DetectionPage.MikePage, state: Int) {
        // For example 9 gives microphone 3 in Playback and 16 gives microphone 5 in Recording;
        // values outside 0 to 19 are ignored.
        when (state) {
            0 -> currentPage.micState1.value = MICState.MicRecording
            1 -> currentPage.micState1.value = MICState.MicPlayback
            2 -> currentPage.micState1.value = MICState.MicListening
            3 -> currentPage.micState1.value = MICState.MicIdle
            4 -> currentPage.micState2.value = MICState.MicRecording
            5 -> currentPage.micState2.value = MICState.MicPlayback
            6 -> currentPage.micState2.value = MICState.MicListening
            7 -> currentPage.micState2.value = MICState.MicIdle
            8 -> currentPage.micState3.value = MICState.MicRecording
            9 -> currentPage.micState3.value = MICState.MicPlayback
            10 -> currentPage.micState3.value = MICState.MicListening
            11 -> currentPage.micState3.value = MICState.MicIdle
            12 -> currentPage.micState4.value = MICState.MicRecording
            13 -> currentPage.micState4.value = MICState.MicPlayback
            14 -> currentPage.micState4.value = MICState.MicListening
            15 -> currentPage.micState4.value = MICState.MicIdle
            16 -> currentPage.micState5.value = MICState.MicRecording
            17 -> currentPage.micState5.value = MICState.MicPlayback
            18 -> currentPage.micState5.value = MICState.MicListening
            19 -> currentPage.micState5.value = MICState.MicIdle
        }
    }

    /**
     * The indicator written is chosen by the page's currentStep, not by a parameter: 0 is the
     * first indicator, then red, green and blue.
     */
    internal fun applyLightState(currentPage: DetectionPage.RGBLightPage, state: IndicatorState) {
        when (currentPage.currentStep) {
            0 -> currentPage.writeTest.value = state
            1 -> currentPage.redTest.value = state
            2 -> currentPage.greenTest.value = state
            3 -> currentPage.blueTest.value = state
        }
    }

    // 触控项的 testState 为 0 表示通过
    private fun isTouchTestFinished(currentPage: DetectionPage.TouchPage): Boolean {
        // Only a result of exactly 0 counts, so pending -1, reset -2 and skipped 1 all keep the
        // page from finishing.
        var finished = currentPage.singleTouchTest.value.testState == 0
                && currentPage.singleBeforeTouchTest.value.testState == 0
                && currentPage.weakupTouchTest.value.testState == 0
                && currentPage.singleAfterTouchTest.value.testState == 0
                && currentPage.singleLongClickTouchTest.value.testState == 0
                && currentPage.doubleClickTouchTest.value.testState == 0
        // The two double-touch items only count when isMutableGlass is set, matching nextStep,
        // which sends steps 3 and 4 only in one case.
        if (currentPage.isMutableGlass) {
            finished = finished
                    && currentPage.doubleBeforeTouchTest.value.testState == 0
                    && currentPage.doubleAfterTouchTest.value.testState == 0
        }
        return finished
    }

    internal fun isSpeakerTestFinished(currentPage: DetectionPage.SpeakerPage): Boolean {
        // Any state other than Idle counts as finished, so Playing already satisfies this check,
        // not only Done.
        return currentPage.leftState.value !is SpeakerState.SpeakerIdle
    }

    internal fun isMicTestFinished(currentPage: DetectionPage.MikePage): Boolean {
        // Each of the five microphones must be in Playback or Idle; Recording, Listening or the
        // reset MicError keeps the test unfinished.
        return (currentPage.micState1.value is MICState.MicPlayback || currentPage.micState1.value is MICState.MicIdle)
                && (currentPage.micState2.value is MICState.MicPlayback || currentPage.micState2.value is MICState.MicIdle)
                && (currentPage.micState3.value is MICState.MicPlayback || currentPage.micState3.value is MICState.MicIdle)
                && (currentPage.micState4.value is MICState.MicPlayback || currentPage.micState4.value is MICState.MicIdle)
                && (currentPage.micState5.value is MICState.MicPlayback || currentPage.micState5.value is MICState.MicIdle)
    }

    // ==================== Mi Wear Integration ====================
    internal fun stopStepRequest(currentPage: DetectionPage) {
        // 各检测项用于停止的步骤号
        val step = when (currentPage) {
            is DetectionPage.RGBLightPage -> 4
            is DetectionPage.SpeakerPage -> 4
            is DetectionPage.MikePage -> 20
            is DetectionPage.WiFiPage -> 1
            is DetectionPage.IMUPage -> 2
            is DetectionPage.DistanceSensorPage -> 1
            is DetectionPage.PowerPage -> 1
            else -> -1
        }
        // The stop numbers are one past each page's last step: 4 after light steps 0 to 3, and 20
        // after mic states 0 to 19.
        Timber.Forest.tag(TAG).d("stopStepRequest--step = $step,currentPage = $currentPage")
        // Pages with no stop step, such as touch or camera, send nothing.
        if (step == -1) {
            return
        }

        // The stop step is sent with a no-op feedback, so its response changes no page state.
        sendRequestStep(currentPage, step) { _, _ -> }
    }

    @Synchronized
    internal fun sendTouchTest(oldState: DetectionItemsState, step: Int, skip: Boolean = false) {
        // The page is taken from the captured oldState, and each recursive call keeps using that
        // same page object, even if the current state has moved on.
        val currentPage = oldState.currentPage
        if (currentPage is DetectionPage.TouchPage) {
            // A skipped step is marked with result 1 and the run jumps to the step after it; for
            // example skip at step 1 marks that item and sends step 5.
            if (skip) {
                updateTouchState(currentPage, step, 1)
            }

            val currentStep = if (skip) nextStep(step) else step
            // Any step past 7 ends the run: the page passes only if isTouchTestFinished sees every
            // required item at 0, otherwise it fails.
            if (currentStep > 7) {
                currentPage.testState.value = if (isTouchTestFinished(currentPage)) {
                    TestState.PassState
                } else {
                    TestState.FailState
                }
                // The re-test switch helper runs with true whether the touch page passed or
                // failed.
                switchReTestState(true)
                return
            }
            // Marks the step as pending with -1 and the page as testing before the request goes
            // out.
            updateTouchState(currentPage, currentStep, -1)
            oldState.currentPage.testState.value = TestState.TestingState
            // Chains the steps: the device callback records the result and calls sendTouchTest
            // again with nextStep, so there is one request at a time until step 8 ends the run.
            sendRequestStep(oldState.currentPage, currentStep) { resultStep, result ->
                Timber.Forest.tag(TAG).d("test--touch--step=$resultStep--result=$result")
                // The result is recorded against currentStep, the step this request was sent for,
                // not the resultStep the device reports back.
                updateTouchState(currentPage, currentStep, result)
                val next = nextStep(currentStep)
                Timber.Forest.tag(TAG).d("test--touch--nextStep=$next")
                sendTouchTest(oldState, next, false)
            }
        }
    }

    /**
     * Decodes only the image bounds, so no pixel data is loaded; a failed decode leaves a width
     * below MIN_IMAGE_WIDTH.
     */
    private fun getImageWidth(path: String): Int {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        val imageWidth = options.outWidth
        return imageWidth
    }

    private fun createDetectionPages(): List<DetectionPage> {
        // Twelve pages in test order; the touch page receives isDeviceUnsupported(), the same
        // check nextStep uses for steps 3 and 4.
        val currentItems = mutableListOf<DetectionPage>(
            DetectionPage.BluetoothPage(),
            DetectionPage.CameraPage(),
            DetectionPage.TouchPage(isDeviceUnsupported()),
            DetectionPage.PrivacyLightPage(),
            DetectionPage.RGBLightPage(),
            DetectionPage.SpeakerPage(),
            DetectionPage.MikePage(),
            DetectionPage.WiFiPage(),
            DetectionPage.IMUPage(),
            DetectionPage.DistanceSensorPage(),
            DetectionPage.BatteryHealthPage(),
            DetectionPage.PowerPage()
        )

        // When SelfCheckHelper.isEnabled() is true the whole order is reversed, so the Power page
        // comes first and Bluetooth last.
        if (SelfCheckHelper.isEnabled()) {
            currentItems.reverse()
        }

        // Only the touch, light, speaker and mic pages need explicit resets to reach an unfinished
        // starting state; the other pages keep their constructor state.
        currentItems.forEach { item ->
            when (item) {
                is DetectionPage.TouchPage -> {
                    resetTouchPage(item, -2)
                }

                is DetectionPage.RGBLightPage -> {
                    resetLightPage(item)
                }

                is DetectionPage.SpeakerPage -> {
                    resetSpeakerPage(item)
                }

                is DetectionPage.MikePage -> {
                    resetMicPage(item)
                }

                else -> {

                }
            }
        }

        return currentItems
    }

    /**
     * Returns the launched Job; the start or stop itself runs in SwitchSelfCheckingStateBlock.
     */
    internal fun switchSelfCheckingState(action: SelfCheckingRequest.Action) = viewModelScope.launch {
        Timber.Forest.tag(TAG).d("switchSelfCheckingState request=$action")
        SwitchSelfCheckingStateBlock(action, this@DetectionItemsViewModel)()
    }

    /**
     * Delegates to ReTestBlock with the state captured when the event was reduced.
     */
    private fun reTest(oldState: DetectionItemsState) = viewModelScope.launch {
        Timber.Forest.tag(TAG).d("reTest currentPage=${oldState.currentPage}")
        ReTestBlock(oldState, this@DetectionItemsViewModel)()
    }

    /**
     * Calls the two-argument testBluetooth overload, not itself, inside the coroutine.
     */
    private fun testBluetooth(oldState: DetectionItemsState) = viewModelScope.launch {
        Timber.Forest.tag(TAG).d("testBluetooth")
        testBluetooth(oldState, this@DetectionItemsViewModel)
    }

    private fun testCamera(oldState: DetectionItemsState) = viewModelScope.launch {
        Timber.Forest.tag(TAG).d("testCamera")
        testCamera(oldState, this@DetectionItemsViewModel)
    }

    /**
     * Logs nothing, unlike the other test launchers, and passes the step and skip flag to
     * testTouchStep.
     */
    private fun testTouch(oldState: DetectionItemsState, step: Int, skip: Boolean = false) = viewModelScope.launch {
        testTouchStep(step, skip, oldState)
    }

    private fun testPrivacyLight(oldState: DetectionItemsState, step: Int) = viewModelScope.launch {
        Timber.Forest.tag(TAG).d("testPrivacyLight step=$step")
        testPrivacyLightStep(step, oldState)
    }

    private fun testRGBLight(oldState: DetectionItemsState, step: Int) = viewModelScope.launch {
        Timber.Forest.tag(TAG).d("testRGBLight step=$step")
        testRgbLightStep(step, oldState)
    }

    private fun testSpeaker(oldState: DetectionItemsState, step: Int) = viewModelScope.launch {
        Timber.Forest.tag(TAG).d("testSpeaker step=$step")
        testSpeakerStep(step, oldState)
    }

    private fun testMIC(oldState: DetectionItemsState, step: Int) = viewModelScope.launch {
        Timber.Forest.tag(TAG).d("testMIC step=$step")
        testMicStep(step, oldState)
    }

    private fun testWiFi(oldState: DetectionItemsState, step: Int) = viewModelScope.launch {
        Timber.Forest.tag(TAG).d("testWiFi step=$step")
        // Passes the view model first here, while testImu, testBatteryHealth and testCharge take
        // it last.
        testWiFi(this@DetectionItemsViewModel, step, oldState)
    }

    private fun testIMU(oldState: DetectionItemsState, step: Int) = viewModelScope.launch {
        Timber.Forest.tag(TAG).d("testIMU step=$step")
        testImu(step, oldState, this@DetectionItemsViewModel)
    }

    private fun testSensor(oldState: DetectionItemsState, step: Int) = viewModelScope.launch {
        Timber.Forest.tag(TAG).d("testSensor step=$step")
        testSensorStep(step, oldState)
    }

    private fun testBatteryHealth(oldState: DetectionItemsState, step: Int) = viewModelScope.launch {
        Timber.Forest.tag(TAG).d("testBatteryHealth step=$step")
        testBatteryHealth(step, oldState, this@DetectionItemsViewModel)
    }

    private fun testCharge(oldState: DetectionItemsState, step: Int) = viewModelScope.launch {
        Timber.Forest.tag(TAG).d("testCharge step=$step")
        testCharge(step, oldState, this@DetectionItemsViewModel)
    }

    /**
     * True for every serial that DeviceCodeChecker.isSpecialSn rejects, including the empty serial
     * used when no device is bonded.
     */
    private fun isDeviceUnsupported(): Boolean {
        val sn = getBondDevice()?.sn.orEmpty()
        return !DeviceCodeChecker.isSpecialSn(sn)
    }

    internal fun getBondDevice(): BondDevice? {
        // Read fresh on every call, so the title, request bodies and touch checks all follow the
        // current default bond device.
        return BlueDeviceDbHelper.getDefaultBondDevice()
    }

    private fun unBindDevice() = viewModelScope.launch {
        // Sets the operator on the unbind handler at call time and reports progress to
        // UnBindDeviceStateListener.
        unBindHander.setOperator(decorator).awaitServerUnBind(getBondDevice(), UnBindDeviceStateListener(this@DetectionItemsViewModel))
    }

    /**
     * Each request gets its own coroutine, so several quick calls each wait DELAY_MS separately
     * and do not queue behind each other.
     */
    private fun sendStepRequest(request: SelfCheckingStepRequest.CheckingStepRequest) = viewModelScope.launch {
        delay(DELAY_MS)
        miWearSelfCheckingHandler.sendStepRequest(request)
    }

    internal fun sendRequestStep(
        currentPage: DetectionPage, step: Int, feedback: (Int, Int) -> Unit = { _, _ -> }
    ) {
        // 根据页面类型映射远端自检步骤请求
        val stepRequest = when (currentPage) {
            is DetectionPage.BluetoothPage -> SelfCheckingStepRequest.CheckingStepRequest.Startup
            is DetectionPage.CameraPage -> SelfCheckingStepRequest.CheckingStepRequest.Finish
            is DetectionPage.TouchPage -> SelfCheckingStepRequest.CheckingStepRequest.Touch(step)
            is DetectionPage.PrivacyLightPage -> SelfCheckingStepRequest.CheckingStepRequest.PrivacyLight(step)
            is DetectionPage.RGBLightPage -> SelfCheckingStepRequest.CheckingStepRequest.IndicatorLight(step)
            is DetectionPage.SpeakerPage -> SelfCheckingStepRequest.CheckingStepRequest.Speaker(step)
            is DetectionPage.MikePage -> SelfCheckingStepRequest.CheckingStepRequest.MIC(step)
            is DetectionPage.WiFiPage -> SelfCheckingStepRequest.CheckingStepRequest.WiFi(step)
            is DetectionPage.IMUPage -> SelfCheckingStepRequest.CheckingStepRequest.IMU(step)
            is DetectionPage.DistanceSensorPage -> SelfCheckingStepRequest.CheckingStepRequest.Sensor(step)
            is DetectionPage.BatteryHealthPage -> SelfCheckingStepRequest.CheckingStepRequest.BatteryHealth(step)
            is DetectionPage.PowerPage -> SelfCheckingStepRequest.CheckingStepRequest.Charge(step)
            else -> null
        }
        // The Bluetooth and camera pages map to fixed Startup and Finish requests and ignore step;
        // pages not listed, such as the report page, map to null.
        Timber.Forest.tag(TAG).d("test--stepRequest=$stepRequest--step=$step")
        // When no request is mapped nothing is sent and the feedback is never called, so a touch
        // chain on such a page would stop here.
        if (stepRequest != null) {
            // The callback holds the feedback and step; it is attached before sending so a fast
            // device reply still finds it.
            stepRequest.callback = SendRequestStepCallback(feedback, step)
            sendStepRequest(stepRequest)
        }
    }

    private fun submitItemResult(oldState: DetectionItemsState, pass: Boolean) = viewModelScope.launch {
        Timber.Forest.tag(TAG).d("submitItemResult pass=$pass")
        // SubmitItemResultBlock receives the captured state, the pass flag and this view model.
        SubmitItemResultBlock(oldState, pass, this@DetectionItemsViewModel)()
    }
}
