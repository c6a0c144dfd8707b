/*
 * Draws an animated logo banner and a set of rounded information cards with Compose
 * ConstraintLayout. AliPayFrameLogo runs one coroutine with two phases. The first phase steps an
 * index through numbered drawables that are looked up by name, then slides the banner up and fires
 * a callback. The second phase steps a second index through reflection frames. The two list entry
 * points each hold a remembered flag and a flat brush and pass them to a content builder inside
 * PaddedBox. Each card takes an isParking flag that chooses between two sets of strings and
 * images.
 */
package com.lannerex.supervision.feature.alipay.component

import android.annotation.SuppressLint
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.lannerex.supervision.feature.alipay.AlipayResources
import com.lannerex.supervision.library.base.basecommon.compose.model.ShapeType
import kotlinx.coroutines.delay
import app.shape.createShape
import app.theme.ColorPalette
import app.theme.SizeTokens

/**
 * Shows a frame-by-frame logo animation, a title, a small logo, a fixed-height spacer and, after
 * the logo animation, a reflection image. Both animations are driven by remembered indices that
 * one LaunchedEffect advances every delayMillis. The frames are looked up by name at runtime as
 * prefix followed by an index. onAnimationEnd fires between the two phases and onGlassAnimationEnd
 * fires after the second one. Changing animateKey restarts the whole sequence from frame 0.
 */
