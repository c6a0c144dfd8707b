/*
 * Shows a fixed-size, one-line survey banner whose body can open a link in an external app, and
 * whose close icon reports dismissal to the caller. BannerHostAnimated wraps SurveyBanner in
 * AnimatedVisibility, so the caller hides the banner by flipping visible, typically from its
 * onClose. SurveyBanner holds no visibility state of its own. A banner tap goes to openUrl with
 * the imported coreContext rather than a composition context, which is why openUrl adds a new-task
 * flag and ignores links that no app can handle.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.banner.component

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lannerex.supervision.feature.miwearglasses.AppResources
import com.xiaomi.wearable.context as coreContext

@Composable
fun BannerHostAnimated(
    visible: Boolean,
    text: String,
    link: String,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
    openOnBannerClick: Boolean = true
) {
    // Only the exit is customized, so the entry uses the AnimatedVisibility default. The content
    // stays composed until the fade-and-shrink finishes.
    AnimatedVisibility(
        visible = visible,
        exit = fadeOut() + shrinkVertically(),
    ) {
        SurveyBanner(
            text = text,
            link = link,
            modifier = modifier,
            onClose = onClose,
            openOnBannerClick = openOnBannerClick
        )
    }
}

/* ---------------------- 组件主体 ---------------------- */

@Composable
fun SurveyBanner(
    text: String = "诚邀您参加小米AI眼镜用户调研",
    link: String = "https://baidu.com",
    @SuppressLint("ModifierParameter") modifier: Modifier = Modifier,
    onClose: (() -> Unit)? = null,
    openOnBannerClick: Boolean = true,
) {
    // 图标/文字颜色；背景为同色半透明
    val iconAndText = Color(0xFF55D8E4)
    // Alpha byte 0x33 is 51 of 255, about 20% opacity over the same RGB as the icon and text.
    val bg = Color(0x3355D8E4)

    val shape = RoundedCornerShape(16.dp)

    // clip follows background so the banner ripple is cut to the rounded corners. padding comes
    // after clickable, so the whole 351 by 52 area takes taps, not just the inset content.
    Row(
        modifier = modifier
            .width(351.dp)
            .height(52.dp)
            .background(bg, shape)
            .clip(shape)
            .then(
                if (openOnBannerClick) {
                    val ripple = ripple(
                        bounded = true,
                        color = iconAndText.copy(alpha = 0.16f)
                    )
                    val bannerInteraction = remember { MutableInteractionSource() }
                    // Keyed on link, so the click lambda is rebuilt only when the target URL
                    // changes.
                    val onBannerClick = remember(link) {
                        {
                            openUrl(coreContext, link)
                        }
                    }
                    Modifier.clickable(
                        interactionSource = bannerInteraction,
                        indication = ripple,
                        onClick = onBannerClick,
                    )
                } else Modifier
            )
            .padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(id = AppResources.DrawableIds.ic__icon_blue),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = iconAndText
        )
        Spacer(Modifier.width(8.dp))

        // 创建失败时回退到默认字体
        val safeFontFamily: FontFamily = try {
            FontFamily()
        } catch (e: Exception) {
            FontFamily.Default
        }
        // weight(1f) gives the text what the fixed width leaves: 351 minus 24 of padding, the 20
        // icon, two 8 spacers and the 28 close icon leaves 263dp. maxLines keeps longer text on
        // that single line.
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            color = iconAndText,
            fontSize = 14.sp,
            fontWeight = FontWeight(380),
            fontFamily = safeFontFamily,
            lineHeight = 20.sp,
            maxLines = 1
        )

        Spacer(Modifier.width(8.dp))

        val closeInteraction = remember { MutableInteractionSource() }
        // Unbounded with radius 16dp, so the ripple reaches 2dp past the 28dp icon, whose
        // half-width is 14dp.
        val closeRipple = ripple(
            bounded = false,
            radius = 16.dp,
            color = iconAndText.copy(alpha = 0.16f)
        )
        // When onClose is null, the icon still ripples on tap but does nothing.
        val onCloseClick = remember(onClose) {
            {
                onClose?.invoke()
            }
        }
        // The close icon has its own clickable, so a tap on it is consumed there and does not also
        // open the link.
        Icon(
            painter = painterResource(id = AppResources.DrawableIds.ic__btn__close),
            contentDescription = "close",
            modifier = Modifier
                .size(28.dp)
                 .clickable(
                     interactionSource = closeInteraction,
                     indication = closeRipple
                 ) { onCloseClick()},
            tint = iconAndText
        )
    }
}

/* ====================================== 工具 & Preview ====================================== */

fun openUrl(context: Context, url: String) {
    try {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
            // Needed because the context passed in may not be an Activity, and starting an
            // activity from such a context without this flag throws.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // Only ActivityNotFoundException is caught. Uri.parse does not validate, so a link that no
        // app matches is silently dropped here.
        context.startActivity(intent)
    } catch (_: ActivityNotFoundException) {
        // 没有可处理该链接的应用时忽略
    }
}


/**
 * The black background shows how the translucent fill reads on a dark surface.
 */
@Preview(showBackground = true, backgroundColor = 0xFF000000)
@Composable
private fun SurveyBannerPreview() {
    SurveyBanner(
        text = "诚邀您参加小米AI眼镜用户调研",
        link = "https://baidu.com",
        onClose = {}
    )
}
