/*
 * Renders a microphone test page with an instruction image, a hint line, five rows of
 * per-microphone record and playback controls, and the shared bottom buttons. MikeTestPage
 * collects the page's test state and five microphone state flows, and each row reads its own state
 * to choose its button labels and colours. Every row action goes to the caller as one integer code
 * through onStartTest, so the caller owns all recording and playback work. A short countdown
 * coroutine supplies the "Ns" suffix shown on the row button that is recording or playing.
 */
package com.lannerex.supervision.feature.detection.presentation.detection.componect.page

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayout
import com.lannerex.supervision.feature.detection.presentation.detection.DetectionPage
import com.lannerex.supervision.feature.detection.presentation.detection.MICState
import com.lannerex.supervision.feature.detection.presentation.detection.TestState
import com.lannerex.supervision.feature.detection.presentation.detection.componect.DetectionBottomBtns
import com.lannerex.supervision.library.base.basecommon.compose.LocalPngImageView
import com.lannerex.supervision.library.base.basecommon.compose.clickDebounce
import com.lannerex.supervision.library.base.superhexainterfaces.miwear.IMiWearModuleApi
import locator.ServiceLocator
import app.theme.ColorPalette
import app.theme.SizeTokens
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.compose.foundation.lazy.LazyListScope
import com.lannerex.supervision.feature.detection.DetectionResources


/**
 * Adds one list item per microphone and maps each row's four actions to the consecutive codes 4k
 * to 4k+3 for zero-based row index k, in the order record, stop recording, play, stop playing.
 * Example: the third row (k = 2) sends 2*4+2 = 10 for its play action.
 */
private fun LazyListScope.mikeTestItems(
    micState1: State<MICState>,
    onStartTest: (Int) -> Unit,
    micState2: State<MICState>,
    micState3: State<MICState>,
    micState4: State<MICState>,
    micState5: State<MICState>,
) {
    item {
        // The arguments are positional, so the four lambdas must stay in this order to land on
        // recording, stopPlaying, playing and stopPlaying's proper slots: recording,
        // stopRecording, playing, stopPlaying.
        MiKeItem(
            DetectionResources.StringRes.libs_detection_mic_1,
            micState1,
            { onStartTest(0) },
            { onStartTest(1) },
            { onStartTest(2) },
            { onStartTest(3) },
        )
    }
    item {
        MiKeItem(
            DetectionResources.StringRes.libs_detection_mic_2,
            micState2,
            { onStartTest(4) },
            { onStartTest(5) },
            { onStartTest(6) },
            { onStartTest(7) },
        )
    }
    item {
        MiKeItem(
            DetectionResources.StringRes.libs_detection_mic_3,
            micState3,
            { onStartTest(8) },
            { onStartTest(9) },
            { onStartTest(10) },
            { onStartTest(11) },
        )
    }
    item {
        MiKeItem(
            DetectionResources.StringRes.libs_detection_mic_4,
            micState4,
            { onStartTest(12) },
            { onStartTest(13) },
            { onStartTest(14) },
            { onStartTest(15) },
        )
    }
    item {
        MiKeItem(
            DetectionResources.string.libs_detection_mic_5,
            micState5,
            { onStartTest(16) },
            { onStartTest(17) },
            { onStartTest(18) },
            { onStartTest(19) },
        )
    }
}


/**
 * The caller must read onStartTest codes as mikeTestItems assigns them, and onSubmit passes
 * unchanged to the bottom buttons.
 */
