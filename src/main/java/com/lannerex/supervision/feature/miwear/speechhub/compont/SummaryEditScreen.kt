/*
 * Builds the Compose screen for editing a summary's title and content inside a WebView page. The
 * main screen reads summary state from the view model and draws a top bar with back and complete
 * actions and two bottom-sheet confirm dialogs. Below the bar it shows either the WebView editor
 * or a loading animation. The WebView and its initialized flag live in viewModel.webViewState, so
 * the same view can be reused across recompositions. The helper wires the page to a bridge whose
 * save callback sends the page's JSON through sendSummaryResult and then stores it via the view
 * model. sendSummaryResult turns that JSON into a Bundle and posts it through the Fragment Result
 * API under "summary_edit_result".
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.WebView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.NavController
import app.theme.ColorPalette
import app.theme.SizeTokens
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.google.gson.reflect.TypeToken
import com.lannerex.supervision.feature.miwear.speechhub.R
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionViewModel
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.saveSummaryData
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.H5SummaryRequestContent
import com.lannerex.supervision.library.base.basecommon.compose.BottomSheetDes2ButtonForSummary
import com.lannerex.supervision.library.base.data.model.ButtonConfig
import com.lannerex.supervision.library.base.data.model.ButtonParams
import com.lannerex.supervision.library.base.webviewhelper.WebPageHelper
import com.lannerex.supervision.library.db.bean.MediaBean
import com.xiaomi.wearable.core.gson
import org.json.JSONObject
import timber.log.Timber

/**
 * 摘要编辑界面，用于修改摘要的标题与内容。
 */
