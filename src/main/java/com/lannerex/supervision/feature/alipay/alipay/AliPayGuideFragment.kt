/*
 * Runs a guided Alipay scan-to-pay demo on the default bonded wearable. In onViewCreated the
 * fragment registers itself with AiMiWearObserverImpl as both Alipay listener and Alipay-result
 * listener, then enters demo mode. It turns the SDK callbacks startFirstVoice, scanPayResult and
 * onPayResult into step changes on the ViewModel's stepStateFlow, while the Compose UI shows the
 * page picked by recordStateFlow. Two one-shot LiveData events from the ViewModel either navigate
 * to the finish page or open a reconnect dialog. Teardown is split: onDestroyView stops TTS and
 * removes the Alipay listener, and onDestroy removes the result listener, exits demo mode and
 * restores the status bar.
 */
package com.lannerex.supervision.feature.alipay.alipay

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.alibaba.android.arouter.facade.annotation.Route
import com.github.fragivity.push
import com.lannerex.lib.channel.model.DeviceCodeChecker
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.alipay.AlipayResources
import com.lannerex.supervision.feature.alipay.data.PageContent
import com.lannerex.supervision.feature.alipay.dialog.AliPayGuideDialog
import com.lannerex.supervision.feature.alipay.model.AliPayGuideViewModel
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95StateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.lannerex.supervision.library.base.basecommon.extension.getActivityOrNull
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.tools.LoadingStateHolder
import com.lannerex.supervision.library.base.basecommon.tools.StatusBarUtils
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import com.xiaomi.ai.wear.spec.conversation.PlayMediaOptions
import com.xiaomi.aivs.AiMiWearIntegrator
import com.xiaomi.aivs.AiMiWearObserverImpl
import com.xiaomi.aivs.engine.listener.IAlipayListener
import com.xiaomi.aivs.engine.listener.IAlipayResultListener
import app.theme.SizeTokens
import app.agent.ScanState2
import router.RouteNavigator
import devicecontrol.DeviceOperatorFactory
import timber.log.Timber

/**
 * 支付宝引导页面
 *
 */
