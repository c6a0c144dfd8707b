/*
 * Builds a Compose screen with a full-size ConstraintLayout, holding a top title bar and a bottom
 * bar with a single hub icon. Tapping that icon sets the fragment-owned visiblePopMenu state to
 * true. BottomActionPop reads that state to show a bottom sheet, and its onDismiss sets the state
 * back to false, so both composables recompose from this one MutableState. ItemActionPop lays out
 * a tappable row with an icon, a title, a description and a trailing arrow. Its click handler
 * locks itself for one second after each tap.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation

import androidx.compose.runtime.Composable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.fragment.findNavController
import com.lannerex.supervision.feature.miwear.speechhub.R2
import com.lannerex.supervision.library.base.basecommon.compose.BaseBottomSheetDialog
import com.lannerex.supervision.library.base.basecommon.compose.CommonTitleBar
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import theme.arrowSize
import theme.barBackground
import theme.barHeight
import theme.barVerticalPadding
import theme.descFontSize
import theme.descTextColor
import theme.descTopMargin
import theme.endMargin
import theme.hubIconHeight
import theme.hubIconWidth
import theme.iconStartMargin
import theme.itemHeight
import theme.itemIconSize
import app.theme.ColorPalette.palette09
import theme.titleFontSize
import theme.titleStartMargin
import theme.titleTextColor
import theme.titleTopMargin
import style.AppStyles
import kotlinx.coroutines.delay
import timber.log.Timber

/**
 * A top-level composable that emits nothing, so invoking it adds no UI.
 */
val speechHubLambda: @Composable () -> Unit = {}

/**
 * <pre>
 * description: Speech Hub Fragment
 * 此屏幕需要调整
 * </pre>
 */
@Deprecated("界面调整")
class SpeechHubFragment : BaseComposeFragment() {

    // 底部操作菜单是否可见
    val visiblePopMenu = mutableStateOf(false)

    /**
     * BottomActionPop is composed as a sibling after the ConstraintLayout, not inside it, so the
     * sheet's placement does not depend on the constraint refs and its visibility depends only on
     * visiblePopMenu.
     */
    override val contentView: @Composable () -> Unit = {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
                .background(palette09)
        ) {
            // The title ref pins the bar to the top edge across the full width, and the content
            // ref pins the icon row to the bottom edge.
            val (title, body, content, arrow) = createRefs()
            // The trailing lambda is the title bar's back action.
            CommonTitleBar(
                stringResource(id = R2.string.libs_speech_hub_title),
                Modifier.constrainAs(title) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                true
            ) {
                // popBackStack returns false when nothing could be popped, and that result is only
                // logged, so a false leaves the screen where it is.
                val popBackStack = findNavController().popBackStack()
                Timber.tag("NavController").d("pop() $popBackStack")
            }

            Row(
                modifier = Modifier
                    .constrainAs(content) {
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        width = Dimension.fillToConstraints
                        // The height is fixed at barHeight and the vertical padding is applied
                        // inside it, so the icon gets barHeight minus twice barVerticalPadding.
                        // Because verticalAlignment is Top, the icon sits at the top of that
                        // space.
                        height = Dimension.value(barHeight)
                    }
                    .fillMaxWidth()
                    .background(barBackground)
                    .padding(top = barVerticalPadding, bottom = barVerticalPadding),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                Image(
                    modifier = Modifier
                        .width(hubIconWidth)
                        .height(hubIconHeight)
                        .clickable {
                            // Writing true recomposes BottomActionPop with visible = true. Tapping
                            // again while the sheet is open writes the same value and triggers
                            // nothing new.
                            visiblePopMenu.value = true
                        },
                    painter = painterResource(id = R2.drawable.ic_record_hub),
                    contentDescription = "icon",
                )
            }

        }

