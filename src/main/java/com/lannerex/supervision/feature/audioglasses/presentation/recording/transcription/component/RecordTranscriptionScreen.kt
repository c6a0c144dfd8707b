/*
 * Draws the transcription tab of a recording screen inside the caller's ConstraintLayout, showing
 * either a loading view, a list of transcribed phrases or an empty-state prompt.
 * RecordTranscriptionScreen reads the view model's option result and selected tab, draws nothing
 * for the Summary tab, and otherwise hands off to RecordLoading or ShowTranscription.
 * ShowTranscription shows the phrase list when the view model holds phrases and the tips panel
 * when it holds none. Speaker renames in the list and the button in the tips panel both call back
 * into the view model. Every element is placed through a ConstrainedLayoutReference that the
 * caller supplies, so the caller must create those references in the same layout scope.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription.component

import app.theme.dpSize1002
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import app.theme.ColorPalette
import app.theme.SizeTokens
import com.lannerex.supervision.feature.audioglasses.R
import com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription.RecordOptionResult
import com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription.RecordTranscriptionViewModel
import com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription.SpeakPhrase
import com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription.Speaker
import com.lannerex.supervision.library.base.basecommon.compose.SubmitButton
import timber.log.Timber

@Composable
fun ConstraintLayoutScope.RecordTranscriptionScreen(
    viewModel: RecordTranscriptionViewModel,
    topRef: ConstrainedLayoutReference,
    bottomRef: ConstrainedLayoutReference,
    loadingRef: ConstrainedLayoutReference,
    listRef: ConstrainedLayoutReference,
    emptyRef: ConstrainedLayoutReference,
) {
    // observeAsState subscribes to the LiveData, so each new option result recomposes this
    // function; the value stays null until the first emission.
    val result = viewModel.optionResult.observeAsState()
    val selectedTab = viewModel.selectedTab.value
    Timber.d("RecordTranscriptionScreen called tab:${selectedTab}, recordResult:${result}")
    // For the Summary tab, this function returns before emitting anything.
    if (selectedTab == RecordTranscriptionViewModel.Tab.Summary) return
    // A null result (nothing emitted yet) or any result other than LoadingOption goes to the else
    // branch and shows the transcription content.
    val it = result.value
    if (it is RecordOptionResult.LoadingOption) {
        // The loader appears only while transcribeLoading is true; a LoadingOption with it false
        // still shows the phrases or the tips.
        if (it.transcribeLoading) {
            RecordLoading(loadingRef, topRef, bottomRef, false)
        } else {
            ShowTranscription(
                viewModel,
                topRef,
                bottomRef,
                listRef,
                emptyRef
            )
        }
    } else {
        ShowTranscription(
            viewModel,
            topRef,
            bottomRef,
            listRef,
            emptyRef
        )
    }
}

@Composable
private fun ConstraintLayoutScope.ShowTranscription(
    viewModel: RecordTranscriptionViewModel,
    topRef: ConstrainedLayoutReference,
    bottomRef: ConstrainedLayoutReference,
    listRef: ConstrainedLayoutReference,
    emptyRef: ConstrainedLayoutReference
) {

    // The view model's phrase list is read on every composition, and the choice between the list
    // and the tips depends only on whether that list is empty.
    if (viewModel.speakPhrases.isNotEmpty()) {
        TranscriptItemList(
            viewModel,
            listRef,
            topRef,
            bottomRef,
            viewModel.speakPhrases
        )
    } else {
        TranscriptionTips(
            topRef,
            emptyRef
        ) {
            // This callback runs only after the network check in TranscriptionTips passes.
            viewModel.showSettingsDialog(true)
        }
    }
}

@Composable
private fun ConstraintLayoutScope.TranscriptItemList(
    viewModel: RecordTranscriptionViewModel,
    refId: ConstrainedLayoutReference,
    topRef: ConstrainedLayoutReference,
    bottomRef: ConstrainedLayoutReference,
    phrases: List<SpeakPhrase>
) {
    // The list spans the parent's width and sits between the bottom of topRef and a point 20
    // tokens above bottomRef. Because its height is fillToConstraints, it takes exactly that gap
    // and scrolls inside it.
    LazyColumn(
        modifier =
            Modifier
                .padding(horizontal = SizeTokens.dpSize20)
                .constrainAs(refId) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(topRef.bottom)
                    bottom.linkTo(bottomRef.top, SizeTokens.dpSize20)
                    height = Dimension.fillToConstraints
                },
        contentPadding = PaddingValues(top = SizeTokens.dpSize20),
        verticalArrangement = Arrangement.spacedBy(SizeTokens.dpSize20),
    ) {
        // Keys are the phrases' objId values, so each row's Compose state stays tied to its phrase
        // when the list changes. Compose requires these keys to be unique within the list.
        items(
            phrases.size,
            key = {
                phrases[it].objId
            },
            contentType = { null }
        ) {
            val item = phrases[it]
            // The phrase's display name and its speaker are both passed in. When the user enters a
            // new name, it is wrapped in a Speaker carrying the phrase's objId and a true flag,
            // then forwarded to updateChangeSpeaker.
            SpeakerText(
                item.speakName,
                item.phrase.speaker,
                item.phrase.text,
            ) { speakerName ->
                viewModel.updateChangeSpeaker(
                    Speaker(
                        item.objId,
                        true,
                        speakerName
                    )
                )
            }
        }
    }
}

@Composable
private fun ConstraintLayoutScope.TranscriptionTips(
    topRef: ConstrainedLayoutReference,
    emptyRef: ConstrainedLayoutReference,
    onGenerateClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = SizeTokens.dpSize28)
            .constrainAs(emptyRef) {
                // The column is pinned only at its top, 150 tokens below topRef, and has no bottom
                // link, so it keeps its natural height.
                top.linkTo(topRef.bottom, SizeTokens.dpSize150)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(id = R.drawable.icon_summary_tips),
            contentDescription = "document icon",
            modifier = Modifier.size(SizeTokens.dpSize1002)
        )

        Spacer(modifier = Modifier.height(SizeTokens.dpSize122))

        Text(
            text = stringResource(id = R.string.text_audio_trans_tip),
            color = ColorPalette.palette19,
            fontSize = SizeTokens.dpSize251,
            fontWeight = FontWeight.W500,
        )

        Spacer(modifier = Modifier.height(SizeTokens.dpSize122))

        Text(
            text = stringResource(id = R.string.text_audio_trans_desc),
            modifier = Modifier.fillMaxWidth(),
            color = ColorPalette.palette26,
            fontSize = SizeTokens.fontSize13,
            fontWeight = FontWeight.W400,
            textAlign = TextAlign.Center,
            lineHeight = 27.5.sp
        )

        Spacer(modifier = Modifier.height(SizeTokens.dpSize66))

        SubmitButton(
            stringResource(id = R.string.text_generate_now),
            modifier = Modifier.size(
                width = SizeTokens.dpSize155,
                height = SizeTokens.dpSize90
            ),
            enable = true,
            textColor = ColorPalette.palette09,
            enableColors = listOf(
                ColorPalette.palette42,
                ColorPalette.palette40
            ),
            borderGradient = listOf(
                ColorPalette.palette43,
                ColorPalette.palette41
            )
        ) {
            // When NetworkGuard reports no available network, the click is dropped here and
            // onGenerateClick is never called.
            if (NetworkGuard.instance.checkNetworkAvailable()) {
                onGenerateClick()
            }
        }

    }
}
