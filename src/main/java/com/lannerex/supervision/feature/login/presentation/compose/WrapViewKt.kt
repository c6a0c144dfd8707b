/*
 * Reusable Compose pieces for a login screen: phone, verification-code, email and password inputs,
 * a terms and privacy link line, a title bar, a logo, a three-segment indicator line, an avatar
 * and clickable labels. Each input stacks a rounded Surface, which is the visible box, behind a
 * transparent TextField in a ConstraintLayout, keeps its own text in remembered state and passes
 * each accepted edit on through onValueChange. The phone and email fields create their own
 * FocusRequester and request focus once when they first compose. The code and password fields take
 * a FocusRequester from the caller, so the caller decides when they get focus. The email and
 * password fields refuse input longer than maxLength and turn their border to the error color
 * instead.
 */
package com.lannerex.supervision.feature.login.presentation.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.constraintlayout.compose.ConstraintLayout
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.lannerex.supervision.library.base.AppResources
import app.theme.ColorPalette
import app.theme.SizeTokens
import kotlinx.coroutines.delay

/**
 * A phone input whose text starts from defaultValue; remember has no key, so a defaultValue that
 * changes later does not replace the text, though it still controls enabled and the clear icon on
 * each recomposition.
 */
@Composable
fun PhoneTextField(
    placeHolder: String,
    modifier: Modifier,
    needFocus: Boolean = true,
    defaultValue: String? = "",
    onNext: () -> Unit,
    onValueChange: ((String) -> Unit)
) {
    //用户名输入框
    var textValue by remember {
        // A null defaultValue falls back to an empty field.
        mutableStateOf(defaultValue ?: "")
    }
    val focusRequester: FocusRequester = remember { FocusRequester() }

    // The container has a fixed height, and both children link top and bottom to the parent, so
    // the box and the field are centered vertically on the same line.
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .height(SizeTokens.dpSize742)
    ) {
        val (pn, box) = createRefs()
        // Declared before the TextField so it is drawn underneath; the TextField background is
        // transparent, so this rounded Surface is the only visible box.
        Surface(
            modifier = Modifier
                .constrainAs(box) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                }
                .fillMaxWidth()
                .height(SizeTokens.boxHeight)
                .clip(RoundedCornerShape(SizeTokens.dpSize26)),
            color = ColorPalette.palette31
        ) {

        }

        // Local state is updated before the callback, so the field shows what was typed even if
        // the caller never sends the value back.
        TextField(
            value = textValue,
            onValueChange = {
                textValue = it
                onValueChange(it)
            },
            modifier = Modifier
                .constrainAs(pn) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                }
                .fillMaxWidth()
                .padding(start = SizeTokens.dpSize792)
                .focusRequester(focusRequester),
            // a preset number cannot be edited
            enabled = defaultValue.isNullOrBlank(),
            textStyle = TextStyle(
                color = ColorPalette.palette19,
                fontSize = SizeTokens.fontSize13,
            ),
            placeholder = {
                Text(text = placeHolder)
            },
            trailingIcon = {
                if (defaultValue.isNullOrBlank() && textValue.isNotEmpty()) {
                    // The clear button appears only while the field is editable and non-empty, and
                    // it empties both the local text and the caller's copy.
                    IconButton(onClick = {
                        textValue = ""
                        onValueChange("")
                    }) {
                        Icon(imageVector = Icons.Filled.Clear, contentDescription = null)
                    }
                }
            },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone, imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions(onNext = { onNext() }),
            singleLine = true,
            colors = TextFieldDefaults.textFieldColors(
                backgroundColor = Color.Transparent,
                cursorColor = ColorPalette.palette19,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent
            ),
        )
    }

    // Keyed on Unit, this runs once each time the composable enters composition, and it asks for
    // focus at once, with no delay as in EmailTextField.
    LaunchedEffect(key1 = Unit) {
        if (needFocus) {
            focusRequester.requestFocus()
        }
    }

}


/**
 * A verification-code input with a send button on its right; the text always starts empty, and
 * focus is owned by the caller through focusRequester.
 */
