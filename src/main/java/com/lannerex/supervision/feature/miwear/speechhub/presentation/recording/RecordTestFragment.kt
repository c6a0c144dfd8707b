/*
 * A debug screen that lets a tester send recording commands through a view model and watch the
 * audio entries it reports back. The composable content collects the view model's recordList as
 * state, so each new list value recomposes the screen and redraws the data area. Three buttons
 * call startFace2f, stopRecord and getRecordState; the screen itself shows only what arrives in
 * recordList. Layout is a single ConstraintLayout chain: title bar, three buttons stacked beneath
 * it, a label, then a box that stretches down to the bottom edge.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.fragment.findNavController
import app.theme.ColorPalette
import app.theme.SizeTokens
import com.lannerex.supervision.feature.channel.presentation.newversion.extension.toHexString
import com.lannerex.supervision.library.base.basecommon.compose.CommonTitleBar
import com.lannerex.supervision.library.base.basecommon.compose.SubmitButton
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import org.kodein.di.generic.instance
import timber.log.Timber

class RecordTestFragment : BaseComposeFragment() {

    /**
     * Resolved through the Kodein container by the instance() delegate, so the fragment's
     * dependency graph must be able to supply a RecordingListViewModel before the content first
     * composes.
     */
    private val viewModel: RecordingListViewModel by instance()

    /**
     * BaseComposeFragment renders this lambda; because pcmData is read at the top, every emission
     * of recordList recomposes the whole layout, not just the list.
     */
    override val contentView: @Composable () -> Unit = {
        val pcmData by viewModel.recordList.collectAsState()

        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
                .background(ColorPalette.palette09)
        ) {
            // One reference per child below; each constrainAs call must get a distinct ref or two
            // children would share the same constraints.
            val (
                title,
                speechHub,
                stop,
                state,
                tip,
                dataList
            ) = createRefs()

            CommonTitleBar(
                title = "录音蓝牙接口调试",
                modifier = Modifier.constrainAs(title) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                onBackClick = {
                    findNavController().popBackStack().run {
                        // popBackStack returns a Boolean, and run passes it as this, so the log
                        // prints true when a destination was popped and false when the back stack
                        // had nothing to pop.
                        Timber.tag("NavController").d("pop() $this")
                    }
                })


            // Each button links its top to the previous element's bottom, so reordering the
            // buttons means rewiring these top links too.
            SubmitButton(
                text = "面对面翻译",
                modifier = Modifier.constrainAs(speechHub) {
                    start.linkTo(parent.start, SizeTokens.dpSize20)
                    end.linkTo(parent.end, SizeTokens.dpSize20)
                    top.linkTo(title.bottom, SizeTokens.dpSize10)
                },
                enable = true,
                onClick = { viewModel.startFace2f() }
            )

            // Both entries in enableColors are the same palette color, so the enabled stop and
            // state buttons render in one uniform color instead of the default pair.
            SubmitButton(
                text = "停止录音",
                modifier = Modifier.constrainAs(stop) {
                    start.linkTo(parent.start, SizeTokens.dpSize20)
                    end.linkTo(parent.end, SizeTokens.dpSize20)
                    top.linkTo(speechHub.bottom, SizeTokens.dpSize20)
                },
                enable = true,
                enableColors = listOf(ColorPalette.palette31, ColorPalette.palette31),
                onClick = { viewModel.stopRecord() }
            )

            SubmitButton(
                text = "获取当前录音状态",
                modifier = Modifier.constrainAs(state) {
                    start.linkTo(parent.start, SizeTokens.dpSize20)
                    end.linkTo(parent.end, SizeTokens.dpSize20)
                    top.linkTo(stop.bottom, SizeTokens.dpSize20)
                },
                enable = true,
                enableColors = listOf(ColorPalette.palette31, ColorPalette.palette31),
                onClick = { viewModel.getRecordState() }
            )

            // Only start and top are constrained, so the label stays left-aligned instead of being
            // centered between the parent edges.
            Text(
                modifier = Modifier.constrainAs(tip) {
                    start.linkTo(parent.start, SizeTokens.dpSize20)
                    top.linkTo(state.bottom, SizeTokens.dpSize20)
                },
                text = "录音数据",
                style = TextStyle(ColorPalette.palette19, SizeTokens.dpSize251)
            )

            Box(
                modifier = Modifier.constrainAs(dataList) {
                    top.linkTo(tip.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                    // fillToConstraints sizes the box from the label's bottom to the parent's
                    // bottom, giving the LazyColumn a bounded height so it scrolls within the
                    // remaining space.
                    height = Dimension.fillToConstraints
                },
                contentAlignment = Alignment.TopStart
            ) {
                // Whenever recordList holds an empty list, the placeholder text is shown instead
                // of the list.
                if (pcmData.isNotEmpty()) {
                    LazyColumn(modifier = Modifier.fillMaxWidth()) {
                        // No key is given, so items are tracked by position; a new list redraws
                        // rows by index.
                        items(pcmData) { data ->
                            Column(modifier = Modifier.padding(SizeTokens.dpSize8)) {
                                Text(
                                    text = "Audio Format: ${data.audioFormat}",
                                    style = TextStyle(
                                        ColorPalette.palette28,
                                        SizeTokens.fontSize12
                                    )
                                )
                                // The entire audioData buffer is turned into hex text, so each row
                                // grows with the size of the frame.
                                Text(
                                    text = "Data Content: ${data.audioData.toHexString()}",
                                    style = TextStyle(
                                        ColorPalette.palette28,
                                        SizeTokens.fontSize12
                                    )
                                )
                            }
                        }
                    }
                } else {
                    // The leading newline pushes the placeholder one line below the label.
                    Text(
                        text = "\nWaiting for PCM Data...",
                        style = TextStyle(ColorPalette.palette28, SizeTokens.fontSize12)
                    )
                }
            }
        }
    }

}
