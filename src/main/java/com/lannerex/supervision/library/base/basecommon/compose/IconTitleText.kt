/*
 * Shows one title as text that is cut off with an ellipsis, taking the words from either a string
 * resource or a plain string. The preview draws it inside BoxPreview with a small colored style.
 */
package com.lannerex.supervision.library.base.basecommon.compose

import androidx.annotation.StringRes
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import com.lannerex.supervision.library.base.AppResources
import app.theme.SizeTokens

@Composable
fun IconTitleText(
    @StringRes titleRes: Int = 0,
    titleStr: String? = "",
    modifier: Modifier = Modifier,
    textStyle: TextStyle,
    maxLines: Int = 1
) {
    // A nonzero titleRes always wins over titleStr. With the defaults (0 and an empty string) the
    // text is empty, and a null titleStr also turns into empty text through orEmpty.
    val resultTitle = if (titleRes != 0) stringResource(id = titleRes) else titleStr
    Text(
        modifier = modifier,
        text = resultTitle.orEmpty(),
        overflow = TextOverflow.Ellipsis,
        maxLines = maxLines,
        style = textStyle
    )
}

@Preview
@Composable
fun IconTitleTextPre() {
    BoxPreview {
        IconTitleText(
            titleStr = "视频收藏",
            textStyle = TextStyle(
                color = colorResource(AppResources.Color.examine_result_title),
                fontSize = SizeTokens.fontSize12,
            )
        )
    }
}
