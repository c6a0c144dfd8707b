package dimens

import androidx.compose.ui.unit.dp

/** Spacing tokens of the audio-glasses list rows. */
val appIconSize = 36.dp
val appNameVerticalMargin = 16.dp
val arrowIconSize = 16.dp
val iconTextSpacing = 12.dp
val itemHorizontalMargin = 20.dp
