/*
 * Shows an ImageState full screen over black, with a zoomable view for a loaded image and close
 * and save controls. A visibility flag drives a 150 ms alpha fade. Back presses and single taps on
 * the image first clear the flag, then call onDismiss 150 ms later so the fade-out can run. The
 * close button and a click on the backdrop call onDismiss at once. While shown, the window's
 * status and navigation bars are black, and they are restored on dispose. Loading,
 * LoadingWithPreview, Success and Error each get their own layout, and any other state renders
 * nothing.
 */
package com.xiaomi.aimiwear_ui.components

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.PointF
import android.net.Uri
import android.view.View
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import coil.compose.rememberAsyncImagePainter
import com.xiaomi.aimiwear.sdk.base.log.aiLogE
import com.xiaomi.aimiwear.sdk.base.log.aiLogi
import com.xiaomi.aimiwear_ui.R
import com.xiaomi.aimiwear_ui.chat.ImageState
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.xiaomi.aimiwear_ui.theme.dp_16
import com.xiaomi.aimiwear_ui.theme.dp_28
import com.xiaomi.aimiwear_ui.theme.dp_30

/**
 * A shared icon slot drawing the cancel drawable in white, labelled "close" for accessibility.
 */
val cancelIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.icon_cancel),
        contentDescription = "关闭",
        tint = Color.White
    )
}

/**
 * A shared icon slot drawing the save drawable in white, labelled "save" for accessibility.
 */
val saveIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.icon_save),
        contentDescription = "保存",
        tint = Color.White
    )
}