@SuppressLint("DiscouragedApi", "UseOfNonLambdaOffsetOverload", "LongParameterList")
@Composable
fun AliPayFrameLogo(
    prefix: String = "look_frame_",
    count: Int = 60,
    glassPrefix: String = "glass_",
    titleStr: String,
    glassCount: Int = 240,
    delayMillis: Long = 50L,
    animateKey: Int = 0,
    showGlassAnimate: Boolean = true,
    onAnimationEnd: () -> Unit = {},
    onGlassAnimationEnd: () -> Unit = {},
    isParking: Boolean = false,
) {
    // Resources and the package name are kept for the getIdentifier lookups below, which resolve
    // drawable names inside the app's own package.
    val context = LocalContext.current
    val resources = context.resources
    val packageName = context.packageName

    // The two frame indices and the two finished flags are remembered, so they survive
    // recomposition. Only the LaunchedEffect below writes them.
    var currentFrameIndex by remember { mutableStateOf(0) }
    var currentGlassFrameIndex by remember { mutableStateOf(0) }
    var isAnimationFinished by remember { mutableStateOf(false) }
    var isGlassAnimationFinished by remember { mutableStateOf(false) }

    // Builds the ids for the names prefix+0 through prefix+(count-1); with the defaults that is
    // look_frame_0 to look_frame_59. getIdentifier returns 0 for an unknown name, and require
    // turns that into an IllegalArgumentException during the first composition. Because remember
    // has no keys, the list is built once, and later prefix or count values keep the first list.
    val frameIds = remember { 
        (0 until count).map { i ->
            val resourceName = "$prefix$i"
            val resourceId = resources.getIdentifier(resourceName, "drawable", packageName)
            require(resourceId != 0) { "Resource $resourceName not found in drawable" }
            resourceId
        }
    }

    // Builds the same kind of list for the reflection frames, glass_0 through glass_239 with the
    // defaults, and has the same missing-drawable check and the same build-once rule.
    val glassFrameIds = remember { 
        (0 until glassCount).map { i ->
            val resourceName = "$glassPrefix$i"
            val resourceId = resources.getIdentifier(resourceName, "drawable", packageName)
            require(resourceId != 0) { "Resource $resourceName not found in drawable" }
            resourceId
        }
    }

    // Holds the vertical offset of the whole banner. It starts at 0 dp and becomes -70 dp after
    // the first phase, unless isParking is set.
    var offsetY by remember { mutableStateOf(0.dp) }

    val targetOffsetY = offsetY.value.dp

    // Every change of the target is animated over 300 ms instead of jumping. Reading .value in the
    // offset modifier below recomposes on each animation frame, which is what the
    // UseOfNonLambdaOffsetOverload suppression covers.
    val animatedOffsetY = animateDpAsState(
        targetValue = targetOffsetY,
        animationSpec = tween(durationMillis = 300)
    )

    // The effect is keyed on animateKey. A new key cancels the running coroutine at its current
    // delay and starts this block again, so the resets below must come first. Otherwise a restart
    // would continue from stale indices or flags.
    LaunchedEffect(animateKey) {
        // Reset animation states when animateKey changes
        currentFrameIndex = 0
        currentGlassFrameIndex = 0
        isAnimationFinished = false
        isGlassAnimationFinished = false
        // Resetting to 0 dp goes through animateDpAsState, so a banner that has already slid up
        // eases back down over 300 ms.
        offsetY = 0.dp

        // 第一阶段：方圆资源动画
        repeat(count) {
            // With the defaults, 60 steps of 50 ms each take about 3000 ms.
            delay(delayMillis)
            // After 59 steps the index is 59. The last step wraps it back to 0, which is why the
            // finished flag switches to a fixed final frame instead of trusting the index.
            currentFrameIndex = (currentFrameIndex + 1) % count
        }

        // Setting this flag swaps in the fixed last frame. When isParking is false it also makes
        // the reflection image appear.
        isAnimationFinished = true
        if (!isParking) {
            // In parking mode the banner keeps its place; otherwise it slides 70 dp up over the
            // 300 ms tween.
            offsetY = (-70).dp
        }
        // Runs before the reflection phase starts, so callers hear that the logo has ended while
        // the reflection is still to come. If animateKey changes before this point, the call is
        // skipped for that run.
        onAnimationEnd.invoke()

        if (!showGlassAnimate) {
            // With showGlassAnimate false, isGlassAnimationFinished stays false and
            // onGlassAnimationEnd is never called. A non-parking banner therefore still shows the
            // reflection image frozen on glass frame 0.
            return@LaunchedEffect
        }

        // 第二阶段：AvatarGlass 动画
        repeat(glassCount) {
            // With the defaults, 240 steps of 50 ms each take about 12000 ms. In parking mode this
            // phase still runs and still fires its callback, although no reflection image is
            // drawn.
            delay(delayMillis)
            currentGlassFrameIndex = (currentGlassFrameIndex + 1) % glassCount
        }

        // The callback runs before the flag is set, and nothing suspends between the two steps.
        onGlassAnimationEnd.invoke()
        isGlassAnimationFinished = true
    }

    // 仅在动画完成时使用最后一帧图片
    val currentFrameId = if (isAnimationFinished) {
        // Once finished, this named resource is shown whatever prefix or count were passed in.
        AlipayResources.DrawableRes2.look_frame_59
    } else {
        // Indexing here needs count of at least one, because index 0 is read before the first
        // delay ends.
        frameIds[currentFrameIndex]
    }

    val currentGlassFrameId = if (isGlassAnimationFinished) {
        // After the reflection phase a static frame replaces the last animated one.
        AlipayResources.DrawableRes.ic_alipay_frame
    } else {
        glassFrameIds[currentGlassFrameIndex]
    }

    // The offset comes after background in the chain. The background therefore stays in place
    // while the content inside it moves, and offset does not change the measured size, so nearby
    // layout does not reflow.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(ColorPalette.palette59)
            .offset(y = animatedOffsetY.value)
    ) {
        // The glass ref is always created. The spacer Column links its bottom to it even when the
        // reflection image is not composed.
        val (frame, title, logo, glass, content) = createRefs()

        // 方圆 Image
        Image(
            painter = painterResource(id = currentFrameId),
            contentDescription = "logo",
            modifier = Modifier.constrainAs(frame) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                // The frame, title, logo and spacer are linked top to bottom and bottom to top.
                // This forms a vertical chain, each item centred between the parent's start and
                // end.
                bottom.linkTo(title.top)
            }
        )

        // title
        Text(
            text = titleStr,
            style = TextStyle(
                color = ColorPalette.palette105,
                fontSize = SizeTokens.fontSize327,
                fontWeight = FontWeight.W600,
                textAlign = TextAlign.Center,
            ),
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.constrainAs(title) {
                // The margins in the chain set the gaps: dpSize3 under the frame, dpSize11 under
                // the title and dpSize27 under the logo.
                top.linkTo(frame.bottom, margin = SizeTokens.dpSize3)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                bottom.linkTo(logo.top)
            }
        )

        // logo
        Image(
            painter = painterResource(id = AlipayResources.DrawableRes.ic_alipay_logo_small),
            contentDescription = "logo_small",
            modifier = Modifier.constrainAs(logo) {
                top.linkTo(title.bottom, margin = SizeTokens.dpSize11)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                bottom.linkTo(content.top)
            }
        )

        // 占位 Column
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .constrainAs(content) {
                    // This empty box has the fixed height dpSize23, so it reserves space below the
                    // logo and gives the reflection image a fixed anchor.
                    top.linkTo(logo.bottom, margin = SizeTokens.dpSize27)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(glass.top)
                }
                .fillMaxWidth()
                .height(SizeTokens.dpSize23)
        ) {

        }

        // glass 反光 Image
        if (isAnimationFinished && !isParking) {
            // The reflection appears only after the first phase, and never in parking mode.
            Image(
                painter = painterResource(id = currentGlassFrameId),
                contentDescription = "glass",
                modifier = Modifier
                    .constrainAs(glass) {
                        // Only the top is linked, so the image hangs from the spacer's bottom and
                        // spans the full width.
                        top.linkTo(content.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                    .fillMaxWidth()
            )
        }
    }
}

