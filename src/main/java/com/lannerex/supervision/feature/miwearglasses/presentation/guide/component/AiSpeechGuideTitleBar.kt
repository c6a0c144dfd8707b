/*
 * Compose building blocks for the voice-assistant guide screens: plain and keyword-highlighted
 * text rows with an optional leading icon, query rows, footnotes, chat-bubble tags, title bars, a
 * bottom sheet and a full-screen guide layout. The list views (ActionPageView, the two
 * ActionPageQueryView variants) resolve string resource ids, hand each row to NormalText,
 * HighlightText or QueryHighlightText, put gaps only between rows, and end with an optional
 * FootNote. AiSpeechGuideContent stacks a background from AiSpeechPageBg, a dark gradient and a
 * scrollable content column in one ConstraintLayout, and scrolls to the bottom once the content is
 * measured. AiSpeechGuideBottomPop's only shared state is the caller's MutableState, which the
 * caller and the sheet's button both write.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.guide.component

import com.lannerex.supervision.library.base.basecommon.compose.extension.clickDebounce
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.miwearglasses.AppResources
import com.lannerex.supervision.feature.miwearglasses.cloudpictures.CloudPicturesHelper
import com.lannerex.supervision.library.base.basecommon.compose.BottomSheet
import com.lannerex.supervision.library.base.basecommon.compose.LocalPngImageView
import com.lannerex.supervision.library.base.basecommon.compose.SubmitButton
import app.theme.ColorPalette
import app.theme.SizeTokens
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first

/**
 * Renders each string id in contents as a QueryHighlightText row, then an optional footnote.
 * Example: three ids give three rows and two 8dp spacers. An empty list draws no rows, but a
 * footnote is still shown.
 */
@Composable
fun ActionPageQueryView(
    contents: List<Int>,
    footnote: Int? = null,
    icRes: Int = AppResources.DrawableIds.ic_ai_speech_fuhao,
    highlightColor: Color = ColorPalette.palette44,
) {
    Column(modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = SizeTokens.dpSize28)) {
        contents.forEachIndexed { index, content ->
            QueryHighlightText(
                fullText = stringResource(id = content),
                highlightColor = highlightColor,
            )
            // Only rows before the last one get a spacer, so no gap is left trailing. With indexes
            // 0..2, rows 0 and 1 get one and row 2 does not.
            if (index < contents.lastIndex) {
                Spacer(modifier = Modifier.height(SizeTokens.dpSize8))
            }
        }
        // A null footnote emits neither the 20dp gap nor FootNote. icRes is forwarded as the
        // footnote icon, and FootNote hides the icon when it is 0.
        footnote?.let {
            Spacer(modifier = Modifier.height(SizeTokens.dpSize20))
            FootNote(icRes, it)
        }
    }
}

/**
 * Two groups of query rows split by a plain description line, then an optional footnote.
 * descriptionId comes after the defaulted footnote, so a caller that omits footnote must pass
 * descriptionId by name.
 */
@Composable
fun ActionPageQueryViewForCallControl(
    contents1: List<Int>,
    contents2: List<Int>,
    footnote: Int? = null,
    @StringRes descriptionId:Int,
    icRes: Int = AppResources.DrawableIds.ic_ai_speech_fuhao,
    highlightColor: Color = ColorPalette.palette44,
) {
    Column(modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = SizeTokens.dpSize28)) {
        contents1.forEachIndexed { index, content ->
            QueryHighlightText(
                fullText = stringResource(id = content),
                highlightColor = highlightColor,
            )
            if (index < contents1.lastIndex) {
                Spacer(modifier = Modifier.height(SizeTokens.dpSize8))
            }
        }

        // The description line has no spacer above or below, so it sits directly against the last
        // row of the first group and the first row of the second.
        Text(
            text = stringResource(id = descriptionId),
            style = TextStyle(
                color = ColorPalette.palette19,
                fontSize = SizeTokens.dpSize251,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Start,
                lineHeight = SizeTokens.fontSize34,
            ),
        )

        contents2.forEachIndexed { index, content ->
            QueryHighlightText(
                fullText = stringResource(id = content),
                highlightColor = highlightColor,
            )
            if (index < contents2.lastIndex) {
                Spacer(modifier = Modifier.height(SizeTokens.dpSize8))
            }
        }

        footnote?.let {
            Spacer(modifier = Modifier.height(SizeTokens.dpSize20))
            FootNote(icRes, it)
        }
    }
}