@Composable
fun CodeTextField(
    placeHolder: String,
    modifier: Modifier,
    focusRequester: FocusRequester,
    enable: Boolean = false,
    codeText: String,
    onValueChange: ((String) -> Unit),
    onCodeClick: (() -> Unit)
) {
    var textValue by remember {
        mutableStateOf("")
    }

    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .height(SizeTokens.dpSize742)
    ) {
        // pn is the text field, btn the send button, box the background Surface.
        val (pn, btn, box) = createRefs()
        // 填充输入框
        Surface(
            modifier = Modifier
                .constrainAs(box) {
                    // The box is centered on the text field rather than on the parent; the field
                    // fills the container height, so both end up centered in the same row.
                    top.linkTo(pn.top)
                    bottom.linkTo(pn.bottom)
                }
                .fillMaxWidth()
                .height(SizeTokens.boxHeight)
                .clip(RoundedCornerShape(SizeTokens.dpSize26)),
            color = ColorPalette.palette31
        ) {

        }

        // Horizontally the field runs from the parent start to the button start, so it never
        // overlaps the button.
        TextField(
            value = textValue,
            onValueChange = {
                textValue = it
                onValueChange(it)
            },
            modifier = Modifier
                .constrainAs(pn) {
                    start.linkTo(parent.start)
                    end.linkTo(btn.start)
                }
                .fillMaxHeight()
                .padding(start = SizeTokens.dpSize792)
                .focusRequester(focusRequester),
            textStyle = TextStyle(
                color = ColorPalette.palette19,
                fontSize = SizeTokens.fontSize13,
            ),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            singleLine = true,
            colors = TextFieldDefaults.textFieldColors(
                backgroundColor = Color.Transparent,
                cursorColor = ColorPalette.palette19,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent
            ),
            placeholder = {
                Text(text = placeHolder, color = ColorPalette.palette15)
            },
        )
        // The button itself is never disabled; enable is only checked inside onClick, so a tap
        // while enable is false does nothing and only the label color shows the state.
        Button(
            onClick = {
                if (enable) {
                    onCodeClick()
                }
            },
            modifier = Modifier
                .constrainAs(btn) {
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                }
                .height(SizeTokens.boxHeight)
                .width(SizeTokens.dpSize3272),
            shape = RoundedCornerShape(SizeTokens.dpSize26),
            border = BorderStroke(SizeTokens.dpSize3, ColorPalette.palette31),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = Color.Transparent
            )
        ) {
            // codeText is whatever label the caller passes; this composable does no counting
            // itself.
            Text(text = codeText, color = if (enable) ColorPalette.palette19 else ColorPalette.palette15)
        }
    }

}

/**
 * An email input with an optional length limit; enable switches off both editing and the clear
 * icon.
 */
@Composable
fun EmailTextField(
    placeHolder: String,
    modifier: Modifier,
    needFocus: Boolean = true,
    enable: Boolean = true,
    defaultValue: String? = "",
    maxLength: Int = Int.MAX_VALUE,
    onNext: () -> Unit,
    onValueChange: ((String) -> Unit)
) {
    //用户名输入框
    var textValue by remember {
        mutableStateOf(defaultValue ?: "")
    }
    val focusRequester: FocusRequester = remember { FocusRequester() }

    // Set to true when an edit is refused for length and set back to false by the next accepted
    // edit; the clear button does not reset it.
    val showErrorBorder = remember {
        mutableStateOf(false)
    }

    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .height(SizeTokens.dpSize742)
    ) {
        val (pn, box) = createRefs()
        Surface(
            modifier = Modifier
                .constrainAs(box) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                }
                .fillMaxWidth()
                .height(SizeTokens.boxHeight)
                .border(
                    SizeTokens.dpSize3,
                    if (showErrorBorder.value) ColorPalette.paletteError else ColorPalette.paletteBorder,
                    RoundedCornerShape(SizeTokens.dpSize26)
                )
                .clip(RoundedCornerShape(SizeTokens.dpSize26)),
            color = ColorPalette.palette31
        ) {

        }

        // With maxLength 5, a sixth character or a paste that gives 6 characters is refused, so
        // the text stays at 5 and the border turns red. The next edit of 5 or fewer characters is
        // accepted and clears the border. The caller never receives text longer than maxLength.
        TextField(
            value = textValue,
            onValueChange = {
                if (it.length <= maxLength) {
                    textValue = it
                    showErrorBorder.value = false
                    onValueChange(it)
                } else {
                    showErrorBorder.value = true
                }
            },
            modifier = Modifier
                .constrainAs(pn) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                }
                .fillMaxWidth()
                .padding(start = SizeTokens.dpSize792)
                .focusRequester(focusRequester),
            enabled = enable,
            textStyle = TextStyle(
                color = ColorPalette.palette19,
                fontSize = SizeTokens.fontSize13,
            ),
            placeholder = {
                Text(text = placeHolder)
            },
            trailingIcon = {
                if (enable && textValue.isNotEmpty()) {
                    // Clearing bypasses the length check, since an empty string always fits.
                    IconButton(onClick = {
                        textValue = ""
                        onValueChange("")
                    }) {
                        Icon(imageVector = Icons.Filled.Clear, contentDescription = null)
                    }
                }
            },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Next
            ),
            keyboardActions = KeyboardActions(onNext = { onNext() }),
            singleLine = true,
            colors = TextFieldDefaults.textFieldColors(
                backgroundColor = Color.Transparent,
                cursorColor = ColorPalette.palette19,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent
            )
        )
    }

    // Waits 500 ms before asking for focus; if the composable leaves composition during the wait,
    // the coroutine is cancelled and no focus request is made.
    LaunchedEffect(Unit) {
        if (needFocus) {
            delay(500L)
            focusRequester.requestFocus()
        }
    }

}


