/*
 * Provides two Compose thumbnails that share the same fixed 52×39 dp frame with rounded corners
 * and a filled background. The first loads a remote image through the supplied Coil ImageLoader
 * and places an enlarge icon in the bottom-right corner that hands the URL back to the caller. The
 * second shows a local drawable centred in the frame.
 */
package com.lannerex.supervision.feature.calorie.presentation.home.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.ImageLoader
import coil.compose.AsyncImage
import com.lannerex.supervision.library.base.basecommon.extension.clickDebounce
import resources.R2

@Composable
fun ClickableImageBox(
    imageUrl: String,
    imageLoader: ImageLoader,
    onImageClick: (String) -> Unit,
    modifier: Modifier = Modifier,
    backgroundColor: Color = colorResource(R2.color.color_222425),
    cornerRadius: Dp = 8.dp,
    iconSize: Dp = 20.dp
) {
    // Clipping comes before background, so the fill and any child drawing stay inside the rounded
    // corners.
    Box(
        modifier = modifier
            .width(52.dp)
            .height(39.dp)
            .clip(RoundedCornerShape(cornerRadius))
            .background(backgroundColor),
        contentAlignment = Alignment.TopStart
    ) {
        // The placeholder and error drawables are the same, so an image that is still loading
        // looks the same as one that failed. Crop scales the image to cover the whole frame and
        // cuts off the overflow.
        AsyncImage(
            model = imageUrl,
            imageLoader = imageLoader,
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize(),
            placeholder = painterResource(R2.drawable.ic_o95_food_image_not_found),
            error = painterResource(R2.drawable.ic_o95_food_image_not_found),
            contentScale = ContentScale.Crop
        )
        //放大图标
        Icon(
            painter = painterResource(R2.drawable.ic_o95_enlarge),
            contentDescription = "放大",
            modifier = Modifier
                .size(iconSize)
                .align(Alignment.BottomEnd)
                .clickDebounce {
                    // This passes back the same URL the thumbnail loaded, so the click handler can
                    // open that image in a larger view.
                    onImageClick(imageUrl)
                },
            tint = colorResource(R2.color.white)
        )
    }
}

/**
 * Has no click handling and no loader; it draws a bundled resource instead of a URL.
 */
@Composable
fun CommonImageBox(
    imageResId: Int,
    modifier: Modifier = Modifier,
    backgroundColor: Color = colorResource(R2.color.color_222425),
    cornerRadius: Dp = 8.dp,
    iconSize: Dp = 24.dp
) {
    Box(
        modifier = modifier
            .width(52.dp)
            .height(39.dp)
            .clip(RoundedCornerShape(cornerRadius))
            .background(backgroundColor),
        contentAlignment = Alignment.TopStart
    ) {
        // The image is drawn at iconSize (24 dp by default) instead of filling the frame, so the
        // background shows around it. align(Center) overrides the box's TopStart alignment.
        Image(
            painter = painterResource(imageResId),
            contentDescription = null,
            modifier = Modifier
                .size(iconSize)
                .align(Alignment.Center),
            contentScale = ContentScale.Crop
        )
    }
}