/**
 * Builds the list section. It keeps a remembered logo-finished flag and a card brush and hands
 * them, with the caller's modifier and animationKey, to AliPayListBoxContent inside PaddedBox.
 */
@Composable
fun AliPayList(modifier: Modifier = Modifier, animationKey: Int = 0) {
    // Both colour stops are the same palette entry, so this brush paints one flat colour.
    val brush =
        Brush.horizontalGradient(colors = listOf(ColorPalette.palette11, ColorPalette.palette11))

    // The content sets it once the logo animation has ended.
    val isLogoAnimationFinished = remember { mutableStateOf(false) }

    // The caller's modifier is applied here and is also passed on to the content builder below.
    ConstraintLayout(
        modifier = modifier.fillMaxWidth()

    ) {
        PaddedBox {
            // The builder's result is invoked with the PaddedBox receiver as its argument.
            AliPayListBoxContent(2, modifier, animationKey, isLogoAnimationFinished, brush).invoke(this)
        }
    }
}

/**
 * Builds the parking variant with the same state, brush and arguments as AliPayList, but with
 * PaddedBoxContent as the builder. Calling the result with (this) is the same as .invoke(this).
 */
@Composable
fun AliPayParkingCardPageItemList(modifier: Modifier = Modifier, animationKey: Int = 0) {
    val brush =
        Brush.horizontalGradient(colors = listOf(ColorPalette.palette11, ColorPalette.palette11))

    // The MutableState itself is passed on, not its value. A write made by the content therefore
    // lands in this remembered holder and survives recomposition.
    val isLogoAnimationFinished = remember { mutableStateOf(false) }

    ConstraintLayout(
        modifier = modifier.fillMaxWidth()

    ) {
        PaddedBox {
            PaddedBoxContent(2, modifier, animationKey, isLogoAnimationFinished, brush)(this)
        }
    }
}

/**
 * Shows an FAQ card: a question icon and a centred heading, then three FAQ entries stacked below
 * them. isParking is passed to each entry to choose its string set.
 */