@Route(path = "/alipay/AliPayGuideFragment")
class AliPayGuideFragment : BaseComposeFragment(), IAlipayResultListener,
    IAlipayListener {
    /**
     * The ViewModel is scoped to this fragment, not the activity. It is created lazily on first
     * access, which must come after attach because requireActivity throws before then.
     */
    val viewModel by lazy {
        ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
        )[AliPayGuideViewModel::class.java]
    }

    /**
     * Not cached: each read queries BlueDeviceDbHelper again and may return null when no default
     * device is bonded.
     */
    private val bondDevice: BondDevice?
        get() {
            return BlueDeviceDbHelper.getDefaultBondDevice()
        }


    /**
     * Evaluated once on first access. It is non-null only when the bonded device's model passes
     * isUpgradableCodeText, and it keeps that result even if the default device later changes.
     */
    private val decorator:IDeviceOperator<O95StateLiveData>? by lazy{
        if (DeviceCodeChecker.isUpgradableCodeText(bondDevice?.model)) {
            DeviceOperatorFactory.createFromBondDevice(bondDevice)
        } else {
            null
        }
    }

    /**
     * collectAsState recomposes the layout whenever recordStateFlow emits a new page index.
     * isImmersive follows the loading flag that immersiveStatusBar sets.
     */
    @SuppressLint("ResourceAsColor")
    override val contentView: @Composable (() -> Unit) = {
        val isImmersive = rememberIsImmersive()
        val pages = viewModel.pages
        val currentIndex = viewModel.recordStateFlow.collectAsState()
        ConstraintLayout(
            modifier = Modifier.fillMaxWidth(),
        ) {
            // ContentLayoutContent returns a composable lambda that is invoked at once inside this
            // ConstraintLayout scope. The fragment is passed in so nested content can call its
            // composables.
            ContentLayoutContent(this, {}, this@AliPayGuideFragment, isImmersive, pages, currentIndex)()
        }
    }

    /**
     * Assigned in onViewCreated from viewLifecycleOwner, so observers bound to it are dropped with
     * the view. Reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var lifecycleOwner :LifecycleOwner

    /**
     * app点击确认按钮
     */
    fun confirm(dialog: AliPayGuideDialog) {
        // The guide restarts only when the device is both connected and worn. Otherwise a toast is
        // shown and the dialog stays open, so the user can retry.
        if (viewModel.getConnectState() && viewModel.getWearState()){
            viewModel.restartGuide("dialog show")
            viewModel.updateDialogStatus(false)
            dialog.dismiss()
        }else{
            requireContext().launchToast(AlipayResources.StringRes2.text_alipay_connect_tips)
        }
    }

    /**
     * 沉浸式状态栏
     */
    private fun immersiveStatusBar() {
        // Does nothing when the fragment is detached. The loading flag is set first, which makes
        // rememberIsImmersive true so the title bar adds status bar padding.
        getActivityOrNull()?.let {
            LoadingStateHolder.setLoading(true)
            StatusBarUtils.setStatusBarColorFitsWindow(it)
        }
    }

    /**
     * 恢复状态栏
     */
    private fun recoverStatusBar() {
        // Undoes immersiveStatusBar in reverse order: it restores a black status bar, then clears
        // the loading flag.
        getActivityOrNull()?.let {
            StatusBarUtils.setStatusBarColor(it, AlipayResources.ColorRes2.black)
            LoadingStateHolder.setLoading(false)
        }
    }

    /**
     * AI面板背景图片
     *
     */
    @Composable
    internal fun ConstraintLayoutScope.AiSpeechPageBg(
        @DrawableRes sourceId: Int = 0, bg: ConstrainedLayoutReference
    ) {
        // The default sourceId of 0 is not a valid drawable resource, so nothing is drawn.
        // Otherwise the image is centred between the parent edges and scaled to fill the width.
        if (sourceId != 0) {
            Image(
                painter = painterResource(sourceId),
                contentDescription = "",
                modifier = Modifier
                    .constrainAs(bg) {
                        width = Dimension.fillToConstraints
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                    .fillMaxWidth(),
                contentScale = ContentScale.FillWidth
            )
        }
    }

    /**
     * 标题栏
     */
    @Composable
    fun AliPayGuideTitleBar(
        modifier: Modifier, isImmersive: Boolean = false, onBack: () -> Unit
    ) {
        // Status bar padding is added only in immersive mode, so the bar is not drawn under the
        // status bar. Its height is at least the 56 size token.
        ConstraintLayout(
            modifier = modifier
                .then(if (isImmersive) Modifier.statusBarsPadding() else Modifier)
                .fillMaxWidth()
                .heightIn(min = SizeTokens.dpSize56)
                .padding(horizontal = SizeTokens.dpSize20)
        ) {
            TitleBarContent(this, {}, onBack)()
        }
    }


    /**
     * 提供一个支持多个 Layout 滑动切换且有动画效果的函数
     *
     * @param pages 页面内容列表
     * @param currentIndex 当前显示的页面索引
     */
    @Composable
    fun MultiLayoutSlideAnimation(
        pages: List<PageContent>, currentIndex: Int
    ) {
        ConstraintLayout(modifier = Modifier.fillMaxSize()) {
            // 使用可滑动的内容
            MultiLayoutSlideAnimationContent(this, {}, currentIndex, 0, pages, this@AliPayGuideFragment)()
        }
    }

    /**
     * 单页布局：标题、主文本、副标题和图片
     */
    @SuppressLint("LongMethod")
    @Composable
    fun PageLayout(
        title: String?, mainText: String, subTitle: String, imageId: Int?
    ) {
        ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
            PageLayoutContent(this, {}, title, mainText, subTitle, imageId, 0)()
        }
    }

    /**
     * Exit and interrupt notifications from the SDK are ignored here.
     */
    override fun alipayExit(reason: String?) {}

    override fun alipayInterrupt(reason: String?) {}

    /**
     * Runs after onDestroyView. Removal uses the same TAG that onViewCreated registered with, and
     * restoring the status bar last clears the loading flag.
     */
    override fun onDestroy() {
        super.onDestroy()
        Timber.i("onDestroy")
        AiMiWearObserverImpl.INSTANCE.removeAlipayResultsObserver(TAG)
        AiMiWearObserverImpl.INSTANCE.exitAlipayDemoMode()
        viewModel.removeRecordStateObserver()
        recoverStatusBar()
    }

    @SuppressLint("ImplicitSamInstance")
    override fun onDestroyView() {
        super.onDestroyView()
        Timber.i("onDestroyView ${viewModel.stepStateFlow.value}")
        // TTS is stopped only while a guide step is active. In the Idle state nothing is assumed
        // to be playing.
        if (viewModel.stepStateFlow.value !is ScanState2.Idle) {
            AiMiWearIntegrator.stopTts("onDestroyView", PlayMediaOptions.NO_ACTION, null)
        }

        AiMiWearObserverImpl.INSTANCE.removeAlipayObserver(TAG)
    }

    override fun onPause() {
        super.onPause()
        Timber.i("onPause")
    }

    /**
     * Only the string code "9000" counts as success and sets the step to Idle. Any other code,
     * including null (for example "6001"), restarts the guide.
     */
    override fun onPayResult(code: String?, msg: String?) {
        Timber.tag(TAG).d("onPayResult:$code $msg")
        if ("9000" == code) {
            viewModel.updateSteps(ScanState2.Idle)
        }else {
            viewModel.restartGuide("onPayResult $msg")
        }
    }

    override fun onResume() {
        super.onResume()
        Timber.i("onResume")
        // The record state observer is added on every resume and removed only in onDestroy.
        viewModel.addRecordStateObserver(this)
        // Demo mode is entered here and in onViewCreated and exited in onStop and onDestroy, so
        // returning from the background re-enters it.
        AiMiWearObserverImpl.INSTANCE.enterAlipayDemoMode()
    }

    override fun onStop() {
        super.onStop()
        Timber.i("onStop")
        AiMiWearObserverImpl.INSTANCE.exitAlipayDemoMode()
    }

    @SuppressLint("ResourceAsColor")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.i("onViewCreated")
        lifecycleOwner = viewLifecycleOwner
        AiMiWearObserverImpl.INSTANCE.addAlipayObserver(TAG, lifecycleOwner.lifecycle, this)
        viewModel.initSteps()
        immersiveStatusBar()
        AiMiWearObserverImpl.INSTANCE.addAlipayResultsObserver(TAG, lifecycleOwner.lifecycle, this)
        AiMiWearObserverImpl.INSTANCE.enterAlipayDemoMode()
        // The handler acts only when consume() returns non-null, so a replayed LiveData value does
        // not navigate twice.
        viewModel.eventData.observe(lifecycleOwner, Observer { oneShotValue ->
            Timber.i("navigateToFinish")
            oneShotValue.consume()?.let {
                // This fragment is popped before the finish page is pushed, so pressing back on
                // the finish page skips the guide.
                findNavController().popBackStack().let {
                    Timber.tag("NavController").d("pop() $it")
                }
                findNavController().push(
                    RouteNavigator.getFragment("/alipay/AlipayFinishGuideFragment")::class
                ) {
                }
            }
        })
        viewModel.messageData.observe(
            lifecycleOwner,
            Observer { oneShotValue ->
                oneShotValue.consume()?.let {
                    // Any running Alipay session is ended before the reconnect dialog appears.
                    AlipaySDKManager.INSTANCE.alipayExit("devices disconnect")
                    AliPayGuideDialog().apply {
                        setOnConfirmAction {
                            confirm(this)
                        }
                        setOnCancelAction {
                            // Cancel leaves the guide through the activity's back dispatcher.
                            this@AliPayGuideFragment.requireActivity().onBackPressedDispatcher.onBackPressed()
                        }
                        // If the fragment has no activity, the dialog is neither shown nor
                        // recorded as showing in the ViewModel.
                        this@AliPayGuideFragment.activity?.let {
                            show(it.supportFragmentManager, "AliPayGuideDialog")
                            viewModel.updateDialogStatus(true)
                        }
                    }
                }
            })
    }

    @Composable
    fun rememberIsImmersive(): Boolean {
        // Reads the shared loading flag, which is true between immersiveStatusBar and
        // recoverStatusBar.
        return LoadingStateHolder.loading.value
    }

    override fun scanPay(
        sessionId: String?, dialogId: String, asrResult: String, asrFinalTime: Long
    ) {}

    override fun scanPayResult(code: Int, msg: String?) {
        Timber.tag(TAG).d("scanPayResult:$code $msg")
        // Results are handled only in the Failed step and ignored in any other state. Code 0 moves
        // to Found, and any other code restarts the guide.
        if (viewModel.stepStateFlow.value is ScanState2.Failed) {
            if (code == 0) {
                viewModel.updateSteps(ScanState2.Found)
            } else {
                viewModel.restartGuide("scanPayResult $code")
            }
        }
    }

    override fun scanPayWithDemoMode(
        sessionId: String?, dialogId: String, asrResult: String, asrFinalTime: Long
    ) {}

    override fun sendRowVoiceData(bytes: ByteArray) {}

    /**
     * Together with the other callbacks this forms the happy path: Cancelled goes to Failed on the
     * first voice, scanPayResult 0 moves it to Found, and onPayResult "9000" moves it to Idle.
     */
    override fun startFirstVoice() {
        Timber.i("startFirstVoice")
        if (viewModel.stepStateFlow.value is ScanState2.Cancelled) {
            viewModel.updateSteps(ScanState2.Failed)
        }
    }

    override fun updateDialogId(dialogId: String?) {}


    companion object {
        /**
         * Serves as the log tag and as the key for adding and removing both SDK observers, so
         * registration and removal must use the same value.
         */
        private const val TAG = "AliPayGuideFragment"
    }
}