/**
 * Each Pair is (full text, words to highlight). The same icRes goes on every row, and 0 means no
 * icon. footNoteRes is the footnote's icon and is separate from the row icon.
 */
@Composable
fun ActionPageView(
    icRes: Int = 0,
    contents: List<Pair<String, List<String>>>,
    footnote: Int? = null,
    footNoteRes: Int = AppResources.DrawableIds.ic_ai_speech_fuhao,
    normalColor: Color = Color.White,
    highlightColor: Color = ColorPalette.palette44,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = SizeTokens.dpSize28)
    ) {
        contents.forEachIndexed { index, content ->
            val (fullText, highlightWords) = content
            // An empty word list skips HighlightText's scanning loop and draws the string as-is.
            if (highlightWords.isEmpty()) {
                NormalText(icRes = icRes, fullText = fullText, normalColor = normalColor)
            } else {
                HighlightText(
                    icRes = icRes,
                    fullText = fullText,
                    highlightWords = highlightWords,
                    normalColor = normalColor,
                    highlightColor = highlightColor,
                )
            }

            if (index < contents.lastIndex) {
                Spacer(modifier = Modifier.height(SizeTokens.dpSize8))
            }
        }

        footnote?.let {
            Spacer(modifier = Modifier.height(SizeTokens.dpSize20))
            FootNote(footNoteRes, it)
        }
    }
}

/**
 * Bottom sheet shown while visible.value is true. popConfig is called on every recomposition to
 * get the title, description and string-array ids. The action button hides the sheet by writing
 * false into visible and does not call onDismiss. onDismiss is only passed on as BottomSheet's own
 * dismiss callback.
 */
@Composable
fun AiSpeechGuideBottomPop(
    modifier: Modifier = Modifier,
    visible: MutableState<Boolean>,
    popConfig: () -> Triple<Int, Int, Int>,
    @StringRes actionId: Int = AppResources.StringIds.libs_guide_ai_speech_action_know,
    onDismiss: (() -> Unit)? = null,
) {
    // Triple order matters: first is the title string, second the description string, third a
    // string-array resource.
    val (titleId, descriptionId, contentId) = popConfig()
    BottomSheet(visible = visible.value, onDismiss = { onDismiss?.invoke() }) {
        Column(
            modifier = modifier.padding(horizontal = SizeTokens.dpSize28),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(id = titleId),
                modifier = Modifier.padding(top = SizeTokens.dpSize41),
                style = TextStyle(
                    color = ColorPalette.palette19,
                    fontSize = SizeTokens.dpSize251,
                    fontWeight = FontWeight.W400
                )
            )

            Text(
                text = stringResource(id = descriptionId),
                modifier = Modifier.padding(top = SizeTokens.dpSize8),
                textAlign = TextAlign.Center,
                style = TextStyle(
                    color = ColorPalette.palette25,
                    fontSize = SizeTokens.fontSize13,
                    fontWeight = FontWeight.W300
                )
            )

            // contentId must name a string-array resource. Each entry becomes a NormalText item
            // with the default white color and no icon.
            val contents = stringArrayResource(id = contentId)
            LazyColumn(
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(
                    top = SizeTokens.dpSize23,
                    bottom = SizeTokens.dpSize15
                ),
                verticalArrangement = Arrangement.spacedBy(SizeTokens.dpSize122)
            ) {
                items(contents) { content ->
                    NormalText(fullText = content)
                }
            }
            val submitText = stringResource(id = actionId)
            // Both lists repeat one color, so the button fill and border gradients render as solid
            // colors.
            val btnBrush = listOf(ColorPalette.palette31, ColorPalette.palette31)
            val btnBorderColor = listOf(ColorPalette.palette32, ColorPalette.palette32)
            // The button is always enabled. Clicking writes straight into the caller's
            // MutableState, so anything reading visible sees false on the next recomposition.
            SubmitButton(
                text = submitText,
                modifier = Modifier.padding(
                    top = SizeTokens.dpSize20,
                    bottom = SizeTokens.dpSize41
                ),
                enable = true,
                borderGradient = btnBorderColor,
                enableColors = btnBrush,
                onClick = { visible.value = false }
            )
        }

    }
}

