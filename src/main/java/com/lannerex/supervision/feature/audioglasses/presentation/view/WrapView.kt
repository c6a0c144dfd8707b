/*
 * Provides Compose building blocks for a form: a pill button whose look and clickability follow an
 * enable flag, two single-line input fields, and fixed-height spacer, subtitle and title rows.
 * Each input field keeps its own text in remembered state seeded from defaultValue. It passes
 * every accepted edit or clear to the caller through onValueChange, which is the only way the
 * caller learns the text. Both fields can take focus when first shown if showKeyboard is true, and
 * both ignore any edit that would exceed maxLength. The last four functions read and write a
 * MutableState<String> directly, so a write through them recomposes whoever reads that state.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.view

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.constraintlayout.compose.ConstraintLayout
import app.theme.SizeTokens.dpSize0
import app.theme.SizeTokens.dpSize100_2 as dpSize1002
import app.theme.SizeTokens.dpSize122
import app.theme.SizeTokens.dpSize15
import app.theme.SizeTokens.dpSize16
import app.theme.SizeTokens.dpSize251
import app.theme.SizeTokens.dpSize28
import app.theme.SizeTokens.dpSize3
import app.theme.SizeTokens.dpSize52
import app.theme.SizeTokens.dpSize7
import app.theme.SizeTokens.dpSize73
import app.theme.SizeTokens.dpSize82
import theme.fieldBackgroundHeight
import app.theme.SizeTokens.fontSize13
import app.theme.ColorPalette.palette19
import app.theme.ColorPalette.palette25
import app.theme.ColorPalette.palette27
import app.theme.ColorPalette.palette31

/**
 * Draws a rounded gradient box around centered label text; enable picks the gradient list and the
 * label color, and also gates clicks. Both default lists hold palette31 twice, so with defaults
 * the gradient renders as a solid fill in either state.
 */
@Composable
fun ConnectButton(
    subTitle: String, modifier: Modifier, enable: Boolean = false,
    enableColors: List<Color> = listOf(
        palette31,
        palette31
    ),
    disableColors: List<Color> = listOf(
        palette31,
        palette31
    ),
    onClick: () -> Unit
) {
    Box(
        modifier = modifier
            .wrapContentWidth()
            .wrapContentHeight()
            .clickable(enabled = enable) {
                // Reached only while enable is true; when it is false, clickable ignores taps and
                // onClick is never called.
                onClick.invoke()
            }
            .background(
                brush = Brush.horizontalGradient((if (enable) enableColors else disableColors)),
                shape = RoundedCornerShape(dpSize15)
            ), contentAlignment = Alignment.TopStart
    ) {
        // The box wraps its content, so this padding around the label sets the button's size.
        Text(
            text = subTitle,
            modifier = Modifier
                .align(Alignment.Center)
                .padding(horizontal = dpSize16, vertical = dpSize7),
            style = TextStyle(
                color = if (enable) palette19 else palette25,
                fontSize = fontSize13,
                fontFamily = FontFamily.SansSerif,
                textAlign = TextAlign.Center
            )
        )
    }
}

/**
 * Single-line text input with a rounded outline, an optional clear icon, and a Done key that calls
 * onDone. onValueChange hears every accepted change, including the empty string sent by the clear
 * icon.
 */
