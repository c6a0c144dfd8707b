/*
 * Renders one usage-tip card: a cloud-sourced picture with a gradient overlay, a one-line caption
 * from a string resource, and an optional "NEW" badge. Whether the badge may show comes from a
 * per-tip boolean kept in MMKV, read once into Compose state when the card first composes. A click
 * writes that boolean, hides the badge at once, then hands control to the caller's onContentClick.
 * The badge appears only when the caller passes hasUpdate and the tip has not yet been clicked.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.home.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.lannerex.supervision.feature.miwearglasses.AppResources
import com.lannerex.supervision.feature.miwearglasses.cloudpictures.CloudPicturesHelper
import com.lannerex.supervision.library.base.basecommon.compose.LocalPngImageView
import com.lannerex.supervision.library.base.basecommon.extension.clickDebounce
import com.tencent.mmkv.MMKV
import app.theme.ColorPalette
import app.theme.SizeTokens
import app.theme.SP23
import app.theme.DP24
import app.theme.DP122
import app.theme.DP67
import app.theme.DP20
import app.theme.DP16
import app.theme.DP8

/**
 * 使用技巧单元（云端图片版本）
 */
@Composable
fun UseTipsCloudManager(
    rootKey: String, key: String,
    model: String?,
    descResource: Int,
    hasUpdate: Boolean = false,
    onContentClick: () -> Unit = {}
)
{

    // The key is built only from key and descResource, so cards that differ just in rootKey or
    // model share one clicked flag.
    val mmkv = MMKV.defaultMMKV()
    // 创建带 key 和资源ID的 MMKV key
    val clickedKey = "has_clicked_tip_${key}_${descResource}"

    // 检查是否已经点击过
    var showNewIcon by remember {
        // remember has no keys, so the stored flag is read only when the card enters composition;
        // a later change of key or descResource keeps the old value until the card leaves and
        // re-enters.
        mutableStateOf(!mmkv.getBoolean(clickedKey, false))
    }


    ConstraintLayout(
        modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(SizeTokens.DP16)).clickDebounce {
            // The flag is written before the callback runs, so it is saved even when the callback
            // navigates away or throws.
            mmkv.putBoolean(clickedKey, true)
            // Updating the state recomposes right away, so the badge disappears without waiting
            // for a fresh read from MMKV.
            showNewIcon = false
            onContentClick.invoke()
        }.padding(horizontal = SizeTokens.DP122)
    ) {
        // All four references are created on every composition, even when the badge branch below
        // does not use newIcon.
        val (ic, bg, desc, newIcon) = createRefs()
        // 云端图片背景
        LocalPngImageView(
            pngPath = CloudPicturesHelper.getUsageTipsPngPath(
                rootKey, key, modelNum = model
            ),
            contentScale = ContentScale.FillWidth,
            modifier = Modifier
                .constrainAs(ic) {
                    // Linking start and end to the parent, together with fillMaxWidth, gives the
                    // picture the full width; its height then comes from the aspect ratio, e.g. a
                    // width of 335 gives about 188.
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
                .fillMaxWidth()
                .aspectRatio(1.781915f)
                .clip(
                    RoundedCornerShape(SizeTokens.DP16)
                )
        )
        // 渐变遮罩
        Box(
            modifier = Modifier
                .constrainAs(bg) {
                    // The overlay takes the picture's exact bounds, so it always covers the image
                    // at whatever height the ratio yields.
                    start.linkTo(ic.start)
                    end.linkTo(ic.end)
                    top.linkTo(ic.top)
                    bottom.linkTo(ic.bottom)
                    // fillToConstraints makes the box stretch between its links rather than wrap
                    // its own content.
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                }
                .background(
                    Brush.verticalGradient(
                        listOf(
                            ColorPalette.palette08,
                            ColorPalette.palette08,
                            ColorPalette.palette13,
                        )
                    )
                )
        )
        // 文字覆盖层
        Text(
            text = stringResource(descResource),
            modifier = Modifier.constrainAs(desc) {
                // The caption is pinned to the picture's bottom-left corner, so it sits on the
                // darker end of the gradient, which runs from palette08 at the top and middle to
                // palette13 at the bottom.
                bottom.linkTo(ic.bottom, margin = SizeTokens.DP122)
                start.linkTo(ic.start, margin = SizeTokens.DP122)
            },
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyle(
                color = ColorPalette.palette19,
                fontSize = SizeTokens.DP24,
                fontWeight = FontWeight.W400,
                lineHeight = SizeTokens.SP23,
            )
        )

        // "NEW" 标识（有更新且未点击过时显示）
        if (showNewIcon && hasUpdate) {
            // Both conditions are needed: hasUpdate comes from the caller, while showNewIcon
            // reflects the stored click flag.
            Image(
                painter = painterResource(
                    AppResources.DrawableRes2.ic_guide_speech_new
                ),
                contentDescription = "Icon:NEW",
                modifier = Modifier
                    .constrainAs(newIcon) {
                        // The badge is anchored to the layout's top-right corner, 8 in from each
                        // edge.
                        top.linkTo(parent.top, margin = SizeTokens.DP8)
                        end.linkTo(parent.end, margin = SizeTokens.DP8)
                    }
                    .width(SizeTokens.DP67).height(SizeTokens.DP20),
                contentScale = ContentScale.Fit
            )
        }
    }
}
