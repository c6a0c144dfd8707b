package theme

import androidx.compose.ui.unit.dp

/** Height of the rounded fill behind the audio-glasses text fields. */
val fieldBackgroundHeight = 48.dp

/** Frame-choice grid cells: corner, selected border and their vertical gradient. */
val itemCornerSize = 12.dp
val itemBorderWidth = 2.dp
val itemGradientTop = androidx.compose.ui.graphics.Color(0xFF2A2A2A)
val itemGradientBottom = androidx.compose.ui.graphics.Color(0xFF1A1A1A)
val selectedBorderColor = androidx.compose.ui.graphics.Color(0xFF3AE1D2)
