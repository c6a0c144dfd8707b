package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavController
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionViewModel
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.GlobalImageDeleteBus
import kotlinx.coroutines.delay
import app.theme.ColorPalette
import timber.log.Timber

private const val DefaultSpacing = 20
private const val NO_INDEX = -1
private const val ContentHeight = 204
private const val Code411 = 411
private const val Code421 = 421
private const val Code443 = 443

@Composable
fun AudioTranscriptionScreen(
    viewModel: AudioTranscriptionViewModel,
    navigator: NavController,
    fragmentLifecycle: Lifecycle
) {
    // The initial null means handleEffect is first called with null before any real effect
    // arrives.
    val effect by viewModel.effects.collectAsState(initial = null)
    val dialogState by viewModel.dialogState.collectAsState()
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    val recordResult = viewModel.eventShowDialog.observeAsState()
    val transOrSummaryFail by viewModel.recordResultState.collectAsState()
    val imageDeleteEvent by GlobalImageDeleteBus.events.observeAsState()

    // Keyed on the event itself, so a new event restarts the effect. A null event does nothing.
    LaunchedEffect(imageDeleteEvent) {
        imageDeleteEvent?.let { event ->
            Timber.tag("AudioTransImage").e("imageDeleteEvent $event")
            // Only these two page names are routed to the view model. Any other source is ignored.
            when (event.fromPage) {
                "audio_summary_page" -> {
                    viewModel.notifyH5SummaryImageDelete(
                        index = event.index,
                        chatId = event.chatId,
                        imageUrl = event.imageUrl,
                        imageType = event.imageType
                    )
                }
                "audio_Translate_page" -> {
                    viewModel.onImageDeletedByUrl(event.chatId, event.index, event.url)
                }
                else -> {}
            }
            // Runs for every non-null event, including ones whose fromPage matches neither branch,
            // so each event is dispatched at most once from this effect.
            GlobalImageDeleteBus.clearEvents()
        }
    }

    //直接用的是 effect
    LaunchedEffect(effect) {
        handleEffect(viewModel, effect, context, coroutineScope, navigator)
    }

    // hidden while a dialog is showing, shown again 500 ms after it closes
    val canShowUploadingProgress = remember { mutableStateOf(true) }

    // Keyed on the dialog flag, so each change restarts this effect. If a dialog reopens within
    // 500 ms, the pending delay is cancelled and the flag stays false.
    LaunchedEffect(dialogState.isShowDialog.value) {
        if (dialogState.isShowDialog.value) {
            canShowUploadingProgress.value = false
        } else {
            delay(500)
            canShowUploadingProgress.value = true
        }
    }

    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(color = ColorPalette.palette01)
    ) {
        // All references are created on every composition, even though each branch constrains only
        // some of them.
        val (titleBar, adView, contentView, tabView, summaryView, transView, fullScreenImage, loadingPanel) = createRefs()

        ActionTitleBar(
            model = viewModel,
            modifier = Modifier.constrainAs(titleBar) {
                top.linkTo(parent.top)
            },
            onBackClick = { navigator.popBackStack() },
            onEditClick = { onEditClick(viewModel) },
            onMoreClick = { onMoreClick(viewModel) },
            onShareClick = { onShareClick(viewModel, navigator) }
        )

        // The tab is read from state during composition, so a tab change recomposes this block.
        val tab = viewModel.currentTabState.value
        val result = recordResult.value
        Timber.d("AudioTranscriptionScreen ActionTitleBar tab:$tab, recordResult:$result, fail: $transOrSummaryFail")

        // the last argument of LoadingPanelLayout selects which progress is shown
        when (result) {
            is AudioTranscriptionViewModel.SummaryUiState.Uploading -> {
                // The dialog check is also needed here. The effect above runs only after
                // composition, so on the first frame a dialog is shown, canShowUploadingProgress
                // is still true.
                if (!dialogState.isShowDialog.value && canShowUploadingProgress.value) {
                    // Any other upload status draws nothing in the content area.
                    when (result.status) {
                        AudioTranscriptionViewModel.UploadingStatus.UPLOADING -> {
                            LoadingPanelLayout(transView, titleBar, fullScreenImage, 0)
                        }
                        AudioTranscriptionViewModel.UploadingStatus.FAILED -> {
                            // FAILED reuses the failure panel with the extra flag set to true. The
                            // Ready branches leave it at its default.
                            layoutTranscriptionPanel(
                                viewModel,
                                transOrSummaryFail,
                                titleBar,
                                fullScreenImage,
                                loadingPanel,
                                true
                            )
                        }
                        else -> {}
                    }
                }
            }

            is AudioTranscriptionViewModel.SummaryUiState.Ready -> {
                val isTranscribed = result.isTranscribed
                val isSummarized = result.isSummarized
                // Any tab other than Transcribe is treated as the summary side here, unlike the
                // Loaded and Summarized branches, which require Tab.Summary explicitly.
                if (tab == AudioTranscriptionViewModel.Tab.Transcribe) {
                    if (isTranscribed) {
                        // Once transcription exists, a TranslateFail replaces the progress panel
                        // with the failure panel. Any other fail state keeps showing progress mode
                        // 1.
                        if (transOrSummaryFail is AudioTranscriptionViewModel.DialogEvent.TranslateFail) {
                            layoutTranscriptionPanel(
                                viewModel,
                                transOrSummaryFail,
                                titleBar,
                                fullScreenImage,
                                loadingPanel
                            )
                        } else {
                            LoadingPanelLayout(transView, titleBar, fullScreenImage, 1)
                        }
                    } else {
                        BottomButtonBar(
                            viewModel,
                            navigator,
                            titleBar,
                            tabView,
                            summaryView,
                            fullScreenImage,
                            loadingPanel
                        )
                    }
                } else {
                    if (isSummarized) {
                        // Same rule as the Transcribe tab, but only SummaryFail replaces progress
                        // mode 2.
                        if (transOrSummaryFail is AudioTranscriptionViewModel.DialogEvent.SummaryFail) {
                            layoutTranscriptionPanel(
                                viewModel,
                                transOrSummaryFail,
                                titleBar,
                                fullScreenImage,
                                loadingPanel
                            )
                        } else {
                            LoadingPanelLayout(transView, titleBar, fullScreenImage, 2)
                        }
                    } else {
                        SummaryPendingLayout(
                            viewModel,
                            titleBar,
                            contentView,
                            adView,
                            fullScreenImage,
                            transView,
                            loadingPanel,
                            lifecycle = fragmentLifecycle
                        )
                    }
                }
            }

            is AudioTranscriptionViewModel.SummaryUiState.Loaded -> {
                // Loaded and Summarized render the same two layouts. A tab value that is neither
                // Transcribe nor Summary renders no content.
                if (tab == AudioTranscriptionViewModel.Tab.Transcribe) {
                    TranscribeContentLayout(
                        viewModel,
                        transOrSummaryFail,
                        titleBar,
                        tabView,
                        transView,
                        summaryView,
                        fullScreenImage,
                        loadingPanel,
                        navigator
                    )
                } else if (tab == AudioTranscriptionViewModel.Tab.Summary) {
                    SummaryContentLayout(
                        viewModel,
                        transOrSummaryFail,
                        titleBar,
                        transView,
                        contentView,
                        adView,
                        fullScreenImage,
                        loadingPanel,
                        fragmentLifecycle
                    )
                }
            }
            is AudioTranscriptionViewModel.SummaryUiState.Summarized -> {
                if (tab == AudioTranscriptionViewModel.Tab.Summary) {
                    SummaryContentLayout(
                        viewModel,
                        transOrSummaryFail,
                        titleBar,
                        transView,
                        contentView,
                        adView,
                        fullScreenImage,
                        loadingPanel,
                        fragmentLifecycle
                    )
                } else if (tab == AudioTranscriptionViewModel.Tab.Transcribe) {
                    TranscribeContentLayout(
                        viewModel,
                        transOrSummaryFail,
                        titleBar,
                        tabView,
                        transView,
                        summaryView,
                        fullScreenImage,
                        loadingPanel,
                        navigator
                    )
                }
            }
            is AudioTranscriptionViewModel.SummaryUiState.Switching -> {
                // Switching draws no content. It only re-applies the tab that is current during
                // this composition.
                viewModel.setCurrentTab(tab)
            }

            else -> {}
        }
        // The menu and dialog host are composed after every content branch, so they appear above
        // it whatever the UI state is, including states that render no content.
        MenuPopupLayout(
            fullScreenImage,
            viewModel,
            { onRenameClick(viewModel) },
            { onExportClick(viewModel) },
            { onDeleteClick(viewModel) }
        )

        DialogHost(viewModel, dialogState)
    }
}
