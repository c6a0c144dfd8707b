/*
 * Top-level dp values, imported by name rather than through an object.
 */
package dimens

import androidx.compose.ui.unit.dp

val editBoxTopMargin = 20.dp
val pageHorizontalMargin = 20.dp
val buttonGap = 12.dp
val edgeMargin = 20.dp
val horizontalPadding = 20.dp
val imageTopPadding = 40.dp
val verticalSpacing = 16.dp
val CaptionSpace = 20.dp
