/*
 * Shows a bottom-sheet guide that introduces two recording-with-photo features, each with a title,
 * a description and a picture. A fixed list of two GuideItem2 entries is drawn by
 * FirstEntryGuideItemView in a scrolling list, followed by AudioGuideFirstEntryContent, inside a
 * card that also holds a heading, a divider and a confirm button. The button and the sheet's own
 * dismissal both call the caller's onDismiss, and the caller supplies visible, so this code keeps
 * no state of its own. For each item, the picture comes from a device-specific file when imageKey
 * is set and from the bundled drawable imageRes otherwise.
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
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.miwear.speechhub.R
import com.lannerex.supervision.library.base.basecommon.compose.BottomSheet
import com.lannerex.supervision.library.base.basecommon.compose.LocalPngImageView
import com.lannerex.supervision.library.base.basecommon.compose.SubmitButton
import com.lannerex.supervision.library.base.superhexainterfaces.miwear.IMiWearModuleApi
import locator.ServiceLocator
import app.theme.ColorPalette
import app.theme.SizeTokens

/**
 * 功能新增：录音+拍照
 *
 * Guide dialog for audio recording and photo capture
 *
 * @param visible Whether the dialog is visible
 * @param onDismiss Callback when dialog is dismissed
 */
@Composable
fun AudioGuideFirstEntryNewFunctions(
    visible: Boolean,
    onDismiss: () -> Unit
) {
    // List of guide items
    val guideItems = listOf(
        GuideItem2(
            imageRes = null,
            titleRes = R.string.audio_guide_title_rec_and_shot,
            description = R.string.audio_guide_title_rec_and_shot_desc,
            imageKey="guide_first_entry_no1"
        ),
         GuideItem2(
             imageRes = R.drawable.audio_guide_furst_entry_no2,
             titleRes = R.string.audio_guide_title_summary_with_photo,
             description = R.string.audio_guide_title_summary_with_photo_desc,
             imageKey=null
         )
    )

    // BottomSheet receives visible and onDismiss unchanged, so whether the sheet actually hides
    // depends on the caller updating visible when onDismiss runs.
    BottomSheet(
        visible = visible,
        onDismiss = onDismiss
    ) {
        // The card is capped at 657 dp tall, and only its top corners are rounded.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = 657.dp),
            shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
            backgroundColor = ColorPalette.palette61,
            elevation = SizeTokens.getCardElevation(),
        ) {

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 19.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.height(27.dp))

                // Title
                Text(
                    text = stringResource(id = R.string.audio_guide_dialog_title),
                    color = ColorPalette.palette19,
                    fontSize = SizeTokens.fontSize39,
                    fontWeight = FontWeight.W600,
                    textAlign = TextAlign.Center
                )

                // The LazyColumn below has weight(1f), so it takes whatever height the 657 dp cap
                // leaves after the heading, divider, button and spacers. Those fixed parts stay on
                // screen, and only the guide list scrolls when its content is taller.
                Spacer(modifier = Modifier.height(19.dp))

                // Scrollable guide items
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    verticalArrangement = Arrangement.spacedBy(28.dp)
                ) {
                    // isLast is true only for the final entry, which is index 1 here because
                    // guideItems has two items.
                    itemsIndexed(guideItems) { index, item ->
                        FirstEntryGuideItemView(
                            item = item,
                            isLast = index == guideItems.size - 1
                        )
                    }

                    // AudioGuideFirstEntryContent is added as one more row after the guide items,
                    // so it scrolls with them and gets the same 28 dp gap above it.
                    item { AudioGuideFirstEntryContent() }
                }
                // Horizontal divider
                Spacer(
                    modifier = Modifier
                        .height(1.dp)
                        .fillMaxWidth()
                        .background(ColorPalette.palette19.copy(alpha = 0.1f))
                )

                // This gap separates the divider from the confirm button, and the 28 dp spacer
                // after the button pads the bottom of the sheet.
                Spacer(modifier = Modifier.height(20.dp))

                // Gradient button
                SubmitButton(
                    text = stringResource(id = R.string.audio_guide_got_it),
                    onClick = { onDismiss() },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(SizeTokens.getButtonHeight()),
                    enabled = true,
                    textColor = ColorPalette.palette09,
                    gradientColors = listOf(
                        ColorPalette.palette42,
                        ColorPalette.palette40,
                    ),
                    gradientColorsPressed = listOf(
                        ColorPalette.palette43,
                        ColorPalette.palette41,
                    )
                )
                // The column ends with this spacer, so the button never touches the card's bottom
                // edge.
                Spacer(modifier = Modifier.height(28.dp))
            }
        }
    }
}

/**
 * Guide item component
 */
@Composable
private fun FirstEntryGuideItemView(item: GuideItem2, isLast: Boolean) {
    // Items are laid out top to bottom as title, description, a 12 dp gap and then at most one
    // image.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Title
        Text(
            text = stringResource(id = item.titleRes),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 0.dp, end = 0.dp),
            color = ColorPalette.palette19.copy(alpha = 0.8f),
            fontSize = SizeTokens.dpSize251,
            fontWeight = FontWeight.W400,
            textAlign = TextAlign.Start
        )

        // Description
        Text(
            text = stringResource(id = item.description),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 0.dp, end = 0.dp),
            color = ColorPalette.palette66,
            fontSize = SizeTokens.fontSize13,
            textAlign = TextAlign.Start
        )

        Spacer(modifier = Modifier.height(12.dp))

        // Image: device-specific picture when a key is set, otherwise the bundled drawable
        if(item.imageKey !=null){

            // getDefaultBondDevice can return null, and the safe call then passes model = null to
            // getPngPathDefault.
            var deviceModel= BlueDeviceDbHelper.getDefaultBondDevice()
            // Only whether imageKey is set matters here; its value is not passed on, and the path
            // is always requested for "audio" and "audio_new_guide_01". The aspect ratio fixes the
            // height from the width, whatever picture is found: for example, 320 dp wide gives 320
            // / 1.5976628 ≈ 200 dp tall.
            LocalPngImageView(
                picName = ServiceLocator.get(IMiWearModuleApi::class.java).getPngPathDefault("audio","audio_new_guide_01",model = deviceModel?.model),
                contentScale = ContentScale.FillWidth,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1.5976628f) // Preserve aspect ratio
                    .clip(RoundedCornerShape(16.dp))
            )
        }
        else if (item.imageRes!=null){
            // Unlike the device branch, the height here follows the drawable scaled to full width.
            // An item with neither imageKey nor imageRes shows no picture at all.
            Image(
                painter = painterResource(id = item.imageRes),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .clip(RoundedCornerShape(16.dp)),
                contentScale = ContentScale.FillWidth
            )
        }
    }
}
