/*
 * GuideAiSpeech draws one guide page for voice queries: it slides in from the right and then
 * switches between a prompt layout and a result layout. The switch is the local queryFinal flag,
 * taken from the query in guideState's speechChatRecord. Before that flag is set, the page shows a
 * tip title, a placeholder query, a logo and a bottom explanation. After it is set, the real query
 * moves to a different top margin and the optional success tip replaces the logo and explanation.
 * The answer card below the query is shown in both layouts and fills with the record's image and
 * text as they appear.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.guide.component

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import coil.compose.rememberAsyncImagePainter
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.usage.MiWearUsageGuideHandler
import com.lannerex.supervision.feature.miwearglasses.AppResources
import com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.usage.MiWearUseGudieState
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.isNotNullOrEmpty
import com.xiaomi.aivs.engine.helper.ImageFileHandler
import app.theme.ColorPalette
import app.theme.SizeTokens

/**
 * Callers pass guideState as a State, so every read of guideState.value here takes part in
 * recomposition. That makes the query text, the answer card and the success check follow updates
 * without any further wiring.
 */
@Composable
fun GuideAiSpeech(
    usageGuideHandler: MiWearUsageGuideHandler,
    guideState: State<MiWearUseGudieState>,
    animate: Boolean = true,
    onGuideFeedback: (Boolean) -> Unit = {},
    onSuccess: () -> Unit
) {
    // startAnim starts false and is set true in the first effect. The offset target therefore
    // moves from dpSize500 to dpSize0 after the first frame, which is what produces the slide-in.
    // If it started true, the first value would already equal the target and nothing would
    // animate.
    var startAnim by remember { mutableStateOf(false) }
    var queryFinal by remember { mutableStateOf(false) }
    // Keyed on Unit, so this runs once each time the composable enters composition. The feedback
    // callback fires only when isDeviceConnected() returns exactly true. A false or null result
    // sends nothing, so onGuideFeedback(false) is never called from here.
    LaunchedEffect(Unit) {
        startAnim = true
        if (usageGuideHandler.isDeviceConnected() == true) {
            onGuideFeedback(true)
        }
    }

    // queryFinal is recomputed only when isQueryValid changes value, not whenever the record
    // changes. At that moment it takes the record's query and tests it with isNotNullOrEmpty.
    LaunchedEffect(guideState.value.isQueryValid) {
        val record = guideState.value.speechChatRecord
        queryFinal = record?.query.isNotNullOrEmpty()
    }

    // When animate is false the target is always dpSize0, so the page appears in place. Otherwise
    // the target changes once, from dpSize500 to dpSize0, over 100 * BASE_VALUE = 500 ms.
    val animatedOffsetX by animateDpAsState(
        targetValue = if (animate) {
            if (startAnim) SizeTokens.dpSize0 else SizeTokens.dpSize500
        } else {
            SizeTokens.dpSize0
        },
        animationSpec = tween(
            durationMillis = 100 * BASE_VALUE
        ),
        label = "DpAnimation"
    )

    // The animated offset is applied to the whole ConstraintLayout, so every child slides together
    // with the background.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .offset(x = animatedOffsetX)
    ) {
        val (
            mainTitle,
            query,
            containerRef,
            logo,
            bottomExplain,
            speechAnswer,
            tipRef
        ) = createRefs()
        // All four edges are linked to the parent and both dimensions use fillToConstraints, so
        // this empty Box paints the palette18 background across the full layout area.
        Box(
            modifier = Modifier
                .constrainAs(containerRef) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                }
                .background(color = ColorPalette.palette18)
        ) {}

        // The tip title appears only while no final query exists. Once queryFinal turns true, the
        // layout drops it and the query text takes its place near the top.
        if (!queryFinal) {
            Text(
                modifier = Modifier.constrainAs(mainTitle) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(parent.top, SizeTokens.dpSize105)
                },
                text = stringResource(id = AppResources.StringIds.libs_guide_ai_speech_tips),
                style = TextStyle(
                    color = ColorPalette.palette117,
                    fontSize = SizeTokens.bodyTextSize,
                    fontWeight = FontWeight.W400,
                    textAlign = TextAlign.Center,
                )
            )
        }

        // 副标题
        Text(
            modifier = Modifier
                .padding(horizontal = SizeTokens.dpSize28)
                .constrainAs(query) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    // The query's top margin depends on queryFinal, so the quoted text jumps
                    // between two positions when the flag flips. The answer card moves with it,
                    // because the card hangs off this text's bottom edge.
                    top.linkTo(
                        parent.top,
                        if (queryFinal) {
                            SizeTokens.queryFinalTopMargin
                        } else {
                            SizeTokens.queryTopMargin
                        }
                    )
                    width = Dimension.fillToConstraints
                },
            text = "“${
                guideState.value.speechChatRecord?.query
                    ?: stringResource(id = AppResources.StringIds.libs_guide_ai_speech_query)
            }”",
            style = TextStyle(
                color = if (queryFinal) ColorPalette.queryFinalTextColor else ColorPalette.palette44,
                fontSize = SizeTokens.queryTextSize,
                lineHeight = SizeTokens.queryLineHeight,
                fontWeight = FontWeight.W600,
                textAlign = TextAlign.Center,
            )
        )

        // 语音回答
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = SizeTokens.dpSize28)
                .constrainAs(speechAnswer) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    // Linking to query.bottom rather than to the parent keeps the card directly
                    // below the query text, however many lines that text wraps to.
                    top.linkTo(query.bottom, SizeTokens.speechAnswerTopMargin)
                }
        ) {
            Column(
                modifier = Modifier
                    .background(
                        color = ColorPalette.palette77,
                        shape = RoundedCornerShape(SizeTokens.dpSize20)
                    )
                    .padding(
                        horizontal = SizeTokens.dpSize20,
                        vertical = SizeTokens.dpSize18,
                    )
            ) {
                // The image is shown only for a non-empty path. The path is turned into a file
                // through ImageFileHandler with the application instance and then loaded
                // asynchronously by Coil. The Spacer sits inside the same let block, so the 18 dp
                // gap exists only when an image is shown.
                guideState.value.speechChatRecord?.imageResponse?.value
                    ?.takeIf { it.isNotNullOrEmpty() }
                    ?.let { imagePath ->
                        Image(
                            painter = rememberAsyncImagePainter(
                                ImageFileHandler.getImageFile(
                                    LibBaseApplication.instance,
                                    imagePath
                                )
                            ),
                            contentDescription = "",
                            modifier = Modifier
                                .fillMaxWidth()
                                .clip(RoundedCornerShape(size = SizeTokens.dpSize20)),
                            contentScale = ContentScale.FillWidth,
                        )
                        Spacer(Modifier.height(SizeTokens.dpSize18))
                    }
                // The response text is capped at five lines with an ellipsis. A long answer
                // therefore cannot push the card into the bottom area of the page.
                guideState.value.speechChatRecord?.responseContent?.value
                    ?.takeIf { it.isNotNullOrEmpty() }
                    ?.let { responseContent ->
                        Text(
                            modifier = Modifier.fillMaxWidth(),
                            text = responseContent,
                            style = TextStyle(
                                color = ColorPalette.palette44,
                                fontSize = SizeTokens.bodyTextSize,
                                lineHeight = SizeTokens.dpSize251,
                                fontWeight = FontWeight.W400,
                                textAlign = TextAlign.Start
                            ),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 5
                        )
                    }
            }
        }

        // The three states are exclusive. With no final query, the logo and the explanation are
        // shown. With a final query and isSuccess, only the success tip is shown. With a final
        // query and no success yet, neither is shown.
        if (!queryFinal) {
            Image(
                modifier = Modifier
                    .constrainAs(logo) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        // The logo is anchored to bottomExplain's top, and bottomExplain is
                        // anchored to the parent bottom with dpSize122. Both composables sit in
                        // the same branch, so the referenced anchor is always placed whenever the
                        // logo is.
                        bottom.linkTo(bottomExplain.top, SizeTokens.dpSize1702)
                        width = Dimension.value(SizeTokens.dpSize28)
                        height = Dimension.value(SizeTokens.dpSize28)
                    },
                painter = painterResource(id = AppResources.DrawableIds.ic_ai_speech_logo),
                contentDescription = "",
            )

            GuideBottomExplain(
                modifier = Modifier
                    .constrainAs(bottomExplain) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        bottom.linkTo(parent.bottom, SizeTokens.dpSize122)
                    },
                explainRes = AppResources.StringIds.libs_guide_ai_speech_bottom_explain
            )
        } else if (guideState.value.isSuccess) {
            // The tip is anchored to the parent bottom by tipSuccessBottomMargin. Its callback
            // simply forwards to this composable's onSuccess.
            GuideTipSuccess(
                modifier = Modifier.constrainAs(tipRef) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(
                        parent.bottom,
                        SizeTokens.tipSuccessBottomMargin
                    )
                },
                onSuccess = { onSuccess() }
            )
        }
    }
}

/**
 * Multiplied by 100 to give the slide duration: 100 * 5 = 500 ms. Changing it scales only that
 * tween.
 */
private const val BASE_VALUE = 5  // 基准值
