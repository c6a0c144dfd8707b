package com.lannerex.supervision.feature.miwear.speechhub.compont

import android.annotation.SuppressLint
import android.webkit.WebView
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.lannerex.supervision.feature.miwear.speechhub.R
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionViewModel
import com.lannerex.supervision.library.base.webviewhelper.WebPageHelper
import dimens.contentBottomMargin
import dimens.loadingIconSize
import dimens.loadingTextSize
import timber.log.Timber

private const val DefaultSpacing = 20

private const val ContentHeight = 80 + 124

@SuppressLint("SetJavaScriptEnabled")
@Composable
private fun ConstraintLayoutScope.WebViewWithLifecycle(
    topRef: ConstrainedLayoutReference,
    webContent: ConstrainedLayoutReference,
    bottomBtn: ConstrainedLayoutReference,
    viewModel: AudioTranscriptionViewModel,
    content: String,
    fragmentLifecycle: Lifecycle
) {
    val scrollState = remember { ScrollState(0) }
    val webViewModifier = Modifier
        .verticalScroll(scrollState)
        .constrainAs(webContent) {
            top.linkTo(topRef.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)

            // Together with fillToConstraints, the height spans from the bottom of topRef to the
            // top of bottomBtn, less the margin.
            bottom.linkTo(bottomBtn.top, margin = contentBottomMargin)
            // 设置高度相关
            height = Dimension.fillToConstraints
        }
    ConstraintLayout(
        modifier = webViewModifier,
    ) {
        val (loadingRef) = createRefs()
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            val context = LocalContext.current
            val lifecycleOwner = LocalLifecycleOwner.current
            // 缓存 WebView
            val webViewState = remember { viewModel.webViewState }
            // The WebView lives in the view model's state, so it is created only when that state
            // is empty and is reused on later compositions instead of being rebuilt.
            var holder = webViewState.value
            if (holder == null) {
                val view = WebView(context)
                view.settings.javaScriptEnabled = true
                // A color of 0 is fully transparent, so the page shows the Compose background
                // behind it.
                view.setBackgroundColor(0)
                holder = AudioTranscriptionViewModel.WebViewHolder(view, false)
                webViewState.value = holder
            }
            // This destructured flag is a snapshot. The copy below does not change it, so the
            // effects in this composition still see the value from before initialization.
            val (webView, isInitialized) = holder

            // Keyed on the WebView instance, so the helper is rebuilt only when a different view
            // is cached. Page setup runs only for a view not yet marked initialized.
            val helper = remember(webView) {

                WebPageHelper(context, webView).also { helper ->
                    if (!isInitialized) {
                        helper.initWebPage(
                            true, { summaryImageCallback(content, viewModel, helper, context, webView) }, { summaryRemoveCallback(helper, viewModel) }, { summaryErrorCallback(viewModel) }
                        )
                        // The copy keeps the same WebView and only flips the flag, so a later
                        // helper for this view skips initWebPage.
                        webViewState.value = webViewState.value?.copy(isInitialized = true)
                    }
                    // 在这里赋值
                    viewModel.setWebPageHelper(helper)

                }
            }
            LaunchedEffect(key1 = helper) {
                configureViewModel(viewModel, helper)
            }

            // Reruns whenever the content string changes, with the initialization snapshot from
            // this composition.
            LaunchedEffect(key1 = content) {
                configureContentLoad(content, isInitialized, viewModel, helper)
            }


            // Runs when this node leaves composition or either lifecycle changes. The cached state
            // is passed so disposal can decide what happens to the shared WebView.
            DisposableEffect(lifecycleOwner, fragmentLifecycle) {
                onDispose {
                    disposeWebView(lifecycleOwner, fragmentLifecycle, webView, viewModel, webViewState)
                }
            }
            // A cached WebView can still be attached to a parent from an earlier composition, so
            // the parent state is logged.
            Timber.d("load web view init:$isInitialized, parentIsNull:${webView.parent == null}")
            AndroidView(
                factory = {
                    createWebViewContainer(it, webView)
                },
                modifier = Modifier.fillMaxWidth().fillMaxHeight()
            )

        }


        val showLoading = viewModel.summaryReady.value
        Timber.d("WebViewWithLifecycle called showLoading:$showLoading")
        // Declared after the page column in the same layout, so it draws over the WebView, 80dp
        // from the top.
        if (showLoading) {
            // 加载中占位
            Column(
                modifier = Modifier
                    .constrainAs(loadingRef) {
                        top.linkTo(parent.top, margin = 80.dp)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        height = Dimension.wrapContent
                    },
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                val composition by rememberLottieComposition(LottieCompositionSpec.Asset("loading.json"))
                LottieAnimation(
                    composition = composition,
                    modifier = Modifier
                        .size(loadingIconSize)
                        .align(Alignment.CenterHorizontally),
                    iterations = LottieConstants.IterateForever
                )

                Text(
                    text = stringResource(R.string.loading),
                    modifier = Modifier
                        .wrapContentWidth()
                        .wrapContentHeight()
                        .align(Alignment.CenterHorizontally),
                    color = Color.White.copy(alpha = 0.4f),
                    fontSize = loadingTextSize,
                    fontWeight = FontWeight.W400
                )
            }

        }
    }
}
