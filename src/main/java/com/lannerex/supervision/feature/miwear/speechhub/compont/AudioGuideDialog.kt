/*
 * Shows a bottom sheet that introduces the audio feature as a scrolling list of titled guide
 * images, followed by a confirm button. showAudioGuideDialog builds six guide entries in display
 * order. Two of their images come from PNG paths that IMiWearModuleApi resolves for the given
 * model, and the other four are bundled drawables. showGuideItem draws each entry and chooses
 * between a resource painter and LocalPngImageView. The caller owns visibility through visible,
 * and onDismiss is both handed to BottomSheet and called by the button.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.ColorPalette
import app.theme.SizeTokens
import com.lannerex.supervision.feature.miwear.speechhub.R2
import com.lannerex.supervision.library.base.basecommon.compose.BottomSheet
import com.lannerex.supervision.library.base.basecommon.compose.LocalPngImageView
import com.lannerex.supervision.library.base.basecommon.compose.SubmitButton
import com.lannerex.supervision.library.base.superhexainterfaces.miwear.IMiWearModuleApi
import locator.ServiceLocator

/**
 * Nothing here is remembered, so the service lookups and the list are rebuilt on every
 * recomposition, for example when visible or model changes.
 */
@Composable
fun showAudioGuideDialog(visible: Boolean, model: String, onDismiss: () -> Unit) {
    // Both file paths depend on model, so the first and fifth images can differ per device model
    // while the other four are the same for all models.
    val firstGuideImagePath = ServiceLocator.get(IMiWearModuleApi::class.java)
        .getPngPath("audio", "audio_new_guide_01", modelNum = model)
    val recAndShotGuideImagePath = ServiceLocator.get(IMiWearModuleApi::class.java)
        .getPngPath("audio", "audio_guide_first_entry_no1", modelNum = model)
    // List order is display order. Entries built with only imageFilePath take the file branch in
    // showGuideItem, and entries built with imageRes take the drawable branch.
    val guideItemList = listOf(
        GuideItem(
            imageFilePath = firstGuideImagePath,
            titleRes = R2.string.audio_guide_title_01
        ),
        GuideItem(
            imageRes = R2.drawable.audio_new_guide_02,
            titleRes = R2.string.audio_guide_title_02
        ),
        GuideItem(
            imageRes = R2.drawable.audio_new_guide_03,
            titleRes = R2.string.audio_guide_title_03
        ),
        GuideItem(
            imageRes = R2.drawable.audio_new_guide_04,
            titleRes = R2.string.audio_guide_title_04
        ),
        GuideItem(
            imageFilePath = recAndShotGuideImagePath,
            titleRes = R2.string.audio_guide_title_rec_and_shot_click
        ),
        GuideItem(
            imageRes = R2.drawable.audio_guide_furst_entry_no2,
            titleRes = R2.string.audio_guide_title_summary_with_photo_click
        )
    )
    BottomSheet(visible = visible, onDismiss = onDismiss) {
        // The card is capped at 657dp tall. When the guide list is longer than that, the list
        // scrolls inside the cap rather than the sheet growing.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = 657.dp),
            shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
            backgroundColor = ColorPalette.palette61,
            elevation = SizeTokens.dpSize0
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 19.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(Modifier.height(27.dp))
                Text(
                    text = stringResource(id = R2.string.audio_guide_dialog_title),
                    color = ColorPalette.palette19,
                    fontSize = SizeTokens.fontSize39,
                    fontWeight = FontWeight.W600,
                    textAlign = TextAlign.Center
                )
                Spacer(Modifier.height(19.dp))
                // weight(1f) gives the list only the height left after the title, spacers, divider
                // and button. This keeps the button inside the 657dp card however many items there
                // are.
                LazyColumn(modifier = Modifier.fillMaxWidth().weight(1f), verticalArrangement = Arrangement.spacedBy(28.dp)) {
                    itemsIndexed(guideItemList) {index, item ->
                        showGuideItem(item, index == guideItemList.size - 1)
                    }
                    // spacedBy(28.dp) also applies before this spacer. The last guide item
                    // therefore ends 28 + 28 = 56dp above the divider, which leaves room when
                    // scrolled to the bottom.
                    item {
                        Spacer(modifier = Modifier.height(28.dp))
                    }
                }
                // A 1dp-high full-width spacer with a background serves as a divider line, drawn
                // in palette19 at 10% opacity.
                Spacer(
                    modifier = Modifier
                        .height(1.dp)
                        .fillMaxWidth()
                        .background(
                        color = ColorPalette.palette19.copy(alpha = 0.1f)
                    ))
                Spacer(Modifier.height(20.dp))
                // The button is always enabled, and its click only calls onDismiss. Hiding the
                // sheet therefore depends on the caller setting visible to false.
                SubmitButton(
                    text = stringResource(id = R2.string.audio_guide_got_it),
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(SizeTokens.dpSize90),
                    enable = true,
                    textColor = ColorPalette.palette09,
                    enableColors = listOf(
                        ColorPalette.palette42,
                        ColorPalette.palette40,
                    ),
                    borderGradient = listOf(
                        ColorPalette.palette43,
                        ColorPalette.palette41
                    ),
                    onClick = { onDismiss() }
                )
                Spacer(Modifier.height(28.dp))
            }
        }
    }
}

/**
 * Draws one guide entry: its title, a 12dp gap, then its image, each at full width.
 */
@Composable
private fun showGuideItem(item: GuideItem, isLast: Boolean) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.Start
    ) {
        // The title uses palette19 at 80% opacity, left-aligned across the full width.
        Text(
            text = stringResource(id = item.titleRes),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 0.dp, end = 0.dp),
            color = ColorPalette.palette19.copy(0.8f),
            fontSize = SizeTokens.dpSize251,
            fontWeight = FontWeight.W400,
            textAlign = TextAlign.Start
        )
        Spacer(modifier = Modifier.height(12.dp))

        // A non-null imageRes wins, and the drawable keeps its own height scaled to the width.
        // Otherwise the file image gets a fixed aspect ratio of 1.5976628, so its slot height
        // follows from the width alone. For example, a 320dp-wide slot is about 200dp tall.
        if (item.imageRes != null) {
            Image(
                painter = painterResource(id = item.imageRes),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .clip(RoundedCornerShape(16.dp)),
                contentScale = ContentScale.FillWidth
            )
        } else {
            // No bundled resource: the image is loaded from a local PNG file
            LocalPngImageView(
                pngPath = item.imageFilePath,
                contentScale = ContentScale.FillWidth,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1.5976628f, false)
                    .clip(RoundedCornerShape(16.dp)),
            )
        }

    }
}
