/*
 * Runs the on-live screen as a Compose fragment backed by OnLivingViewModel, which it gets from
 * Kodein. When the view is created, it sends StartLiving, registers a back handler that pops to
 * "root", and starts three collectors: one for the time flow, and stop and navigation collectors
 * that run only while the fragment is started. The UI reads mState as Compose state. Layout is
 * handed to OnLivingStatusBoxContent and StatusRowContent, which get this fragment so they can use
 * CancelButton, StatusRow and navigateToLiveSettings.
 */
package com.lannerex.supervision.feature.livestream.presentation.view.onLiving

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import app.theme.ColorPalette
import app.theme.SizeTokens
import app.theme.BoxRadiusNormal
import app.theme.MediumFontSize
import com.alibaba.android.arouter.facade.annotation.Route
import com.github.fragivity.FragivityUtil
import com.lannerex.supervision.feature.livestream.data.model.LivePlatform
import com.lannerex.supervision.feature.livestream.presentation.router.LiveRouter
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import kotlinx.coroutines.launch
import org.kodein.di.generic.instance
import timber.log.Timber

@Route(path = "/livestream/OnLivingFragment")
class OnLivingFragment : BaseComposeFragment() {

    /**
     * Comes from Kodein's instance() delegate. It is internal so other classes in this module,
     * such as the collectors that receive this fragment, can reach it.
     */
    internal val viewModel: OnLivingViewModel by instance()

    private var backPressedCallback: OnBackPressedCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built once per fragment instance but added to the dispatcher only in onViewCreated. It
        // is enabled from the start, so every back press it receives runs onBackPressedAction
        // instead of the default pop.
        backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                Timber.d("用户进行了返回")
                onBackPressedAction()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The viewLifecycleOwner registration already drops the callback when the view is
        // destroyed. This removes it once more when the fragment itself goes away.
        backPressedCallback?.remove()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sent on every view creation, so a view rebuilt after returning from the back stack sends
        // StartLiving again.
        viewModel.sendEvent(OnLivingEvent.StartLiving)
        backPressedCallback?.let {
            // Tied to the view lifecycle, so the same callback object is added again each time the
            // view is recreated.
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, it)
        }
        // Unlike the two collectors below, this one keeps running while the fragment is stopped
        // and ends only with the view's lifecycle.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.timeFlow.collect { OnLivingToastCollector(this@OnLivingFragment)(it) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle uses the fragment's lifecycle. The collector block is cancelled on
            // stop and started fresh on each return to STARTED. The enclosing launch ends when the
            // view is destroyed.
            lifecycle.repeatOnLifecycle(state = Lifecycle.State.STARTED, block = { OnLivingStopCollector(this@OnLivingFragment)() })
        }
        viewLifecycleOwner.lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(state = Lifecycle.State.STARTED, block = { OnLivingNavigationCollector(this@OnLivingFragment)() })
        }
    }

    fun navigateToLiveSettings() {
        // With no current session, platform is null and falls through to position 0.
        val platform = viewModel.liveStreamManager.sessionFlow.value?.platform
        // Position of the current platform on the live settings page
        val position = when (platform) {
            LivePlatform.BILIBILI -> 1
            LivePlatform.RTMP -> 2
            else -> 0
        }

        // For example, a BILIBILI session yields Position 1, RTMP yields 2, and any other platform
        // or no session yields 0. The bound device sid travels with it and may be null.
        val liveInfo = Bundle().apply {
            putInt("Position", position)
            putString("glasses_setting_sid", viewModel.bondDeviceSid)
        }
        LiveRouter.LiveHome.navigatorToLiveSettingFragment(this, liveInfo)
    }

    private fun onBackPressedAction() {
        // Pops the back stack to the "root" destination, so back leaves the whole live flow rather
        // than one step.
        FragivityUtil.popTo(findNavController(),"root",false)
    }
    override val contentView: @Composable () -> Unit = {
        OnLivingStatusBox()
    }

    @Composable
    private fun OnLivingStatusBox() {
        // Recomposes this box whenever mState emits a new OnLivingState.
        val state = viewModel.mState.collectAsState()
        ConstraintLayout(modifier = Modifier
            .fillMaxSize()
            .background(ColorPalette.palette09)) {
            // The content class gets the ConstraintLayout scope, this fragment and the state
            // holder, and is invoked at once to emit its composables.
            OnLivingStatusBoxContent(this, this@OnLivingFragment, state)()
        }
    }

    @Composable
    fun CancelButton(subTitle: String, modifier: Modifier,enable : Boolean = false, onClick: () -> Unit) {
        Box(
            modifier = modifier
                .fillMaxWidth()
                .clickable(enabled = enable){
                    // enable defaults to false, so taps are ignored unless the caller passes true.
                    // The clickable sits before background and height in the chain.
                    onClick.invoke()
                }
                .background(
                    ColorPalette.palette31,
                    RoundedCornerShape(SizeTokens.dpSize16)
                )
                .height(SizeTokens.dpSize90),
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                text = subTitle,
                modifier = Modifier.align(Alignment.Center),
                style = TextStyle(
                    color = ColorPalette.palette48,
                    fontSize = SizeTokens.MediumFontSize,
                    fontWeight = FontWeight(380),
                    textAlign = TextAlign.Center
                )
            )
        }
    }

    @Composable
    fun StatusRow(modifier: Modifier, mState : OnLivingState) {
        // Only the elapsed live time reaches StatusRowContent. Other fields of mState do not
        // affect this row.
        val liveTime = mState.liveTimeMillis
        Box(
            modifier = modifier
                .wrapContentSize()
                .background(
                    ColorPalette.palette61,
                    RoundedCornerShape(SizeTokens.BoxRadiusNormal)
                ),
            contentAlignment = Alignment.TopStart
        ) {
            ConstraintLayout(
                modifier = Modifier
                    .wrapContentWidth()
                    .height(SizeTokens.dpSize66)
                    .padding(
                        horizontal = SizeTokens.dpSize16
                    )
            ) {
                // StatusRowContent is built with the row's ConstraintLayout scope and invoked
                // immediately.
                StatusRowContent(this, liveTime)()
            }
        }
    }

    companion object {
        const val cancelButtonMaxWidth = 0.8f
    }
}