@Composable
fun MikeTestPage(
    mikePage: DetectionPage.MikePage,
    onStartTest: (Int) -> Unit,
    onSubmit: (Boolean) -> Unit
) {
    // The test state is unwrapped to a plain value so the branches below re-run when it changes.
    // The microphone states stay as State objects and are read inside each row, so each row reads
    // only its own microphone's value.
    val testState = mikePage.testState.collectAsState().value
    val micState1 = mikePage.micState1.collectAsState()
    val micState2 = mikePage.micState2.collectAsState()
    val micState3 = mikePage.micState3.collectAsState()
    val micState4 = mikePage.micState4.collectAsState()
    val micState5 = mikePage.micState5.collectAsState()

    ConstraintLayout(Modifier.fillMaxSize()) {
        // Lays the page out as a vertical stack: the image at the top, the hint under it, the list
        // between the hint and the buttons, and the buttons pinned to the bottom.
        val (imageRef, tipRef, listRef, buttonsRef) = createRefs()
        LocalPngImageView(
            ServiceLocator.get(IMiWearModuleApi::class.java)
                .getPngPath("detection", "mic", "detection_mic_test", "23324"),
            ContentScale.FillWidth,
            modifier = Modifier
                .padding(horizontal = SizeTokens.imageHorizontalPadding)
                .aspectRatio(1.6275511f)
                .constrainAs(imageRef) {
                    top.linkTo(parent.top)
                }
        )

        // 未开始检测时显示佩戴提示，否则显示录制提示
        val tip = if (testState is TestState.NoTestState) {
            "请佩戴后点击开始检测，然后按照顺序，依次测试各麦克风录制是否正常"
        } else {
            "点击开始录制后，在 5 秒内，距离图示麦克风位置 15cm 左右，大声读出 1、2、3"
        }
        Text(
            tip,
            modifier = Modifier.constrainAs(tipRef) {
                top.linkTo(imageRef.bottom)
            },
            style = TextStyle(
                color = ColorPalette.hintText,
                fontSize = SizeTokens.descriptionFontSize
            )
        )

        // The microphone rows exist only after testing has begun, and before that the page shows
        // just the image, the hint and the buttons.
        if (testState !is TestState.NoTestState) {
            LazyColumn(
                modifier = Modifier.constrainAs(listRef) {
                    top.linkTo(tipRef.bottom)
                    // Bounding the list at the buttons' top keeps the rows in the space above the
                    // bottom buttons.
                    bottom.linkTo(buttonsRef.top)
                },
                state = rememberLazyListState()
            ) {
                mikeTestItems(micState1, onStartTest, micState2, micState3, micState4, micState5)
            }
        }

        // The bottom start action always sends code 0, which is the same code as the first row's
        // record action.
        DetectionBottomBtns(
            Modifier.constrainAs(buttonsRef) {
                bottom.linkTo(parent.bottom)
            },
            testState,
            onStartTest = {
                onStartTest(0)
            },
            onSubmit = onSubmit
        )
    }
}

/**
 * The record and play buttons share one countdown label and one run counter, so a row shows a
 * single countdown at a time.
 */