/**
 * Plain text for short hints, with equal start and end padding.
 */
@Composable
fun TipText(title: String, modifier: Modifier) {
    Text(
        text = title,
        modifier = modifier
            .padding(
                start = SizeTokens.dpSize28,
                end = SizeTokens.dpSize28
            ),
        style = TextStyle(
            color = ColorPalette.palette19,
            fontSize = SizeTokens.fontSize13
        )
    )
}

/**
 * A masked password input. With the default minLength of Int.MIN_VALUE no length is ever shorter
 * than it, so the too-short warning never appears unless the caller passes a limit.
 */
@Composable
fun PasswordTextField(
    placeHolder: String,
    modifier: Modifier,
    maxLength: Int = Int.MAX_VALUE,
    minLength: Int = Int.MIN_VALUE,
    focusRequester: FocusRequester,
    onValueChange: (String) -> Unit
) {
    //密码输入框
    var textValue by remember {
        mutableStateOf("")
    }
    // Starts masked and flips each time the eye icon is tapped.
    var isVisible by remember {
        mutableStateOf(false)
    }
    val showErrorBorder = remember {
        mutableStateOf(false)
    }

    // Recomputed on every recomposition from isVisible. It changes only how the text looks; the
    // callback always receives the raw characters.
    val transformation: VisualTransformation =
        if (isVisible) {
            VisualTransformation.None
        } else {
            PasswordVisualTransformation()
        }
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .height(SizeTokens.dpSize742)
    ) {
        val (pn, box) = createRefs()
        Surface(
            modifier = Modifier
                .constrainAs(box) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                }
                .fillMaxWidth()
                .height(SizeTokens.boxHeight)
                .border(
                    SizeTokens.dpSize3,
                    if (showErrorBorder.value) ColorPalette.paletteError else ColorPalette.paletteBorder,
                    RoundedCornerShape(SizeTokens.dpSize26)
                )
                .clip(RoundedCornerShape(SizeTokens.dpSize26)),
            color = ColorPalette.palette31
        ) {

        }
        // With minLength 6 and maxLength 20, typing "abc" is accepted and reported with a red
        // border because 3 < 6. Deleting back to "" is accepted and clears the border. A
        // 21-character paste is refused, turns the border red and leaves the text unchanged. Text
        // that is too short is still passed to the caller, so the caller must check it.
        TextField(
            value = textValue,
            onValueChange = {
                if (it.length <= maxLength) {
                    textValue = it
                    showErrorBorder.value = it.isNotEmpty() && it.length < minLength
                    onValueChange(it)
                } else {
                    showErrorBorder.value = true
                }
            },
            modifier = Modifier
                .constrainAs(pn) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                }
                .fillMaxWidth()
                .padding(start = SizeTokens.dpSize792)
                .focusRequester(focusRequester),
            textStyle = TextStyle(
                color = ColorPalette.palette19,
                fontSize = SizeTokens.fontSize13,
            ),
            placeholder = {
                Text(text = placeHolder)
            },
            trailingIcon = {
                if (textValue.isNotEmpty()) {
                    // The icon shows only while there is text. isVisible is not reset when the
                    // text is emptied, so the next typed text keeps the last chosen masking.
                    IconButton(onClick = { isVisible = !isVisible }) {
                        Icon(
                            imageVector = if (isVisible) Icons.Filled.Visibility else Icons.Filled.VisibilityOff,
                            contentDescription = null
                        )
                    }
                }
            },
            visualTransformation = transformation,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
            singleLine = true,
            colors = TextFieldDefaults.textFieldColors(
                backgroundColor = Color.Transparent,
                cursorColor = ColorPalette.palette19,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent
            ),
        )
    }

}

