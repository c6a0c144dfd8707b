package com.lannerex.supervision.library.base.basecommon.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayoutScope
import app.theme.SizeTokens
import com.lannerex.supervision.library.base.data.model.ButtonConfig

/**
 * ConstraintLayout content: places the title and description block above a row of two equal-width
 * buttons, then asks for another measure if the helpers changed.
 */
class BottomSheetTitleDes2ButtonLayout2(
    private val scope: ConstraintLayoutScope,
    private val changedBits: Int,
    private val onHelpersChanged: Function0<Unit>,
    private val title: String,
    private val des: String,
    private val dirty: Int,
    private val buttonConfig: ButtonConfig.TwoButtonConfig,
    private val onDismiss: Function0<Unit>,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(
        p1: Composer?,
        p2: Int
    ) {
        //<editor-fold desc="ConstraintLayout layout">
        val helpersHashCode = scope.helpersHashCode
        // The hash is read before reset, so the check at the end compares this pass with the
        // previous one.
        scope.reset()
        // Refs are created again on each pass after reset. ref1 holds the text block and ref2
        // holds the button row.
        val (ref1, ref2) = scope.createRefs()
        titleDes(
            modifier = with(scope) {
                // The text block's constraints receive ref2, so its position depends on the button
                // row.
                Modifier.constrainAs(
                    ref1,
                    BottomSheetTitleDes2ButtonLink1(ref2)
                )
            },
            title = title,
            des = des
        )
        Row(
            modifier = with(scope) {
                Modifier.constrainAs(
                    ref2,
                    BottomSheetTitleDes2ButtonLink2
                )
            }, horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Both buttons have weight 1f and mirrored padding, so they split the row evenly with
            // a gap between them.
            SubmitButton(
                text = buttonConfig.first.text,
                modifier = Modifier.weight(1f)
                    .padding(start = SizeTokens.dpSize28, end = SizeTokens.dpSize792),
                enable = true,
                backgroundEnableColors = buttonConfig.first.enableColors,
                backgroundDisableColors = buttonConfig.first.disableColors,
                textColor = buttonConfig.first.textColor,
                onClick = BottomSheetTitleDes2ButtonClick1(onDismiss, buttonConfig)
            )
            SubmitButton(
                text = buttonConfig.second.text,
                modifier = Modifier.weight(1f)
                    .padding(start = SizeTokens.dpSize792, end = SizeTokens.dpSize28),
                enable = true,
                backgroundEnableColors = buttonConfig.second.enableColors,
                backgroundDisableColors = buttonConfig.second.disableColors,
                textColor = buttonConfig.second.textColor,
                onClick = BottomSheetTitleDes2ButtonClick2(onDismiss, buttonConfig)
            )
        }
        // Helpers changed during this pass: ask the layout to measure again
        if (scope.helpersHashCode != helpersHashCode)
            onHelpersChanged()
        //</editor-fold>
    }
}