@Composable
fun FAQCard(
    brush: Brush,
    isParking: Boolean = false,
) {
    // The clip comes before the background, so the brush fills only the rounded shape.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clip(createShape(shapeType = ShapeType.CustomRounded(SizeTokens.dpSize14)))
            .background(brush)
    ) {
        val (question, title, description, fir, sec, thr) = createRefs()

        Image(
            painter = painterResource(id = AlipayResources.DrawableRes2.ic_o95_alipay_question),
            contentDescription = "question",
            modifier = Modifier.constrainAs(question) {
                top.linkTo(parent.top, margin = SizeTokens.dpSize18)
                start.linkTo(parent.start)
                // The icon's end links to the title's start with a dpSize7 gap, so the icon sits
                // just left of the centred heading. Both share the same top margin.
                end.linkTo(title.start, margin = SizeTokens.dpSize7)
                bottom.linkTo(fir.top, margin = SizeTokens.dpSize19)
            }
        )

        Text(
            text = stringResource(id = AlipayResources.StringRes2.text_alipay_question_title),
            style = TextStyle(
                color = ColorPalette.palette105,
                fontSize = SizeTokens.dpSize251,
                fontWeight = FontWeight.W600,
                textAlign = TextAlign.Center,
            ),
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.constrainAs(title) {
                // The heading links to both parent edges, so it stays centred however long the
                // string resource is.
                top.linkTo(parent.top, margin = SizeTokens.dpSize18)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                bottom.linkTo(fir.top, margin = SizeTokens.dpSize19)
            }
        )

        // The three entries form a vertical chain, separated by dpSize14, with dpSize19 above the
        // first entry.
        FAQItemFir(
            modifier = Modifier.constrainAs(fir) {
                top.linkTo(title.bottom, margin = SizeTokens.dpSize19)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                bottom.linkTo(sec.top, margin = SizeTokens.dpSize14)
            },
            isParking = isParking
        )

        FAQItemSec(
            modifier = Modifier.constrainAs(sec) {
                top.linkTo(fir.bottom, margin = SizeTokens.dpSize14)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                bottom.linkTo(thr.top, margin = SizeTokens.dpSize14)
            },
            isParking = isParking
        )

        FAQItemThr(
            modifier = Modifier.constrainAs(thr) {
                top.linkTo(sec.bottom, margin = SizeTokens.dpSize14)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                // The dpSize42 margin is the bottom spacing of the whole card, because the card
                // wraps its height.
                bottom.linkTo(parent.bottom, margin = SizeTokens.dpSize42)
            },
            isParking = isParking

        )

    }
}

/**
 * Shows one question-and-answer entry, using the first question and answer strings of the chosen
 * set. FAQItemSec and FAQItemThr repeat this exact layout with different string ids, so a layout
 * change has to be made in all three.
 */
