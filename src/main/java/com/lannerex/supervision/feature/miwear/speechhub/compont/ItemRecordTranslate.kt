/*
 * Builds one rounded card for a saved translation record in a history list. The card has a content
 * block with a fixed title, the record's nickname and an arrow, then a thin divider, then a row of
 * share, edit and delete icons. ItemRecordTranslate stacks ItemContent and ItemAction in a column
 * and only forwards the callbacks; nothing here holds state. A tap on the card body runs
 * onItemClick, and each icon runs its own callback.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.theme.ColorPalette
import app.theme.SizeTokens
import com.lannerex.supervision.feature.miwear.speechhub.R
import com.lannerex.supervision.library.base.basecommon.compose.extension.clickDebounce
import com.lannerex.supervision.library.db.bean.RecordTranslateBean

/**
 * 历史列表item
 */
@Composable
fun ItemRecordTranslate(
    modifier: Modifier,
    item: RecordTranslateBean,
    onShare: () -> Unit,
    onEdit: () -> Unit,
    onDelete: () -> Unit,
    onItemClick: () -> Unit
) {
    // The caller's modifier is applied first, then full width, the rounded background and the
    // card-wide click. The shape only shapes the background; it does not clip the children.
    var modifier = modifier
        .fillMaxWidth()
        .background(
            ColorPalette.palette61,
            shape = RoundedCornerShape(SizeTokens.dpSize122)
        )
        .clickDebounce(action = onItemClick)
    // Children are stacked top-down in fixed order (content, divider, actions), all aligned to the
    // start edge.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        ItemContent(item, onItemClick)
        // Padding comes before background, so the divider colour is drawn only inside the padded
        // area. That leaves it inset by dpSize20 on each side instead of spanning the card.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(
                    SizeTokens.dpSize3
                )
                .padding(start = SizeTokens.dpSize20, end = SizeTokens.dpSize20)
                .background(
                    ColorPalette.palette31
                )
        )
        // The three action callbacks are passed through unchanged; this composable adds no
        // wrapping or confirmation.
        ItemAction(onShare, onEdit, onDelete)
    }
}

/**
 * item内容
 */
@Composable
private fun ItemContent(item: RecordTranslateBean, onItemClick: () -> Unit) {
    // ConstraintLayout is used so the nickname can stretch up to the arrow while the arrow sits
    // centred on the right.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = SizeTokens.dpSize20,
                end = SizeTokens.dpSize20,
                top = SizeTokens.dpSize20,
                bottom = SizeTokens.dpSize14
            )
    ) {
        // Each ref is attached to exactly one child via constrainAs; the nickname and icon refer
        // to each other's refs.
        val (title, nick, icon) = createRefs()

        // The title is a fixed string resource and does not depend on the item.
        Text(
            modifier = Modifier.constrainAs(title) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
            },
            text = stringResource(R.string.libs_real_translate_title),
            style = TextStyle(
                color = ColorPalette.palette26,
                fontSize = SizeTokens.fontSize13,
                fontWeight = FontWeight.W400,
                textAlign = TextAlign.Start
            )
        )
        // The nickname is placed directly under the title and is the only text taken from the
        // record.
        Text(
            modifier = Modifier.constrainAs(nick) {
                top.linkTo(title.bottom)
                start.linkTo(parent.start)
                // The end is linked to the icon's start with a dpSize122 margin, so the text never
                // runs under the arrow.
                end.linkTo(icon.start, margin = SizeTokens.dpSize122)
                // With fillToConstraints the width equals the space from the parent start to the
                // icon start minus the margin. A long nickname is cut to one line with an ellipsis
                // rather than widening the row.
                width = Dimension.fillToConstraints
            },
            text = item.nickName,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyle(
                color = ColorPalette.palette19,
                fontSize = SizeTokens.dpSize251,
                fontWeight = FontWeight.W500,
                textAlign = TextAlign.Start
            )
        )

        Image(
            modifier = Modifier
                .constrainAs(icon) {
                    // Linking both top and bottom to the parent centres the arrow vertically
                    // across the title and nickname block.
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    end.linkTo(parent.end)
                }
                .width(SizeTokens.dpSize134)
                .height(SizeTokens.dpSize14),
            painter = painterResource(id = R.drawable.icon_right_arrow),
            contentDescription = "icon_share"
        )
    }
}

/**
 * Lays out three equal dpSize23 icons separated by dpSize28 spacers. Each icon has its own
 * clickDebounce with a period of 1000, independent of the card-wide click.
 */
@Composable
private fun ItemAction(onShare: () -> Unit, onEdit: () -> Unit, onDelete: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = SizeTokens.dpSize20,
                end = SizeTokens.dpSize20,
                top = SizeTokens.dpSize14,
                bottom = SizeTokens.dpSize20
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Share comes first, then edit, then delete; reordering the Images changes only the
        // on-screen order, not which callback each runs.
        Image(
            modifier = Modifier
                .size(SizeTokens.dpSize23)
                .clickDebounce(debouncePeriod = 1000, action = onShare),
            painter = painterResource(id = R.drawable.icon_share),
            contentDescription = "icon_share"
        )

        Spacer(modifier = Modifier.width(SizeTokens.dpSize28))

        Image(
            modifier = Modifier
                .size(SizeTokens.dpSize23)
                .clickDebounce(debouncePeriod = 1000, action = onEdit),
            painter = painterResource(id = R.drawable.icon_edit),
            contentDescription = "icon_edit"
        )

        Spacer(modifier = Modifier.width(SizeTokens.dpSize28))

        Image(
            modifier = Modifier
                .size(SizeTokens.dpSize23)
                .clickDebounce(debouncePeriod = 1000, action = onDelete),
            painter = painterResource(id = R.drawable.icon_delete),
            contentDescription = "icon_delete"
        )
    }
}
