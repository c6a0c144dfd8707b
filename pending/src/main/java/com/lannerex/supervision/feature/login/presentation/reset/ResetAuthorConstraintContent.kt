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
import com.lannerex.supervision.library.base.basecommon.commonbean.AccountInfo
import com.lannerex.supervision.library.base.basecommon.compose.SubmitButton

/** ConstraintLayout 参与者的声明式内容容器。 */
internal class ResetAuthorConstraintContent(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val fragment: ResetAuthorFragment
) {
    @Composable
    operator fun invoke() {
        // Read before reset() so the check at the end can tell whether this composition changed
        // the helper constraints.
        val lastHelpersHashCode = scope.helpersHashCode
        scope.reset()
        // Read once per composition; a null account gives an empty phone, so the field starts
        // blank.
        val phone = (fragment.accountManager.accountFlow.value as AccountInfo?)?.phone.orEmpty()

        val tfFocusRequester = remember { FocusRequester() }
        val enable = remember { mutableStateOf(false) }
        // The account phone seeds this only on first composition; later account changes do not
        // overwrite user edits.
        val phoneEdit = remember { mutableStateOf(phone) }

        val codeLiveData: LiveData<String> = fragment.codeLiveData
        val code = codeLiveData.observeAsState()
        val countingDownLiveData : LiveData<Boolean> = fragment.countingDown
        val countingDown by countingDownLiveData.observeAsState()
        val codeHint : LiveData<String> = fragment.codeTextValue
        val codeTextHint  by codeHint.observeAsState()

        // The five refs are destructured by position, so their order decides which composable gets
        // which ref.
        val (titleRef, lineRef, phoneRef, codeRef, nextRef) = scope.createRefs()

        LoginTitleBar(
            title = fragment.getString(LoginResources.StringResources.reset_first_step),
            modifier = with(scope) { Modifier.constrainAs(titleRef, ResetFirstStepConstraint) },
            enableBack = true,
            onBackClick = ResetFirstStepClick(fragment)
        )
        ResetLine(modifier = with(scope) { Modifier.constrainAs(lineRef, ResetLineConstraint(
            titleRef)) }, 1)
        PhoneTextField(prompt = fragment.getString(LoginResources.StringResources.prompt_phone),
            modifier = with(scope) { Modifier.constrainAs(phoneRef, PhonePromptConstraint(titleRef)) },
            onFocus = PhoneFocusAction(tfFocusRequester),
            phone = phone, onPhoneChange = PhoneChangeAction(code, phoneEdit,
                enableNext = enable))

        // A null countingDown counts as not counting down, so sending is possible before the
        // LiveData emits.
        fragment.ResetCodeTextField(fragment.getString(LoginResources.StringResources.prompt_code),
            modifier = with(scope) { Modifier.constrainAs(codeRef, CodePromptConstraint(phoneRef)) },
            codeTextFocusRequester = tfFocusRequester,
            // 未在倒计时且手机号满 11 位时才可发送验证码
            sendCodeEnable = (countingDown == null || !countingDown!!) && phoneEdit.value.length >= 11,
            code = code.value ?: "", codeHint = codeTextHint ?: "", onCodeChange = CodeChangeAction(
                fragment,
                code, phoneEdit, enableNext = enable),
            onSendCodeClick = CodeSendAction(fragment, phoneEdit))
        SubmitButton(text = fragment.getString(LoginResources.StringResources.libs_next),
            modifier = with(scope) { Modifier.constrainAs(nextRef, NextButtonConstraint(codeRef)) },
            enable = enable.value, color = ColorPalette.palette09,
            onClick = NextClickAction(fragment, code, phoneEdit))

        // Keyed on Unit, the focus effect runs once when this enters composition and is not
        // relaunched when phone changes.
        LaunchedEffect(Unit, ResetFocusEffect(phone = phone, tfFocusRequester = tfFocusRequester))
        // 辅助约束变化时通知布局刷新
        if (scope.helpersHashCode != lastHelpersHashCode) {
            onHelpersChanged()
        }
    }
}