@Composable
fun FAQItemFir(
    modifier: Modifier = Modifier,
    isParking: Boolean = false,
) {
    // Padding comes before clip and background, so the rounded fill is inset by dpSize14 on each
    // side. The caller's constraint modifier comes first.
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = SizeTokens.dpSize14)
            .wrapContentHeight()
            .clip(createShape(shapeType = ShapeType.CustomRounded(SizeTokens.dpSize42)))
            .background(ColorPalette.palette63)
    ) {
        val (question, questionText, answerImage, answerText) = createRefs()

        Image(
            painter = painterResource(id = AlipayResources.DrawableRes2.ic_o95_alipay_faq_quest),
            contentDescription = "question",
            modifier = Modifier.constrainAs(question) {
                // Linking both top and bottom to the question text centres the icon vertically on
                // that text.
                top.linkTo(questionText.top)
                start.linkTo(parent.start, margin = SizeTokens.dpSize14)
                end.linkTo(questionText.start, margin = SizeTokens.dpSize5)
                bottom.linkTo(questionText.bottom)
            }
        )

        Text(
            text = stringResource(
                id = if (isParking) {
                    AlipayResources.StringRes2.libs_text_alipay_parking_faq_question1
                } else {
                    AlipayResources.StringRes2.text_alipay_faq_question1
                }
            ),
            style = TextStyle(
                color = ColorPalette.palette105,
                fontSize = SizeTokens.dpSize235,
                fontWeight = FontWeight.W400,
                textAlign = TextAlign.Start,
            ),
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.constrainAs(questionText) {
                // The text starts right after the icon. Its bottom links to the answer with a
                // dpSize5 gap, so the question sits directly above the answer.
                top.linkTo(parent.top, margin = SizeTokens.dpSize14)
                start.linkTo(question.end)
                end.linkTo(parent.end, margin = SizeTokens.dpSize14)
                bottom.linkTo(answerText.top, margin = SizeTokens.dpSize5)
            }
        )

        Image(
            painter = painterResource(id = AlipayResources.DrawableRes2.ic_o95_alipay_faq_answer),
            contentDescription = "answer",
            modifier = Modifier.constrainAs(answerImage) {
                // Only the top is linked to the answer text, so the answer icon lines up with the
                // answer's first line rather than its centre.
                top.linkTo(answerText.top)
                start.linkTo(parent.start, margin = SizeTokens.dpSize14)
                end.linkTo(answerText.start, margin = SizeTokens.dpSize3_5)
                bottom.linkTo(parent.bottom, margin = SizeTokens.dpSize14)
            }
        )

        Text(
            text = stringResource(
                id = if (isParking) {
                    AlipayResources.StringRes2.libs_text_alipay_parking_faq_answer1
                } else {
                    AlipayResources.StringRes2.text_alipay_faq_answer1
                }
            ),
            style = TextStyle(
                color = ColorPalette.palette111,
                fontSize = SizeTokens.dpSize235,
                fontWeight = FontWeight.W400,
                textAlign = TextAlign.Start,
            ),
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.constrainAs(answerText) {
                // The answer text starts after the answer icon and also keeps the dpSize14 inner
                // margin from the card's bottom.
                top.linkTo(questionText.bottom, margin = SizeTokens.dpSize5)
                start.linkTo(answerImage.end)
                end.linkTo(parent.end, margin = SizeTokens.dpSize14)
                bottom.linkTo(parent.bottom, margin = SizeTokens.dpSize14)
            }
        )

    }
}

/**
 * Shows the second entry with the same layout as FAQItemFir; only the question-2 and answer-2
 * string ids differ.
 */
@Composable
fun FAQItemSec(
    modifier: Modifier = Modifier,
    isParking: Boolean = false,
) {
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = SizeTokens.dpSize14)
            .wrapContentHeight()
            .clip(createShape(shapeType = ShapeType.CustomRounded(SizeTokens.dpSize42)))
            .background(ColorPalette.palette63)
    ) {
        val (question, questionText, answerImage, answerText) = createRefs()

        Image(
            painter = painterResource(id = AlipayResources.DrawableRes2.ic_o95_alipay_faq_quest),
            contentDescription = "question",
            modifier = Modifier.constrainAs(question) {
                top.linkTo(questionText.top)
                start.linkTo(parent.start, margin = SizeTokens.dpSize14)
                end.linkTo(questionText.start, margin = SizeTokens.dpSize5)
                bottom.linkTo(questionText.bottom)
            }
        )

        Text(
            text = stringResource(
                id = if (isParking) {
                    AlipayResources.StringRes2.libs_text_alipay_parking_faq_question2
                } else {
                    AlipayResources.StringRes2.text_alipay_faq_question2
                }
            ),
            style = TextStyle(
                color = ColorPalette.palette105,
                fontSize = SizeTokens.dpSize235,
                fontWeight = FontWeight.W400,
                textAlign = TextAlign.Start,
            ),
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.constrainAs(questionText) {
                top.linkTo(parent.top, margin = SizeTokens.dpSize14)
                start.linkTo(question.end)
                end.linkTo(parent.end, margin = SizeTokens.dpSize14)
                bottom.linkTo(answerText.top, margin = SizeTokens.dpSize5)
            }
        )

        Image(
            painter = painterResource(id = AlipayResources.DrawableRes2.ic_o95_alipay_faq_answer),
            contentDescription = "answer",
            modifier = Modifier.constrainAs(answerImage) {
                top.linkTo(answerText.top)
                start.linkTo(parent.start, margin = SizeTokens.dpSize14)
                end.linkTo(answerText.start, margin = SizeTokens.dpSize3_5)
                bottom.linkTo(parent.bottom, margin = SizeTokens.dpSize14)
            }
        )

        Text(
            text = stringResource(
                id = if (isParking) {
                    AlipayResources.StringRes2.libs_text_alipay_parking_faq_answer2
                } else {
                    AlipayResources.StringRes2.text_alipay_faq_answer2
                }
            ),
            style = TextStyle(
                color = ColorPalette.palette111,
                fontSize = SizeTokens.dpSize235,
                fontWeight = FontWeight.W400,
                textAlign = TextAlign.Start,
            ),
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.constrainAs(answerText) {
                top.linkTo(questionText.bottom, margin = SizeTokens.dpSize5)
                start.linkTo(answerImage.end)
                end.linkTo(parent.end, margin = SizeTokens.dpSize14)
                bottom.linkTo(parent.bottom, margin = SizeTokens.dpSize14)
            }
        )

    }
}

