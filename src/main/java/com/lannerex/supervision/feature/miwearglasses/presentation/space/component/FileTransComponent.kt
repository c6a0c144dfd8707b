/*
 * Draws a fixed-height banner card for file transfer whose content follows the DownloadState
 * passed in. The state picks the card's gradient and one of two layouts inside a ConstraintLayout,
 * and both layouts place GalleryEffect at the start. Idle adds a vertically centered count text
 * and a tappable import button that calls onTransClick. Downloading stacks a status text above a
 * row holding a progress bar and a progress label. The component keeps no state of its own, so
 * callers must recompose it with a new state to switch layouts.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.space.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.lannerex.supervision.feature.miwearglasses.AppResources
import com.lannerex.supervision.feature.miwearglasses.presentation.home.component.GalleryEffect
import com.lannerex.supervision.library.base.basecommon.compose.component.RoundedLinearProgressBar
import com.lannerex.supervision.library.base.basecommon.compose.model.ShapeType
import com.lannerex.supervision.library.base.basecommon.extension.clickDebounce
import app.shape.createShape
import app.theme.SizeTokens.dpSize12
import app.theme.SizeTokens.dpSize122
import app.theme.SizeTokens.dpSize14
import app.theme.SizeTokens.dpSize20
import app.theme.SizeTokens.dpSize28
import app.theme.SizeTokens.dpSize60
import app.theme.SizeTokens.dpSize7
import app.theme.SizeTokens.dpSize8
import app.theme.SizeTokens.dpSize85
import app.theme.SizeTokens.dpSize852
import app.theme.SizeTokens.fontSize12
import app.theme.SizeTokens.fontSize13
import app.theme.ColorPalette.palette19
import app.theme.ColorPalette.palette25
import app.theme.ColorPalette.palette28
import app.theme.ColorPalette.palette31
import app.theme.ColorPalette.palette36
import app.theme.ColorPalette.palette37
import app.theme.ColorPalette.palette38

/**
 * @describe：文件传输
 */
