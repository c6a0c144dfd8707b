/*
 * Shows a tip sentence with one tappable link phrase inside it, built with a Compose annotated
 * string. The text before the link keeps the row's base style. The link phrase gets its own span
 * style and a string annotation. A tap's character offset is then checked against that annotation
 * to decide whether to call the callback.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview

import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources

import app.theme.ColorPalette
import app.theme.SizeTokens

@Composable
fun NotifyLinkedText(tipStr: String, linkStr: String, modifier: Modifier, onLinkClick: () -> Unit) {
    val contentSpanStyle =
        SpanStyle(fontWeight = FontWeight.W400, fontSize = SizeTokens.fontSize13, color = ColorPalette.palette44)

    // linkStr must occur in tipStr, because indexOf returns -1 otherwise and substring(0, -1)
    // throws; for tipStr "Tap here now" and linkStr "here", index is 4 and preText is "Tap ".
    val index: Int = tipStr.indexOf(linkStr)
    val preText = tipStr.substring(0, index)
    val annotationText = buildAnnotatedString {

        append(preText)

        // The link part carries a "tag1" annotation so clicks on it can be detected
        pushStringAnnotation("tag1", linkStr)
        withStyle(contentSpanStyle) {
            append(linkStr)
        }

    }
    val tags: List<String> = listOf("tag1")
    Row (modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ){
        // onClick receives the tapped character offset, and querying annotations with start and
        // end both at that offset returns only ranges covering it, so taps on the plain prefix
        // find no annotation.
        ClickableText(text = annotationText,
                      style = TextStyle(fontSize = SizeTokens.fontSize13, color = ColorPalette.palette26),
                      onClick = {
                          tags.forEach { linkTag ->
                              annotationText.getStringAnnotations(
                                      tag = linkTag,
                                      start = it,
                                      end = it
                              )
                                      .firstOrNull()?.let { string ->
                                          if (string.item == linkStr) {
                                              // The annotation item was set to linkStr above, so
                                              // this check passes for any tap inside the link
                                              // range.
                                              onLinkClick()
                                          }
                                      }
                          }
                      }
        )
    }
}

@Preview
@Composable
fun NotifyLinkedTextPre() {
    // The preview takes both strings from resources, so it renders only if the second string
    // appears inside the first.
    NotifyLinkedText(
            stringResource(
                    AudioGlassesResources.StringIds.ssNotifySpeechTip2
            ),
            stringResource(AudioGlassesResources.StringIds.ssNotifyNoSpeech),
            Modifier,
            onLinkClick = {
                println("onLinkClick")
            }
    )
}