        BottomActionPop()
    }

    @Composable
    fun BottomActionPop() {
        // The sheet reads visiblePopMenu.value during composition, so it follows every write.
        // onDismiss is the only place shown that sets the state back to false.
        BaseBottomSheetDialog(
            visible = visiblePopMenu.value,
            gradient = AppStyles.Default,
            onDismiss = { visiblePopMenu.value = false },
        ) {}
    }

    /**
     * The whole row is one click target. The icon and arrow are vertically centred at the left and
     * right edges, the title sits beside the icon, and the description runs below the title up to
     * the arrow.
     */
    @Composable
    fun ItemActionPop(
        modifier: Modifier = Modifier,
        @StringRes titleId: Int,
        @StringRes descId: Int,
        @DrawableRes iconId: Int,
        onContentClick: () -> Unit = {}
    ) {

        // The caller's modifier is applied first, then the full width and the fixed itemHeight.
        // The composed block gives each call site its own remembered click flag.
        val mod = modifier
            .fillMaxWidth()
            .height(itemHeight)
            .composed {
                // Remembered inside composed, so the lockout survives recomposition but starts
                // enabled again if the row leaves composition.
                var isClickEnabled by remember { mutableStateOf(true) }

                // Reset clickable state after delay
                LaunchedEffect(isClickEnabled) {
                    // The effect is keyed on the flag, so every change restarts it. When the flag
                    // becomes false, it waits 1000 ms and re-enables the click. The restart caused
                    // by turning back to true falls through and does nothing. For example, a tap
                    // at 0 ms disables the row, a second tap at 400 ms is ignored, and taps work
                    // again from 1000 ms.
                    if (!isClickEnabled) {
                        delay(1000)  // 1 second delay
                        isClickEnabled = true
                    }
                }

                clickable(enabled = isClickEnabled) {
                    // The flag is cleared before onContentClick runs, so the row is already
                    // disabled even if the callback itself causes a recomposition or is slow.
                    isClickEnabled = false
                    onContentClick()
                }
            }

        ConstraintLayout(
            modifier = mod
        ) {
            val (
                icon, title, desc, arrow
            ) = createRefs()

            Image(
                modifier = Modifier
                    .constrainAs(icon) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        // Linking both top and bottom to the parent centres the icon vertically
                        // within itemHeight.
                        start.linkTo(parent.start, iconStartMargin)
                    }
                    .size(itemIconSize),
                painter = painterResource(id = iconId),
                contentDescription = "icon",
            )
            Text(
                text = stringResource(id = titleId),
                modifier = Modifier.constrainAs(title) {
                    top.linkTo(parent.top, titleTopMargin)
                    // The title starts titleStartMargin after the icon's end. It has no end link,
                    // so maxLines = 1 with an ellipsis only takes effect when the text exceeds the
                    // row's own width.
                    start.linkTo(icon.end, titleStartMargin)
                },
                style = TextStyle(
                    color = titleTextColor,
                    fontSize = titleFontSize,
                    fontWeight = FontWeight.W500,
                    textAlign = TextAlign.Start
                ),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            Text(
                text = stringResource(id = descId),
                modifier = Modifier.constrainAs(desc) {
                    top.linkTo(title.bottom, descTopMargin)
                    start.linkTo(title.start)
                    end.linkTo(arrow.start, endMargin)
                    // The description's width is the space from the title's start to endMargin
                    // before the arrow, so text wraps there. minLines = 3 reserves three lines of
                    // height even for short text. No maxLines is set, so longer text is not capped
                    // by the Text itself.
                    width = Dimension.fillToConstraints
                },
                style = TextStyle(
                    color = descTextColor,
                    fontSize = descFontSize,
                    fontWeight = FontWeight.W400,
                    textAlign = TextAlign.Start
                ),
                overflow = TextOverflow.Ellipsis,
                minLines = 3
            )
            Image(
                modifier = Modifier
                    .constrainAs(arrow) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        // The arrow uses the same endMargin as the description's end link, so the
                        // gap between the text and the arrow equals the arrow's distance from the
                        // right edge.
                        end.linkTo(parent.end, endMargin)
                    }
                    .size(arrowSize),
                painter = painterResource(id = R2.drawable.ic_right_arrow),
                contentDescription = "arrow",
            )
        }
    }
}