@Composable
fun EditTextField(
    placeHolder: String,
    modifier: Modifier,
    enable: Boolean,
    showKeyboard: Boolean = false,
    defaultValue: String = "",
    maxLength: Int = Int.MAX_VALUE,
    onDone: () -> Unit,
    onValueChange: (String) -> Unit,
) {
    // Keyed on defaultValue: when the caller passes a different default, the state is rebuilt and
    // the typed text is replaced by that default; while the default stays the same, typed text
    // survives recomposition.
    var textValue by remember(defaultValue) {
        mutableStateOf(defaultValue)
    }
    // Remembered so that the same requester stays attached to the TextField across recompositions.
    val focusRequester = remember { FocusRequester() }
    // Runs after composition, by which time the focusRequester modifier below is attached, and
    // runs again whenever showKeyboard changes; switching it to false does not take focus away.
    LaunchedEffect(showKeyboard) {
        if (showKeyboard) {
            focusRequester.requestFocus()
        }
    }
    // The border and the clip use the same rounded shape, so the transparent text field cannot
    // draw past the outlined corners.
    ConstraintLayout(modifier = modifier
        .fillMaxWidth()
        .height(dpSize82)
        .border(
            width = dpSize3,
            color = palette31,
            shape = RoundedCornerShape(dpSize122)
        )
        .clip(RoundedCornerShape(dpSize122)))
    {
        val (textField) = createRefs()
        // An edit that would exceed maxLength is dropped whole, not cut: with maxLength 4 and text
        // "1234", typing "5" offers "12345", which fails the check, so both the field and the
        // caller keep "1234". An overflowing paste is rejected the same way.
        TextField(value = textValue, onValueChange = {
            if (it.length <= maxLength) {
                // The field displays this local state, so the edit shows even if the caller does
                // nothing with the callback.
                textValue = it
                onValueChange(it)
            }
        },
            modifier = Modifier
                .constrainAs(textField) {
                    centerVerticallyTo(parent)
                }
                .fillMaxWidth()
                .padding(start = dpSize73)
                .focusRequester(focusRequester),
            enabled = enable,
            textStyle = TextStyle(
                color = palette19,
                fontSize = fontSize13
            ),
            placeholder = { Text(text = placeHolder) },
            trailingIcon = {
                if (enable && textValue.isNotEmpty()) {
                    // Shown only when the field is enabled and non-empty. Clearing skips the
                    // maxLength check, which empty text cannot exceed for any non-negative limit.
                    IconButton(onClick = {
                        textValue = ""
                        onValueChange("")
                    }) {
                        Icon(imageVector = Icons.Filled.Clear, contentDescription = null)
                    }
                }
            },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(onDone = { onDone() }),
            singleLine = true,
            colors = TextFieldDefaults.textFieldColors(
                backgroundColor = Color.Transparent,
                cursorColor = palette19,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
            )
        )
    }
}

/**
 * Behaves like the text field, but shows a phone keypad, draws a filled rounded background as a
 * separate layer, and holds the cursor at the end of the text. The keypad type is only a hint to
 * the keyboard; the change handler checks length alone, so any character that arrives is accepted.
 */
@Composable
fun NumberTextField(
    placeHolder: String,
    modifier: Modifier,
    enable: Boolean,
    showKeyboard: Boolean = false,
    defaultValue: String = "",
    maxLength: Int = Int.MAX_VALUE,
    onDone: () -> Unit,
    onValueChange: (String) -> Unit,
) {
    var textValue by remember(defaultValue) {
        mutableStateOf(
            defaultValue
        )
    }
    val focusRequester = remember { FocusRequester() }


    // Requests focus once the requester is attached: on first show, and each time showKeyboard
    // becomes true.
    LaunchedEffect(showKeyboard) {
        if (showKeyboard) {
            focusRequester.requestFocus()
        }
    }


    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .height(dpSize82)
    ) {
        // Both references are centered vertically in the parent; the Surface is emitted first, so
        // the TextField draws over it.
        val (textField, background) = createRefs()
        // 背景
        Surface(
            modifier = Modifier
                .constrainAs(background) {
                    // The background's height comes from fieldBackgroundHeight, independent of the
                    // parent's dpSize82 height, and the pill stays centered within the row.
                    centerVerticallyTo(parent)
                }
                .fillMaxWidth()
                .height(fieldBackgroundHeight)
                .clip(RoundedCornerShape(dpSize122)),
            color = palette31,
        ) {
        }
        // Only the string is stored, so each recomposition builds a new TextFieldValue with the
        // selection collapsed to the end; for "123" that is TextRange(3). Selection changes that
        // arrive through onValueChange are not kept, so the cursor stays at the end of the text.
        TextField(
            value = TextFieldValue(text = textValue, selection = TextRange(textValue.length)),
            onValueChange =
            {
                if (it.text.length
                    <= maxLength
                ) {
                    // Keeps only it.text; the selection carried by it is discarded.
                    textValue = it.text
                    onValueChange(it.text)
                }
            },
            modifier = Modifier
                .constrainAs(textField) {
                    centerVerticallyTo(parent)
                }
                .fillMaxWidth()
                .padding(start = dpSize73)
                .focusRequester(focusRequester),
            enabled = enable,
            textStyle = TextStyle(
                color = palette19
                , fontSize = fontSize13
            ),
            placeholder = { Text(text = placeHolder) },
            trailingIcon = {
                if (enable && textValue.isNotEmpty()) {
                    IconButton(onClick = {
                        textValue = ""
                        onValueChange("")
                    }) {
                        Icon(imageVector = Icons.Filled.Clear, contentDescription = null)
                    }
                }
            },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Phone,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(onDone = { onDone() }),
            singleLine = true,
            colors = TextFieldDefaults.textFieldColors(
                backgroundColor = Color.Transparent,
                cursorColor = palette19,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
            )
        )
    }
}

