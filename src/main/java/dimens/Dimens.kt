package dimens

import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Spacing, size and text-size tokens of the app's screens, by name. */
object Dimens {
    val MarginLarge = 28.dp
    val MarginMedium = 12.dp
    val TextSizeMedium = 14.sp
}