/**
 * Full-screen guide layout. The keys pick the background image through AiSpeechPageBg. A gradient
 * box and the content block are anchored to the bottom, and the content stacks title, description,
 * dialogView and actionView from top to bottom inside a vertical scroll.
 */
@Composable
fun AiSpeechGuideContent(
    modifier: Modifier,
    rootKey: String,
    secondKey: String,
    thirdKey: String,
    @StringRes titleId: Int,
    @StringRes descriptionId: Int,
    @DrawableRes bgId: Int = 0,
    gradientHeight: Dp = SizeTokens.dpSize713,
    dialogView: @Composable () -> Unit,
    actionView: @Composable () -> Unit,
) {
    // The same scroll state drives the verticalScroll modifier below and the scroll-to-bottom
    // effect, so the two must keep sharing it.
    val scrollState = rememberScrollState()

    //进入界面滑动到底部
    LaunchedEffect(Unit) {
        // maxValue is 0 until the scroll content is measured and taller than its viewport. The
        // flow waits for the first positive value and then jumps there. If the content fits,
        // maxValue stays 0, first() keeps suspending and no scroll happens. Keyed on Unit, this
        // runs once per entry into composition.
        snapshotFlow { scrollState.maxValue }.filter { it > 0 }.first()
        scrollState.scrollTo(scrollState.maxValue)
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.Start
    ) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
        ) {
            // Seven references are created in the outer scope. bg, gradientBox and contentBox are
            // used here, and the other four are used by the nested content layout.
            val (bg, contentBox, title, description, dialog, action, gradientBox) = createRefs()

            // The background is pinned to the parent top and stays behind the gradient and the
            // content, which are declared after it.
            AiSpeechPageBg(
                rootKey = rootKey,
                secondKey = secondKey,
                thirdKey = thirdKey,
                bg = bg
            )

            // dpSize713
            Box(
                modifier = Modifier
                    .constrainAs(gradientBox) {
                        // The gradient is anchored only to the bottom. Its stops go from
                        // transparent at the top, through half-opacity black at the middle, to
                        // solid black at the bottom, darkening the lower part of the background.
                        bottom.linkTo(parent.bottom)
                    }
                    .fillMaxWidth()
                    .height(gradientHeight)
                    .background(
                        Brush.verticalGradient(
                            colorStops = arrayOf(
                                0f to Color.Black.copy(alpha = 0f),
                                0.5f to Color.Black.copy(alpha = 0.5f),
                                1f to Color.Black
                            )
                        )
                    )
            )

            //内容区
            ConstraintLayout(
                modifier = Modifier
                    .constrainAs(contentBox) {
                        // Content is also anchored only to the bottom. Padding comes before
                        // verticalScroll, so the 713 top and 66 bottom insets shrink the scroll
                        // viewport instead of scrolling with the content. The top inset uses the
                        // same token as the default gradientHeight.
                        bottom.linkTo(parent.bottom)
                    }
                    .fillMaxWidth()
                    .padding(top = SizeTokens.dpSize713, bottom = SizeTokens.dpSize66)
                    .verticalScroll(state = scrollState)
            ) {
                Text(
                    text = stringResource(id = titleId),
                    modifier = Modifier.constrainAs(title) {
                        // The title sits at the top-start of the scrolled content, and the
                        // description sits below it at the start edge.
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                    }
                )
                Text(
                    text = stringResource(id = descriptionId),
                    modifier = Modifier.constrainAs(description) {
                        top.linkTo(title.bottom)
                        start.linkTo(parent.start)
                    }
                )
                Box(
                    modifier = Modifier.constrainAs(dialog) {
                        // dialogView and actionView are wrapped in Boxes so they can be
                        // constrained. Each is linked only vertically, dialog below the
                        // description and action below the dialog.
                        top.linkTo(description.bottom)
                    }
                ) {
                    dialogView()
                }
                Box(
                    modifier = Modifier.constrainAs(action) {
                        top.linkTo(dialog.bottom)
                    }
                ) {
                    actionView()
                }
            }
        }
    }
}

