/*
 * Lays out the wear step as one full-screen column: a fixed top gap, the wear tip, a notice whose
 * text depends on the worn flag, a flexible spacer and, only when worn, the success control at the
 * bottom. The flag is read from deviceState.value during composition, so a new O95State in that
 * State recomposes the screen and swaps the notice and the button together.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.guide.component.wear

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme.ColorPalette
import app.theme.SizeTokens
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95State
import com.lannerex.supervision.feature.miwearglasses.R
import com.lannerex.supervision.feature.miwearglasses.presentation.guide.component.GuideNotice
import com.lannerex.supervision.feature.miwearglasses.presentation.guide.component.GuideTip
import com.lannerex.supervision.feature.miwearglasses.presentation.guide.component.GuideTipSuccess

/**
 * Wear-detection step of the guides: asks the user to put the glasses on and, once the glasses
 * report being worn, shows the success button that moves on (onBackClick).
 */
@Composable
fun GuideWear(deviceState: State<O95State?>, onBackClick: () -> Unit) {
    // A null state, or an isWeared that is null or false, all count as not worn, since only an
    // exact true passes == true.
    val isWeared = deviceState.value?.isWeared == true
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ColorPalette.palette96),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(SizeTokens.dpSize105))
        GuideTip(tipRes = R.string.libs_guide_wear_tip, modifier = Modifier)
        GuideNotice(
            noticeRes = if (isWeared) R.string.libs_guide_wear_done else R.string.libs_guide_wear_notice,
            modifier = Modifier.padding(top = SizeTokens.noticeTopMargin)
        )
        // The weighted spacer takes the leftover height, which pins the success control to its
        // bottom margin.
        Spacer(modifier = Modifier.weight(1f))
        if (isWeared) {
            GuideTipSuccess(
                modifier = Modifier.padding(bottom = SizeTokens.successBottomMargin),
                onSuccess = onBackClick
            )
        }
    }
}
