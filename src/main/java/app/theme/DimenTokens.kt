/*
 * Maps the layout roles of the sheets and dialogs to fixed SizeTokens entries, through one
 * property and functions that return the same token on every call. Several roles share a value
 * (cornerRadius, contentPadding, edgeMargin and buttonCornerRadius are all 24 dp), but each reads
 * it on its own, so changing one role leaves the others as they are.
 */
package app.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

/**
 * Named sizes of the sheet and dialog layouts (panels, buttons, margins, text), each one of the
 * fixed SizeTokens values.
 */
object DimenTokens {
    val defaultFontSize: TextUnit = SizeTokens.fontSize16

    fun titleTextSize(): TextUnit = SizeTokens.fontSize17
    fun descTextSize(): TextUnit = SizeTokens.fontSize13
    fun bodyTextSize(): TextUnit = SizeTokens.fontSize14
    fun buttonTextSize(): TextUnit = SizeTokens.fontSize15

    fun panelHeight(): Dp = SizeTokens.dpSize400
    fun startCheckPanelHeight(): Dp = SizeTokens.dpSize480
    fun cornerRadius(): Dp = SizeTokens.dpSize24
    fun contentPadding(): Dp = SizeTokens.dpSize24
    fun edgeMargin(): Dp = SizeTokens.dpSize24
    fun pageMargin(): Dp = SizeTokens.dpSize16
    fun topMargin(): Dp = SizeTokens.dpSize20
    fun listTopMargin(): Dp = SizeTokens.dpSize12
    fun verticalSpacing(): Dp = SizeTokens.dpSize8
    fun anchorSpacing(): Dp = SizeTokens.dpSize8
    fun subtitleTopPadding(): Dp = SizeTokens.dpSize8
    fun statusTopPadding(): Dp = SizeTokens.dpSize40
    fun statusAnimationSize(): Dp = SizeTokens.dpSize160
    fun animationTopPadding(): Dp = SizeTokens.dpSize32
    fun avatarTopPadding(): Dp = SizeTokens.dpSize20
    fun imageTopPadding(): Dp = SizeTokens.dpSize20
    fun imageHorizontalPadding(): Dp = SizeTokens.dpSize24
    /**
     * This is 48 dp and is separate from SizeTokens.buttonHeight, which is 90 dp, so the object a
     * caller reads decides which height it gets.
     */
    fun buttonHeight(): Dp = SizeTokens.dpSize48
    fun buttonCornerRadius(): Dp = SizeTokens.dpSize24
    fun buttonSpacing(): Dp = SizeTokens.dpSize6
    fun checkMarkSize(): Dp = SizeTokens.dpSize24
    fun checkMarkPadding(): Dp = SizeTokens.dpSize4
    /**
     * A real zero size, so anything given this elevation sits flat with no shadow.
     */
    fun elevationSize(): Dp = SizeTokens.dpSize0
}
