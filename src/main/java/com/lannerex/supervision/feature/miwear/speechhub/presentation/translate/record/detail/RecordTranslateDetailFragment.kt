/*
 * Runs a live translation screen in Compose, drawing a title bar, an elapsed-time row, source and
 * translated text panes, and an error bar from the view model's state flow. One-off effects from
 * the view model are collected while the content is composed and become toasts or a back
 * navigation. onViewCreated reads the two language arguments, keeps the screen on, darkens the
 * status bar and sends Init with the view's lifecycle owner. onDestroyView undoes those steps and
 * sends Close, so each Init is paired with a Close.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.record.detail

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.fragment.findNavController
import com.lannerex.supervision.feature.miwear.speechhub.R2
import com.lannerex.supervision.feature.miwear.speechhub.compont.RecordTranslateError
import com.lannerex.supervision.feature.miwear.speechhub.compont.RecordTranslateOrigin
import com.lannerex.supervision.feature.miwear.speechhub.compont.RecordTranslateTarget
import com.lannerex.supervision.feature.miwear.speechhub.compont.RecordTime
import com.lannerex.supervision.feature.miwear.speechhub.compont.RecordTranslateTitleBar
import com.lannerex.supervision.feature.miwear.speechhub.data.LanguageItem
import com.lannerex.supervision.library.base.basecommon.extension.addKeepScreenOnFlag
import com.lannerex.supervision.library.base.basecommon.extension.clearKeepScreenOnFlag
import com.lannerex.supervision.library.base.basecommon.extension.getActivityOrNull
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.tools.StatusBarUtils
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import com.lannerex.supervision.library.statistic.O95Statistic
import app.resources.ResourceIds
import app.theme.ColorPalette
import org.kodein.di.generic.instance
import timber.log.Timber

// 同声传译详情页
class RecordTranslateDetailFragment : BaseComposeFragment() {

    /**
     * Resolved lazily through Kodein on first access; the composable content and the lifecycle
     * callbacks all use this same instance.
     */
    val viewModel by instance<RecordTranslateDetailViewModel>()

    private var enterTime: Long = 0

    /**
     * collectAsState turns mState into Compose state, so the layout recomposes on every emission
     * and each read of uiState.value follows the latest state.
     */
    override val contentView: @Composable (() -> Unit) = {
        val uiState = viewModel.mState.collectAsState()
        // 生成ConstraintLayout的视图内容布局
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .background(ColorPalette.pageBackground)
        ) {
            // 生成ID
            val (title, time, middle, bottomBar) = createRefs()
            // 添加该ID关联的视图文件
            RecordTranslateTitleBar(
                Modifier
                    .constrainAs(title) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                    }
                    .fillMaxWidth(),
                uiState,
                onDone = {
                    val popBackStack = findNavController().popBackStack()
                    Timber.tag("NavController").d("pop() $popBackStack")
                    O95Statistic.trackTranslateLiveClick("exit_button")
                }
            )

            //中间
            RecordTime(
                Modifier
                    .constrainAs(time) {
                        // Anchored under the title bar so the time row stays below it whatever
                        // height the title takes.
                        top.linkTo(title.bottom)
                        start.linkTo(parent.start)
                    }
                    .fillMaxWidth(),
                uiState.value.translateOk,
                uiState.value.duration
            ) {}

            // This column runs from the bottom of the time row to the parent bottom, so its height
            // is whatever space is left.
            Column(
                modifier = Modifier
                    .constrainAs(middle) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(time.bottom)
                        bottom.linkTo(parent.bottom)
                        // fillToConstraints makes the column fill exactly that gap, and the two
                        // weight(1f) panes split it evenly, for example 600 px left gives 300 px
                        // to each.
                        height = Dimension.fillToConstraints
                    }
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                RecordTranslateOrigin(
                    Modifier.weight(1f),
                    uiState.value.originTxt,
                )
                // Translated text sits on the notice background; its onMuteChange callback sends
                // Retry and tracks a pause click.
                RecordTranslateTarget(
                    Modifier
                        .weight(1f)
                        .background(ColorPalette.noticeBackground),
                    ttsEnable = uiState.value.ttsEnable,
                    content = uiState.value.targetTxt,
                    onMuteChange = {
                        viewModel.sendEvent(RecordDetailEvent.Retry)
                        O95Statistic.trackTranslateLiveClick("pause_button")
                    })
            }

            //底部背景和文字
            if (!uiState.value.translateOk) {
                // Only composed while translateOk is false; it is pinned to the parent bottom, so
                // it is drawn over the lower part of the column, which also reaches the parent
                // bottom.
                RecordTranslateError(
                    Modifier
                        .constrainAs(bottomBar) {
                            start.linkTo(parent.start)
                            bottom.linkTo(parent.bottom)
                        }
                        .fillMaxWidth(),
                    errorState = viewModel.errorTips,
                    onRetry = {
                        viewModel.sendEvent(RecordDetailEvent.Back)
                    }
                )
            }
        }
        LaunchedEffect(viewModel) {
            // Keyed on viewModel, so collection starts once, restarts only if the instance
            // changes, and is cancelled when the content leaves composition.
            viewModel.mEffect.collect {
                handelEffect(it)
            }
        }
    }

    /**
     * Turns each effect into UI work on the fragment's context; requireContext throws if the
     * fragment is no longer attached.
     */
    fun handelEffect(effect: RecordDetailEffect) {
        when (effect) {
            is RecordDetailEffect.ShowTips -> {
                requireContext().launchToast(effect.msg)
            }
            is RecordDetailEffect.Toast ->{
                requireContext().launchToast(effect.textId)
            }

            // Idle shows the time-limit toast and then leaves the page the same way the exit
            // button does.
            RecordDetailEffect.Idle -> {
                requireContext().launchToast(ResourceIds.StringIds.record_translate_time_limit_toast)
                val popped = findNavController().popBackStack()
                Timber.tag("NavController").d("pop() $popped")
            }
        }
    }

    /**
     * true restores the page background colour and false applies the darker colour used while this
     * page is shown; nothing happens when no activity is available.
     */
    private fun switchTitleBarColor(isDefault: Boolean) {
        getActivityOrNull()?.let {
            StatusBarUtils.applyStatusBarColor(
                it,
                colorRes = if (isDefault) {
                    R2.color.pageBackground
                } else {
                    R2.color.color_18191A
                }
            )
        }
    }

    /**
     * Teardown mirrors onViewCreated: status bar restored, Close sent, keep-screen-on cleared, all
     * before the base class tears down the view.
     */
    override fun onDestroyView() {
        switchTitleBarColor(isDefault = true)
        viewModel.sendEvent(RecordDetailEvent.Close)
        clearKeepScreenOnFlag()
        super.onDestroyView()
    }

    @SuppressLint("NewApi")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        enterTime = System.currentTimeMillis()
        addKeepScreenOnFlag()
        // Init is sent only when arguments exist; if either language is missing, the !! throws a
        // NullPointerException.
        arguments?.let {
            val origin = it.getParcelable<LanguageItem>("origin_language")
            val target = it.getParcelable<LanguageItem>("target_language")
            // viewLifecycleOwner is valid from this point until onDestroyView, which is why Init
            // is sent here and not earlier.
            viewModel.sendEvent(RecordDetailEvent.Init(
                context = requireActivity(),
                source = origin!!,
                target = target!!,
                lifecycleOwner = viewLifecycleOwner
            ))
        }
        // The status bar is darkened after Init and stays that way until onDestroyView restores
        // the default colour.
        switchTitleBarColor(isDefault = false)
        O95Statistic.trackTranslateLivePage()
    }

}