@Composable
fun FileTransComponent(
    modifier: Modifier = Modifier,
    imageList:List<String>,
    state: DownloadState,
    summary:Int = 0,
    onTransClick: () -> Unit = {}
) {
    // This when is used as a value, so it must cover every DownloadState subtype, and a new state
    // needs a branch here. For Idle the three gradient stops sit at 0, 0.5 and 1, so the left half
    // is flat palette38 and the right half fades to palette36. Downloading repeats one color,
    // which gives a flat fill.
    val colors = when (state) {
        is DownloadState.Idle -> listOf(
            palette38,
            palette38,
            palette36
        )
        is DownloadState.Downloading -> listOf(palette31, palette31)
    }


    val brush = Brush.horizontalGradient(colors = colors)
    // Padding comes before clip and background in the chain, so the gradient and clipping apply
    // only to the area inside the dpSize28 side insets, not to the full width.
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .height(dpSize85)
            .padding(horizontal = dpSize28)
            .clip(createShape(ShapeType.Rectangle))
            .background(brush)

    ) {
        // button is constrained only in Idle and text2 only in Downloading. text1 is reused: it
        // tags the count text in Idle and the progress row in Downloading.
        val (gallery, text1, text2, button) = createRefs()
        GalleryEffect(
            modifier = Modifier.constrainAs(gallery) {
                // The gallery is centered vertically by linking its top and bottom to the parent.
                // Every text in both layouts is placed relative to its end.
                start.linkTo(parent.start, margin = dpSize14)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            },
            imageList  = imageList
        )
        when (state) {
            is DownloadState.Idle -> {
                // pluralStringResource picks the plural form for summary, and format then fills
                // the number in. With summary = 5, the form for 5 is chosen and 5 is substituted.
                // One line with ellipsis keeps a long count from wrapping.
                Text(
                    text = pluralStringResource(
                        id = AppResources.Plurals.libs_file_space_waiting_trans,
                        count = summary,
                    ).format(summary),
                    modifier = Modifier.constrainAs(text1) {
                        start.linkTo(gallery.end, margin = dpSize122)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    },
                    style = TextStyle(color = palette28, fontSize = fontSize13, fontWeight = FontWeight.W600, textAlign = TextAlign.Center),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )

                //传输按钮
                Box(
                    modifier = Modifier
                        .constrainAs(button) {
                            // The button is pinned to the card's end and centered vertically. The
                            // vertical padding follows clickDebounce in the chain, so it lies
                            // inside the tappable area.
                            end.linkTo(parent.end, margin = dpSize14)
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                        }
                        .width(dpSize852)
                        .background(palette19, RoundedCornerShape(dpSize20))
                        .clip(RoundedCornerShape(dpSize20))
                        .clickDebounce(debouncePeriod = 1000L) {
                            // The button exists only in the Idle branch, so this callback can't be
                            // reached while Downloading. Taps pass through clickDebounce with a
                            // 1000L period before reaching it.
                            onTransClick()
                        }
                        .padding(vertical = dpSize7),
                    contentAlignment = Alignment.Center
                ){
                    Text(
                        text = stringResource(id = AppResources.StringIds.libs_import),
                        color = palette37,
                        style = TextStyle(fontSize = fontSize12, fontWeight = FontWeight.W400, textAlign = TextAlign.Center),
                    )
                }
            }
            is DownloadState.Downloading -> {
                // The status text is tied to the gallery's top plus dpSize12, while the row below
                // is tied to its bottom minus dpSize12. Both lines therefore sit within the
                // gallery's height rather than the card's.
                Text(
                    text = stringResource(id = AppResources.StringIds.libs_file_space_doing_trans),
                    modifier = Modifier.constrainAs(text2) {
                        start.linkTo(gallery.end, margin = dpSize122)
                        top.linkTo(gallery.top, margin = dpSize12)
                    },
                    style = TextStyle(color = palette28, fontSize = fontSize13, fontWeight = FontWeight.W600, textAlign = TextAlign.Center),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                Row (
                    modifier = Modifier
                        .constrainAs(text1) {
                            start.linkTo(gallery.end, margin = dpSize122)
                            bottom.linkTo(gallery.bottom, margin = dpSize12)
                            // With width set to fillToConstraints, the row spans from the
                            // gallery's end plus dpSize122 to the parent's end minus dpSize60.
                            // Inside it, the bar's weight(1f) takes whatever width the label
                            // leaves.
                            end.linkTo(parent.end, margin = dpSize60)
                            width = Dimension.fillToConstraints
                        },
                    verticalAlignment = Alignment.CenterVertically
                ){
                    // state is smart-cast to Downloading in this branch, which is what allows
                    // progress and progressStr to be read.
                    RoundedLinearProgressBar(
                        progress = state.progress,
                        modifier = Modifier.weight(1f)
                    )
                    // progressStr is shown as given. Nothing here derives it from progress, so
                    // callers must keep the two in step.
                    Text(
                        text = state.progressStr,
                        style = TextStyle( color = palette25, fontSize = fontSize13, ),
                        modifier = Modifier.padding(start = dpSize8)
                    )
                }
            }
        }

    }
}


/**
 * The preview renders both states stacked with a spacer, each with an empty imageList.
 */
@Preview
@Composable
fun FileTransComponentPre(){
    Column {
        FileTransComponent(
            modifier = Modifier,
            imageList = emptyList(),
            state = DownloadState.Idle,
            summary = 5
        )
        Spacer(modifier = Modifier.height(dpSize20))
        // summary is read only in the Idle branch, so the 0 here has no effect. The sample pairs
        // 0.2f with "5/10", which shows that the bar value and the label are passed independently.
        FileTransComponent(
            modifier = Modifier,
            imageList = emptyList(),
            state = DownloadState.Downloading(progress = 0.2f, progressStr = "5/10"),
            summary = 0,
        )
    }
}
