/*
 * Runs the question-feedback screen: it collects a description, contact text, photos and a
 * question category, then hands each user action to QuestionFeedbackViewModel through
 * dispatchAction. State flows back through feedbackState observers, which update the photo list,
 * the category label, the device-log row and a progress dialog, while one-off events show toasts
 * or send a log-capture broadcast. Results of that capture come back through an exported
 * BroadcastReceiver, which is registered in onViewCreated and unregistered in onDestroyView.
 * Before submitting, the code checks that the bonded device's model matches the model passed in
 * the arguments, and it can also zip local logs to share or copy.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback

import android.content.BroadcastReceiver
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.addCallback
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.runtime.livedata.observeAsState
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.lannerex.lib.channel.model.DeviceCodeChecker
import com.lannerex.lib.channel.model.DeviceTypeManager
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.music.utils.LiteJsonUtils2
import com.lannerex.supervision.feature.channel.presentation.state.DeviceCheckAction
import com.lannerex.supervision.feature.channel.presentation.state.DeviceCheckLauncher
import com.lannerex.supervision.feature.miwearglasses.AppResources
import com.lannerex.supervision.feature.profile.ProfileResources
import com.lannerex.supervision.feature.profile.databinding.FragmentQuestionFeedBackBinding
import com.lannerex.supervision.feature.profile.presentation.feedback.dialog.FeedbackStateDialogFragment
import com.lannerex.supervision.feature.profile.presentation.feedback.photo.SelectedPhotoAdapter
import com.lannerex.supervision.feature.profile.presentation.router.HexaRouter
import com.lannerex.supervision.library.base.basecommon.compose.BottomSheetTitleDes2Button
import com.lannerex.supervision.library.base.basecommon.extension.setGone
import com.lannerex.supervision.library.base.basecommon.extension.observeState
import com.lannerex.supervision.library.base.basecommon.extension.observeStateIgnoreChanged
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import ui.viewutils.setVisibleOrGone as visibleOrGone
import com.lannerex.supervision.library.base.basecommon.tools.DeviceInfo2
import com.lannerex.supervision.library.base.basecommon.tools.InputUtils
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.base.basecommon.tools.clickDebounce
import com.lannerex.supervision.library.base.data.model.ButtonConfig
import com.lannerex.supervision.library.base.data.model.ButtonParams
import com.lannerex.supervision.library.base.log.LogFileCompressor
import com.lannerex.supervision.library.base.mediapicker.ImageCache
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.customer.WrapContentLinearLayoutManager
import com.lannerex.supervision.library.base.presentation.dialog.CommonBottomHintDialog
import com.lannerex.supervision.library.base.presentation.fragment.InjectionFragment
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import com.lannerex.supervision.library.net.retrofit.utils.NetWorkUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.kodein.di.generic.instance
import app.theme.ColorPalette.buttonTextColor
import app.theme.ColorPalette.palette01
import app.theme.ColorPalette.palette02
import app.theme.ColorPalette.palette30
import app.theme.ColorPalette.palette31
import timber.log.Timber
import java.io.File
import kotlin.LazyThreadSafetyMode

/**
 * Fragment hosting the feedback form; it is reachable through the router path and gets its view
 * model from the injector, so the view model outlives the view while the receiver and observers
 * are tied to each view creation.
 */
