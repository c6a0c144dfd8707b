/*
 * Shows the timer screen for a live session, driven by the `LiveData` state of
 * `AliveTimingViewModel`. The Compose content picks one of three layouts from the session's
 * `liveStatus`. A running session gets an elapsed-time card with setting and stop buttons. An
 * ended session gets an ending view with a complete button. Any other status gets an error image
 * with a refresh button. Button taps and the lifecycle callbacks send `AliveTimingAction` values
 * through `dispatchAction`, so resuming sends `StartAliving` and pausing sends `AliveSettingStop`.
 * `initData` watches the fetch sub-state and drives the loading indicator and error toasts, while
 * the title bar, complete button and system back all leave through `popBack`.
 */
package com.lannerex.supervision.feature.alive.presentation.alive

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.fragment.findNavController
import com.alibaba.android.arouter.facade.annotation.Route
import com.github.fragivity.popTo
import com.lannerex.supervision.feature.alive.R
import com.lannerex.supervision.feature.alive.presentation.view.AliveEndingLayout
import com.lannerex.supervision.library.base.basecommon.compose.CommonTitleBar
import com.lannerex.supervision.library.base.basecommon.compose.SubmitButton
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.TimeUtils2
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.extension.observeState
import com.lannerex.supervision.library.base.domain.model.AliveStatus
import com.lannerex.supervision.library.base.presentation.dialog.CommonBottomHintDialog
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import com.lannerex.supervision.library.net.retrofit.utils.NetWorkUtil
import org.kodein.di.generic.instance
import router.RouteNavigator
import app.theme.ColorPalette
import app.theme.SizeTokens
import timber.log.Timber

/**
 * The ARouter annotation registers the class under this path string, so the router can find it by
 * path.
 */
@Route(path = "/alive/AliveTimingFragment")
class AliveTimingFragment : BaseComposeFragment() {

    /**
     * Kodein supplies this through `instance()`; the composable content, `TimingItem` and
     * `initData` all read its `state`.
     */
    private val viewModel: AliveTimingViewModel by instance()

    companion object {
        // Opacity given to the two thin divider surfaces on either side of the tip text in
        // `TimingItem`.
        private const val ALPHA = 0.1F
    }

