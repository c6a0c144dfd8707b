/*
 * Renders a full-screen image viewer chosen by an ImageState2 value: a spinner when idle, a fitted
 * preview under a spinner while loading with a preview, a zoomable SubsamplingScaleImageView with
 * close and save buttons on success, and a fixed failure text on error. On first composition it
 * fades in over 150 ms. While shown it paints the window's status and navigation bars black, and
 * restores their earlier colours when it leaves composition. Back presses and single taps on the
 * image go through onDismissThisTime, which can fade out before calling onDismiss. The backdrop
 * click and the close button call onDismiss at once.
 */
package com.lannerex.supervision.feature.selteto.presentation.component

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.PointF
import android.net.Uri
import android.view.Window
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
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.viewinterop.AndroidView
import app.theme.SizeTokens
import coil.compose.rememberAsyncImagePainter
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.lannerex.supervision.feature.selteto.R
import timber.log.Timber

/**
 * 关闭按钮图标
 */
val closeIconContent: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.icon_cancel),
        contentDescription = "关闭",
        tint = Color.White
    )
}

/**
 * 保存按钮图标
 */
val saveIconContent: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.icon_save),
        contentDescription = "保存",
        tint = Color.White
    )
}

/**
 * isDelay decides whether a back press fades the viewer out before onDismiss runs (true) or
 * dismisses immediately (false).
 */
