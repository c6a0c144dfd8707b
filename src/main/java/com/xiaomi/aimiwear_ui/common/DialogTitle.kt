/*
 * Draws a one-line, ellipsized text in a fixed colour, size and weight, taking its text from a
 * string resource or a plain string, plus a preview of it.
 */
package com.xiaomi.aimiwear_ui.common

import androidx.annotation.StringRes
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import com.xiaomi.aimiwear_ui.theme.color800
import com.xiaomi.aimiwear_ui.theme.sp_18

/**
 * A titleRes of 0 is read as no resource, since 0 is never a valid Android resource id.
 */
@Composable
fun DialogTitle(
  @StringRes titleRes: Int = 0, titleStr: String = "", modifier: Modifier = Modifier
) {
  // A non-zero resource id takes precedence over the plain string
  val title = if (titleRes != 0) stringResource(titleRes) else titleStr
  // Long titles are cut to one line with an ellipsis.
  Text(
    text = title,
    modifier = modifier,
    overflow = TextOverflow.Ellipsis,
    maxLines = 1,
    style = TextStyle(
      color = color800,
      fontSize = sp_18,
      fontWeight = FontWeight.W600,
    )
  )
}

@Preview
@Composable
fun DialogTitleTextPre() {
  // titleRes stays 0 here, so the preview shows the plain string.
  DialogTitle(
    titleStr = "TEMP",
    modifier = Modifier
  )
}