/**
 * Draws tip with terms and privacy as underlined, clickable spans; the output ends with the
 * privacy span, so nothing in tip after privacy is shown. softShow only reduces the bottom
 * padding.
 */
@Composable
fun LinkedText(
    tip: String,
    terms: String,
    privacy: String,
    softShow: Boolean = false,
    modifier: Modifier,
    onTermsClick: () -> Unit,
    onPrivacyClick: () -> Unit
) {
    val linkStyle = SpanStyle(
        color = ColorPalette.palette19,
        fontWeight = FontWeight.Bold,
        textDecoration = TextDecoration.Underline,
    )

    // indexOf gives the first occurrence. tip must contain terms and then privacy after it,
    // otherwise it returns -1 or an index out of order and substring throws.
    val termsStart = tip.indexOf(terms)
    val termsEnd = termsStart + terms.length
    val privacyStart = tip.indexOf(privacy)

    // For tip "Agree to Terms and Privacy", terms "Terms" and privacy "Privacy", termsStart is 9,
    // termsEnd 14 and privacyStart 19, which gives mainText "Agree to " and middleText " and ".
    val mainText = tip.substring(startIndex = 0, endIndex = termsStart)
    val middleText = tip.substring(startIndex = termsEnd, endIndex = privacyStart)

    val annotatedLinkString = buildAnnotatedString {
        append(mainText)

        // The annotation value is the link text itself; onClick compares it with terms to decide
        // which callback to call.
        pushStringAnnotation(tag = "tag1", annotation = terms)
        withStyle(style = linkStyle) {
            append(terms)
        }
        // pop closes the annotation pushed above, so the text that follows is not part of the
        // link.
        pop()
        append(middleText)

        pushStringAnnotation(tag = "tag2", annotation = privacy)
        withStyle(style = linkStyle) {
            append(privacy)
        }
        pop()
    }

    // Both tags are checked on each tap; at most one can cover a given offset because the two
    // spans do not overlap.
    val clickableTextList = listOf<String>("tag1", "tag2")

    // A tap outside both spans finds no annotation and calls nothing.
    ClickableText(
        text = annotatedLinkString,
        modifier = modifier
            .fillMaxWidth()
            .background(ColorPalette.palette18)
            .padding(
                start = SizeTokens.dpSize41,
                top = SizeTokens.dpSize12,
                end = SizeTokens.dpSize41,
                bottom = if (softShow) SizeTokens.dpSize12 else SizeTokens.dpSize49
            ),
        style = TextStyle(
            color = ColorPalette.palette56,
            fontSize = SizeTokens.fontSize0_5,
            textAlign = TextAlign.Start
        ),
        onClick = { offset ->
            clickableTextList.forEach { tag ->
                annotatedLinkString.getStringAnnotations(tag, offset, offset)
                    .firstOrNull()?.also { span ->
                        if (span.item == terms) {
                            // Any match whose value is not terms counts as a privacy tap, which is
                            // only correct because there are just two tagged spans.
                            onTermsClick()
                        } else {
                            onPrivacyClick()
                        }
                    }
            }
        }
    )
}

/**
 * A title centered across the full width, with a back icon at the top-left.
 */
@Composable
fun LoginTitleBar(
    title: String,
    modifier: Modifier,
    backIcVisible: Boolean = false,
    onClick: () -> Unit
) {
    // 标题栏
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
    ) {
        val (back, titleRef) = createRefs()
        // The icon is always composed and laid out, so the title keeps the same vertical alignment
        // whether or not the icon is visible.
        val painter = painterResource(id = AppResources.Drawable.ic_back_white)
        // When backIcVisible is false the icon is fully transparent and its click handler is
        // disabled, so it still takes up space but cannot be tapped.
        Image(
            painter = painter,
            contentDescription = title,
            modifier = Modifier
                .constrainAs(back) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                }
                .clickable(
                    enabled = backIcVisible,
                    onClick = onClick
                )
                .size(SizeTokens.dpSize45)
                .alpha(if (backIcVisible) 1f else 0f)
        )
        // The title is centered between the parent edges, not beside the icon, and aligned
        // vertically to the icon's top and bottom.
        Text(
            text = title,
            modifier = Modifier.constrainAs(titleRef) {
                top.linkTo(back.top)
                bottom.linkTo(back.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
            style = TextStyle(
                color = ColorPalette.palette19,
                fontSize = SizeTokens.titleFontSize,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily.SansSerif
            )
        )
    }
}