/**
 * Title bar with a back icon at the start and a centred title of up to two lines. isImmersive adds
 * status-bar padding before the sizing modifiers, which pushes the bar below the status bar. The
 * bar keeps at least 45dp of height and 20dp side padding.
 */
@Composable
fun AiSpeechGuideTitleBar(
    modifier: Modifier,
    isImmersive: Boolean = false,
    @StringRes titleId: Int,
    onBack: () -> Unit,
) {
    val boxModifier = modifier
        .then(if (isImmersive) Modifier.statusBarsPadding() else Modifier)
        .fillMaxWidth()
        .heightIn(min = SizeTokens.dpSize45)
        .padding(horizontal = SizeTokens.dpSize20)

    ConstraintLayout(
        modifier = boxModifier
    ) {
        val (backRef, titleRef) = createRefs()
        Image(
            painter = painterResource(id = AppResources.DrawableIds.ic_back_white),
            contentDescription = "",
            modifier = Modifier
                .constrainAs(backRef) {
                    start.linkTo(parent.start)
                    centerVerticallyTo(parent)
                }
                .size(SizeTokens.dpSize28)
                .clickDebounce(debouncePeriod = 1000L) {
                    onBack.invoke()
                },
            contentScale = ContentScale.FillWidth
        )

        Text(
            text = stringResource(id = titleId),
            modifier = Modifier
                .constrainAs(titleRef) {
                    // The title spans the full width and gets 41dp of side padding inside the
                    // bar's own 20dp, clearing the 28dp icon so centred text cannot run under it.
                    centerTo(parent)
                }
                .fillMaxWidth()
                .padding(horizontal = SizeTokens.dpSize41),
            textAlign = TextAlign.Center,
            maxLines = 2,
            style = TextStyle(
                color = ColorPalette.palette19,
                fontSize = SizeTokens.titleFontSize,
                fontWeight = FontWeight.W500
            )
        )
    }
}

/**
 * A ConstraintLayoutScope extension, so it can attach the caller's reference with constrainAs. It
 * builds a local PNG path from the three keys and the bonded device model, and draws the image at
 * full width.
 */
@Composable
fun ConstraintLayoutScope.AiSpeechPageBg(
    rootKey: String,
    secondKey: String,
    thirdKey: String,
    bg: ConstrainedLayoutReference,
) {
    // The default bonded device is looked up on every recomposition. With no device, model is null
    // and is passed on as null.
    val device = BlueDeviceDbHelper.getDefaultBondDevice()
    LocalPngImageView(
        pngPath = CloudPicturesHelper.getUsageTipsPngPath(
            rootKey,
            secondKey,
            thirdKey,
            device?.model
        ),
        contentScale = ContentScale.FillWidth,
        modifier = Modifier
            .aspectRatio(0.46125463f)
            .constrainAs(bg) {
                top.linkTo(parent.top)
            }
            .fillMaxWidth()
    )
}

/**
 * Same bar container as AiSpeechGuideTitleBar, with no title and a single close icon at the start
 * that calls onDismiss through the same 1000 ms debounced click.
 */