@Composable
fun SummaryEditScreen(
    viewModel: AudioTranscriptionViewModel,
    navigator: NavController,
    mediaBean: MediaBean,
) {
    val context = LocalContext.current
    val lifecycleOwner = androidx.lifecycle.compose.LocalLifecycleOwner.current
    // These reads happen on every recomposition, so the dialogs, data check and request JSON
    // always reflect the current view model state.
    val summaryTitle by viewModel.summaryTitleState()
    val summaryContent by viewModel.summaryState
    // The exit dialog's visibility is bound directly to viewModel.loading, so the dialog is on
    // screen whenever that flag is true.
    val showExitConfirmDialog = viewModel.loading.value
    // The request JSON is rebuilt on each recomposition and passed down as content. There it keys
    // the LaunchedEffect, so only a changed string restarts the sync.
    val summaryRequestContent = viewModel.buildSummaryRequestJson()
    val phrasesCount = viewModel.getPhraseList().size
    // The editor needs a non-empty title and at least one phrase; summary content is only logged,
    // not checked. For example, title "A" with 0 phrases gives false and shows the loading view.
    val isDataReady = summaryTitle.isNotEmpty()
            && phrasesCount > 0
    Timber.d("SummaryEditScreen: title=${summaryTitle.isNotEmpty()}, content=${summaryContent.isNotEmpty()}, hasData=$isDataReady, phrasesCount=$phrasesCount")
    ConstraintLayout(modifier = Modifier.fillMaxSize().background(ColorPalette.palette09)) {
        val (actionBar, contentArea) = createRefs()
        // Each click builds a fresh action object from the view model, this layout scope and the
        // navigator or context, then invokes it at once with ().
        EditActionTitleBar(
            modifier = Modifier.constrainAs(actionBar) {
            },
            onBackClick = {
                BackClickAction(viewModel, this, navigator)()
            },
            onSaveClick = {
                SaveClickAction(viewModel, this, context)()
            }
        )
        // 放弃修改确认弹窗
        ExitConfirmDialog(
            isShowDialog = showExitConfirmDialog,
            onCancel = {
                HideExitDialogAction(viewModel)()
            },
            onConfirm = {
                ExitAction(viewModel, navigator)()
            }
        )
        // This dialog's visibility follows viewModel.editMode. On confirm, save-and-exit runs
        // before edit mode is closed.
        EmptyContentConfirmDialog(
            isShowDialog = viewModel.editMode.value,
            onCancel = {
                CloseEditAction(viewModel)()
            },
            onConfirm = {
                SaveAndExitAction(viewModel, navigator, context)()
                CloseEditAction(viewModel)()
            }
        )
        // Both branches constrain to the same contentArea ref, so exactly one of them fills the
        // space under the action bar.
        if (isDataReady) {
            // When a save succeeds, the fragment result is posted first, then the data is saved,
            // the audio list is notified and summaryReady is cleared, which hides the loading
            // overlay. A failed save is ignored, and a close request pops the back stack.
            EditWebViewWithLifecycle(
                modifier = Modifier.constrainAs(contentArea) {
                    top.linkTo(actionBar.bottom)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                viewModel = viewModel,
                content = summaryRequestContent,
                mediaBean = mediaBean,
                // The page closes once the summary is stored (SummaryEditFragment, on summaryUpdates), so the
                // summary page reloads the saved one.
                onSaveSuccess = { resultData ->
                    sendSummaryResult(context, resultData)
                    viewModel.saveSummaryData(resultData, true)
                    viewModel.notifyAudioListChanged()
                    viewModel.setSummaryReady(false)
                },
                onSaveFailed = { errorMsg ->
                },
                onClosePage = {
                    navigator.popBackStack()
                }
            )
        } else {
            EditLoadingView(
                modifier = Modifier.constrainAs(contentArea) {
                    top.linkTo(actionBar.bottom)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
            )
        }
    }
}

/**
 * Both refs are given empty constraint blocks, so their placement comes from ConstraintLayout's
 * defaults rather than from links.
 */
@Composable
private fun EditActionTitleBar(
    modifier: Modifier,
    onBackClick: () -> Unit,
    onSaveClick: () -> Unit
) {
    ConstraintLayout(modifier = modifier.fillMaxWidth()) {
        val (backButtonRef, saveButtonRef) = createRefs()
        Image(
            modifier = Modifier
                .constrainAs(backButtonRef) {
                }
                .clickable {
                    onBackClick()
                }
                .size(SizeTokens.dpSize45),
            painter = painterResource(R.drawable.ic_back_white),
            contentDescription = "back"
        )
        Text(
            text = stringResource(R.string.text_complete),
            modifier = Modifier
                .constrainAs(saveButtonRef) {
                }
                .clip(RoundedCornerShape(SizeTokens.dpSize20))
                .background(ColorPalette.palette44)
                .clickable {
                    onSaveClick()
                }
                .padding(
                    horizontal = SizeTokens.dpSize18,
                    vertical = SizeTokens.dpSize6
                ),
            color = Color.Black,
            style = TextStyle(
                fontSize = SizeTokens.fontSize12,
                fontWeight = FontWeight.W400,
                textAlign = TextAlign.Center,
                fontFamily = null
            )
        )
    }
}

/**
 * Hosts the edit page in a WebView that is kept in the view model, initializes the web helper once
 * per WebView, and forwards lifecycle resume and pause to it. A loading overlay is drawn on top
 * while summaryReady is true.
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
private fun ConstraintLayoutScope.EditWebViewWithLifecycle(
    modifier: Modifier,
    viewModel: AudioTranscriptionViewModel,
    content: String,
    mediaBean: MediaBean,
    onSaveSuccess: (JSONObject) -> Unit,
    onSaveFailed: (String) -> Unit,
    onClosePage: () -> Unit
) {
    val context = LocalContext.current
    val lifecycleOwner = androidx.lifecycle.compose.LocalLifecycleOwner.current
    // The top padding pushes the web content down beneath the action bar area.
    ConstraintLayout(modifier = modifier.padding(top = SizeTokens.dpSize122)) {
        val (loadingContent) = createRefs()
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The pool is held only for this composition and uses a single key, so it creates at
            // most one WebView here.
            val webViewPool = remember { mutableMapOf<String, WebView>() }
            // The holder itself is remembered once, and its value is read again on every
            // recomposition.
            val webViewStateHolder = remember { viewModel.webViewState }
            // An existing WebView state is reused if present. Otherwise a new JavaScript-enabled,
            // transparent WebView is wrapped with isInitialized false and written back to the
            // holder during composition.
            val loadState = webViewStateHolder.value
                ?: run {
                    val newWebView = webViewPool.getOrPut("editWebViewKey") {
                        WebView(context).apply {
                            settings.javaScriptEnabled = true
                            setBackgroundColor(Color.Transparent.toArgb())
                        }
                    }
                    AudioTranscriptionViewModel.WebViewState(newWebView, false).also {
                        webViewStateHolder.value = it
                    }
                }
            val webView = loadState.webView
            val isInitialized = loadState.isInitialized
            // This block runs once per distinct WebView. The local isInitialized captured above
            // keeps its value for the current pass, even after the holder is updated.
            val webPageHelper = remember(webView) {
                WebPageHelper(context, webView).also { helper ->
                    if (!isInitialized) {
                        val summaryEditCallback = SummaryEditWebBridge(
                            summaryContent = content,
                            viewModel = viewModel,
                            onSaveData = onSaveSuccess,
                            onError = onSaveFailed,
                            onExit = onClosePage
                        )
                        helper.initWebViewForEdit(listener = summaryEditCallback, onError = EditWebViewReloadError(viewModel))
                        // The helper is marked initialized by replacing the state with a copy, so
                        // a later composition that reuses this WebView skips the bridge setup.
                        webViewStateHolder.value = webViewStateHolder.value?.copy(isInitialized = true)
                    }
                    // 将 helper 交给 viewModel 管理
                    viewModel.setWebPageHelper(helper)
                }
            }
            // This effect is keyed only on content. Content is synced when the WebView was already
            // initialized and content is non-empty. Otherwise summaryReady is set true, so a first
            // entry (isInitialized false) shows the loading overlay.
            LaunchedEffect(content) {
                if (isInitialized && content.isNotEmpty()) {
                    syncEditWebContent(this, content, isInitialized, viewModel, webPageHelper)
                } else {
                    viewModel.summaryReady.value = true
                }
            }
            // The observer ties the WebView's onResume and onPause to the host lifecycle and is
            // removed when this effect leaves or the owner changes.
            DisposableEffect(lifecycleOwner) {
                val observer = LifecycleEventObserver { _, event ->
                    when (event) {
                        Lifecycle.Event.ON_RESUME -> webView.onResume()
                        Lifecycle.Event.ON_PAUSE -> webView.onPause()
                        else -> Unit
                    }
                }
                lifecycleOwner.lifecycle.addObserver(observer)
                onDispose {
                    lifecycleOwner.lifecycle.removeObserver(observer)
                    // Teardown happens only when the stored state is not initialized. An
                    // initialized WebView stays in the view model for reuse.
                    webViewStateHolder.value?.let {
                        if (!it.isInitialized) {
                            webView.stopLoading()
                            webView.clearCache(true)
                            webView.removeAllViews()
                            // Loading empty HTML blanks the page. Nulling the state makes the next
                            // composition build a fresh WebView, and the view model's helper
                            // reference is dropped with it.
                            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
                            webViewStateHolder.value = null
                            viewModel.setWebPageHelper(null)
                        }
                    }
                }
            }
            Timber.d("EditWebView load web view init:$isInitialized, parentIsNull:${webView.parent == null}")
            // A reused WebView can still be attached to an earlier hierarchy. Because a View may
            // have only one parent, the factory detaches it before returning it; adding an
            // attached view would throw.
            AndroidView(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(),
                factory = {
                    (webView.parent as? android.view.ViewGroup)?.removeView(webView)
                    webView
                },
            )
        }
        // The overlay is composed after the WebView column, so it draws on top of the page while
        // summaryReady is true.
        val showLoading = viewModel.summaryReady.value
        Timber.d("EditWebView called showLoading:${showLoading}")
        if (showLoading) {
            Column(
                modifier = Modifier.constrainAs(loadingContent) {

                },
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The animation is loaded from the app's assets and loops forever until the
                // overlay leaves composition.
                val lottieComposition by rememberLottieComposition(
                    spec = LottieCompositionSpec.Asset("loading.json")
                )
                LottieAnimation(
                    modifier = Modifier
                        .size(SizeTokens.dpSize109)
                        .align(Alignment.CenterHorizontally),
                    composition = lottieComposition,
                    iterations = LottieConstants.IterateForever
                )
                Text(
                    modifier = Modifier
                        .wrapContentWidth()
                        .wrapContentHeight()
                        .align(Alignment.CenterHorizontally),
                    text = stringResource(R.string.loading),
                    color = Color.White.copy(alpha = 0.4f),
                    fontFamily = null,
                    fontSize = SizeTokens.fontSize14,
                    fontWeight = FontWeight.W400
                )
            }
        }
    }
}

/**
 * 编辑界面的加载动效
 */
@Composable
private fun ConstraintLayoutScope.EditLoadingView(
    modifier: Modifier
) {
    // Shown in place of the editor while the title is empty or no phrases exist. It uses the same
    // asset animation and loading text as the overlay.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // 加载动画
        val lottieComposition = rememberLottieComposition(LottieCompositionSpec.Asset("loading.json"))
        LottieAnimation(
            modifier = Modifier
                .size(SizeTokens.dpSize109)
                .align(Alignment.CenterHorizontally),
            composition = lottieComposition.value,
            iterations = LottieConstants.IterateForever
        )
        Text(
            modifier = Modifier
                .wrapContentWidth()
                .wrapContentHeight()
                .align(Alignment.CenterHorizontally),
            text = stringResource(R.string.loading),
            color = Color.White.copy(alpha = 0.4f),
            fontFamily = null,
            fontSize = SizeTokens.fontSize14,
            fontWeight = FontWeight.W400
        )
    }
}

/**
 * This dialog asks for confirmation before all content is deleted. Dismissing the sheet is treated
 * the same as pressing cancel.
 */
@Composable
private fun EmptyContentConfirmDialog(
    isShowDialog: Boolean,
    onCancel: () -> Unit,
    onConfirm: () -> Unit,
) {
    val title = stringResource(R.string.all_del_warnings)
    val cancelButton = ButtonParams(
        text = stringResource(R.string.cancel),
        enableColors = listOf(ColorPalette.palette30, ColorPalette.palette30),
        disableColors = listOf(ColorPalette.palette30, ColorPalette.palette30),
        textColor = ColorPalette.palette21,
        onClick = { onCancel() }
    )
    val confirmButton = ButtonParams(
        text = stringResource(R.string.action_confirm),
        enableColors = listOf(ColorPalette.palette09, ColorPalette.palette09),
        disableColors = listOf(ColorPalette.palette09, ColorPalette.palette09),
        textColor = ColorPalette.palette120,
        onClick = { onConfirm() }
    )
    BottomSheetDes2ButtonForSummary(
        des = title,
        visible = isShowDialog,
        buttonConfig = ButtonConfig.TwoButtonConfig(
            button1 = cancelButton,
            button2 = confirmButton
        ),
        onDismiss = onCancel,
    )
}

/**
 * This dialog asks whether to give up the current changes. Dismissing the sheet routes to
 * onCancel, just like the cancel button.
 */
@Composable
private fun ExitConfirmDialog(
    isShowDialog: Boolean,
    onCancel: () -> Unit,
    onConfirm: () -> Unit,
) {
    val title = stringResource(R.string.give_up_modifying_desc)
    val cancelButton = ButtonParams(
        text = stringResource(R.string.cancel),
        enableColors = listOf(ColorPalette.palette30, ColorPalette.palette30),
        disableColors = listOf(ColorPalette.palette30, ColorPalette.palette30),
        textColor = ColorPalette.palette21,
        onClick = { onCancel() }
    )
    val confirmButton = ButtonParams(
        text = stringResource(R.string.sure_summary),
        enableColors = listOf(ColorPalette.palette09, ColorPalette.palette09),
        disableColors = listOf(ColorPalette.palette09, ColorPalette.palette09),
        textColor = ColorPalette.palette120,
        onClick = { onConfirm() }
    )
    BottomSheetDes2ButtonForSummary(
        des = title,
        visible = isShowDialog,
        buttonConfig = ButtonConfig.TwoButtonConfig(
            button1 = cancelButton,
            button2 = confirmButton
        ),
        onDismiss = onCancel,
    )
}

/**
 * 将摘要编辑结果通过 Fragment Result 告知父 fragment。
 */
internal fun sendSummaryResult(context: android.content.Context, obj: JSONObject) {
    // A missing title or content becomes "". The outer try means any failure while building or
    // posting the result is logged rather than thrown to the caller.
    try {
        val summaryTitle = obj.optString("title", "")
        val summaryContent = obj.optString("content", "")
        // With a null fallback, an absent key yields null, which the check below treats the same
        // as an empty string.
        val speakerFocusContent = obj.optString("speakerFocusContent", null)
        // The field holds a JSON list of H5SummaryRequestContent, and only each speakContent is
        // kept. A two-element list gives a two-string array, while unparseable text is logged and
        // gives an empty list.
        val focusSummaryArray = if (!speakerFocusContent.isNullOrEmpty()) {
            try {
                val type = object : TypeToken<List<H5SummaryRequestContent>>() {}.type
                val speakerContentList: List<H5SummaryRequestContent> =
                    gson.fromJson(speakerFocusContent, type)
                speakerContentList.map { it.speakContent }
            } catch (e: Exception) {
                Timber.e(e, "解析 speakerFocusContent 失败")
                emptyList<String>()
            }
        } else {
            emptyList()
        }
        // 获取 hasChanged 标志
        val hasChanged = obj.optBoolean("hasChanged", true)
        // 使用 Fragment Result API 通知父 Fragment
        val resultBundle = androidx.core.os.bundleOf(
            "summary_updated" to true,
            "summary_title" to summaryTitle,
            "summary_content" to summaryContent,
            "focus_speaker_summaries" to focusSummaryArray.toTypedArray(),
            "summary_has_changed" to hasChanged
        )
        (context as? androidx.fragment.app.FragmentActivity)
            ?.supportFragmentManager
            ?.setFragmentResult("summary_edit_result", resultBundle)
        // The log records only lengths, not the summary text. The result is posted only when the
        // context is a FragmentActivity; any other context sends nothing, silently.
        Timber.i("SummaryEditScreen: 已立即发送 Fragment Result，不等待数据库更新, title.length=${summaryTitle.length}, content.length=${summaryContent.length}")
    } catch (e: Exception) {
        Timber.e(e, "发送 Fragment Result 失败")
    }
}