/**
 * Shows the third entry with the same layout as FAQItemFir; only the question-3 and answer-3
 * string ids differ.
 */
@Composable
fun FAQItemThr(
    modifier: Modifier = Modifier,
    isParking: Boolean = false,
) {
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = SizeTokens.dpSize14)
            .wrapContentHeight()
            .clip(createShape(shapeType = ShapeType.CustomRounded(SizeTokens.dpSize42)))
            .background(ColorPalette.palette63)
    ) {
        val (question, questionText, answerImage, answerText) = createRefs()

        Image(
            painter = painterResource(id = AlipayResources.DrawableRes2.ic_o95_alipay_faq_quest),
            contentDescription = "question",
            modifier = Modifier.constrainAs(question) {
                top.linkTo(questionText.top)
                start.linkTo(parent.start, margin = SizeTokens.dpSize14)
                end.linkTo(questionText.start, margin = SizeTokens.dpSize5)
                bottom.linkTo(questionText.bottom)
            }
        )

        Text(
            text = stringResource(
                id = if (isParking) {
                    AlipayResources.StringRes2.libs_text_alipay_parking_faq_question3
                } else {
                    AlipayResources.StringRes2.text_alipay_faq_question3
                }
            ),
            style = TextStyle(
                color = ColorPalette.palette105,
                fontSize = SizeTokens.dpSize235,
                fontWeight = FontWeight.W400,
                textAlign = TextAlign.Start,
            ),
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.constrainAs(questionText) {
                top.linkTo(parent.top, margin = SizeTokens.dpSize14)
                start.linkTo(question.end)
                end.linkTo(parent.end, margin = SizeTokens.dpSize14)
                bottom.linkTo(answerText.top, margin = SizeTokens.dpSize5)
            }
        )

        Image(
            painter = painterResource(id = AlipayResources.DrawableRes2.ic_o95_alipay_faq_answer),
            contentDescription = "answer",
            modifier = Modifier.constrainAs(answerImage) {
                top.linkTo(answerText.top)
                start.linkTo(parent.start, margin = SizeTokens.dpSize14)
                end.linkTo(answerText.start, margin = SizeTokens.dpSize3_5)
                bottom.linkTo(parent.bottom, margin = SizeTokens.dpSize14)
            }
        )

        Text(
            text = stringResource(
                id = if (isParking) {
                    AlipayResources.StringRes2.libs_text_alipay_parking_faq_answer3
                } else {
                    AlipayResources.StringRes2.text_alipay_faq_answer3
                }
            ),
            style = TextStyle(
                color = ColorPalette.palette111,
                fontSize = SizeTokens.dpSize235,
                fontWeight = FontWeight.W400,
                textAlign = TextAlign.Start,
            ),
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.constrainAs(answerText) {
                top.linkTo(questionText.bottom, margin = SizeTokens.dpSize5)
                start.linkTo(answerImage.end)
                end.linkTo(parent.end, margin = SizeTokens.dpSize14)
                bottom.linkTo(parent.bottom, margin = SizeTokens.dpSize14)
            }
        )

    }
}

