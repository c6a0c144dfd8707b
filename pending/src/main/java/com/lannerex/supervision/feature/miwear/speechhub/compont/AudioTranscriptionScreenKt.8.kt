package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieCompositionResult
import com.lannerex.supervision.feature.miwear.speechhub.R2
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionEffect
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionState
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionViewModel
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.DialogState
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.GlobalImageDeleteBus
import app.theme.SizeTokens

private const val NO_INDEX = -1
private const val BASE_REQUEST_CODE = 411
private const val requestCodeFirst = 421

private const val TranscriptTextWidth = 443
private const val ContentHeight = 204
private const val DefaultSpacing = 20

/**
 * LottieCompositionResult.value is null while the composition is still loading or has failed, so
 * callers must handle null.
 */
private fun unwrapComposition2(result: LottieCompositionResult): LottieComposition? = result.value

fun effectStateOf(state: State<AudioTranscriptionEffect>): AudioTranscriptionEffect = readEffectState(state)

fun dialogStateOf(state: State<DialogState>): DialogState = readDialogValue(state)

fun tabUiStateOf(state: State<AudioTranscriptionViewModel.DialogEvent>): AudioTranscriptionViewModel.DialogEvent = readDialogEvent(state)

fun imageDeleteStateOf(state: State<GlobalImageDeleteBus.ImageDeleteEvent?>): GlobalImageDeleteBus.ImageDeleteEvent? = readDeleteEvent(state)

@Composable
fun layoutTitleBar(
    scope: ConstraintLayoutScope,
    reference: ConstrainedLayoutReference,
    model: AudioTranscriptionViewModel,
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit,
    onTertiaryClick: () -> Unit,
) {
    BottomArea(
        scope = scope,
        reference = reference,
        model = model,
        onPrimaryClick = onPrimaryClick,
        onSecondaryClick = onSecondaryClick,
        onTertiaryClick = onTertiaryClick,
    )
}

@Composable
fun DialogHost(
    model: AudioTranscriptionViewModel,
    state: DialogState,
) {
    InitDialog(model = model, state = state)
}

fun transcriptionStateOf(state: State<AudioTranscriptionState>): AudioTranscriptionState = readAudioState(state)

fun readFlag(state: MutableState<Boolean>): Boolean = readFlag2(state)

fun dialogStateOfFlow(state: State<DialogState>): DialogState = readDialogState(state)

@Composable
fun showLabeledAction(label: String, enabled: Boolean, onClick: () -> Unit) = ButtonItem(label, enabled, onClick)

@Composable
fun ActionTitleBar(
    viewModel: AudioTranscriptionViewModel,
    modifier: Modifier,
    titleModifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    onShareClick: () -> Unit = {},
    onMoreClick: () -> Unit = {},
    onEditClick: () -> Unit = {},
) {
    val tab = viewModel.tabState().value
    val modifier3 = modifier.fillMaxWidth()
    ConstraintLayout(
        modifier = modifier3,
    ) {
        val modifier0 = Modifier
        val modifier1 = Modifier
        val modifier2 = Modifier
        val modifier3a = Modifier
        // All five references are created on every composition, even when edit or the title is not
        // drawn; input and back are passed on to initTab.
        val (back, edit, share, more, input) = createRefs()
        Image(
            painter = painterResource(R2.Drawable2.ic_back_white),
            contentDescription = "back",
            modifier = modifier0
                .constrainAs(back) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    // The constraint size and the later size modifier both use dpSize45, so
                    // changing one without the other can make the two disagree.
                    width = Dimension.value(SizeTokens.dpSize45)
                    height = Dimension.value(SizeTokens.dpSize45)
                }
                .clickable { onClick() }
                .size(SizeTokens.dpSize45)
                .alpha(1f),
        )
        // The edit icon is composed only on the Summary tab, when summaryStatus() is 0 and the
        // summary text is non-empty; otherwise its reference stays unconstrained and share keeps
        // its place, since nothing links to edit.
        if (tab == AudioTranscriptionViewModel.Tab.Summary) {
            if (viewModel.summaryStatus() == 0) {
                // An empty summary hides the edit icon entirely, rather than showing it dimmed.
                if (viewModel.summaryText().value.length > 0) {
                    // While isSummaryEnabled() is true the edit icon is dimmed and not clickable
                    val editEnabled = !viewModel.isSummaryEnabled()
                    Image(
                        painter = painterResource(R2.Drawable2.icon_edit),
                        contentDescription = "edit",
                        modifier = modifier1
                            .constrainAs(edit) {
                                // Edit sits 40 dp left of share, which sits 40 dp left of more,
                                // which is 16 dp from the parent end, so the icons lay out right
                                // to left and moving one shifts the ones to its left.
                                end.linkTo(share.start, margin = 40.dp)
                                top.linkTo(parent.top)
                                bottom.linkTo(parent.bottom)
                                width = Dimension.value(SizeTokens.dpSize45)
                                height = Dimension.value(SizeTokens.dpSize45)
                            }
                            .then(
                                if (editEnabled) {
                                    // Only the enabled state gets a click handler; the disabled
                                    // branch adds a plain Modifier, so taps on the dimmed icon do
                                    // nothing.
                                    modifier2.clickable { onEditClick() }
                                } else {
                                    modifier3a
                                },
                            )
                            .size(SizeTokens.dpSize45)
                            .alpha(if (editEnabled) 1f else 0.4f),
                    )
                }
            }
        }
        Image(
            painter = painterResource(R2.Drawable2.icon_share),
            contentDescription = "share",
            modifier = Modifier
                .constrainAs(share) {
                    end.linkTo(more.start, margin = 40.dp)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    width = Dimension.value(SizeTokens.dpSize45)
                    height = Dimension.value(SizeTokens.dpSize45)
                }
                .clickable { onShareClick() }
                .size(SizeTokens.dpSize45),
        )
        Image(
            painter = painterResource(R2.Drawable2.icon_more),
            contentDescription = "more settings",
            modifier = Modifier
                .constrainAs(more) {
                    // More is the anchor for the right-hand group, so its 16 dp end margin sets
                    // where share and edit land.
                    end.linkTo(parent.end, margin = 16.dp)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    width = Dimension.value(SizeTokens.dpSize45)
                    height = Dimension.value(SizeTokens.dpSize45)
                }
                .clickable { onMoreClick() }
                .size(SizeTokens.dpSize45),
        )
        // The title is laid out only when isTitleVisible() is true; the icons do not depend on it.
        if (viewModel.isTitleVisible()) {
            initTab(this, titleModifier, input, back, viewModel)
        }
    }
}
