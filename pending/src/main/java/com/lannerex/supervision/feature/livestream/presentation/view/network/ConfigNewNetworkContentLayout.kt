/*
 * Builds the network configuration page in a ConstraintLayout scope, stacking the title bar, an
 * optional block for the current WLAN, a description, the SSID and password fields, and a submit
 * button. Each element except the button is constrained to the one above it. Text input goes back
 * through callbacks built by the fragment, which receive the shared ssidState, passwordState and
 * commitState holders. commitState then sets whether the submit button is enabled. The caller
 * passes read-only State values for the hint text, password enablement, the current WLAN and
 * mState.
 */
package com.lannerex.supervision.feature.livestream.presentation.view.network

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.lannerex.supervision.feature.livestream.LivestreamResourceIds
import com.lannerex.supervision.feature.livestream.presentation.component.NetWorkName
import com.lannerex.supervision.feature.livestream.presentation.component.NetWorkPassworld
import com.lannerex.supervision.library.base.basecommon.compose.CommonTitleBar
import com.lannerex.supervision.library.base.basecommon.compose.SubmitButton
import com.lannerex.supervision.library.base.basecommon.extension.isNotNullOrEmpty
import app.theme.SizeTokens.dpSize235
import app.theme.SizeTokens.dpSize275
import app.theme.ColorPalette.palette113
import app.theme.ColorPalette.palette59

/**
 * Page content: title bar, the currently configured network (if any),
 * description, SSID and password inputs and the submit button.
 */
@Composable
internal fun ConstraintLayoutScope.Content(
    fragment: ConfigNewNetworkFragment,
    ssid: State<String?>,
    passwork: State<Boolean?>,
    mState: State<Any?>,
    curWlan: State<String?>,
    ssidState: MutableState<String?>,
    passwordState: MutableState<String>,
    commitState: MutableState<Boolean>
) {
    // There is one reference per element, and each later constraint is built from the reference of
    // the element above it, so every element depends on the one before it.
    val (titleRef, innerRef, desRef, ssidRef, passworkRef, btnRef) = createRefs()
    CommonTitleBar(
        titleText = fragment.pageTitle(),
        titleModifier = Modifier
            .constrainAs(titleRef, titleConstraint),
        true,
        Modifier,
        titleIcon = LivestreamResourceIds.drawable.back_icon,
        onBackClick = fragment::onBackPressed
    )

    // Keyed on titleRef, so the constraint block is rebuilt only when that reference changes
    // rather than on every recomposition; the elements below follow the same pattern.
    val innerConstraint = remember(titleRef) { titleRef.belowTitleConstraint() }
    // The Box is placed even when there is no current WLAN, so innerRef always exists as the
    // anchor for the description; only its contents are conditional.
    Box(
        modifier = Modifier.constrainAs(innerRef, innerConstraint),
        contentAlignment = Alignment.TopStart
    ) {
        // A null or empty WLAN name both count as no configured network and hide the inner layout.
        if (curWlan.value.isNotNullOrEmpty()) {
            ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
                ConfigNewNetworkInnerLayout(fragment, curWlan)
            }
        }
    }

    val desc = stringResource(id = LivestreamResourceIds.StringResourceIds.config_network_desc)
    val desTextStyle = TextStyle(
        color = palette113,
        fontSize = dpSize235,
        fontWeight = FontWeight.W400,
        lineHeight = dpSize275
    )
    val descConstraint = remember(innerRef) { innerRef.descriptionConstraint() }
    Text(
        modifier = Modifier.constrainAs(desRef, descConstraint),
        text = desc,
        style = desTextStyle,
    )
    val ssidConstraint = remember(desRef) { desRef.ssidConstraint() }
    // A null ssid value shows an empty hint.
    NetWorkName(
        modifier = Modifier.constrainAs(ssidRef, ssidConstraint),
        hint = ssid.value ?: "",
        onValueChanged = fragment.onSsidChanged(ssidState, passwordState, commitState)
    )
    val passworkConstraint = remember(ssidRef) { ssidRef.passwordConstraint() }
    // A null passwork value leaves the field disabled, and the input is capped at 64 characters.
    NetWorkPassworld(
        modifier = Modifier.constrainAs(passworkRef, passworkConstraint),
        enabled = passwork.value ?: false,
        maxInputLength = 64,
        mState = mState,
        onValueChanged = fragment.onPasswordChanged(passwordState, ssidState, commitState)
    )
    // The button uses the fixed submitConstraint instead of the chain; it is enabled only while
    // commitState is true, and its click callback receives the SSID and password holders but not
    // commitState.
    SubmitButton(
        modifier = Modifier.constrainAs(btnRef, submitConstraint),
        commitEnabled = commitState.value,
        submitText = fragment.getString(LivestreamResourceIds.StringResourceIds.libs_ok),
        backgroundColor = palette59,
        click = fragment.onSubmit(ssidState, passwordState)
    )
}
