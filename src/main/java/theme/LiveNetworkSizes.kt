package theme

import androidx.compose.ui.unit.Dp
import app.theme.SizeTokens

/** Height of a network row on the live device's network page. */
val validAreaSize: Dp = SizeTokens.dpSize64

/** Size of a network row's icon. */
val imageValidAreaSize: Dp = SizeTokens.dpSize24
