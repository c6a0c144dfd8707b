/*
 * Extension properties on SizeTokens for the settings list, country picker and home screens. Some
 * alias table tokens and follow them. Others build their value from a literal on each read, so
 * they stay fixed when the table changes.
 */
package app.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/** Spacing of the settings list rows. */
val SizeTokens.itemVerticalPadding: Dp get() = dpSize16
val SizeTokens.defaultSpacing: Dp get() = dpSize12
val SizeTokens.dividerThickness: Dp get() = dpSize1
val SizeTokens.dpSize662: Dp get() = Dp(66.2f)
val SizeTokens.dpSize1002: Dp get() = Dp(100.2f)
val SizeTokens.dpSizeTextGap: Dp get() = dpSize8
val SizeTokens.dpSizeTagPadding: Dp get() = dpSize6
val SizeTokens.dialogPadding: Dp get() = dpSize28

/** The country picker: search field, list rows and the letter index. */
val SizeTokens.searchTextSize: TextUnit get() = dpSize251
val SizeTokens.searchFieldHeight: Dp get() = dpSize87
val SizeTokens.searchFieldCorner: Dp get() = dpSize36
val SizeTokens.searchFieldPadding: Dp get() = dpSize42
val SizeTokens.dpSize_20: Dp get() = dpSize20
/**
 * This is 13.5 dp, a half step that the table has no token for.
 */
val SizeTokens.dpSize_13_5: Dp get() = Dp(13.5f)
val SizeTokens.dpSize_100_2: Dp get() = Dp(100.2f)
val SizeTokens.dpSize_14: Dp get() = dpSize14
val SizeTokens.dpSize_18: Dp get() = dpSize18
/**
 * This is 40 sp from a literal, not from fontSize40, so it does not follow that token.
 */
val SizeTokens.bubbleTextSize: TextUnit get() = 40.sp
val SizeTokens.letterTextSize: TextUnit get() = 12.sp

/** Home cards, use-tips banners, the record list and the text fields of the audio glasses pages. */
val SizeTokens.dpSize822: Dp get() = Dp(82.2f)
val SizeTokens.dpSize12_2: Dp get() = Dp(12.2f)
/**
 * This is a TextUnit of 24.5 sp, the same value as the table's dpSize245.
 */
val SizeTokens.dpSize24_5: TextUnit get() = 24.5.sp
val SizeTokens.DP8: Dp get() = dpSize8
val SizeTokens.DP16: Dp get() = dpSize16
val SizeTokens.DP20: Dp get() = dpSize20
val SizeTokens.DP67: Dp get() = Dp(67f)
val SizeTokens.DP122: Dp get() = Dp(12.2f)
val SizeTokens.DP24: TextUnit get() = 24.sp
val SizeTokens.SP23: TextUnit get() = 23.sp
val SizeTokens.progressBarCorner: Dp get() = dpSize8
/**
 * This is 25.1 sp, the same dpSize251 token that searchTextSize uses, so the two sizes stay equal.
 */
val SizeTokens.placeholderTextSize: TextUnit get() = dpSize251