@SuppressLint("ResourceAsColor")
@Composable
fun FullScreenImagePreview(
    imageState: ImageState,
    onDismiss: () -> Unit,
    onSaveToGallery: () -> Unit,
    isDelay: Boolean = true,
) {
    // Holds the SubsamplingScaleImageView created in the AndroidView factory so the double-tap
    // handler can call it. The pointerInput below is keyed on this value, so the gesture detector
    // restarts once the view exists.
    val scaleImageView = remember { mutableStateOf<SubsamplingScaleImageView?>(null) }
    // Starts false so the first frame renders at alpha 0 and the animation fades the screen in.
    val isVisible = remember { mutableStateOf(false) }
    val animateAlpha by animateFloatAsState(
        targetValue = if (isVisible.value) 1f else 0f,
        animationSpec = tween(durationMillis = 150)
    )

    val view = LocalView.current
    val showControls = remember { mutableStateOf(true) }
    // Runs once after the first composition. Flipping the flag starts the 150 ms fade-in.
    LaunchedEffect(Unit) {
        isVisible.value = true
    }
    // Back is intercepted only while visible. Once a delayed dismissal has cleared the flag,
    // further back presses are no longer consumed here.
    BackHandler(enabled = isVisible.value) {
        handleDismiss(view, onDismiss, isVisible, isDelay)
    }
    DisposableEffect(Unit) {
        // Requires the hosting view's context to be an Activity, because the cast fails otherwise.
        val context = view.context as Activity
        val window = context.window
        // The colours are captured before they are overwritten so that onDispose can put them back
        // when the preview leaves composition.
        val originalColors = window.statusBarColor to window.navigationBarColor

        // 设置黑色状态栏
        window.statusBarColor = Color.Black.toArgb()
        window.navigationBarColor = Color.Black.toArgb()

        onDispose {
            window.statusBarColor = originalColors.first
            window.navigationBarColor = originalColors.second
        }
    }
    // The clickable covers the whole backdrop. A tap on the loading or error screen therefore
    // calls onDismiss immediately, without the fade.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .graphicsLayer { alpha = animateAlpha }
            .background(Color.Black.copy(alpha = animateAlpha))
            .statusBarsPadding()
            .clickable { onDismiss() },
        contentAlignment = Alignment.Center
    ) {
        // Logs on every recomposition of this content, so it fires each time the state changes.
        aiLogi("imageState:${imageState}")
        when (imageState) {
            is ImageState.Loading -> {
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center),
                    color = Color.White.copy(alpha = animateAlpha)
                )
            }

            is ImageState.LoadingWithPreview -> {
                // 显示预览图
                val preViewImageFile = imageState.preViewImageFile
                // Coil loads the preview file asynchronously. The spinner below is drawn on top of
                // it until the state changes.
                val painter =  rememberAsyncImagePainter(
                        model = preViewImageFile,
                )
                Image(
                    painter = painter,
                    contentDescription = "预览图",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Fit
                )
                // 叠加 Loading 指示器
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center),
                    color = Color.White.copy(alpha = animateAlpha)
                )
            }

            is ImageState.Success -> {
                // The factory runs once and builds the zoomable view. update runs on each
                // recomposition and hands the view the current imageFile again.
                AndroidView(
                    factory = { context ->
                        val scaleImageView = SubsamplingScaleImageView(context).apply {
                            scaleImageView.value = this
                            setDoubleTapZoomStyle(2)
                            setPanLimit(1)
                            setOnImageEventListener(object : SubsamplingScaleImageView.OnImageEventListener {
                                override fun onReady() {}

                                override fun onImageLoaded() {
                                    showControls.value = true
                                }

                                override fun onPreviewLoadError(e: Exception) {
                                    aiLogE("onPreviewLoadError Image load failed $e", e)
                                }

                                override fun onPreviewReleased() {}

                                override fun onImageLoadError(e: Exception) {
                                    aiLogE("onImageLoadError Image load failed $e", e)
                                }

                                override fun onTileLoadError(e: Exception) {
                                    aiLogE("onTileLoadError Image load failed $e", e)
                                }
                            })
                        }
                        scaleImageView
                    },
                    modifier = Modifier
                        .fillMaxSize()
                        .pointerInput(scaleImageView.value) {
                            // Double tap toggles the zoom. If the image is zoomed past minScale it
                            // resets; otherwise it zooms to maxScale centred on the tapped point.
                            detectTapGestures(
                                onDoubleTap = { offset ->
                                    scaleImageView.value?.apply {
                                        if (scale > minScale) {
                                            resetScaleAndCenter()
                                        } else {
                                            setScaleAndCenter(maxScale, PointF(offset.x, offset.y))
                                        }
                                    }
                                },
                                onTap = { handleDismiss(view, onDismiss, isVisible, true) }
                            )
                        },
                    update = { view ->
                        try {
                            // Exceptions thrown synchronously by setImage are caught and logged
                            // here. Asynchronous load failures arrive through the listener
                            // callbacks instead.
                            view.setImage(
                                ImageSource.uri(Uri.fromFile(imageState.imageFile))
                            )
                        } catch (e: Exception) {
                            aiLogE("Image load failed", e)
                        }
                    }
                )

                // Fades the overlay controls in and out with showControls. onImageLoaded sets that
                // flag once the full image is ready.
                AnimatedVisibility(
                    visible = showControls.value,
                    enter = fadeIn(),
                    exit = fadeOut()
                ) {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        // 返回按钮 - 左上角
                        IconButton(
                            onClick = onDismiss,
                            modifier = Modifier
                                .align(Alignment.TopStart)
                                .padding(dp_16)
                        ) {
                            Icon(
                                painter = painterResource(id = R.drawable.icon_cancel),
                                contentDescription = "返回",
                                modifier = Modifier.size(20.dp),
                                tint = Color.White
                            )
                        }

                        // 保存按钮 - 右下角
                        IconButton(
                            onClick = onSaveToGallery,
                            modifier = Modifier
                                .align(Alignment.BottomEnd)
                                .padding(end = dp_28, bottom = dp_30)
                        ) {
                            Icon(
                                painter = painterResource(id = R.drawable.icon_save),
                                contentDescription = "保存到相册",
                                modifier = Modifier.size(20.dp),
                                tint = Color.White
                            )
                        }
                    }
                }
            }

            is ImageState.Error -> {
                Text(
                    "加载失败",
                    modifier = Modifier.align(Alignment.Center),
                    color = Color.White
                )
            }

            else -> {}
        }
    }
}

/**
 * With isDelay, visibility is cleared first so the 150 ms tween fades to transparent. onDismiss is
 * then posted on the view after the same 150 ms. Without it, onDismiss runs at once and nothing
 * fades.
 */
private fun handleDismiss(view: View,onDismiss: () -> Unit,isVisible: MutableState<Boolean>,isDelay: Boolean) {
    if (isDelay) {
        isVisible.value = false
        view.postDelayed({
            onDismiss()
        }, 150)
    } else {
        onDismiss()
    }
}