@Composable
fun MiKeItem(
    strRes: Int, item: State<MICState>,
    recording: () -> Unit,
    stopRecording: () -> Unit,
    playing: () -> Unit,
    stopPlaying: () -> Unit
) {
    // 使用Composable级别的状态管理
    var timerText by remember { mutableStateOf("5s") }
    // 只有最近一次启动的倒计时会更新标签
    var timerRun by remember { mutableStateOf(0) }

    ConstraintLayout(
        Modifier
            .fillMaxWidth()
            .height(SizeTokens.itemHeight)) {
        val (labelRef, buttonRecord, buttonPlay) =  createRefs()
        // 大标题
        Text(
            text = stringResource(strRes),
            style = TextStyle(
                color = ColorPalette.palette19,
                fontSize = SizeTokens.titleFontSize,
                fontWeight = FontWeight.W500
            ),
            modifier = Modifier.constrainAs(labelRef) {
                start.linkTo(parent.start)
                centerVerticallyTo(parent)
            },

        )

        // An error state reads as a first recording, an active recording shows the remaining
        // seconds, and any other state offers to record again.
        val strRecord = when (item.value) {
            is MICState.MicError -> {
                "开始录制"
            }

            is MICState.MicRecording -> {
                "录制中(${timerText})"
            }

            else -> {
                "重新录制"
            }
        }
        Text(
            strRecord,
            color = ColorPalette.palette19,
            style = TextStyle(
                fontSize = SizeTokens.buttonFontSize,
                fontWeight = FontWeight.W400,
                textAlign = TextAlign.Center
            ),
            modifier = Modifier
                .constrainAs(buttonRecord) {
                    end.linkTo(buttonPlay.start)
                    centerVerticallyTo(parent)
                }
                .width(SizeTokens.buttonWidth)
                .background(
                    ColorPalette.palette31,
                    RoundedCornerShape(SizeTokens.buttonCornerRadius)
                )
                .padding(vertical = SizeTokens.buttonVerticalPadding)
                .clickDebounce(1000, true) {
                    // The same button toggles. Tapping it during a recording stops the recording,
                    // and tapping it otherwise starts a recording and a new countdown.
                    if (item.value is MICState.MicRecording) {
                        stopRecording()
                    } else {
                        recording()
                        // The counter is incremented first, so this countdown gets a number no
                        // earlier one has. Older countdowns that are still ticking compare their
                        // own number with the latest one and stop writing the label. Example:
                        // record is tapped (run 1), then play is tapped two seconds later (run 2),
                        // so the first countdown's remaining ticks of 3, 2, 1 and 0 are ignored.
                        val run = ++timerRun
                        startTimer {
                            if (run == timerRun) timerText = "${it}s"
                        }
                    }
                }
        )

        val strListen = when (item.value) {
            is MICState.MicListening -> "播放中(${timerText})"
            else -> "播放录音"
        }

        // Only the colour marks playback as unavailable during an error or a recording, and the
        // click handler below branches on MicListening alone.
        val textColorListen = when (item.value) {
            is MICState.MicError,
            is MICState.MicRecording -> {
                ColorPalette.palette24
            }

            else -> {
                ColorPalette.palette19
            }
        }
        Text(
            strListen,
            color = textColorListen,
            style = TextStyle(
                fontSize = SizeTokens.buttonFontSize,
                fontWeight = FontWeight.W400,
                textAlign = TextAlign.Center
            ),
            modifier = Modifier
                .constrainAs(buttonPlay) {
                    end.linkTo(parent.end)
                    centerVerticallyTo(parent)
                }
                .width(SizeTokens.buttonWidth)
                .background(
                    ColorPalette.palette31,
                    shape = RoundedCornerShape(SizeTokens.buttonCornerRadius)
                )
                .padding(vertical = SizeTokens.buttonVerticalPadding)
                .clickDebounce(1000, true) {
                    // Works like the record button: it stops playback while listening, and
                    // otherwise starts playback and restarts the shared countdown.
                    if (item.value is MICState.MicListening) {
                        stopPlaying()
                    } else {
                        playing()
                        // This button shares timerRun with the record button, so starting playback
                        // silences a running recording countdown, and the reverse also holds.
                        val run = ++timerRun
                        startTimer {
                            if (run == timerRun) timerText = "${it}s"
                        }
                    }
                }
        )
    }
}

// 5 秒倒计时，每秒回调一次剩余秒数，最后回调 0
@SuppressLint("CoroutineCreationDuringComposition")
fun startTimer(onTick: (Int) -> Unit) {
    // GlobalScope runs the countdown for its full five seconds, apart from the lifetime of the
    // composable that started it. Only the run check in the callers keeps stale ticks from
    // changing the label.
    GlobalScope.launch {
        for (i in 5 downTo 1) {
            onTick(i)
            delay(1000)
        }
        // Ticks with the values 5 down to 1 arrive at 0, 1, 2, 3 and 4 seconds, and 0 arrives at 5
        // seconds, so the label ends on "0s" and does not go back to its starting text.
        onTick(0)
    }
}
