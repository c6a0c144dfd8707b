/*
 * Extension properties give the recording screens' sizes and colours as aliases of SizeTokens and
 * ColorPalette entries. Each one is read afresh through its getter, so it follows whatever entry
 * it names.
 */
package app.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/** The recording transcription screen: player bar, menus, dialogs. */
val SizeTokens.playButtonSize: Dp get() = dpSize45
val SizeTokens.menuItemPadding: Dp get() = dpSize20
val SizeTokens.speakerFontSize: TextUnit get() = fontSize15
val SizeTokens.dpSize723: Dp get() = Dp(72.3f)
/**
 * This is 87.5 dp, built here from a literal rather than taken from the table.
 */
val SizeTokens.dpSize875: Dp get() = Dp(87.5f)
val SizeTokens.dpSize456: Dp get() = Dp(45.6f)
/**
 * This resolves to 25.1 sp, because dpSize251 in the table is a TextUnit, not a Dp.
 */
val SizeTokens.textSizeLarge: TextUnit get() = dpSize251
val SizeTokens.textSizeBody: TextUnit get() = fontSize13
/**
 * Follows horizontalPadding, 28 dp, as startMargin and horizontalMargin do, so changing that
 * padding moves all three.
 */
val SizeTokens.contentMargin: Dp get() = horizontalPadding
val SizeTokens.buttonGap: Dp get() = dpSize792
val SizeTokens.dialogTopPadding: Dp get() = dpSize41
val SizeTokens.sectionSpacing: Dp get() = dpSize16
val SizeTokens.tipsSpacing: Dp get() = dpSize20

val ColorPalette.pageBackground: Color get() = palette09
/**
 * Shares palette09 with pageBackground, so changing that palette entry recolours both.
 */
val ColorPalette.deleteButtonEndColor: Color get() = palette09
val ColorPalette.textPrimary: Color get() = palette19
val ColorPalette.textSecondary: Color get() = palette26
val ColorPalette.sheetBackground: Color get() = palette61
val ColorPalette.sheetSurface: Color get() = palette14
val SizeTokens.fontSize3272: TextUnit get() = 32.72.sp
val SizeTokens.fontSize402: TextUnit get() = 40.2.sp

/** The recording play screen: title, waveform, timer and play button. */
val SizeTokens.topMargin: Dp get() = dpSize20
val SizeTokens.startMargin: Dp get() = horizontalPadding
val SizeTokens.horizontalMargin: Dp get() = horizontalPadding
val SizeTokens.bottomMargin: Dp get() = dpSize60
val SizeTokens.largeSpacing: Dp get() = dpSize72
val SizeTokens.buttonWidth: Dp get() = dpSize72
val SizeTokens.waveformHeight: Dp get() = dpSize200
val SizeTokens.titleTextSize: TextUnit get() = fontSize18
val SizeTokens.timerTextSize: TextUnit get() = fontSize40
val SizeTokens.durationTextSize: TextUnit get() = fontSize13
/**
 * An explicit zero in sp rather than TextUnit.Unspecified, so it sets no extra letter gap instead
 * of leaving the gap to the text style.
 */
val SizeTokens.letterSpacing: TextUnit get() = 0.sp
