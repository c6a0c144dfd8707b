/*
 * Draws the top bar of a guide screen: a close icon at the top start, an optional "current/total"
 * counter and an optional tappable text at the end. Both texts are vertically centred on the icon,
 * so the icon's top margin sets the height of the whole row. Taps on the icon and on the text go
 * through clickDebounce to onClose and onSkip.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.guide.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.constraintlayout.compose.ConstraintLayout
import com.lannerex.supervision.feature.miwearglasses.R
import com.lannerex.supervision.library.base.basecommon.extension.clickDebounce
import app.theme.ColorPalette
import app.theme.SizeTokens

@Composable
fun GuideTitleBar(
	modifier: Modifier,
	showIndex: Boolean = false,
	curIndex: Int,
	total: Int,
	showSkip: Boolean = false,
	onClose:() -> Unit,
	onSkip:() -> Unit
) {
	ConstraintLayout(modifier = modifier
		.fillMaxWidth()) {
		val (topBg, indexText, skipText) = createRefs()

		Image(
			painter = painterResource(id = R.drawable.ic_guide_close),
			contentDescription = "topBg",
			modifier = Modifier
				.constrainAs(topBg) {
					// The top margin fixes where the row sits, because the texts align to this
					// icon rather than to the parent.
					top.linkTo(parent.top, margin = SizeTokens.dpSize183)
					start.linkTo(parent.start, margin = SizeTokens.dpSize20)
				}
				.size(SizeTokens.dpSize28)
				.clickDebounce(action = onClose),
			contentScale = ContentScale.FillWidth
		)

		if (showIndex) {
			Text(
				text = "$curIndex/$total",
				modifier = Modifier.constrainAs(indexText) {
					// Linking both top and bottom to the icon centres the text on it vertically.
					// Linking both start and end to the parent centres it horizontally.
					top.linkTo(topBg.top)
					bottom.linkTo(topBg.bottom)
					end.linkTo(parent.end)
					start.linkTo(parent.start)
				},
				style = TextStyle(
					color = ColorPalette.palette19,
					fontSize = SizeTokens.dpSize255,
					fontWeight = FontWeight.W500
				)
			)
		}

		if (showSkip) {
			Text(
				text = stringResource(id = R.string.action_next_step),
				modifier = Modifier.constrainAs(skipText) {
					top.linkTo(topBg.top)
					bottom.linkTo(topBg.bottom)
					// The end margin uses the same dpSize20 value as the icon's start margin, so
					// the row's two edges have equal insets.
					end.linkTo(parent.end, margin = SizeTokens.dpSize20)
				}
					.clickDebounce(action = onSkip),
				style = TextStyle(
					color = ColorPalette.palette19,
					fontSize = SizeTokens.fontSize39,
					fontWeight = FontWeight.W400
				)
			)
		}
	}
}
