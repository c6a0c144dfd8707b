package com.lannerex.supervision.feature.alipay.alipay

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import app.theme.ColorPalette
import app.theme.SizeTokens
import com.lannerex.supervision.feature.alipay.AlipayResources
import com.lannerex.supervision.feature.alipay.data.PageContent
import kotlinx.coroutines.delay

/**
 * The guide screen: the background of the current page, the title bar and the sliding pages.
 * Page index 2 uses the ambiguous background; every other page the default one.
 */
@Composable
internal fun AliPayGuideFragment.aliPayGuideContent(
    scope: ConstraintLayoutScope,
    isImmersive: Boolean,
    pages: List<PageContent>,
    currentIndex: State<Int>
) {
    with(scope) {
        val (bg, titleBar) = createRefs()
        AiSpeechPageBg(
            if (currentIndex.value == 2) AlipayResources.Drawable.ic_guide_ai_speech_item_alipay_ambiguous
            else AlipayResources.Drawable.ic_guide_ai_speech_item_alipay,
            bg
        )
        AliPayGuideTitleBar(
            Modifier.constrainAs(titleBar, ContentViewConstraint),
            isImmersive,
            PopBackStackAction(this@aliPayGuideContent)
        )
        MultiLayoutSlideAnimation(pages, currentIndex.value)
    }
}

/**
 * The title bar's close icon. After a tap, taps are ignored for one second, so repeated taps call
 * onBack once.
 */
@Composable
internal fun aliPayGuideTitleBarContent(scope: ConstraintLayoutScope, onBack: () -> Unit) {
    with(scope) {
        val (ivClose) = createRefs()
        Image(
            painterResource(id = AlipayResources.DrawableRes2.ic_alipay_guide_close),
            contentDescription = "",
            contentScale = ContentScale.FillWidth,
            modifier = Modifier
                .constrainAs(ivClose) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    bottom.linkTo(parent.bottom)
                }
                .size(SizeTokens.dpSize28).composed {
                    var isClickEnabled by remember { mutableStateOf(true) }
                    LaunchedEffect(isClickEnabled) {
                        if (!isClickEnabled) {
                            delay(1000)
                            isClickEnabled = true
                        }
                    }
                    clickable(enabled = isClickEnabled) {
                        isClickEnabled = false
                        onBack.invoke()
                    }
                }
        )
    }
}

/**
 * A 50dp gradient strip pinned to the bottom, and the page that slides in whenever currentIndex
 * changes; currentIndex must be a valid index into pages.
 */
@Composable
internal fun AliPayGuideFragment.multiLayoutSlideContent(
    scope: ConstraintLayoutScope,
    pages: List<PageContent>,
    currentIndex: Int
) {
    with(scope) {
        val (overLayout) = createRefs()
        Box(
            modifier = Modifier.constrainAs(overLayout, MultiLayoutBottomConstraint)
                .fillMaxWidth()
                .height(50.dp)
                .background(
                    brush = Brush.verticalGradient(
                        0f to Color.Black.copy(alpha = 0f),
                        0.5f to Color.Black.copy(alpha = 0.5f),
                        1f to Color.Black
                    )
                )
        )
    }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(16.dp),
        contentAlignment = Alignment.Center
    ) {
        AnimatedContent(
            targetState = currentIndex,
            transitionSpec = AnimatedContentTransform,
            label = "Layout Slide Animation"
        ) { index ->
            with(AnimatedPageContent(pages, this@multiLayoutSlideContent)) { invoke(index) }
        }
    }
}

/**
 * One guide page: an optional title above the main text (two lines at most), the subtitle below
 * it and an optional image below the subtitle.
 */
@Composable
internal fun pageLayoutContent(
    scope: ConstraintLayoutScope,
    title: String?,
    mainText: String,
    subTitle: String,
    imageId: Int?
) {
    with(scope) {
        val (titleLayout, mainTextLayout, subTitleLayout, imageLayout) = createRefs()
        title?.let { text ->
            Text(
                text = text,
                modifier = Modifier.constrainAs(titleLayout, PageLayoutTitleConstraint(mainTextLayout))
                    .width(SizeTokens.dpSize202),
                style = TextStyle(
                    color = ColorPalette.palette09,
                    fontSize = SizeTokens.dpSize251,
                    fontWeight = FontWeight.W400,
                    textAlign = TextAlign.Center,
                    lineHeight = SizeTokens.fontSize34
                ),
            )
        }
        Text(
            text = mainText,
            modifier = Modifier.constrainAs(mainTextLayout, PageLayoutDescriptionConstraint(subTitleLayout))
                .padding(horizontal = 16.dp, vertical = 0.dp),
            style = TextStyle(
                color = ColorPalette.palette09,
                fontSize = SizeTokens.dpSize354,
                fontWeight = FontWeight.W400,
                textAlign = TextAlign.Center,
                lineHeight = SizeTokens.dpSize469
            ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
        Text(
            text = subTitle,
            modifier = Modifier.constrainAs(subTitleLayout, PageLayoutBelowTitleConstraint(mainTextLayout))
                .padding(horizontal = SizeTokens.dpSize28, vertical = 0.dp),
            style = TextStyle(
                color = ColorPalette.palette16,
                fontSize = SizeTokens.dpSize245,
                fontWeight = FontWeight.Light,
                textAlign = TextAlign.Center,
                lineHeight = SizeTokens.fontSize34,
            )
        )
        imageId?.let { id ->
            Image(
                painter = painterResource(id),
                contentDescription = "code",
                modifier = Modifier.constrainAs(imageLayout, PageLayoutBelowDescriptionConstraint(subTitleLayout))
                    .padding(horizontal = SizeTokens.dpSize28, vertical = 0.dp)
            )
        }
    }
}
