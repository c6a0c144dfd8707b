/*
 * Renders one face-to-face translation record as a chat-style row: a rounded text bubble plus a
 * play/stop button, with glass-side records placed at the start and other records pushed to the
 * end. ItemTranslateContent decides the order of bubble and button, ItemTranslate picks which
 * texts to show from the layout mode and speaker role, and ItemPlayIcon reports the requested play
 * state. A long press on a bubble reports its window position and size to the caller, and each
 * button tap is followed by a one-second lockout.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import app.theme.ColorPalette
import app.theme.SizeTokens
import com.lannerex.supervision.component.TextCommon
import com.lannerex.supervision.feature.miwear.speechhub.R2
import com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.face.LanguageCatalog
import com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.face.LayoutWay
import com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.face.SpeakerRole
import com.lannerex.supervision.library.db.bean.F2fTranslateRecord
import kotlinx.coroutines.delay

/**
 * Opacity for the source text when both source and translation are shown, so the translation
 * stands out.
 */
private const val dimAlpha = 0.7f

/**
 * Draws stop while playing and play otherwise, and passes the opposite of isPlaying to onClick, so
 * the caller gets the state being asked for.
 */
@Composable
fun ItemPlayIcon(isPlaying: Boolean, onClick: (Boolean) -> Unit) {
    Image(
        painter = painterResource(if (isPlaying) R2.drawable.ic_stop else R2.drawable.ic_play),
        contentDescription = "Play",
        modifier = Modifier
            .size(SizeTokens.dpSize45)
            .composed {
                // Ignore further taps for a second after each click.
                var isClickEnabled by remember { mutableStateOf(true) }
                // Keyed on isClickEnabled, so the effect restarts on each change and only the
                // false state schedules the re-enable.
                LaunchedEffect(isClickEnabled) {
                    if (!isClickEnabled) {
                        delay(1000)
                        isClickEnabled = true
                    }
                }
                clickable(enabled = isClickEnabled) {
                    // Disabling before the callback blocks a second tap before recomposition,
                    // which would send the same toggle again.
                    isClickEnabled = false
                    onClick(!isPlaying)
                }
            },
    )
}

@Composable
fun ItemTranslate(
    modifier: Modifier = Modifier,
    item: F2fTranslateRecord,
    layoutWay: LayoutWay,
    speakRole: SpeakerRole? = null,
    bgColor: Color,
    onLongPress: ((Rect) -> Unit)? = null,
) {
    // Remembered state holding the bubble's last window geometry, read only when a long press
    // fires.
    val itemMetrics = remember { mutableStateOf(Rect.Zero) }

    Column(
        modifier = modifier
            .wrapContentWidth()
            .clip(RoundedCornerShape(SizeTokens.dpSize122))
            .background(bgColor, RoundedCornerShape(SizeTokens.dpSize122))
            .padding(
                horizontal = SizeTokens.dpSize14,
                vertical = SizeTokens.dpSize10,
            )
            .onGloballyPositioned { layoutCoordinates ->
                val position = layoutCoordinates.localToWindow(Offset.Zero)
                // Rebuilt on every layout pass, packing the window-space top-left and the measured
                // width and height into the Rect that onLongPress receives.
                itemMetrics.value = Rect(
                    position.x,
                    position.y,
                    layoutCoordinates.size.width.toFloat(),
                    layoutCoordinates.size.height.toFloat(),
                )
            }
            .pointerInput(Unit) {
                // The long-press handler reads itemMetrics.value when the press occurs, so it
                // reports the latest placement rather than the one from the first composition.
                detectTapGestures(
                    onLongPress = {
                        onLongPress?.invoke(itemMetrics.value)
                    },
                )
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Default layout is the dual mode that shows both languages; any other layout shows a
        // single text.
        val isDual = layoutWay == LayoutWay.Default
        // Outside dual mode this chooses the one text shown: a match with speakRole shows the
        // source, no match shows the translation.
        val isSourceLang = LanguageCatalog.matchesSpeakRole(speakRole, item)
        // For example, dual mode shows the source at 0.7 alpha in the smaller W400 style, then the
        // translation. A non-dual item that matches speakRole shows only the source at full
        // opacity in the larger W500 style.
        if (isDual || isSourceLang) {
            TextCommon(
                modifier = Modifier.alpha(if (isDual) dimAlpha else 1f),
                titleStr = item.srtContent.value,
                maxLines = Int.MAX_VALUE,
                style =
                    TextStyle(
                        color = ColorPalette.palette19,
                        fontSize = if (isDual) SizeTokens.fontSize13 else SizeTokens.dpSize251,
                        fontWeight = if (isDual) FontWeight.W400 else FontWeight.W500,
                        lineHeight = if (isDual) SizeTokens.fontSize275 else SizeTokens.fontSize32,
                    ),
            )
        }
        // The gap appears only in dual mode, where a second text follows the source.
        if (isDual) {
            Spacer(modifier = Modifier.height(SizeTokens.dpSize10))
        }

        // This mirrors the source condition, so outside dual mode exactly one of the two texts is
        // drawn.
        if (isDual || !isSourceLang) {
            TextCommon(
                titleStr = item.destContent.value,
                maxLines = Int.MAX_VALUE,
                style =
                    TextStyle(
                        color = ColorPalette.palette19,
                        fontSize = SizeTokens.dpSize251,
                        fontWeight = FontWeight.W500,
                        lineHeight = SizeTokens.fontSize32,
                    ),
            )
        }
    }
}

@Composable
fun ItemTranslateContent(
    item: F2fTranslateRecord,
    layoutWay: LayoutWay,
    speakRole: SpeakerRole? = null,
    isPlaying: Boolean = false,
    onLongPress: ((Rect) -> Unit)? = null,
    onPlayClick: (Boolean) -> Unit,
) {
    // Glass-role records sit at the row start with the button after the bubble, and the others sit
    // at the end with the button before the bubble.
    val isGlassItem = item.isGlassRole
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Bottom,
    ) {
        if (isGlassItem) {
            // weight with fill = false lets the bubble fit its text yet shrink before it pushes
            // the play button out of the row.
            ItemTranslate(
                modifier = Modifier.weight(1f, fill = false),
                item = item,
                layoutWay = layoutWay,
                speakRole = speakRole,
                bgColor = ColorPalette.palette90,
                onLongPress = onLongPress,
            )
            Spacer(modifier = Modifier.width(SizeTokens.dpSize122))
        } else {
            // This filler takes all free width, which pushes the button and bubble to the row's
            // end.
            Spacer(modifier = Modifier.weight(1f))
        }

        // The button sits between the bubble and the spacer in both branches, and Alignment.Bottom
        // lines it up with the bubble's bottom edge.
        ItemPlayIcon(isPlaying, onPlayClick)
        if (!isGlassItem) {
            Spacer(modifier = Modifier.width(SizeTokens.dpSize122))
            ItemTranslate(
                item = item,
                layoutWay = layoutWay,
                speakRole = speakRole,
                bgColor = ColorPalette.palette90,
                onLongPress = onLongPress,
            )
        }
    }
}
