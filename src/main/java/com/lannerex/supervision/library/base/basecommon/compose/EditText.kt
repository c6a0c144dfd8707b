/*
 * Provides a single-line Compose text field whose length is capped by a weighted grapheme count,
 * along with the two helpers that compute that cap. Each edit in EditText passes through
 * truncateText. truncateText walks user-perceived characters with ICU's BreakIterator and asks
 * isEmojiSegment whether each one costs 2 or 1. The composable keeps the editing value and an
 * over-limit flag in remembered state. The flag recolors the border and shows a hint below the
 * field, and only the kept text is reported back through onValueChange.
 */
package com.lannerex.supervision.library.base.basecommon.compose

import android.icu.text.BreakIterator
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import app.theme.ColorPalette
import app.theme.SizeTokens
import com.lannerex.supervision.library.base.AppResources

/**
 * Draws the bordered field and, while the last edit was cut, a warning line under it; maxLength is
 * a weighted budget rather than a char count, and a leadingIcon of 0 means no icon.
 */
@Composable
fun EditText(
    modifier: Modifier = Modifier,
    input: String = "",
    placeholder: String = "",
    maxLength: Int,
    fontSize: TextUnit = SizeTokens.dpSize251,
    editTextHeight: Dp = SizeTokens.dpSize87,
    horizontalPadding: Dp = SizeTokens.dpSize36,
    roundCorner: Dp = SizeTokens.dpSize42,
    needTopPadding:Boolean = true,
    @DrawableRes leadingIcon: Int = 0,
    onValueChange: ((String) -> Unit)? = null,
) {
    // Set only by the edit callback, so text pushed in through input neither raises nor clears it;
    // it stays true until an edit that needs no cut.
    val isOverMaxLength = remember { mutableStateOf(false) }

    // Holds the whole TextFieldValue so cursor and selection survive recomposition; remembered
    // without keys, so input seeds it once and later changes arrive through the effect below.
    val inputtingText = remember {
        mutableStateOf(TextFieldValue(input))
    }

    LaunchedEffect(input) {
        // Skipping equal text keeps the cursor in place when the caller just echoes back what
        // onValueChange reported; a real outside change replaces the value with TextFieldValue's
        // default selection at the start.
        if(input != inputtingText.value.text){
            inputtingText.value = TextFieldValue(input)
        }
    }

    val visualTransformation: VisualTransformation = VisualTransformation.None

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Surface(
            modifier = modifier
                .fillMaxWidth()
                .padding(
                    start = horizontalPadding,
                    top =if(needTopPadding) SizeTokens.dpSize41 else SizeTokens.dpSize0_5,
                    end = horizontalPadding
                )
                .heightIn(min = editTextHeight)
                .border(
                    width = SizeTokens.dpSize3,
                    color = if (isOverMaxLength.value) ColorPalette.palette101 else ColorPalette.palette27,
                    shape = RoundedCornerShape(roundCorner) // 边框圆角
                )
                .clip(RoundedCornerShape(roundCorner)),
            color = Color.Transparent
        ) {
            TextField(
                value = inputtingText.value,
                onValueChange = remember(inputtingText, maxLength, onValueChange, isOverMaxLength) {
                    { newValue: TextFieldValue ->
                        // Cut the text down to the weighted limit and flag when it was exceeded
                        val truncated = truncateText(newValue.text, maxLength)
                        // truncateText only ever returns a prefix, so a shorter result means
                        // something was dropped; e.g. limit 5 and "abcdef" gives "abcde", 5 < 6,
                        // so the flag is set.
                        isOverMaxLength.value = truncated.length < newValue.text.length
                        inputtingText.value = if (isOverMaxLength.value) {
                            // After a cut the old selection may point past the new end, so the
                            // cursor is moved to the end of the kept text.
                            TextFieldValue(truncated, TextRange(truncated.length))
                        } else {
                            // Uncut input is kept unchanged, preserving the keyboard's selection
                            // and composition range.
                            newValue
                        }
                        // The caller receives the kept text, never the oversized raw input.
                        onValueChange?.invoke(inputtingText.value.text)
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                textStyle = TextStyle(
                    color = ColorPalette.palette105,
                    fontSize = fontSize
                ),
                placeholder = { Text(text = placeholder, fontSize = fontSize) },
                leadingIcon = if (leadingIcon != 0) {
                    { Image(painter = painterResource(id = leadingIcon), contentDescription = null) }
                } else {
                    null
                },
                visualTransformation = visualTransformation,
                keyboardActions = KeyboardActions(onDone = { defaultKeyboardAction(ImeAction.Done) }),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Done
                ),
                singleLine = true,
                colors = TextFieldDefaults.textFieldColors(
                    backgroundColor = Color.Transparent, // 背景色透明，配合外层 Surface 背景
                    cursorColor = ColorPalette.palette105, // 光标颜色可自定义
                    focusedIndicatorColor = Color.Transparent,  // 去掉底部焦点线
                    unfocusedIndicatorColor = Color.Transparent, // 去掉底部线
                )
            )
        }
        if (isOverMaxLength.value) {
            Text(text=stringResource(AppResources.StringIds.text_rename_speaker_over_limit),
                modifier = Modifier.padding(
                    start=SizeTokens.overLimitHintStartPadding,
                    top=SizeTokens.overLimitHintTopPadding
                ),color = ColorPalette.palette101)
        }
    }
}