@Composable
fun AliPayGuideTitleBar(
    modifier: Modifier,
    isImmersive: Boolean = false,
    onDismiss: () -> Unit,
) {
    val boxModifier = modifier
        .then(if (isImmersive) Modifier.statusBarsPadding() else Modifier)
        .fillMaxWidth()
        .heightIn(min = SizeTokens.dpSize45)
        .padding(horizontal = SizeTokens.dpSize20)

    ConstraintLayout(
        modifier = boxModifier
    ) {
        val (leftRef) = createRefs()
        Image(
            painter = painterResource(id = AppResources.DrawableIds.ic_alipay_guide_close),
            contentDescription = "",
            modifier = Modifier
                .constrainAs(leftRef) {
                    start.linkTo(parent.start)
                    centerVerticallyTo(parent)
                }
                .size(SizeTokens.dpSize28)
                .clickDebounce(debouncePeriod = 1000L) {
                    onDismiss.invoke()
                },
            contentScale = ContentScale.FillWidth
        )
    }
}

/**
 * One footnote line. An icRes of 0 hides both the 8x10 icon and its spacer. The Row is
 * top-aligned, so the icon lines up with the first line of wrapped text.
 */
@Composable
fun FootNote(icRes: Int = 0, footnote: Int) {
    Row(
        modifier = Modifier,
        verticalAlignment = Alignment.Top,
    ) {

        if (icRes != 0) {
            Image(
                painter = painterResource(id = icRes),
                contentDescription = null,
                modifier = Modifier
                    .size(
                        width = SizeTokens.dpSize8,
                        height = SizeTokens.dpSize10
                    )
            )
            Spacer(modifier = Modifier.width(SizeTokens.dpSize8))
        }

        Text(
            text = stringResource(id = footnote),
            color = ColorPalette.palette25,
            fontSize = SizeTokens.fontSize14,
        )
    }
}

/**
 * Draws fullText with every occurrence of the listed words in highlightColor and the rest in
 * normalColor, optionally with a leading icon. A word is found only by exact, case-sensitive
 * substring search.
 */
@Composable
fun HighlightText(
    modifier: Modifier = Modifier,
    icRes: Int = 0,
    fullText: String,
    highlightWords: List<String>,
    normalColor: Color = Color.White,
    highlightColor: Color = ColorPalette.palette44,
    fontSize: TextUnit = SizeTokens.dpSize251,
    lineHeight: TextUnit = SizeTokens.fontSize34,
    fontWeight: FontWeight? = FontWeight.Normal,
) {
    // Each pass finds the earliest occurrence of any word at or after currentIndex. It appends the
    // plain text before it, appends the word in a color span, and moves past it. Example: "say
    // hello now" with ["hello"] gives "say " plain, "hello" colored, then no match from index 9,
    // so " now" is appended.
    val annotatedText = buildAnnotatedString {
        var currentIndex = 0
        while (currentIndex < fullText.length) {
            // On a tie, minByOrNull keeps the first pair in list order. With ["AI", "AI voice"]
            // both matching at 0, only "AI" is colored, and the scan then continues from index 2.
            val nextMatch = highlightWords
                .mapNotNull { word ->
                    val index = fullText.indexOf(word, startIndex = currentIndex)
                    if (index != -1) index to word else null
                }
                .minByOrNull { it.first }

            // With no match left, the remaining tail is appended unstyled and the loop ends.
            if (nextMatch == null || nextMatch.first < currentIndex) {
                append(fullText.substring(currentIndex))
                break
            }

            val (matchIndex, matchedWord) = nextMatch

            // Plain text is appended only when the match does not start exactly at currentIndex,
            // which avoids empty appends.
            if (matchIndex > currentIndex) {
                append(fullText.substring(currentIndex, matchIndex))
            }

            withStyle(SpanStyle(color = highlightColor)) {
                append(matchedWord)
            }

            // The scan jumps past the whole matched word, so overlaps are not highlighted twice.
            // For "aaa" with ["aa"], indexes 0..1 are colored, no match is found from 2, and "a"
            // is appended plain.
            currentIndex = matchIndex + matchedWord.length
        }
    }

    // normalColor is the base style color. The spans override only the color of matched words, and
    // size, weight and line height stay shared.
    val textStyle = TextStyle(
        color = normalColor,
        fontSize = fontSize,
        fontWeight = fontWeight,
        lineHeight = lineHeight
    )

    // Without an icon, the caller's modifier goes on the Text. With one, the Row has no modifier
    // and the caller's modifier is applied to the Text beside the 8x23 icon and 8dp gap.
    if (icRes == 0) {
        Text(
            modifier = modifier,
            text = annotatedText,
            style = textStyle
        )
    } else {
        Row(
            modifier = Modifier,
            verticalAlignment = Alignment.Top,
        ) {
            Image(
                painter = painterResource(id = icRes),
                contentDescription = null,
                modifier = Modifier.size(
                    width = SizeTokens.dpSize8,
                    height = SizeTokens.dpSize23
                )
            )
            Spacer(modifier = Modifier.width(SizeTokens.dpSize8))

            Text(
                modifier = modifier,
                text = annotatedText,
                style = textStyle
            )
        }
    }


}

