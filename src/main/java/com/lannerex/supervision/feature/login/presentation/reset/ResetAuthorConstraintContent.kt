/*
 * Lays out the first reset step inside a ConstraintLayout scope: a title bar, a line, a phone
 * field, a code field and a Next button, each pinned relative to the one above it. The phone
 * number comes from the account flow, and code, countdown and hint text come from the fragment's
 * LiveData as Compose state, so changes to them recompose the layout. The remembered enable and
 * phoneEdit states are shared by the field listeners and the button. invoke must be called from a
 * composition.
 */
package com.lannerex.supervision.feature.login.presentation.reset

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.lifecycle.LiveData
import app.theme.ColorPalette
import com.lannerex.supervision.feature.login.LoginResources
import com.lannerex.supervision.feature.login.presentation.compose.LoginTitleBar
import com.lannerex.supervision.feature.login.presentation.compose.PhoneTextField
import com.lannerex.supervision.feature.login.presentation.compose.ResetLine
import com.lannerex.supervision.library.base.basecommon.compose.SubmitButton

/** ConstraintLayout 参与者的声明式内容容器。 */
internal class ResetAuthorConstraintContent(
    private val scope: ConstraintLayoutScope,
    private val fragment: ResetAuthorFragment
) {
    @Composable
    operator fun invoke() {
        // Reads the flow's current value once per composition rather than collecting it; a null
        // account or phone gives an empty string.
        val phone = fragment.accountManager.getAccountFlow().value?.phone.orEmpty()

        val tfFocusRequester = remember { FocusRequester() }
        // Starts false, so Next stays disabled until a listener that receives this state changes
        // it.
        val enable = remember { mutableStateOf(false) }
        // remember has no key, so phoneEdit keeps the first composition's phone even if the
        // account changes later.
        val phoneEdit = remember { mutableStateOf(phone) }

        val codeLiveData: LiveData<String> = fragment.codeLiveData
        val code = codeLiveData.observeAsState()
        val countingDownLiveData : LiveData<Boolean> = fragment.countingDown
        // observeAsState with no initial value yields null until the LiveData emits, so the reads
        // below guard against null.
        val countingDown by countingDownLiveData.observeAsState()
        val codeHint : LiveData<String> = fragment.codeTextValue
        val codeTextHint  by codeHint.observeAsState()

        // Five refs are destructured, and each is used by exactly one constrainAs call.
        val (titleRef, lineRef, phoneRef, codeRef, nextRef) = scope.createRefs()

        LoginTitleBar(
            title = fragment.getString(LoginResources.StringResources.reset_first_step),
            modifier = with(scope) { Modifier.constrainAs(titleRef, ContentTopToParentTop) },
            backIcVisible = true,
            onClick = PopBackStackClick(fragment)
        )
        ResetLine(modifier = with(scope) { Modifier.constrainAs(lineRef, ContentBelowTitle(
            titleRef)) }, 1)
        PhoneTextField(placeHolder = fragment.getString(LoginResources.StringResources.prompt_phone),
            modifier = with(scope) { Modifier.constrainAs(phoneRef, ContentBelowTitleOffset(titleRef)) },
            onNext = RequestFocusClick(tfFocusRequester),
            defaultValue = phone, onValueChange = AccountChangedListener(code, phoneEdit,
                commitEnable = enable))

        // A null code shows as empty text; a 10-character phone keeps the code button off, and 11
        // or more enables it when no countdown is running.
        fragment.ResetCodeTextField(fragment.getString(LoginResources.StringResources.prompt_code),
            modifier = with(scope) { Modifier.constrainAs(codeRef, PhoneFieldConstraint(phoneRef)) },
            focusRequester = tfFocusRequester,
            // 未在倒计时且手机号满 11 位时才可发送验证码
            enable = (countingDown == null || !countingDown!!) && phoneEdit.value.length >= 11,
            textValue = code.value ?: "", codeText = codeTextHint ?: "", onValueChange = CodeChanged(
                fragment,
                code, phoneEdit, commitEnable = enable),
            onCodeClick = GetPhoneCodeClick(fragment, phoneEdit))
        SubmitButton(text = fragment.getString(LoginResources.StringResources.libs_next),
            modifier = with(scope) { Modifier.constrainAs(nextRef, PasswordFieldConstraint(codeRef)) },
            enable = enable.value, textColor = ColorPalette.palette09,
            onClick = VerifyCodeClick(fragment, code, phoneEdit))

        // The Unit key runs this once on entering composition, using the phone captured on that
        // pass.
        LaunchedEffect(Unit) { focusIfPhoneEmpty(phone, tfFocusRequester) }
    }
}
