/*
 * Builds a Compose voice-control settings screen. It has a title bar with back navigation, one
 * switch row hosted as a classic Android view, and a scrolling list of voice command entries with
 * descriptions. The switch starts from the "voice_control_check" argument read in onCreate and
 * kept in isChecked. Each toggle sends a one-byte payload under code 18 to the view model's
 * summitConfig. The list is requested in onViewCreated with FetchVoiceControlData and drawn from
 * the view model's state LiveData, so it shows whatever that state holds.
 */
package com.lannerex.supervision.feature.device.presentation.edit

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.fragment.findNavController
import com.lannerex.supervision.feature.device.DeviceResources
import com.lannerex.supervision.feature.device.presentation.view.DeviceSettingItemView
import com.lannerex.supervision.library.base.basecommon.compose.CommonTitleBar
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import org.kodein.di.generic.instance
import app.theme.SizeTokens.dpSize0
import app.theme.SizeTokens.dpSize16
import app.theme.SizeTokens.dpSize2
import app.theme.SizeTokens.dpSize20
import app.theme.SizeTokens.dpSize251
import app.theme.SizeTokens.dpSize28
import app.theme.SizeTokens.dpSize66
import app.theme.SizeTokens.fontSize13
import app.theme.ColorPalette.palette27
import timber.log.Timber

class DeviceVoiceControlFragment : BaseComposeFragment() {


    /**
     * Set from the arguments in onCreate before any view exists, then overwritten on each toggle,
     * so a recreated switch view starts from the latest position rather than the original
     * argument.
     */
    private var isChecked = false

    /**
     * Resolved lazily through the Kodein instance() delegate. The same view model takes both the
     * list fetch action and the switch config writes.
     */
    private val viewModel: DeviceVoiceControlViewModel by instance()

    override val contentView: @Composable () -> Unit = {
        //总的布局框 约束布局
        ConstraintLayout(
            modifier = Modifier.fillMaxWidth()
        )
        {
            // The title bar is pinned to the top, the switch block sits below it, and the list
            // stretches from the switch block down to the parent's bottom.
            val (titleBar, head, list) = createRefs()
            val titleStr = getString(DeviceResources.StringIds.deviceVoiceControl)
            // The back click pops the navigation stack and only logs the Boolean result, which is
            // false when there was nothing to pop.
            CommonTitleBar(
                titleStr,
                Modifier.constrainAs(titleBar) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                true,
                onBackClick = {
                    val popBackStack = findNavController().popBackStack()
                    Timber.tag("NavController").d("pop() $popBackStack")
                }
            )

            Column(
                modifier = Modifier
                    .constrainAs(head) {
                        top.linkTo(titleBar.bottom, margin = dpSize66)
                        start.linkTo(parent.start, margin = dpSize0)
                        end.linkTo(parent.end, margin = dpSize0)
                        height = Dimension.Companion.preferredWrapContent
                    }
                    .wrapContentHeight()
            ) {
                // There is no update block, so recomposition never pushes isChecked back into the
                // view. After creation, the view's own switch holds the displayed state.
                AndroidView(
                    factory = { ctx: Context ->
                        DeviceSettingItemView(ctx).apply {
                            setTitle(getString(DeviceResources.StringIds.voiceControlCamera))
                            setDescSwitcher(getString(DeviceResources.StringIds.voiceControlCameraDes))
                            setDescSwitcherMarginTop(this.resources.getDimensionPixelOffset(DeviceResources.DimenResources.dp_12))
                            setArrowVisible(false)
                            // The factory runs once per view, so the switch starts from the
                            // isChecked field, which each toggle keeps up to date.
                            setSwitchState(isChecked)
                            // This lambda's isChecked is the new switch position and shadows the
                            // fragment field, which is updated to match.
                            setOnSwitchChangeListener { _, isChecked ->
                                this@DeviceVoiceControlFragment.isChecked = isChecked
                                // payload: 1 when switched on, 2 when switched off
                                val state = if (isChecked) 1 else 2
                                val controlData =
                                    byteArrayOf(state.toByte())
                                // Switching on sends code 18 with the array [1], and switching off
                                // sends code 18 with [2].
                                this@DeviceVoiceControlFragment.viewModel.summitConfig(
                                    18.toByte(),
                                    controlData
                                )
                                Timber.i(if (isChecked) "打开了" else "关闭了")

                            }
                        }

                    }
                )

            }

            // fillToConstraints gives the LazyColumn exactly the height left between the switch
            // block and the bottom, so it scrolls within that space instead of growing.
            VoiceControlList(
                modifier = Modifier.constrainAs(list) {
                    top.linkTo(head.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                    height = Dimension.Companion.fillToConstraints
                }
            )
        }

    }

    /**
     * Wraps each string in quotes followed by a space, and styles only the inner text white at
     * dpSize251. For example, ["a", "b"] gives "a" "b" plus a trailing space. The quotes and
     * spaces keep the enclosing Text's palette27 colour.
     */
    @Composable
    fun buildAnnotated(list: List<String>): AnnotatedString {
        return buildAnnotatedString {
            list.forEach {
                append("\"")
                withStyle(
                    SpanStyle(
                        color = Color.White,
                        fontSize = dpSize251
                    )
                ) {
                    append(it)
                }
                append("\"")
                append(" ")
            }
        }
    }

    /**
     * Passes UI actions to the view model through a single route.
     */
    private fun dispatchAction(action: VoiceControlAction) {
        viewModel.handleAction(action)
    }


    /**
     * Both texts use fillToConstraints width, so long titles and descriptions wrap inside their
     * margins. The title is inset 20 at the start and the description 28 on both sides.
     */
    @Composable
    fun VoiceControlItem(
        titleList: List<String>,
        des: String
    ) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = dpSize16)
        ) {
            val (tv1, description) = createRefs()
            Text(
                text = buildAnnotated(titleList),
                color = palette27,
                fontSize = dpSize251,
                modifier = Modifier
                    .constrainAs(tv1) {
                        top.linkTo(parent.top, margin = dpSize16)
                        start.linkTo(parent.start, margin = dpSize20)
                        end.linkTo(parent.end, margin = dpSize28)
                        width = Dimension.Companion.fillToConstraints
                    }
            )
            Text(
                text = des,
                color = palette27,
                fontSize = fontSize13,
                modifier = Modifier
                    .constrainAs(description) {
                        top.linkTo(tv1.bottom, margin = dpSize2)
                        start.linkTo(parent.start, margin = dpSize28)
                        end.linkTo(parent.end, margin = dpSize28)
                        width = Dimension.Companion.fillToConstraints
                    }
            )
        }

    }

    @Composable
    fun VoiceControlList(
        modifier: Modifier
    ) {
        // Recomposes the list whenever the view model's state LiveData emits. The items shown are
        // that state's list property.
        val dataList by viewModel.state.observeAsState()
        LazyColumn(
            modifier = modifier
        ) {
            items(dataList?.list!!) { data ->
                VoiceControlItem(
                    titleList = data.titleList,
                    des = data.des
                )

            }


        }
    }

    /**
     * getBoolean returns false when the key is missing. If there are no arguments at all,
     * isChecked keeps its false default.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            isChecked = it.getBoolean("voice_control_check")
        }
    }

    /**
     * The fetch runs once the view exists and receives the context. Its results reach the screen
     * only through the state observed in VoiceControlList.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val ctx = requireContext()
        dispatchAction(VoiceControlAction.FetchVoiceControlData(ctx))
    }


}