/**
 * When show is false nothing is composed, so the logo takes no space at all.
 */
@Composable
fun LogoIcon(show: Boolean, modifier: Modifier) {
    if (show) {
        val painter = painterResource(id = AppResources.DrawableIds.app_icon)
        val contentDescription = "LogoIcon"
        Image(
            painter = painter,
            contentDescription = contentDescription,
            modifier = modifier
                .size(
                    width = SizeTokens.dpSize90,
                    height = SizeTokens.dpSize90
                ),
            contentScale = ContentScale.Crop
        )
    }

}

/**
 * A track with one highlighted third. Guidelines at 33% and 66% of the width split it, and
 * grideType picks the segment: 0 is the first third, 1 the middle third and 2 the last third.
 */
@Composable
fun ResetLine(modifier: Modifier, grideType: Int) {
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .height(SizeTokens.dpSize0)
            .background(ColorPalette.palette31)
    ) {
        val (line) = createRefs()
        // The two guidelines are fractions of the container width, so the segments scale with the
        // screen.
        val guideline1 = createGuidelineFromStart(0.33f)
        val guideline2 = createGuidelineFromStart(0.66f)
        Surface(
            modifier = Modifier
                .constrainAs(line) {
                    // Any grideType other than 0, 1 or 2 starts at the parent start, and the end
                    // below falls to the parent end, so the whole track is highlighted.
                    start.linkTo(
                        when (grideType) {
                            0 -> parent.start
                            1 -> guideline1
                            2 -> guideline2
                            else -> parent.start
                        }
                    )
                    end.linkTo(
                        when (grideType) {
                            0 -> guideline1
                            1 -> guideline2
                            2 -> parent.end
                            else -> parent.end
                        }
                    )
                }
                .fillMaxHeight()
                .background(ColorPalette.palette19)
        ) {

        }
    }
}

/**
 * Loads iconUrl through Coil with a crossfade and shows the not-logged-in drawable while the image
 * loads.
 */
@Composable
fun UserIcon(modifier: Modifier, iconUrl: String, onClick: () -> Unit) {
    val painter = painterResource(id = AppResources.DrawableIds.header_not_login)
    val contentDescription = "userIcon"
    // RoundedCornerShape(50) means 50 percent corners, so the square image is clipped to a circle.
    // The clip comes before clickable, so the touch ripple is also circular.
    AsyncImage(
        model = ImageRequest.Builder(context = LocalContext.current)
            .data(iconUrl)
            .crossfade(true).build(),
        contentDescription = contentDescription,
        modifier = modifier
            .size(
                width = SizeTokens.dpSize100_2,
                height = SizeTokens.dpSize100_2
            )
            .clip(RoundedCornerShape(50))
            .clickable(onClick = onClick),
        placeholder = painter,
        contentScale = ContentScale.Crop
    )
}

/**
 * clickable comes before padding, so the padded area around the name also responds to taps.
 */
@Composable
fun UserNameText(textValue: String, modifier: Modifier, onClick: () -> Unit) {
    Text(
        text = textValue,
        modifier = modifier
            .clickable(onClick = onClick)
            .padding(
                start = SizeTokens.dpSize15,
                top = SizeTokens.dpSize26,
                end = SizeTokens.textEndPadding,
                bottom = SizeTokens.dpSize15
            ),
        style = TextStyle(
            color = ColorPalette.palette25,
            fontSize = SizeTokens.fontSize25
        )
    )
}

/**
 * A tappable label whose touch area includes its padding on every side, because clickable comes
 * before padding.
 */
@Composable
fun ClickText(textValue: String, modifier: Modifier, onClick: () -> Unit) {
    Text(
        text = textValue,
        modifier = modifier
            .clickable(onClick = onClick)
            .padding(SizeTokens.dpSize792),
        style = TextStyle(
            color = ColorPalette.palette25,
            fontSize = SizeTokens.fontSize13
        )
    )
}
