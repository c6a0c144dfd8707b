/*
 * Each page role gets a zero-argument function that returns a shared SizeTokens value, so changing
 * a token moves every role that reads it.
 */
package theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import app.theme.SizeTokens

/** Spacings and sizes of the live setting page. */
object LiveDimenLTools {
    /**
     * Card, item and bottom-button heights all read dpSize90; give one its own token to change it
     * alone.
     */
    fun accountCardHeight(): Dp = SizeTokens.dpSize90
    fun accountItemHeight(): Dp = SizeTokens.dpSize90
    fun accountItemPadding(): Dp = SizeTokens.dpSize20
    fun baseSpacing(): Dp = SizeTokens.dpSize20
    fun bottomButtonHeight(): Dp = SizeTokens.dpSize90
    fun formatItemTopSpacing(): Dp = SizeTokens.dpSize20
    fun rtmpHorizontalPadding(): Dp = SizeTokens.dpSize20
    /**
     * Input corner and item spacing both read dpSize16.
     */
    fun rtmpInputCorner(): Dp = SizeTokens.dpSize16
    fun rtmpInputInset(): Dp = SizeTokens.dpSize87
    fun rtmpInputSize(): TextUnit = SizeTokens.dpSize251
    fun rtmpItemSpacing(): Dp = SizeTokens.dpSize16
    fun rtmpSectionSpacing(): Dp = SizeTokens.dpSize36
}
