package theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Sizes and colours of the speech hub page: its bottom bar and its action items. */
val arrowSize = 16.dp
val barBackground = Color(0xFF1A1A1A)
val barHeight = 88.dp
val barVerticalPadding = 12.dp
val descFontSize = 12.sp
val descTextColor = Color(0x99FFFFFF)
val descTopMargin = 4.dp
val endMargin = 20.dp
val hubIconHeight = 56.dp
val hubIconWidth = 56.dp
val iconStartMargin = 20.dp
val itemHeight = 96.dp
val itemIconSize = 40.dp
val titleFontSize = 16.sp
val titleStartMargin = 12.dp
val titleTextColor = Color(0xFFFFFFFF)
val titleTopMargin = 20.dp
