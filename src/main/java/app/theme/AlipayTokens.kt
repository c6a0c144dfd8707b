package app.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/** Sizes of the payment settings and service screens, named as those screens use them. */
val titleBarTopMargin: Dp = SizeTokens.dpSize0
val itemTopMargin: Dp = SizeTokens.dpSize12
val pageHorizontalMargin: Dp = SizeTokens.dpSize16
val dpSize_135: Dp = Dp(13.5f)
val dpSize_49: Dp = Dp(49f)
val dpSize_23_5: TextUnit = 23.5.sp
val dpSize_25_5: TextUnit = 25.5.sp