    /**
     * Recomposes whenever `state` emits. Only one of three branches is laid out, and refs created
     * for the other branches stay unused.
     */
    override val contentView: @Composable () -> Unit = {
            ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
                val (titleBar, timing, setting, stop,
                    endColumn, complete, image, refresh) = createRefs()
                val state by viewModel.state.observeAsState()
                // Read through safe calls, so this is null while `state` has no value yet or
                // carries no `aliveState`.
                val aliveStatus = state?.aliveState?.liveStatus
                // Only decides the title text: the title is empty in the ended and error layouts.
                val isAlive =
                    aliveStatus == AliveStatus.AliveStart.state ||
                            aliveStatus == AliveStatus.Aliving.state
                // The trailing lambda is the title bar's back click; it goes through `popBack` so
                // it reaches the same destination as the system back key.
                CommonTitleBar(
                    title = if (isAlive)
                        getString(R.string.aliveTiming) else "",
                    modifier = Modifier.constrainAs(titleBar) {
                        top.linkTo(parent.top)
                    }) {
                    popBack()
                }
                if (aliveStatus == AliveStatus.Aliving.state ||
                    aliveStatus == AliveStatus.AliveStart.state
                ) {
                    TimingItem(modifier = Modifier.constrainAs(timing) {
                        // Places the timer card below the title bar with a large top margin and
                        // equal side margins.
                        top.linkTo(titleBar.bottom, margin = SizeTokens.dpSize262)
                        start.linkTo(parent.start, margin = SizeTokens.dpSize28)
                        end.linkTo(parent.end, margin = SizeTokens.dpSize28)
                        width = Dimension.preferredWrapContent
                    })
                    with(SizeTokens) {
                        // `with(SizeTokens)` brings the size tokens into scope. `enableColors`
                        // gets two equal colours, so the button fill is one flat colour.
                        SubmitButton(
                            text = getString(R.string.aliveSetting),
                            modifier = Modifier.constrainAs(setting) {
                                // Anchored to the top of the stop button, so the two buttons stack
                                // upward from the bottom edge.
                                bottom.linkTo(stop.top, margin = SizeTokens.dpSize20)
                                start.linkTo(parent.start, margin = SizeTokens.dpSize28)
                                end.linkTo(parent.end, margin = SizeTokens.dpSize28)
                                width = Dimension.preferredWrapContent
                            },
                            enable = true,
                            textColor = ColorPalette.palette19,
                            enableColors = listOf(
                                ColorPalette.palette31,
                                ColorPalette.palette31
                            )
                        ) {
                            // The action carries this fragment; what is done with it is up to the
                            // view model's `onAction`.
                            dispatchAction(AliveTimingAction.AliveSetting(this@AliveTimingFragment))
                        }
                    }
                    SubmitButton(
                        text = getString(R.string.aliveStop),
                        modifier = Modifier.constrainAs(stop) {
                            bottom.linkTo(parent.bottom, margin = SizeTokens.dpSize28)
                            start.linkTo(parent.start, margin = SizeTokens.dpSize28)
                            end.linkTo(parent.end, margin = SizeTokens.dpSize28)
                            width = Dimension.preferredWrapContent
                        },
                        enable = true,
                        textColor = ColorPalette.palette09
                    ) {
                        // Stopping is not sent at once: `StopAliving` goes out only when the
                        // confirmation dialog's callback runs.
                        closeAliveTip()
                    }
                } else if (aliveStatus == AliveStatus.AliveEnd.state) {
                    // Ended-state layout: a column below the title bar that hosts a classic
                    // `View`.
                    Column(
                        modifier = Modifier.constrainAs(endColumn) {
                            top.linkTo(titleBar.bottom, margin = SizeTokens.dpSize60)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        }, verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // `AndroidView` runs the factory when it enters composition, building
                        // `AliveEndingLayout` with the Compose context.
                        AndroidView(factory = { AliveEndingLayout(it) })
                    }
                    SubmitButton(
                        text = getString(R.string.complete),
                        modifier = Modifier.constrainAs(complete) {
                            bottom.linkTo(parent.bottom, margin = SizeTokens.dpSize28)
                            start.linkTo(parent.start, margin = SizeTokens.dpSize28)
                            end.linkTo(parent.end, margin = SizeTokens.dpSize28)
                            width = Dimension.preferredWrapContent
                        },
                        enable = true,
                        textColor = ColorPalette.palette09
                    ) {
                        // Finishing leaves the screen by the same route logic as the back actions.
                        popBack()
                    }
                } else { //无网络或服务异常
                    // The icon is chosen when this composes, by asking for connectivity. An
                    // available network gives the service-error icon; otherwise the no-network
                    // icon is shown. A later change in connectivity shows only after a
                    // recomposition.
                    Image(
                        painter = painterResource(
                            id = if (NetWorkUtil.isNetworkAvailable(
                                    LibBaseApplication.instance
                                )
                            ) {
                                R.drawable.ic_service_error
                            } else {
                                R.drawable.ic_no_network
                            }
                        ),
                        contentDescription = getString(R.string.emptyRefresh),
                        modifier = Modifier.constrainAs(image) {
                                top.linkTo(titleBar.bottom)
                                start.linkTo(parent.start)
                                end.linkTo(parent.end)
                                // The image's bottom is tied to the top of the refresh button with
                                // a margin equal to the image's own size token.
                                bottom.linkTo(
                                    refresh.top,
                                    margin = SizeTokens.dpSize952
                                )
                            }.size(SizeTokens.dpSize952)
                    )
                    SubmitButton(
                        text = getString(R.string.emptyRefresh),
                        modifier = Modifier.constrainAs(refresh) {
                            bottom.linkTo(parent.bottom, margin = SizeTokens.dpSize28)
                            start.linkTo(parent.start, margin = SizeTokens.dpSize28)
                            end.linkTo(parent.end, margin = SizeTokens.dpSize28)
                            width = Dimension.preferredWrapContent
                        },
                        enable = true,
                        textColor = ColorPalette.palette09
                    ) {
                        // Refresh retries by sending `StartAliving`, the same action `onResume`
                        // sends.
                        dispatchAction(AliveTimingAction.StartAliving)
                    }
                }

            }
        }

    /**
     * Shows the stop confirmation as a bottom dialog in `childFragmentManager`, so the dialog
     * belongs to this fragment, tagged "closeAliveDialog".
     */
    private fun closeAliveTip() {
        CommonBottomHintDialog {
            dispatchAction(AliveTimingAction.StopAliving(this@AliveTimingFragment))
        }.apply {
            // `getString` is qualified with the fragment because inside `apply` the receiver is
            // the dialog.
            setTitleDesc(this@AliveTimingFragment.getString(R.string.aliveDrawToClose))
        }.show(childFragmentManager, "closeAliveDialog")
    }

    /**
     * Every user action and lifecycle action reaches the view model through this one call.
     */
    private fun dispatchAction(action: AliveTimingAction) {
        viewModel.onAction(action)
    }

    /**
     * Watches only the `fetchState` part of the state. `Idle` hides both loading and the empty
     * view, `Loading` shows loading, and a failure hides loading and toasts its `msg`. Any other
     * fetch state is ignored.
     */
    private fun initData() {
        // Bound to `viewLifecycleOwner`, so the observer ends with the view and is registered
        // again on each `onViewCreated`.
        viewModel.state.observeState(
            viewLifecycleOwner, AliveTimingState::fetchState
        ) {
            when (it) {
                is FetchAliveDataState.Idle -> {
                    hideLoading()
                    hideEmptyView()
                }

                is FetchAliveDataState.Loading -> {
                    showLoading()
                }

                is FetchAliveDataState.FetchAliveDataFailed -> {
                    hideLoading()
                    launchToast(this, it.msg)
                }

                else -> {}
            }
        }
    }

    /**
     * When the `alive_timing_data` argument is true, pops back to the main fragment; otherwise
     * pops one entry. Missing arguments or a missing key count as false through the elvis default.
     */
    private fun popBack() {
        if (arguments?.getBoolean("alive_timing_data")?: false) {
            // The fragment instance from `RouteNavigator` is used only for its class, which
            // `popTo` uses as the destination to return to.
            findNavController().popTo(RouteNavigator.getFragment("/app/MainFragment")::class)
        }else{
            val pop = findNavController().popBackStack()
            // `popBackStack` returns false when nothing was popped; the result is only logged.
            Timber.tag("NavController").d("pop() $pop")
        }
    }

    /**
     * A rounded card: a caption flanked by two thin lines, with the elapsed duration below it. It
     * observes the view model's `state` on its own to get `aliveDuration`.
     */
    @Composable
    fun TimingItem(modifier: Modifier) {
        val state by viewModel.state.observeAsState()
        with(SizeTokens) {
            ConstraintLayout(
                modifier = modifier.fillMaxWidth().background(
                    brush = Brush.horizontalGradient(
                        colors = listOf(ColorPalette.palette31, ColorPalette.palette31)
                    ), shape = RoundedCornerShape(dpSize122)
                ).height(dpSize142)
            ) {

                val (duration, tip, leftBox, rightBox) = createRefs()
                // Left divider: tied to the caption's top and bottom so it is centred on it, and
                // it ends just before the caption starts.
                Surface(modifier = Modifier.constrainAs(leftBox) {
                    top.linkTo(tip.top)
                    bottom.linkTo(tip.bottom)
                    end.linkTo(tip.start, margin = SizeTokens.dpSize8)
                    width = Dimension.fillToConstraints
                }.height(SizeTokens.dpSize1).width(SizeTokens.dpSize852).alpha(ALPHA)
                    .background(ColorPalette.palette19)) {

                }
                // Right divider, mirroring the left one and starting just after the caption ends.
                Surface(modifier = Modifier.constrainAs(rightBox) {
                    top.linkTo(tip.top)
                    bottom.linkTo(tip.bottom)
                    start.linkTo(tip.end, margin = SizeTokens.dpSize8)
                    width = Dimension.fillToConstraints
                }.height(SizeTokens.dpSize1).width(SizeTokens.dpSize852).alpha(ALPHA)
                    .background(ColorPalette.palette19)) {

                }
                Text(
                    text = getString(R.string.aliveContinue),
                    modifier = Modifier.constrainAs(tip) {
                        // The caption sits above the duration, and the duration is anchored to the
                        // card's bottom, so the vertical order is built from the bottom up.
                        bottom.linkTo(duration.top, margin = SizeTokens.dpSize8)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }, style = TextStyle(
                        color = ColorPalette.palette25,
                        fontSize = SizeTokens.fontSize13,
                        fontFamily = FontFamily.SansSerif,
                        textAlign = TextAlign.Center
                    )
                )
                Text(
                    text = TimeUtils2.formatHmsSynchronized(state?.aliveDuration ?: 0L),
                    modifier = Modifier.constrainAs(duration) {
                        bottom.linkTo(parent.bottom, margin = SizeTokens.dpSize41)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                    style = TextStyle(
                        color = ColorPalette.palette53,
                        fontSize = SizeTokens.fontSize402,
                        fontFamily = FontFamily.SansSerif,
                        textAlign = TextAlign.Center
                    ))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing the fragment as lifecycle owner keeps the callback active only while the
        // fragment is started. System back then runs `popBack` instead of the default dispatch.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            popBack()
        }
    }

    override fun onPause() {
        super.onPause()
        // Pausing sends `AliveSettingStop`, paired with `onResume`, so each return to the
        // foreground sends `StartAliving` again.
        dispatchAction(AliveTimingAction.AliveSettingStop)
    }

    override fun onResume() {
        super.onResume()
        dispatchAction(AliveTimingAction.StartAliving)
    }

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after `super` so that `viewLifecycleOwner` exists for the observer in `initData`.
        initData()
    }
}
