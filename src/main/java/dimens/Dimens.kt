/*
 * Groups the dp and sp tokens in one object, so callers write Dimens.name. That way a name here
 * can match a top-level value in the same package without clashing.
 */
package dimens

import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Spacing, size and text-size tokens of the app's screens, by name. */
object Dimens {
    val actionSpacing = 24.dp
    val bodyTextSize = 14.sp
    /**
     * Dimens.buttonGap is 6dp, while the package's top-level buttonGap is 12dp; which one a screen
     * gets depends on whether it qualifies the name.
     */
    val buttonGap = 6.dp
    val buttonHeight = 48.dp
    val checkIconSize = 20.dp
    val contentBottomMargin = 12.dp
    val deleteIconSize = 24.dp
    val edgeSpacing = 24.dp
    val estimationIconSize = 32.dp
    val favoriteIconSize = 20.dp
    val dpSize32_7 = 32.7.sp
    val headerSize = 24.dp
    val historyItemHeight = 32.dp
    /**
     * Dimens.horizontalPadding is 28dp, unlike the top-level horizontalPadding of 20dp.
     */
    val horizontalPadding = 28.dp
    val inputColumnWidth = 100.dp
    val inputUnderlineHeight = 1.dp
    val inputUnderlineWidth = 80.dp
    val itemHorizontalPadding = 24.dp
    val itemSpacerWidth = 12.dp
    val itemSpacing = 8.dp
    val loadingIconSize = 48.dp
    val loadingTextSize = 14.sp
    val MarginLarge = 28.dp
    val MarginMedium = 12.dp
    val menuCornerRadius = 16.dp
    val menuPadding = 12.dp
    val minContentPadding = 16.dp
    val nameMaxWidth = 150.dp
    val screenHorizontalPadding = 20.dp
    val sectionSpacing = 16.dp
    val smallIconSize = 14.dp
    val smallSpacing = 4.dp
    val speedItemHeight = 48.dp
    val speedMenuHeight = 320.dp
    val strokeWidth = 1.dp
    val textSizeLarge = 32.sp
    val TextSizeMedium = 14.sp
    val textSizeSmall = 12.sp
    val textSpacing = 8.dp
    val thumbnailSize = 48.dp
    val tinySpacing = 4.dp
    val titleSpacing = 8.dp
    val topSpacing = 40.dp
    val weightRowStartSpacing = 40.dp
    val weightSectionSpacing = 24.dp
}
