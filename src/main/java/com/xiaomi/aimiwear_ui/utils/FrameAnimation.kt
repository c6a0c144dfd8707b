package com.xiaomi.aimiwear_ui.utils

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import kotlinx.coroutines.delay

/**
 * 实现一个 FrameAnimation Composable Function
 * @param frameResourceIds 帧动画资源列表
 * @param frameDelay 帧动画播放间隔
 * @param loop 是否循环播放
 */
@Composable
fun FrameAnimation(
    modifier: Modifier = Modifier,
    frameResourceIds: IntArray,
    frameDelay: Long,
    loop: Boolean,
    onAnimationEnd: (() -> Unit)? = null
) {
    // An empty list draws nothing and never calls onAnimationEnd.
    if (frameResourceIds.isEmpty()) {
        return
    }
    var frameIndex by remember(frameResourceIds.size) { mutableStateOf(0) }
    // The first pass moves to frame 1 before any delay; a frame list of another length resets
    // frameIndex, while any other key change restarts the loop without resetting it.
    LaunchedEffect(frameResourceIds, frameDelay, loop) {
        if (LOG_DEBUG) {
            mLogHooker?.d(TAG_PREFIX + this.javaClass.simpleName, "startFrameAnimation: $frameDelay, $loop")
        }
        while (true) {
            frameIndex = (frameIndex + 1) % frameResourceIds.size
            // Without loop, wrapping to 0 ends it: three frames show 1, 2, then onAnimationEnd
            // fires and frame 0 stays.
            if (frameIndex == 0 && !loop) {
                onAnimationEnd?.invoke()
                break
            } else {
                delay(frameDelay)
                if (!loop && frameIndex >= frameResourceIds.size) {
                    break
                }
            }
        }
    }

    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        Image(
            painter = painterResource(id = frameResourceIds[frameIndex]),
            contentDescription = null
        )
    }

}