fun isEmojiSegment(segment: String): Boolean {
    if (segment.isEmpty()) return false
    // codePointAt joins a surrogate pair, so an emoji such as U+1F600 is read as one code point;
    // only this first code point is tested against the ranges.
    val codePoint = segment.codePointAt(0)
    return when {
        codePoint in 0x1F600..0x1F64F -> true // emoticons
        codePoint in 0x1F300..0x1F5FF -> true // misc symbols and pictographs
        codePoint in 0x1F680..0x1F6FF -> true // transport and map symbols
        codePoint in 0x2600..0x26FF -> true   // symbols
        codePoint in 0x2700..0x27BF -> true   // dingbats
        codePoint in 0x1F900..0x1F9FF -> true // supplemental emojis
        codePoint in 0x1FA70..0x1FAFF -> true // symbols and pictographs extended-A
        // A joiner anywhere in the segment marks it as emoji even when its lead code point lies
        // outside every range above.
        segment.contains('\u200D') -> true    // zero width joiner
        else -> false
    }
}

/**
 * Returns the shortest grapheme-aligned prefix whose weighted count reaches limit, or all of text
 * if it never does. The check runs after adding a grapheme, so an emoji that jumps the count from
 * limit-1 to limit+1 is still kept. A limit of zero or less still keeps the first grapheme.
 */
fun truncateText(text: String, limit: Int): String {
    val iterator = BreakIterator.getCharacterInstance()
    iterator.setText(text)
    var start = iterator.first()
    // first() is 0 and next() is the end of the first grapheme; for empty text next() is already
    // DONE, so the loop is skipped and an empty string is returned.
    var end = iterator.next()
    var count = 0
    var index = start

    while (end != BreakIterator.DONE) {
        val grapheme = text.substring(start, end)
        // Emoji cost two units and every other grapheme, including combined sequences, costs one.
        val weight = if (isEmojiSegment(grapheme)) 2 else 1
        count += weight

        // With limit 5 and "abcd😀e": a to d bring count to 4 and the emoji to 6, so index moves
        // past the emoji and "abcd😀" is returned.
        if (count >= limit) {
            index = end
            break
        }

        start = end
        end = iterator.next()
        // index trails the last fully counted grapheme; when the iterator runs out it equals the
        // text length, so the whole string comes back.
        index = start
    }

    return text.substring(0, index)
}
