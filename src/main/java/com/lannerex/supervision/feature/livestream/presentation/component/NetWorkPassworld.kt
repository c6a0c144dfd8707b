/*
 * Renders a single-line password box for network setup: a bordered, rounded surface drawn behind a
 * text field in a fixed-height constraint layout. The text lives in local state. Each edit is
 * trimmed to maxLength, stored, and passed to onValueChange. On first composition, and whenever
 * needClear changes, the field reloads the password held in wlanState and reports it the same way,
 * so the caller receives the preloaded value without any typing.
 */
package com.lannerex.supervision.feature.livestream.presentation.component

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Surface
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.constraintlayout.compose.ConstraintLayout

import app.theme.ColorPalette
import app.theme.SizeTokens
import com.lannerex.supervision.feature.livestream.presentation.view.network.ConfigNewNetworkState

/**
 * The caller gets the value only through onValueChange, while this composable keeps its own
 * display copy.
 */
@Composable
 fun NetWorkPassworld(
    modifier: Modifier,
    needClear: Boolean = false,
    maxLength: Int = Int.MAX_VALUE,
    wlanState : State<ConfigNewNetworkState>,
    onValueChange: (String) ->Unit
){
    val textValue = remember {
        mutableStateOf("")
    }
    // The effect is keyed only on needClear, so a change to wlanState alone does not refill the
    // field; a null or empty stored password gives an empty field.
    LaunchedEffect( needClear) {
        //数据回显
        val curWlanName = if(wlanState.value.curWlanPassword.isNullOrEmpty()){
            ""
        }else{
            wlanState.value.curWlanPassword.toString()
        }

        textValue.value  = curWlanName
        // This call keeps the caller's state equal to the reloaded text even if the user never
        // edits it.
        onValueChange(textValue.value)

    }
    ConstraintLayout(modifier = modifier
        .fillMaxWidth()
        .height(SizeTokens.dpSize82)) {
        val (textField, edittext) = createRefs()
        // It is declared before the TextField so it draws underneath and supplies the outline and
        // fill; both are centred vertically by their top and bottom links.
        Surface(
            modifier = Modifier
                .constrainAs(edittext){
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                }
                .fillMaxWidth()
                .height(SizeTokens.dpSize742)
                .border(
                    SizeTokens.dpSize3,ColorPalette.palette08,
                    RoundedCornerShape(SizeTokens.dpSize41)
                )
                .clip(RoundedCornerShape(SizeTokens.dpSize41)),
            color = ColorPalette.palette61
        ){}

    // The keyboard is a password type, but with no visual transformation the characters stay
    // readable; the indicator colours match the background, so no underline shows.
    TextField(value = textValue.value,
        onValueChange = {
            /**
             * 字符长度控制
             */
            if(it.length > maxLength){
                // With maxLength 6, pasting "abcdefgh" keeps "abcdef"; the default Int.MAX_VALUE
                // never trims.
                textValue.value = it.substring(0,maxLength)
            }else{
                textValue.value = it
            }
            onValueChange(textValue.value)
        },
        modifier = Modifier
            .constrainAs(textField) {
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            }
            .fillMaxWidth()
            .padding(start = SizeTokens.dpSize792),
        textStyle = TextStyle(color = ColorPalette.palette19, fontSize = SizeTokens.fontSize13),
        placeholder = {},
        visualTransformation = VisualTransformation.None, //密码是否显示可以在此处设置
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Password
        ),
        singleLine = true,
        colors = TextFieldDefaults.textFieldColors(
            backgroundColor = ColorPalette.palette08,
            cursorColor = ColorPalette.palette19,
            focusedIndicatorColor = ColorPalette.palette08,
            unfocusedIndicatorColor = ColorPalette.palette08
        ),
    )
    }

}