/**
 * Shows a card with an icon beside a centred title, a description and a picture below. isParking
 * swaps both texts and the picture.
 */
@Composable
fun FirItem(
    brush: Brush,
    isParking: Boolean = false,
) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clip(createShape(shapeType = ShapeType.CustomRounded(SizeTokens.dpSize14)))
            .background(brush)
    ) {

        val (icon, title, description, voice) = createRefs()

        Image(
            painter = painterResource(AlipayResources.DrawableRes2.ic_o95_alipay_voice_controller),
            contentDescription = "voiceController",
            modifier = Modifier.constrainAs(icon) {
                // The icon is placed dpSize48_5 from the parent's start, and its end links to the
                // title's start with a dpSize5 gap, so it sits to the left of the title.
                top.linkTo(parent.top, margin = SizeTokens.dpSize21)
                start.linkTo(parent.start, SizeTokens.dpSize48_5)
                end.linkTo(title.start, SizeTokens.dpSize5)
            }
        )

        Text(
            text = stringResource(
                id = if (isParking) {
                    AlipayResources.StringRes2.libs_text_alipay_parking_car_desc
                } else {
                    AlipayResources.StringRes2.text_alipay_voice_controller
                }
            ),
            style = TextStyle(
                color = ColorPalette.palette105,
                fontSize = SizeTokens.dpSize251,
                fontWeight = FontWeight.W600,
                textAlign = TextAlign.Center,
            ),
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.constrainAs(title) {
                // The title links to both parent edges, so it is centred in the card.
                top.linkTo(parent.top, margin = SizeTokens.dpSize21)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                bottom.linkTo(description.top, margin = SizeTokens.dpSize12)
            }
        )


        Text(
            text = stringResource(
                id = if (isParking) {
                    AlipayResources.StringRes2.libs_text_alipay_parking_car_tip
                } else {
                    AlipayResources.StringRes2.text_alipay_voice_controller_content
                }
            ),
            style = TextStyle(
                color = ColorPalette.palette111,
                fontSize = SizeTokens.dpSize235,
                fontWeight = FontWeight.W400,
                textAlign = TextAlign.Center,
            ),
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.constrainAs(description) {
                // The start and end are linked to the title's edges, so the description is centred
                // within the title's horizontal span, not the card's.
                top.linkTo(title.bottom, SizeTokens.dpSize12)
                start.linkTo(title.start)
                end.linkTo(title.end, SizeTokens.dpSize5)
                bottom.linkTo(voice.top, margin = SizeTokens.dpSize14)
            }
        )

        // The picture keeps its own size plus dpSize14 of horizontal padding. It is centred
        // between the parent's edges, and dpSize14 separates it from the card's bottom.
        Image(
            painter = painterResource(
                id = if (isParking) {
                    AlipayResources.DrawableRes2.ic_parking_lot
                } else {
                    AlipayResources.DrawableRes.ic_o95_alipay_voice
                }
            ),
            contentDescription = "voice",
            modifier = Modifier
                .constrainAs(voice) {
                    top.linkTo(description.bottom, SizeTokens.dpSize14)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom, margin = SizeTokens.dpSize14)
                }
                .padding(horizontal = SizeTokens.dpSize14)
        )

    }
}

/**
 * Shows a card with an icon, a centred title and a description, followed by images. Parking mode
 * shows one scan image; otherwise it shows three images stacked with no gaps. The title and
 * description strings change with isParking as well.
 */