/**
 * The background is drawn before the status-bar padding, so the color extends under the status bar
 * while the content starts below it. fillMaxSize is applied after the padding.
 */
@Composable
fun ImmersiveContainer(
    modifier: Modifier = Modifier,
    isImmersive: Boolean = false,
    backgroundColor: Color = Color.Transparent,
    content: @Composable BoxScope.() -> Unit,
) {
    Box(
        modifier = modifier
            .background(backgroundColor)
            .then(if (isImmersive) Modifier.statusBarsPadding() else Modifier)
            .fillMaxSize()
    ) {
        content()
    }
}

/**
 * Same layout as HighlightText, with no spans: the whole String uses normalColor. An icRes of 0
 * drops the icon Row, and the modifier goes on the Text in both branches.
 */
@Composable
fun NormalText(
    modifier: Modifier = Modifier,
    icRes: Int = 0,
    fullText: String,
    normalColor: Color = Color.White,
    fontSize: TextUnit = SizeTokens.dpSize251,
    lineHeight: TextUnit = SizeTokens.fontSize34,
    fontWeight: FontWeight? = FontWeight.Normal,
) {

    val textStyle = TextStyle(
        color = normalColor,
        fontSize = fontSize,
        fontWeight = fontWeight,
        lineHeight = lineHeight
    )

    if (icRes == 0) {
        Text(
            modifier = modifier,
            text = fullText,
            style = textStyle
        )
    } else {
        Row(
            modifier = Modifier,
            verticalAlignment = Alignment.Top,
        ) {
            Image(
                painter = painterResource(id = icRes),
                contentDescription = null,
                modifier = Modifier.size(
                    width = SizeTokens.dpSize8,
                    height = SizeTokens.dpSize23
                )
            )
            Spacer(modifier = Modifier.width(SizeTokens.dpSize8))

            Text(
                modifier = modifier,
                text = fullText,
                style = textStyle
            )
        }
    }
}

/**
 * The whole text is drawn in highlightColor, with no partial highlighting. The icon defaults to
 * the query flag, is 16x23 with no spacer, and is vertically centred with the text. Unlike
 * NormalText, the caller's modifier is applied to the Row.
 */
@Composable
fun QueryHighlightText(
    modifier: Modifier = Modifier,
    icRes: Int = AppResources.DrawableIds.ic_ai_speech_query_flag,
    fullText: String,
    highlightColor: Color = ColorPalette.palette44,
    fontSize: TextUnit = SizeTokens.dpSize251,
    lineHeight: TextUnit = SizeTokens.fontSize34,
    fontWeight: FontWeight? = FontWeight.Normal,
) {

    val textStyle = TextStyle(
        color = highlightColor,
        fontSize = fontSize,
        fontWeight = fontWeight,
        lineHeight = lineHeight
    )

    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(id = icRes),
            contentDescription = null,
            modifier = Modifier.size(
                width = SizeTokens.dpSize16,
                height = SizeTokens.dpSize23
            )
        )

        Text(
            text = fullText,
            style = textStyle
        )
    }
}