@ExperimentalCoroutinesApi
@Route(path = "/profile/QuestionFeedbackFragment")
class QuestionFeedbackFragment :
    InjectionFragment(ProfileResources.LayoutResources.fragment_question_feed_back) {

    /**
     * Set from the "question_feedback_data" argument, which falls back to "4865" when the key is
     * absent; when arguments itself is null the safe call gives null and toString() stores the
     * text "null". The value is compared with the bonded device model, picks getDeviceName's
     * resource and is sent with every commit action.
     */
    var currentDeviceModel: String = ""

    /**
     * Any message delivered to this main-thread handler reveals the copy-logs and one-key-share
     * views; returning false lets normal message handling continue after the callback.
     */
    private val handler: Handler by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        Handler(Looper.getMainLooper()) {
            viewBinding.tvCopyLogs.visibleOrGone(true)
            viewBinding.tvOneKeyShare.visibleOrGone(true)
            false
        }
    }

    //点击次数
    private var longClickCount = 0
    /**
     * Recomputed each time the MiWear classification changes; it decides the room-log hint text
     * and is passed with CommitFeedback in submitAction.
     */
    private var isExtraLogsRequired = false

    /**
     * Created on first use so that getSelectedAdapter can reach dispatchAction and the fragment's
     * adapter data.
     */
    private val adapter: SelectedPhotoAdapter by lazy { getSelectedAdapter() }
    internal val viewModel: QuestionFeedbackViewModel by instance()
    /**
     * The binding delegate ties view access to the fragment's view, so use it only between
     * onViewCreated and onDestroyView.
     */
    internal val viewBinding: FragmentQuestionFeedBackBinding by FragmentViewBindingDelegate(
        FragmentQuestionFeedBackBinding::class.java,
        this
    )

    /**
     * One receiver serves both filters set up in registerReceiver. It forwards COMPLETE, FAILED
     * and CANCELED as ReceivedCatchDoneBroadcast, carrying the data URI as text plus the action so
     * the view model can tell the outcomes apart; START is only logged.
     */
    private val bugreportReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            Timber.tag(CATCH_LOG_TAG).d("收到广播:" + LiteJsonUtils2.toJson(intent))
            when (intent?.action) {
                ACTION_BUGREPORT_COMPLETE -> {
                    Timber.tag(CATCH_LOG_TAG).d("ACTION_BUGREPORT_COMPLETE received")
                    // The receiver is exported, so a COMPLETE broadcast is only trusted when its
                    // content URI resolves to a provider owned by LOG_PROVIDER_PACKAGE_NAME.
                    if (!isFromLogProvider(context, intent.data)) {
                        Timber.tag(CATCH_LOG_TAG).e("ACTION_BUGREPORT_COMPLETE ignored, unexpected data uri")
                        return
                    }
                    // Calling toString on a null data URI gives the text "null", so the view model
                    // always receives a non-null string.
                    dispatchAction(
                        FeedbackAction.ReceivedCatchDoneBroadcast(
                            intent?.data.toString(),
                            ACTION_BUGREPORT_COMPLETE
                        )
                    )
                }

                ACTION_BUGREPORT_START -> {
                    Timber.tag(CATCH_LOG_TAG).d("ACTION_BUGREPORT_START received")
                }

                ACTION_BUGREPORT_FAILED -> {
                    Timber.tag(CATCH_LOG_TAG).d("ACTION_BUGREPORT_FAILED received")
                    // Unlike COMPLETE, FAILED and CANCELED skip the URI origin check and are
                    // forwarded as-is.
                    dispatchAction(
                        FeedbackAction.ReceivedCatchDoneBroadcast(
                            intent?.data.toString(),
                            ACTION_BUGREPORT_FAILED
                        )
                    )
                }

                ACTION_BUGREPORT_CANCELED -> {
                    Timber.tag(CATCH_LOG_TAG).d("ACTION_BUGREPORT_CANCELED received")
                    dispatchAction(
                        FeedbackAction.ReceivedCatchDoneBroadcast(
                            intent?.data.toString(),
                            ACTION_BUGREPORT_CANCELED
                        )
                    )
                }
            }
        }
    }

    /**
     * The order matters. Observers and listeners are attached before the default question type is
     * dispatched, so the resulting state change is rendered. The counter starts at 0, and the
     * receiver is registered last so it is paired with the unregister call in onDestroyView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Pan mode keeps the focused field visible above the keyboard without resizing the layout;
        // it is set on the host activity's window, so it stays in effect for later screens too.
        requireActivity().window.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        super.onViewCreated(view, savedInstanceState)
        initListeners()
        initViews()
        initData()
        updataDescCount(0)
        currentDeviceModel = arguments?.getString("question_feedback_data", "4865").toString()
        Timber.d("onViewCreated currentDeviceModel:$currentDeviceModel")
        // getInt returns 0 when the key is missing, so the view model always receives a concrete
        // default type index.
        dispatchAction(FeedbackAction.ChooseDefaultQuestionType(arguments?.getInt("question_option_data") ?: 0))
        registerReceiver()
    }

    /**
     * Returns true when non-blank text would be lost; in that case the confirm dialog owns the pop
     * and the caller must not pop again. Text made only of whitespace counts as blank and exits at
     * once.
     */
    private fun checkExit(): Boolean {
        if (viewBinding.etQuestionDesc.text?.isNotBlank() == true) {
            CommonBottomHintDialog {
                val popResult = findNavController().popBackStack()
                Timber.tag("NavController").d("pop() $popResult")
            }.apply {
                setTitleDesc(this@QuestionFeedbackFragment.getString(ProfileResources.StringResources.feedbackConfirm))
                show(this@QuestionFeedbackFragment.childFragmentManager, "AlertDialogLikeIOS")
            }
            return true
        }
        return false
    }

    private fun initViews() {
        // If the layout has no composeView the safe call skips setContent and the car-link tip
        // never shows. The tip starts hidden because the observed value defaults to false.
        viewBinding.root.findViewById<ComposeView>(ProfileResources.IdResources.composeView)?.setContent {
            val showTip by viewModel.showLinkDeviceTip.observeAsState(false)
            CarConnectedTip(
                visible = showTip,
                confirmFunk = ChooseLogConfirmCallback(this@QuestionFeedbackFragment),
            )
        }
        // The horizontal strip lists the photo slots handled in getSelectedAdapter.
        viewBinding.recyclerView.layoutManager =
            WrapContentLinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        viewBinding.recyclerView.adapter = adapter
        // The contact hint is chosen inside lifecycleScope, so it is applied only while the
        // fragment's lifecycle is active.
        lifecycleScope.launch {
            viewBinding.edContact.hint = if (DeviceTypeManager.isO97Model()) {
                getString(ProfileResources.StringResources.ss2_questionContact)
            } else {
                getString(ProfileResources.StringResources.questionContact)
            }
        }
    }

    override fun getPageName(): String {
        return "ScreenName_SV1_FEEDBACK"
    }

    private fun initListeners() {
        with(viewBinding) {
            // The title bar back button hides the keyboard first, then uses the same exit rule as
            // the system back callback below.
            titlebar.setOnBackClickListener {
                InputUtils.hideKeyboard(recyclerView)
                if (!checkExit()) {
                    val popResult = findNavController().popBackStack()
                    Timber.tag("NavController").d("pop() $popResult")
                }
            }
            //分类
            tvQuestion.clickDebounce(viewLifecycleOwner) {
                hideKeyboardAndSwitchQuestion()
            }
            //提交
            tvSubmit.clickDebounce(viewLifecycleOwner) {
                submitOrChooseLog()
            }
            //描述
            etQuestionDesc.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    sequence: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                    // Empty implementation
                }

                override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                    updataDescCount(sequence?.length ?: 0)
                }

                override fun afterTextChanged(editable: Editable?) {}
            })

            // Bound to viewLifecycleOwner, so the callback is removed with the view and does not
            // stack up across view recreations.
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
                if (!checkExit()) {
                    val popResult = findNavController().popBackStack()
                    Timber.tag("NavController").d("pop() $popResult")
                }
            }
            // An empty listener makes the title bar take clicks itself, so taps on it are not
            // passed through to views underneath.
            titlebar.setOnClickListener { }
            //复制日志
            tvCopyLogs.clickDebounce(viewLifecycleOwner) {
                // Copy and share run the same zip step; only the flag given to showLogFileResult
                // differs.
                doLogic(false)
            }
            //一键分享
            tvOneKeyShare.clickDebounce(viewLifecycleOwner) {
                doLogic(true)
            }
            //我的反馈
            tvMyFeedBack.clickDebounce {
                openMyFeedback()
            }
        }
    }

    /**
     * Shows the current character count in a format string. The count is red while length is below
     * MIN_FEEDBACK_LENGTH and turns white_20 once it reaches that value; the initial call with 0
     * shows red whenever the minimum is above zero.
     */
    private fun updataDescCount(length: Int) {
        viewBinding.tvDescCount.text = String.format(
            requireContext().getString(ProfileResources.StringResources.questiondescCount),
            length
        )
        viewBinding.tvDescCount.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                if (length < QuestionFeedbackViewModel.MIN_FEEDBACK_LENGTH) ProfileResources.ColorResources.red else ProfileResources.ColorResources.white_20
            )
        )
    }

    /**
     * Counts taps. Taps 1 to 5 do nothing; tap 6 posts an empty message that, 500 ms later,
     * reveals the log buttons through the handler callback. Each later tap cancels everything
     * pending, including that reveal if it has not run yet, and restarts a 5000 ms timer that
     * resets the count to 0.
     */
    private fun dealContainClick() {
        if (++longClickCount == CLICK_COUNT) {
            handler.sendEmptyMessageDelayed(CLICK_EMPTY_WHAT, DelaySeconds)
        } else if (longClickCount > CLICK_COUNT) {
            handler.removeMessages(CLICK_EMPTY_WHAT)
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed({ longClickCount = 0 }, CLICK_DELAY_TIME)
        }
    }

    /**
     * Undoes onViewCreated's setup: clears the adapter listener and image cache, and unregisters
     * the receiver before the view is torn down. This relies on registerReceiver having run for
     * this view.
     */
    override fun onDestroyView() {
        adapter.setOnItemClickListener(null)
        ImageCache.clear()
        requireContext().unregisterReceiver(bugreportReceiver)
        super.onDestroyView()
    }

    private fun initData() {
        val liveData = viewModel.feedbackState
        // fetchStatus drives the progress or result dialog; the other fields below use
        // observeState.
        liveData.observeStateIgnoreChanged(viewLifecycleOwner, FeedbackStates::fetchStatus) {
            showFeedbackStateTip(it)
        }
        liveData.observeState(viewLifecycleOwner, FeedbackStates::photoList) {
            adapter.setList(it)
        }
        // The category label falls back to the select-question prompt when no type is chosen; the
        // log checkbox row follows the type's needDeviceLog.
        liveData.observeState(viewLifecycleOwner, FeedbackStates::questionType) { questionClassify ->
            sycnLogCheckBoxState(questionClassify)
            viewBinding.tvQuestion.text = getText(
                questionClassify?.questionDesc
                    ?: ProfileResources.StringResources.feedBackSelectQuestion
            )
        }
        liveData.observeState(viewLifecycleOwner, FeedbackStates::miwearQuestionClassify) {
            sycnLogCheckBoxState(miWearQuestionClassify = it)
            Timber.tag(CATCH_LOG_TAG).d(LiteJsonUtils2.toJson(it))
            // Because && short-circuits, isNeedCatchExtraLogs (which also writes this field) runs
            // only when capture is supported; otherwise the field ends up false.
            isExtraLogsRequired = isSupported(context) && isNeedCatchExtraLogs(
                it?.tagShowContent, it?.wideTagContent
            )
            // Without a wide tag, the label shows the prompt and nothing is stored. Otherwise wide
            // tag "A" and show tag "B" give the label "A-B", which is also saved under
            // "question_type".
            if (it?.wideTagContent == null) viewBinding.tvQuestion.text =
                getText(ProfileResources.StringResources.feedBackSelectQuestion) else {
                val questionType =
                    "${it.wideTagContent}-${it.tagShowContent}"
                viewBinding.tvQuestion.text = questionType
                MMKVUtils.put(
                    "question_type", questionType
                )
                // The comparison is made against the localized string, so the special room-log tip
                // only applies when the combined label matches that resource text exactly in the
                // current locale.
                if (questionType == context?.getString(ProfileResources.StringResources.multiple_devices_wake_up)) {
                    viewBinding.tvRoomLog.text =
                        context?.getString(ProfileResources.StringResources.room_log_tip)
                } else {
                    if (isExtraLogsRequired) viewBinding.tvRoomLog.text =
                        context?.getString(ProfileResources.StringResources.extra_logs)
                    else viewBinding.tvRoomLog.text =
                        context?.getString(ProfileResources.StringResources.roomLogTip)
                }
            }
        }

        // Only two event types are handled here; any other FeedbackEvent is ignored by this
        // observer.
        viewModel.event.observe(viewLifecycleOwner) {
            if (it is FeedbackEvent.ShowToast) {
                launchToast(it.msg)
            } else if (it is FeedbackEvent.SendCatchLogBroadcast) {
                sendCatchLogBroadCast(it.action)
            }
        }
    }

    /**
     * The broadcast is made explicit through setPackage, so only LOG_PROVIDER_PACKAGE_NAME
     * receives it. The extras ask for a privacy dialog, turn the debug-logger flag off and name
     * the package the logs are for.
     */
    private fun sendCatchLogBroadCast(broadcastAction: String) {
        val extraLogIntent = Intent().apply {
            action = broadcastAction
            putExtra(EXTRA_REQUIRE_PRIVACY_POLICY_DIALOG, true)
            putExtra(DEBUG_LOGGER, false)
            putExtra(EXTRA_PACKAGE_NAME, SELTETO_PACKAGE_NAME)
            setPackage(LOG_PROVIDER_PACKAGE_NAME)
        }
        requireContext().sendBroadcast(extraLogIntent)
    }

    private fun isFromLogProvider(context: Context?, data: Uri?): Boolean {
        if (context == null || data == null || data.scheme != ContentResolver.SCHEME_CONTENT) return false
        val authority = data.authority ?: return false
        val providerInfo = context.packageManager.resolveContentProvider(authority, 0)
        return providerInfo?.packageName == LOG_PROVIDER_PACKAGE_NAME
    }

    /**
     * Returns false when capture is disabled in DeviceInfo2, when context is null, when the
     * provider returns no bundle or no "result" key, or when the call throws, for example because
     * no provider is installed for that authority.
     */
    private fun isSupported(context: Context?): Boolean {
        // The setting is read from the injector on each call, so a change to log capture takes
        // effect the next time a classification is observed.
        val appEnvironment: DeviceInfo2 by instance()
        if (!appEnvironment.isLogCaptureEnabled()) return false
        return try {
            val uri = Uri.parse(DETECT_BUG_REPORTER_SUPPORT_URI)
            // The provider call passes no argument or extras; only the boolean under
            // SUPPORT_RESULT_KEY in the reply is used.
            val bundle = context?.contentResolver?.call(
                uri,
                DETECT_BUG_REPORTER_SUPPORT_METHOD,
                null,
                null
            )
            val result = bundle?.getBoolean(SUPPORT_RESULT_KEY) ?: false
            Timber.tag(CATCH_LOG_TAG).d("用户反馈APP是否支持非系统应用抓取log: $result")
            result
        } catch (e: Exception) {
            Timber.tag(CATCH_LOG_TAG).e("检查支持状态失败：%s", e.message)
            false
        }
    }

    /**
     * Maps model codes to default-name resources, with several codes sharing one name. Any
     * unlisted code, including the text "null", falls back to svDefaultName, and the chosen
     * resource is resolved with getString.
     */
    fun getDeviceName(): String {
        return when (currentDeviceModel) {
            "4865" -> ProfileResources.StringResources.ssDefaultName
            "6148" -> ProfileResources.StringResources.sssDefaultName
            "12550" -> ProfileResources.StringResources.ss2DefaultName
            "15360" -> ProfileResources.StringResources.ss2DefaultName
            "23169" -> ProfileResources.StringResources.o95DefaultName
            "23324" -> ProfileResources.StringResources.o95DefaultName
            "23325" -> ProfileResources.StringResources.o95DefaultName

            else -> ProfileResources.StringResources.svDefaultName
        }.run(::getString)
    }

    /**
     * Its model is compared with currentDeviceModel before any submit that needs the device.
     */
    fun getBondDevice(): BondDevice? = BlueDeviceDbHelper.getDefaultBondDevice()

    /**
     * The adapter list uses the literal item "empty" as the add-photo slot. Tapping that slot
     * opens the picker, tapping a real photo opens the preview, and the delete icon removes
     * whichever item it sits on.
     */
    private fun getSelectedAdapter() =
        SelectedPhotoAdapter().apply {
            addChildClickViewIds(
                ProfileResources.IdResources.ivPhoto, ProfileResources.IdResources.ivDelete
            )
            setOnItemChildClickListener { _, view, position ->
                val item = getItem(position)
                //选择图片
                if (view.id == ProfileResources.IdResources.ivPhoto && item == "empty") {
                    dispatchAction(
                        FeedbackAction.ChoosePhoto(
                            requireActivity().supportFragmentManager
                        )
                    )
                }
                //删除图片
                else if (view.id == ProfileResources.IdResources.ivDelete) {
                    dispatchAction(FeedbackAction.RemovePhoto(item))
                }
                //预览图片
                else if (view.id == ProfileResources.IdResources.ivPhoto && item != "empty") {
                    // Filtering out "empty" keeps pager indexes in step with real photos; indexOf
                    // returns the first match, so with duplicate paths the pager opens at the
                    // first copy.
                    val list = ArrayList(this@QuestionFeedbackFragment.adapter.data.filter { it != "empty" })
                    val index = list.indexOf(item)
                    HexaRouter.Profile.navigateToMediaPager(this@QuestionFeedbackFragment, list, index)
                }
            }
        }

    /**
     * Single route from the view to the view model; every user action in this screen goes through
     * it.
     */
    fun dispatchAction(action: FeedbackAction) {
        viewModel.onAction(action)
    }

    /**
     * The default status is ignored. An existing dialog is reused unless it is missing or already
     * dismissed; either way the latest state is pushed with syncFeedbackState, so one dialog
     * follows a whole submit flow.
     */
    private fun showFeedbackStateTip(state: FeedbackFetchStatus) {
        if (state is FeedbackFetchStatus.FeedbackDefault) return
        if (feedbackStateDialog == null || feedbackStateDialog?.isDimissed() == true) {
            // The dialog calls back with its current state. Success leaves the screen; the
            // no-connect, connect-failed and log-failed states retry CommitFeedback with only the
            // texts and model; a network error sends NetErrorFeedback that keeps the checkbox
            // choice; any other state does nothing.
            feedbackStateDialog = FeedbackStateDialogFragment.newInstance(state) { currentState ->
                when (currentState) {
                    is FeedbackFetchStatus.FeedbackSuccess -> {
                        val popResult = findNavController().popBackStack()
                        Timber.tag("NavController").d("pop() $popResult")
                    }

                    is FeedbackFetchStatus.FeedbackNoConnect,
                    FeedbackFetchStatus.FeedbackConnectFailed,
                    FeedbackFetchStatus.FeedbackGetLogFailed -> dispatchAction(
                        FeedbackAction.CommitFeedback(
                            this@QuestionFeedbackFragment,
                            viewBinding.etQuestionDesc.text.toString(),
                            viewBinding.edContact.text.toString(),
                            currentDeviceModel
                        )
                    )

                    is FeedbackFetchStatus.FeedbackNetErrorFailed -> dispatchAction(
                        FeedbackAction.NetErrorFeedback(
                            viewBinding.etQuestionDesc.text.toString(),
                            viewBinding.edContact.text.toString(),
                            currentDeviceModel,
                            viewBinding.checkBoxRoomLog.isChecked
                        )
                    )

                    else -> Unit
                }
            }
            feedbackStateDialog?.show(childFragmentManager, "feedbackStateDialog")
        }
        feedbackStateDialog?.syncFeedbackState(state)
    }

    /**
     * Holds at most one state dialog at a time; showFeedbackStateTip replaces it only once it is
     * dismissed.
     */
    private var feedbackStateDialog: FeedbackStateDialogFragment? = null

    /**
     * Reads the text fields and checkbox when called, so a deferred call such as the device-check
     * callback submits whatever the user has entered by then.
     */
    fun submitAction() {
        dispatchAction(
            FeedbackAction.CommitFeedback(
                this@QuestionFeedbackFragment,
                viewBinding.etQuestionDesc.text.toString(),
                viewBinding.edContact.text.toString(),
                currentDeviceModel,
                viewBinding.checkBoxRoomLog.isChecked,
                isExtraLogsRequired
            )
        )
    }

    /**
     * Refuses with a toast naming the device unless the bonded device's model equals
     * currentDeviceModel. The DeviceCodeChecker branches are tried in order and the first match
     * wins; if none match, nothing is submitted.
     */
    fun dealSubmitActionWithChooseLog() {
        if (currentDeviceModel != getBondDevice()?.model) {
            launchToast(
                getString(ProfileResources.StringResources.feedBackDeviceNoConnect).format(
                    getDeviceName()
                )
            )
            return
        }
        when {
            DeviceCodeChecker.isKnownCodeText(currentDeviceModel) -> {
                submitAction()
                return
            }

            DeviceCodeChecker.isUpgradableCodeText(currentDeviceModel) -> {
                // For this code group, asking for the room log also requires Wi-Fi to be enabled
                // on the phone; without the checkbox ticked, submission goes ahead regardless.
                if (viewBinding.checkBoxRoomLog.isChecked && !NetWorkUtil.isWifiEnabled2(requireContext())) {
                    launchToast(getString(ProfileResources.StringResources.tip_request_enable_wifi))
                    return
                }
                submitAction()
            }

            // The device check runs first and the submit happens in its callback, which ignores
            // the result value it is given.
            DeviceCodeChecker.isDefaultCodeText(currentDeviceModel) -> DeviceCheckLauncher.showDeviceCheck(
                this@QuestionFeedbackFragment,
                DeviceCheckAction.QuestionFeedback
            ) { _ ->
                submitAction()
            }
        }
    }

    /**
     * Zips the logs on the IO dispatcher into a fixed file name in the app's external files
     * directory, then switches to Main to show the result for sharing or copying.
     */
    fun doLogic(share: Boolean): Job = launch(Dispatchers.IO) {
        val logFilePath = requireContext().getExternalFilesDir("")?.path + "/androidlog.zip"
        LogFileCompressor()
            .getZippedLogData(requireContext(), logFilePath)
        launch(Dispatchers.Main) {
            showLogFileResult(share, File(logFilePath))
        }
    }

    private fun isNeedCatchExtraLogs(tagShowContent: String?, wideTagContent: String?): Boolean {
        Timber.tag(CATCH_LOG_TAG).d("chosenTag:${tagShowContent},wideTag:${wideTagContent}")
        // True only when the wide tag equals XIAO_AI_WIDE_TAG and the show tag is one of the three
        // issue constants. The `true ==` comparison turns a null from either let into false; for
        // example, a matching wide tag with a null show tag gives false. The result is also stored
        // in isExtraLogsRequired.
        isExtraLogsRequired = true == wideTagContent?.let {
            when (it) {
                XIAO_AI_WIDE_TAG -> {
                    tagShowContent?.let { content ->
                        return@let when (content) {
                            REPLY_EXECUTE_ISSUE, MUSIC_PLAY_ISSUE, NO_REPLAY_AFTER_WAKE -> true
                            else -> false
                        }
                    }
                }

                else -> false
            }
        }
        return isExtraLogsRequired
    }

    private fun registerReceiver() {
        val filter = IntentFilter().apply {
            addAction(ACTION_BUGREPORT_COMPLETE)
            try {
                addDataType("*/*")
            } catch (ex: IntentFilter.MalformedMimeTypeException) {
                Timber.tag(CATCH_LOG_TAG).e(ex.message)
            }
        }

        ContextCompat.registerReceiver(
            requireContext(), bugreportReceiver, filter, ContextCompat.RECEIVER_EXPORTED
        )

        val actionBugReportFilter = IntentFilter().apply {
            addAction(ACTION_BUGREPORT_START)
            addAction(ACTION_BUGREPORT_FAILED)
            addAction(ACTION_BUGREPORT_CANCELED)
        }
        ContextCompat.registerReceiver(
            requireContext(),
            bugreportReceiver,
            actionBugReportFilter,
            ContextCompat.RECEIVER_EXPORTED
        )
        Timber.tag(CATCH_LOG_TAG).d("BroadcastReceiver has registered")
    }

    /**
     * Each observer passes only one of the two classifications, so the row's visibility follows
     * whichever one changed last; the row shows when that one needs the device log.
     */
    private fun sycnLogCheckBoxState(
        questionClassify: QuestionClassify? = null,
        miWearQuestionClassify: MiWearQuestionClassify? = null
    ) {
        if (true == questionClassify?.needDeviceLog || true == miWearQuestionClassify?.needDeviceLog) {
            viewBinding.tvRoomLog.visibleOrGone(true)
            viewBinding.checkBoxRoomLog.visibleOrGone(true)
        } else {
            viewBinding.tvRoomLog.setGone()
            viewBinding.checkBoxRoomLog.setGone()
        }
    }

    /**
     * Tap counting, timing and broadcast constants shared by the receiver, the log-capture check
     * and dealContainClick.
     */
    companion object {
        //点击次数
        const val CLICK_COUNT = 6
        /**
         * Delay before the tap count resets after extra taps.
         */
        const val CLICK_DELAY_TIME = 5000L
        /**
         * Delay between the sixth tap and the reveal of the log buttons.
         */
        const val DelaySeconds = 500L

        //空handle 任务
        const val CLICK_EMPTY_WHAT = 0

        //手机反馈广播常量
        const val CATCH_LOG_TAG = "CatchLogTag"
        const val EXTRA_PACKAGE_NAME = "extra_package_name"
        const val DEBUG_LOGGER = "debuglogger"
        const val EXTRA_REQUIRE_PRIVACY_POLICY_DIALOG = "extra_require_privacy_policy_dialog"
        const val SELTETO_PACKAGE_NAME = "com.miui.voiceassist"
        /**
         * Matched verbatim against the classification's show tag in isNeedCatchExtraLogs, so these
         * strings must match the category data exactly.
         */
        const val REPLY_EXECUTE_ISSUE = "回复或执行错误"
        const val MUSIC_PLAY_ISSUE = "音乐播放问题"
        const val NO_REPLAY_AFTER_WAKE = "唤醒后不执行"
        const val XIAO_AI_WIDE_TAG = "小爱"
        const val SUPPORT_RESULT_KEY = "result"
        /**
         * Used only by isSupported to ask whether non-system apps may generate a bug report.
         */
        const val DETECT_BUG_REPORTER_SUPPORT_URI = "content://com.miui.bugreport.CTAProvider"
        const val DETECT_BUG_REPORTER_SUPPORT_METHOD =
            "support_non_system_app_generate_bugreport"
        /**
         * Serves as both the explicit broadcast target and the required owner of the provider
         * behind a COMPLETE URI.
         */
        const val LOG_PROVIDER_PACKAGE_NAME = "com.miui.bugreport"
        /**
         * Actions the receiver listens for; START is only logged.
         */
        const val ACTION_BUGREPORT_COMPLETE = "miui.intent.action.BUGREPORT_COMPLETE"
        const val ACTION_BUGREPORT_START = "miui.intent.action.BUGREPORT_START"
        const val ACTION_BUGREPORT_FAILED = "miui.intent.action.BUGREPORT_FAILED"
        const val ACTION_BUGREPORT_CANCELED = "miui.intent.action.BUGREPORT_CANCELED"
    }

    /**
     * Two-button bottom sheet shown while showLinkDeviceTip is true. Cancel passes false and
     * continue passes true to confirmFunk; each click lambda is remembered per confirmFunk
     * instance.
     */
    @Composable
    fun CarConnectedTip(
        visible: Boolean,
        confirmFunk: ((Boolean) -> Unit),
    ) {
        BottomSheetTitleDes2Button(
            title = stringResource(AppResources.StringIds.car_link_title),
            des = stringResource(AppResources.StringIds.car_link_tip),
            visible = visible,
            buttonConfig = ButtonConfig.TwoButtonConfig(
                ButtonParams(
                    text = stringResource(AppResources.StringIds.cancel_import),
                    onClick = remember(confirmFunk) {
                        {
                            confirmFunk.invoke(false)
                        }
                    },
                ),
                ButtonParams(
                    text = stringResource(AppResources.StringIds.continue_import),
                    enableColors = listOf(
                        palette30, palette31
                    ),
                    onClick = remember(confirmFunk) {
                        {
                            confirmFunk.invoke(true)
                        }
                    },
                    textColor = buttonTextColor,
                )
            )
        )
    }

}
