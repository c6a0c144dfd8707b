/*
 * Drives a dialog where the user picks a male or female avatar and moves through the sensor adjust
 * screens for neck checking. Screen, loading and avatar values live in state flows that the dialog
 * observes. One-off toasts go through a lifecycle-bound callback on the main thread. The avatar
 * value starts from a per-user MMKV entry and is then refreshed from the repository when the model
 * is built. Submitting a choice posts it to the repository, and only on success writes prefs,
 * state and a fragment result.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.cervicalspine.config

import android.text.TextUtils
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.glass.api.GlassDeviceApi
import account.AccountManager2
import devicecontrol.DeviceOperatorFactory
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.audioglasses.R
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss.SSstateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.LifecycleCallback
import com.xiaomi.aimiwear.sdk.base.extension.printDetail
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.base.basecommon.tools.resumeSafely
import com.lannerex.supervision.library.base.presentation.viewmodel.BaseViewModel
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import timber.log.Timber

class CervicalSpineDialogFragmentViewModel(private val repository: GlassDeviceApi) : BaseViewModel() {

    companion object {
        /**
         * "-1" marks "no avatar chosen": runWithAvatar and submitAvatar both treat it as having
         * nothing to act on, unlike the male "1" and female "0" values.
         */
        private const val DEFAULT_AVATAR = "-1"
        private const val MALE_AVATAR = "1"
        private const val FEMALE_AVATAR = "0"
    }

    private val screenState = MutableStateFlow(CervicalSpineScreen.StartCheck)
    private val loadingState = MutableStateFlow(false)
    private val virtualImageState = MutableStateFlow("")

    val screenFlow: StateFlow<CervicalSpineScreen> = screenState
    val loadingFlow: StateFlow<Boolean> = loadingState
    val virtualImageFlow: StateFlow<String> = virtualImageState

    val eventCallback = LifecycleCallback<(CervialSpineDialoEvent) -> Unit>()

    init {
        // 初始化虚拟头像状态
        virtualImageState.value = virtualImage
        // 获取虚拟头像
        launch {
            // Loading emissions are skipped, so only the final success or error reply is handled.
            repository.getAvatar().filter { !it.isLoading() }
                .collect { result ->
                    if (result.isSuccess()) {
                        // A missing avatar puts the default marker in the state, so runWithAvatar
                        // asks for a choice. Prefs are written only for a non-empty value,
                        // so the stored choice survives an empty reply.
                        virtualImageState.value = result.data?.avatar?.takeIf { it.isNotEmpty() } ?: DEFAULT_AVATAR
                        if (!TextUtils.isEmpty(result.data?.avatar)) {
                            setVirtualImage(result.data?.avatar!!)
                        }
                        Timber.d("获取虚拟头像 %s", result.data)
                    } else if (result.isError()) {
                        // On error the state keeps the value read from prefs at construction.
                        Timber.d("获取虚拟头像异常 %s", result.e?.let { it.printDetail() })
                    }
                }
        }
    }

    /**
     * Read fresh on every access under a key that includes the user id, so each account has its
     * own value; a missing or null entry yields the "no avatar" marker.
     */
    private val virtualImage: String
        get() = MMKVUtils.getString("VirtualImage" + AccountManager2.getUserId(), DEFAULT_AVATAR) ?: DEFAULT_AVATAR
    private val sensorStateLiveData: IDeviceOperator<SSstateLiveData> by lazy {
        DeviceOperatorFactory.createFromBondDevice(BlueDeviceDbHelper.getDefaultBondDevice())
    }

    private fun setLoading(ishow: Boolean) {
        loadingState.value = ishow
    }

    private fun emitEvent(event: CervialSpineDialoEvent) {
        // Events reach whatever listener is currently registered on eventCallback, dispatched on
        // the main thread.
        eventCallback.dispatchOnMainThread { invoke(event) }
    }

    /**
     * False until a result is stored for the current user.
     */
    private val isSensorAdjustDone: Boolean
        get() = MMKVUtils.getBoolean("SensorAdjustResult" + AccountManager2.getUserId(), false)

    private fun setSensorAdjustResult(result: Boolean) {
        MMKVUtils.put("SensorAdjustResult" + AccountManager2.getUserId(), result)
    }

    private fun setVirtualImage(value: String) {
        MMKVUtils.put("VirtualImage" + AccountManager2.getUserId(), value)
    }

    fun setScreen(screen: CervicalSpineScreen) {
        screenState.value = screen
    }

    fun runWithAvatar(action: () -> Unit) {
        // For example, state "-1" switches to the avatar screen and drops action, while "0" or "1"
        // runs action at once.
        if (DEFAULT_AVATAR == virtualImageState.value) setScreen(CervicalSpineScreen.VirtualImage)
        else action()
    }

    /**
     * A failure inside this coroutine is routed to NeckCheckExceptionHandler, which moves the
     * screen to AdjustFailed.
     */
    fun startSensorAdjusting() = launch(NeckCheckExceptionHandler()) {
        setScreen(CervicalSpineScreen.SensorAdjusting)
    }

    /**
     * Only the in-memory state changes; nothing is persisted or sent until submitAvatar.
     */
    fun saveAvatarChoice(isMale: Boolean) = launch(exceptionHandler) {
        // 选择男生/女生
        virtualImageState.value = if (isMale) MALE_AVATAR else FEMALE_AVATAR
    }

    fun submitAvatar(
        fm: FragmentManager,
        nextStepAction: () -> Unit,
    ) = launch(exceptionHandler) {
        // Returning before setLoading means no spinner is shown when nothing was chosen.
        if (virtualImageState.value == DEFAULT_AVATAR) return@launch
        val isMale = virtualImageState.value == MALE_AVATAR
        setLoading(true)
        // 开始请求接口改变虚拟形象
        val avatarValue = if (isMale) MALE_AVATAR else FEMALE_AVATAR
        val genderText = LibBaseApplication.instance.getString(if (isMale) R.string.male else R.string.female)
        val requestBody = mapOf("avatar" to avatarValue)
        // Suspends until the repository reports success or failure.
        val result = fetchVirtualImageUpdate(requestBody)
        if (result) {
            // A listener registered under "VirtualImgRequestKey" receives the localized gender
            // label under "VirtualImage".
            fm.setFragmentResult("VirtualImgRequestKey", bundleOf("VirtualImage" to genderText))
            // 改变成功之后 更新 VirtualImage 变量，
            setVirtualImage(avatarValue)
            virtualImageState.value = avatarValue
            nextStepAction.invoke()
        } else emitEvent(CervialSpineDialoEvent.ShowToast(LibBaseApplication.instance.getString(R.string.configFailed)))
        // Loading is cleared on both branches; if an exception escapes, exceptionHandler clears it
        // instead.
        setLoading(false)
    }

    fun handleAction(action: CervialSpineDialogAction) {
        // Cancel opens the sensor adjust screen, Confirm starts adjusting, and Dismiss returns to
        // the avatar screen.
        when (action) {
            CervialSpineDialogAction.Cancel -> showSensorAdjust()
            CervialSpineDialogAction.Confirm -> startSensorAdjusting()
            CervialSpineDialogAction.Dismiss -> setScreen(CervicalSpineScreen.VirtualImage)
        }

    }

    /**
     * 下一步按钮文本
     */
    fun getNextButtonText(onlySensorAdjust: Boolean) = if (onlySensorAdjust) R.string.complete else R.string.nextStep

    /**
     * 性别图标
     */
    fun getAvatarIcon(isMale: Boolean, avatar: String): Int {
        // 选中图标
        return if (isMale && MALE_AVATAR == avatar || !isMale && FEMALE_AVATAR == avatar) R.drawable.avator_select
        // 非选中图标
        else R.drawable.avator_unselect
    }

    /**
     * 显示传感器调校页面
     */
    fun showSensorAdjust() = launch {
        setScreen(CervicalSpineScreen.SensorAdjust)
    }

    /**
     * 虚拟头像页面的显示判断条件： 传感器调校完成，且没有虚拟头像标识不是男生，也不是女生
     */
    fun shouldShowVirtualImage(): Boolean {
        // Reads prefs rather than the flow, so a choice that was made but not yet submitted still
        // counts as "no avatar".
        return isSensorAdjustDone && DEFAULT_AVATAR == virtualImage
    }

    /**
     * Turns the flow-based repository call into a single Boolean: the first non-loading result
     * resumes the caller with true on success and false otherwise.
     */
    private suspend fun fetchVirtualImageUpdate(map: Map<String, String>): Boolean = suspendCancellableCoroutine { cont ->
        cont.invokeOnCancellation { Timber.i("invokeOnCancellation"); cont.cancel(null) }
        launch {
            repository.setAvatar(map).filter { !it.isLoading() }
                .collect { result ->
                    if (result.isSuccess()) {
                        Timber.d("更改虚拟形象成功 %s", result.data)
                        cont.resumeSafely(true, null)
                    } else {
                        Timber.d("更改虚拟形象失败 %s", result.e?.let { it.printDetail() })
                        cont.resumeSafely(false, null)
                    }
                }
        }
    }

    /**
     * Used by saveAvatarChoice and submitAvatar; on failure it only hides the spinner and shows no
     * toast.
     */
    private val exceptionHandler = ViewModelExceptionHandler()
    inner class ViewModelExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            setLoading(false)
        }
    }

    /**
     * Logs the failure and switches the dialog to the AdjustFailed screen.
     */
    inner class NeckCheckExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) = Timber.e(
            "颈椎监测校准 --> 颈椎检测校准异常 %s", exception.printDetail()).also { setScreen(CervicalSpineScreen.AdjustFailed) }
    }
}
