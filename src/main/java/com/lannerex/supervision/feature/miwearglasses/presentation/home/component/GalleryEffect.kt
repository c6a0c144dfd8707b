/*
 * Draws up to four images from a list as a stacked card pile and animates the pile shifting
 * forward when the list shrinks. The first four entries are kept in currentList, with entry 0
 * drawn on top and entry 3 at the back. totalSize holds the last known list length. When the list
 * changes and the new length is smaller, nine Animatables move in parallel: the top card fades
 * out, each card behind it slides into the pose of the card in front, and the back card fades in.
 * Only after that are currentList and totalSize updated and every Animatable snapped back to its
 * resting value. For a list of the same or larger length, both values are updated at once with no
 * animation.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.home.component

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

import app.theme.ColorPalette
import app.theme.SizeTokens

import com.lannerex.supervision.filetrans.component.getImageCache
import com.lannerex.supervision.filetrans.component.rememberImageBitmap

import kotlinx.coroutines.launch

/**
 * 画廊四张图片堆叠式上浮动画效果
 * @param imageList 图片列表
 * */
@Composable
fun GalleryEffect(modifier: Modifier, imageList: List<String>) {
    // 是否是第一次挂载，第一次挂载不需要添加动画
    var isFirstLaunch by remember { mutableStateOf(true) }
    // 记录传入数组的总长度
    var totalSize by remember { mutableStateOf(imageList.size) }
    // 渲染的图片
    var currentList by remember { mutableStateOf(imageList.take(4)) }
    // 最新传入的图片列表
    val latestList by rememberUpdatedState(imageList)

    // 动画
    // 获取协程作用域（用于后续 launch 多动画并行执行）
    val scope = rememberCoroutineScope()
    // 定义图片的形状:圆角矩形
    val shape = RoundedCornerShape(SizeTokens.dpSize1)
    // 定义边框
    val border = BorderStroke(SizeTokens.dpSize1, ColorPalette.palette105)
    // 基础图片的宽度
    val baseWidth = SizeTokens.dpSize41
    // 基础图片的高度
    val baseHeight = SizeTokens.dpSize59
    // 定义偏移量
    val translationX1 = -dpToPx(10F)
    // These are pixel values from dpToPx, so they follow screen density; for example, at density
    // 2.0 a value of 3F gives 6 px.
    val translationX2 = -dpToPx(13F)
    val translationY2 = dpToPx(3F)
    // The rotation is in degrees and the scale is a factor, so neither needs conversion; together
    // with translationX2 and translationY2 they make the resting pose of the second card from the
    // top.
    val rotationZ2 = -5F
    val scale2 = 0.85f

    // 定义动画相关变量
    val animAlpha0 = remember { Animatable(0f) }// 第一张图透明度
    // Each Animatable starts at its card's resting pose, and the animation ends at the pose of the
    // card one step closer to the front.
    val animOffsetX1 = remember { Animatable(translationX1) }// 第二张图变量
    val animOffsetY1 = remember { Animatable(0f) }
    val animRotationZ1 = remember { Animatable(0f) }
    val animOffsetX2 = remember { Animatable(translationX2) } // 第三张图变量
    val animOffsetY2 = remember { Animatable(translationY2) }
    val animRotationZ2 = remember { Animatable(rotationZ2) }
    val animScale2 = remember { Animatable(0.85f) }
    // The top card rests fully opaque; the back card (animAlpha0) rests fully transparent, so only
    // three cards show until an animation runs.
    val animAlpha3 = remember { Animatable(1f) } // 第四张图透明度

    // All nine animations share this length in milliseconds, so they finish together.
    val duration = 300

    // 监听每个数组元素变化
    LaunchedEffect(imageList.toList()) {
        // An empty list clears the shared image cache, then still runs the checks below, so a
        // shrink to zero also plays the animation.
        if(imageList.isEmpty()) {
            getImageCache().clear()
        }
        // currentList and totalSize already hold the initial list from remember, so the first run
        // only clears the flag.
        if (isFirstLaunch) {
            isFirstLaunch = false
        } else {
            // 数据减少时播放动画
            if (totalSize > imageList.size) {
                // This runs in the composition scope rather than the effect's own coroutine. When
                // the key changes, LaunchedEffect cancels its coroutine, but this animation keeps
                // running.
                scope.launch {
                    // 第一张图淡入
                    val jobAlpha0 = launch {
                        animAlpha0.animateTo(1f, tween(duration))
                    }
                    // 第二张图平移动画
                    val jobX1 = launch {
                        animOffsetX1.animateTo(translationX2, tween(duration))
                    }
                    val jobY1 = launch {
                        animOffsetY1.animateTo(translationY2, tween(duration))
                    }
                    val jobZ1 = launch {
                        animRotationZ1.animateTo(rotationZ2, tween(duration))
                    }
                    // 第三张图平移动画
                    val jobX2 = launch {
                        animOffsetX2.animateTo(0f, tween(duration))
                    }
                    val jobY2 = launch {
                        animOffsetY2.animateTo(0f, tween(duration))
                    }
                    val jobZ2 = launch {
                        animRotationZ2.animateTo(0f, tween(duration))
                    }
                    val jobScale2 = launch {
                        animScale2.animateTo(1f, tween(duration))
                    }

                    val jobAlpha3 = launch {
                        animAlpha3.animateTo(0f, tween(duration))
                    }
                    // Waiting on all jobs keeps the list swap and the reset from happening while
                    // any card is still moving.
                    jobAlpha0.join()
                    jobX1.join()
                    jobY1.join()
                    jobZ1.join()
                    jobX2.join()
                    jobY2.join()
                    jobZ2.join()
                    jobScale2.join()
                    jobAlpha3.join()

                    // 数据更新在动画结束之后
                    totalSize = latestList.size
                    // This reads latestList rather than the imageList captured by this effect. If
                    // the list changed again while the animation ran, the newest contents are
                    // shown.
                    currentList = latestList.take(4)

                    // Reset
                    animAlpha0.snapTo(0f)
                    // Snapping back after the swap puts every layer in its resting pose for the
                    // new list. Each image now sits where the animation left the image before it,
                    // so the stack appears to have moved forward by one.
                    animOffsetX1.snapTo(translationX1)
                    animOffsetY1.snapTo(0f)
                    animRotationZ1.snapTo(0f)
                    animOffsetX2.snapTo(translationX2)
                    animOffsetY2.snapTo(translationY2)
                    animRotationZ2.snapTo(rotationZ2)
                    animScale2.snapTo(scale2)
                    animAlpha3.snapTo(1f)
                }
            } else {
                // 否则直接赋值刷新
                totalSize = imageList.size
                // A list of the same or larger length, for example 5 growing to 6, is shown at
                // once without motion.
                currentList = imageList.take(4)
            }

        }
    }


    // The bottom three cards share these base sizes; the top card uses its own fixed size further
    // down.
    val imageWidth = baseWidth
    val imageHeight = baseHeight
    Box(
        modifier = modifier.size(SizeTokens.dpSize75),
        contentAlignment = Alignment.Center
    ) {

        // Box draws later children on top, so entry 3 is drawn first and lies at the back. It
        // stays at translationX1 and only changes its alpha.
        if (currentList.size >= 4) {
            val img = rememberImageBitmap(currentList[3])
            // 第一张
            Image(
                bitmap = img,
                contentDescription = "Image 0",
                modifier = Modifier
                    .size(imageWidth, imageHeight)
                    .graphicsLayer(
                        scaleX = 0.85f,
                        scaleY = 0.85f,
                        alpha = animAlpha0.value,
                        translationX = translationX1
                    )
                    .clip(shape)
                    .border(border, shape),
                contentScale = ContentScale.Crop
            )
        }

        // This card moves from the translationX1 offset to the pose of the card in front, which is
        // translationX2, translationY2 and rotationZ2.
        if (currentList.size >= 3) {
            val img = rememberImageBitmap(currentList[2])
            // 第二张
            Image(
                bitmap = img,
                contentDescription = "Image 1",
                modifier = Modifier
                    .size(imageWidth, imageHeight)
                    .graphicsLayer(
                        scaleX = 0.85f, // 缩小到 0.85 倍
                        scaleY = 0.85f,
                        translationX = animOffsetX1.value,
                        translationY = animOffsetY1.value,
                        rotationZ = animRotationZ1.value
                    )
                    .clip(shape)
                    .border(border, shape),
                contentScale = ContentScale.Crop
            )
        }

        // At rest this card is shifted, tilted by -5 degrees and scaled to 0.85. During the
        // animation it moves to centred, upright and full scale.
        if (currentList.size >= 2) {
            val img = rememberImageBitmap(currentList[1])
            // 第三张
            Image(
                bitmap = img,
                contentDescription = "Image 2",
                modifier = Modifier
                    .size(imageWidth, imageHeight)
                    .graphicsLayer(
                        scaleX = animScale2.value,
                        scaleY = animScale2.value,
                        translationX = animOffsetX2.value,
                        translationY = animOffsetY2.value,
                        rotationZ = animRotationZ2.value
                    )
                    .clip(shape)
                    .border(border, shape),
                contentScale = ContentScale.Crop
            )
        }

        // The top card is not moved or scaled; it only fades out when the list shrinks.
        if (currentList.size >= 1) {
            val img = rememberImageBitmap(currentList[0])
            // 第四张
            Image(
                bitmap = img,
                contentDescription = "Image 3",
                modifier = Modifier
                    .size(30.dp, 39.dp)
                    .graphicsLayer(
                        scaleX = 1f,
                        scaleY = 1f,
                        alpha = animAlpha3.value
                    )
                    .clip(shape)
                    .border(border, shape),
                contentScale = ContentScale.Crop
            )
        }
    }
}

/**
 * This multiplies by the current screen density. For example, 10F at density 3.0 gives 30 px, so
 * callers negate it for a leftward shift.
 */
@Composable
fun dpToPx(dp: Float): Float {
    return dp * LocalDensity.current.density
}