@SuppressLint("LongMethod")
@Composable
fun SecItem(
    brush: Brush,
    isParking: Boolean = false,
) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clip(createShape(shapeType = ShapeType.CustomRounded(SizeTokens.dpSize14))).background(
                brush
            )
    ) {

        // In parking mode only securityFir is laid out, and the securitySec and securityThr refs
        // stay unused.
        val (icon, title, description, securityFir, securitySec, securityThr) = createRefs()

        Image(
            painter = painterResource(id = AlipayResources.DrawableRes2.ic_o95_alipay_security),
            contentDescription = "security",
            modifier = Modifier.constrainAs(icon) {
                top.linkTo(parent.top, margin = SizeTokens.dpSize21)
                start.linkTo(parent.start, SizeTokens.dpSize48_5)
                // As in FirItem, the icon sits left of the centred title, dpSize48_5 from the
                // parent's start.
                end.linkTo(title.start, SizeTokens.dpSize5)
            }
        )

        Text(
            text = stringResource(
                id = if (isParking) {
                    AlipayResources.StringRes2.libs_text_alipay_parking_car_scan
                } else {
                    AlipayResources.StringRes2.text_alipay_security_title
                }
            ),
            style = TextStyle(
                color = ColorPalette.palette105,
                fontSize = SizeTokens.dpSize251,
                fontWeight = FontWeight.W600,
                textAlign = TextAlign.Center,
            ),
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.constrainAs(title) {
                top.linkTo(parent.top, margin = SizeTokens.dpSize21)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                bottom.linkTo(description.top, margin = SizeTokens.dpSize12)
            }
        )


        Text(
            text = stringResource(
                id = if (isParking) {
                    AlipayResources.StringRes2.libs_text_alipay_parking_car_scan_desc
                } else {
                    AlipayResources.StringRes2.text_alipay_security_tip
                }
            ),
            style = TextStyle(
                color = ColorPalette.palette111,
                fontSize = SizeTokens.dpSize235,
                fontWeight = FontWeight.W400,
                textAlign = TextAlign.Center,
            ),
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.constrainAs(description) {
                // The description is centred within the title's span, and its bottom links to the
                // first image with a dpSize14 gap.
                top.linkTo(title.bottom, SizeTokens.dpSize12)
                start.linkTo(title.start)
                end.linkTo(title.end, SizeTokens.dpSize5)
                bottom.linkTo(securityFir.top, margin = SizeTokens.dpSize14)
            }
        )


        if (isParking) {
            // The padding comes before fillMaxWidth, so the image's width is the card's width
            // minus dpSize14 on each side. Its bottom links to the parent, so this single image
            // ends the card.
            Image(
                painter = painterResource(id = AlipayResources.DrawableRes2.ic_parking_lot_scan),
                contentDescription = "securityFir",
                modifier = Modifier
                    .constrainAs(securityFir) {
                        top.linkTo(description.bottom, SizeTokens.dpSize14)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        bottom.linkTo(parent.bottom)
                    }
                    .padding(horizontal = SizeTokens.dpSize14)
                    .fillMaxWidth()
            )
        } else {
            // The three images link bottom to top in a chain between the description and the
            // card's bottom. Each gets the same inset width as the parking image.
            Image(
                painter = painterResource(id = AlipayResources.DrawableRes.ic_o95_alipay_security_1),
                contentDescription = "securityFir",
                modifier = Modifier
                    .constrainAs(securityFir) {
                        top.linkTo(description.bottom, SizeTokens.dpSize14)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        bottom.linkTo(securitySec.top)
                    }
                    .padding(horizontal = SizeTokens.dpSize14)
                    .fillMaxWidth()
            )

            Image(
                painter = painterResource(id = AlipayResources.DrawableRes.ic_o95_alipay_security_2),
                contentDescription = "securitySec",
                modifier = Modifier
                    .constrainAs(securitySec) {
                        top.linkTo(securityFir.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        bottom.linkTo(securityThr.top)
                    }
                    .padding(horizontal = SizeTokens.dpSize14)
                    .fillMaxWidth()
            )

            // The last image of the chain closes the card, because its bottom links to the
            // parent's bottom.
            Image(
                painter = painterResource(id = AlipayResources.DrawableRes.ic_o95_alipay_security_3),
                contentDescription = "securityThr",
                modifier = Modifier
                    .constrainAs(securityThr) {
                        top.linkTo(securitySec.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        bottom.linkTo(parent.bottom)
                    }
                    .padding(horizontal = SizeTokens.dpSize14)
                    .fillMaxWidth()
            )
        }

    }
}