/**
 * Reserves a blank, full-width band of height dpSize1002.
 */
@Composable
public fun PlaceholderView(modifier: Modifier = Modifier) {
    Box(modifier = modifier
        .fillMaxWidth()
        .height(dpSize1002))
}

/**
 * Full-width row of height dpSize52 whose text is start-aligned and vertically centered. The
 * fontSize parameter changes only the text size; the color stays palette19.
 */
@Composable
public fun SubtitleView(subTitle: String, modifier: Modifier = Modifier, fontSize: TextUnit = dpSize251 ) {
    Box(modifier = modifier
        .fillMaxWidth()
        .height(dpSize52), contentAlignment = Alignment.CenterStart)
    {
        // No line limit is set here, so a long subtitle wraps instead of being cut short as the
        // title is.
        Text(subTitle, modifier = Modifier
            .padding(start = dpSize28,
                top = dpSize0,
                end = dpSize0,
                bottom = dpSize0
            ), style = TextStyle(color = palette19, fontSize = fontSize))
    }
}

/**
 * Has the same row shape as the subtitle, but the text is fixed at fontSize13 in palette27. It
 * stays on one line and ends in an ellipsis when it is wider than the space left after the start
 * padding.
 */
@Composable
public fun TitleView(title: String, modifier: Modifier = Modifier) {
    Box(modifier = modifier
        .fillMaxWidth()
        .height(dpSize52), contentAlignment = Alignment.CenterStart)
    {
        Text(title, modifier = Modifier
            .padding(start = dpSize28,
                top = dpSize0,
                end = dpSize0,
                bottom = dpSize0
            ), style = TextStyle(color = palette27, fontSize = fontSize13, textAlign = TextAlign.Start), maxLines = 1, overflow = TextOverflow.Ellipsis)
    }
}

/**
 * Returns the state's current value; a read made during composition subscribes that composition to
 * later writes.
 */
internal fun getEditTextValue(textValue: androidx.compose.runtime.MutableState<String>): String = textValue.value

/**
 * Any composition that read this state is scheduled to recompose after the write.
 */
internal fun setEditTextValue(textValue: androidx.compose.runtime.MutableState<String>, value: String) {
    textValue.value = value
}

/**
 * Identical to getEditTextValue; nothing in the body is specific to numbers.
 */
internal fun getNumberTextValue(textValue: androidx.compose.runtime.MutableState<String>): String = textValue.value

/**
 * Identical to setEditTextValue; the value is stored as given, with no length or digit check.
 */
internal fun setNumberTextValue(textValue: androidx.compose.runtime.MutableState<String>, value: String) {
    textValue.value = value
}