/**
 * Answer bubble with a sharp 2dp top-start corner and 16dp on the other corners. It is clipped and
 * bordered with one shape. Later children draw on top: first the image, then a blurred tint, then
 * the text.
 */
@Composable
fun TopicAnswerTag(
    text: Int,
    modifier: Modifier = Modifier,
    textColor: Color = ColorPalette.palette27,
    fontSize: TextUnit = SizeTokens.fontSize14,
    fontWeight: FontWeight? = FontWeight.W300,
    lineHeight: TextUnit = SizeTokens.fontSize34,
) {

    val clipShape = RoundedCornerShape(
        topEnd = SizeTokens.dpSize16,
        bottomStart = SizeTokens.dpSize16,
        bottomEnd = SizeTokens.dpSize16,
        topStart = SizeTokens.dpSize2
    )
    Box(
        modifier = modifier
            .clip(clipShape)
            .border(
                width = SizeTokens.dpSize1,
                color = ColorPalette.palette20,
                shape = clipShape
            )
    ) {
        // matchParentSize makes the image take the size set by the padded Text, without affecting
        // that size. It is cropped to fill and drawn at 80% alpha.
        Image(
            painter = painterResource(id = AppResources.DrawableIds.ic_chat_answer_bg),
            contentDescription = null,
            modifier = Modifier
                .matchParentSize()
                .alpha(0.8f),
            contentScale = ContentScale.Crop
        )

        // The blur applies to this layer's own background tint, which is drawn above the image and
        // under the text.
        Box(
            modifier = Modifier
                .matchParentSize()
                .blur(SizeTokens.dpSize20)
                .background(ColorPalette.palette23)
        )

        Text(
            text = stringResource(id = text),
            modifier = Modifier.padding(
                horizontal = SizeTokens.dpSize14,
                vertical = SizeTokens.dpSize8
            ),
            style = TextStyle(
                color = textColor,
                fontSize = fontSize,
                fontWeight = fontWeight,
                lineHeight = lineHeight
            )
        )
    }

}

/**
 * Mirror of TopicAnswerTag with a sharp top-end corner and a border in palette102 at 30% alpha.
 * The layer order is reversed: the blurred tint is drawn first and the fully opaque image on top
 * of it, then the text.
 */
@Composable
fun TopicAskTag(
    text: Int,
    modifier: Modifier = Modifier,
    textColor: Color = ColorPalette.palette27,
    fontSize: TextUnit = SizeTokens.fontSize14,
    fontWeight: FontWeight? = FontWeight.W300,
    lineHeight: TextUnit = SizeTokens.fontSize34,
) {

    val clipShape = RoundedCornerShape(
        topEnd = SizeTokens.dpSize2,
        bottomStart = SizeTokens.dpSize16,
        bottomEnd = SizeTokens.dpSize16,
        topStart = SizeTokens.dpSize16
    )
    Box(
        modifier = modifier
            .clip(clipShape)
            .border(
                width = SizeTokens.dpSize1,
                color = ColorPalette.palette102.copy(alpha = 0.3f),
                shape = clipShape
            )
    ) {
        Box(
            modifier = Modifier
                .matchParentSize()
                .blur(SizeTokens.dpSize20)
                .background(ColorPalette.palette20)
        )

        Image(
            painter = painterResource(id = AppResources.DrawableIds.ic_chat_ask_bg),
            contentDescription = null,
            modifier = Modifier.matchParentSize(),
            contentScale = ContentScale.Crop
        )

        Text(
            text = stringResource(id = text),
            modifier = Modifier.padding(
                horizontal = SizeTokens.dpSize14,
                vertical = SizeTokens.dpSize8
            ),
            style = TextStyle(
                color = textColor,
                fontSize = fontSize,
                fontWeight = fontWeight,
                lineHeight = lineHeight
            )
        )
    }
}