@SuppressLint("ResourceAsColor")
@Composable
fun FullScreenImagePreview(
    imageState: ImageState2,
    onDismiss: () -> Unit,
    onSaveToGallery: () -> Unit,
    isDelay: Boolean = true,
) {
    // Holds the view built by the AndroidView factory so the double-tap handler can reach it. It
    // is also the pointerInput key, so the gesture detector restarts once the view exists.
    var scaleImageView by remember { mutableStateOf<SubsamplingScaleImageView?>(null) }
    // Starts false and is set true by the LaunchedEffect below, so alpha animates 0 to 1. Setting
    // it false again animates back to 0 over the same 150 ms.
    var visible by remember { mutableStateOf(false) }
    val alpha by animateFloatAsState(
        targetValue = if (visible) 1f else 0f,
        animationSpec = tween(150)
    )
    val rootView = LocalView.current
    // Starts true, so the close and save buttons appear before onImageLoaded fires.
    var showControls by remember { mutableStateOf(true) }
    LaunchedEffect(Unit) { visible = true }

    // 将系统状态栏和导航栏设为黑色，退出时恢复
    DisposableEffect(Unit) {
        // Precondition: the hosting view's context must be an Activity, otherwise this cast
        // throws.
        val window = (rootView.context as Activity).window
        // Colours are read before being overwritten so onDispose can put back the exact previous
        // values.
        val initialStatusBarColor = window.statusBarColor
        val initialNavBarColor = window.navigationBarColor
        setSystemBarsColor(window, Color.Black)
        onDispose {
            window.statusBarColor = initialStatusBarColor
            window.navigationBarColor = initialNavBarColor
        }
    }
    // With keepShowControls true, the 150 ms fade-out starts and onDismiss is posted after 150 ms,
    // matching the tween length, so the caller removes the viewer only once it is transparent.
    val onDismissThisTime: (Boolean) -> Unit = { keepShowControls ->
        if (keepShowControls) {
            visible = false
            rootView.postDelayed({
                onDismiss()
            }, 150)
        } else {
            onDismiss.invoke()
        }

    }
    // Enabled only while visible, so once a fade-out has begun, further back presses are no longer
    // handled here and cannot dismiss twice.
    BackHandler(enabled = visible) {
        onDismissThisTime.invoke(isDelay)
    }

    // alpha is applied both by graphicsLayer and by the background colour, so the backdrop's
    // effective opacity is alpha squared. Halfway through the fade, 0.5 gives 0.25.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .graphicsLayer { this.alpha = alpha }
            .background(Color.Black.copy(alpha = alpha))
            .clickable { onDismiss.invoke() },
        contentAlignment = Alignment.TopStart
    ) {
        // Logs on every recomposition of this content, so each state change shows up in the log.
        Timber.i("imageState:$imageState")
        when (imageState) {
            is ImageState2.Idle -> {
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center),
                    color = Color.White.copy(alpha = alpha)
                )
            }

            is ImageState2.LoadingWithPreview -> {
                // Coil loads the preview file asynchronously, and the spinner drawn next sits on
                // top of it.
                val painter = rememberAsyncImagePainter(model = imageState.preViewImageFile)
                Image(
                    painter = painter,
                    contentDescription = "预览图",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Fit
                )
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center),
                    color = Color.White.copy(alpha = alpha)
                )

            }

            is ImageState2.Success -> {
                // factory runs once when the view is created and publishes it into scaleImageView.
                // update runs after that and again whenever imageState changes, reloading the file
                // into the same view.
                AndroidView(
                    factory = { context ->
                        SubsamplingScaleImageView(context).apply {
                            scaleImageView = this
                            // 初始化设置
                            setDoubleTapZoomStyle(2)
                            setPanLimit(1)
                            // 图片加载完成后显示控件
                            setOnImageEventListener(object :
                                SubsamplingScaleImageView.OnImageEventListener {
                                override fun onReady() {
                                }

                                // Forces the controls on once the full image has decoded.
                                override fun onImageLoaded() {
                                    showControls = true
                                }

                                // The three error callbacks only log, so on failure the view stays
                                // empty while the buttons remain usable.
                                override fun onPreviewLoadError(e: Exception) {
                                    Timber.e(e, "onPreviewLoadError Image load failed $e")
                                }

                                override fun onImageLoadError(e: Exception) {
                                    Timber.e(e, "onImageLoadError Image load failed $e")
                                }

                                override fun onTileLoadError(e: Exception) {
                                    Timber.e(e, "onTileLoadError Image load failed $e")
                                }

                                override fun onPreviewReleased() {

                                }

                            })
                        }
                    },
                    modifier = Modifier
                        .fillMaxSize()
                        .pointerInput(scaleImageView) {
                            // Because onDoubleTap is supplied, onTap is delivered only after the
                            // double-tap timeout passes without a second tap.
                            detectTapGestures(
                                onDoubleTap = { position ->
                                    scaleImageView?.apply {
                                        // A double tap toggles zoom. If zoomed past the minimum it
                                        // resets, otherwise it zooms to maxScale centred on the
                                        // image point under the tap.
                                        if (scale > minScale) {
                                            resetScaleAndCenter()
                                        } else {
                                            // viewToSourceCoord maps the tap from view pixels to
                                            // image pixels. When it returns null, let skips the
                                            // zoom and the tap does nothing.
                                            viewToSourceCoord(PointF(position.x, position.y))?.let {
                                                setScaleAndCenter(maxScale, it)
                                            }
                                        }
                                    }
                                },
                                onTap = {
                                    onDismissThisTime.invoke(true)
                                }
                            )
                        },
                    update = {
                        try {
                            // Errors from building the URI or starting the load are logged and
                            // otherwise ignored.
                            it.setImage(ImageSource.uri(Uri.fromFile(imageState.imageFile)))
                        } catch (e: Exception) {
                            Timber.e(e, "Image load failed")
                        }
                    }
                )
                // The overlay covers the whole area, with buttons pinned to opposite corners, and
                // fades with showControls.
                AnimatedVisibility(
                    visible = showControls,
                    enter = fadeIn(),
                    exit = fadeOut()
                ) {
                    Box(
                        modifier = Modifier
                            .fillMaxSize(),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // Closes immediately, without the fade used by back press and single tap.
                        IconButton(
                            onClick = { onDismiss.invoke() },
                            modifier = Modifier
                                .align(Alignment.TopStart)
                                .padding(SizeTokens.dpSize16)
                        ) {
                            closeIconContent()
                        }
                        // Only forwards the request; saving the file is left to the caller.
                        IconButton(
                            onClick = { onSaveToGallery.invoke() },
                            modifier = Modifier
                                .align(Alignment.BottomEnd)
                                .padding(
                                    end = SizeTokens.dpSize28,
                                    bottom = SizeTokens.dpSize41
                                ),
                        ) {
                            saveIconContent()
                        }
                    }
                }
            }

            is ImageState2.Error -> {
                // The message carried by the Error state is not shown; the text is always the
                // fixed string.
                Text(
                    "加载失败",
                    modifier = Modifier.align(Alignment.Center),
                    color = Color.White
                )
            }

            // Loading draws nothing, so only the black backdrop is visible.
            ImageState2.Loading -> {}
        }
    }
}

/**
 * Writes the same ARGB value to both bars. Restoring is done in onDispose with the saved integers,
 * not through this function.
 */
private fun setSystemBarsColor(window: Window, color: Color) {
    window.statusBarColor = color.toArgb()
    window.navigationBarColor = color.toArgb()
}
