/*
 * Builds a legal-information screen as a single Compose layout: a title bar whose back action pops
 * the navigation stack, two rows that open web pages for the user agreement and the privacy
 * policy, a divider, and a device-revoking-privacy row. Every child is placed only by a vertical
 * top-to-bottom link, so rows stack in declaration order. Both web rows go through gotoWebPage,
 * which turns a Boolean into a document type for the router.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.law

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.navigation.fragment.findNavController
import com.lannerex.supervision.feature.miwearglasses.AppResources
import com.lannerex.supervision.feature.miwearglasses.presentation.router.HexaRouter
import com.lannerex.supervision.library.base.basecommon.compose.CommonTitleBar
import com.lannerex.supervision.library.base.basecommon.compose.titleArrowDes
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import app.theme.ColorPalette
import app.theme.SizeTokens
import timber.log.Timber

class LawInfoFragment: BaseComposeFragment() {
    override val contentView: @Composable () -> Unit = {
        ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
            // One reference per child. Each reference is linked only by its top edge to the
            // element above it, forming a single vertical chain.
            val (titleBar,userAgreement,privacyPolicy,line,revoke) = createRefs()
            // popBackStack returns false when there is no entry to pop. That result is logged
            // rather than acted on.
            CommonTitleBar(title = stringResource(AppResources.StringIds.lawInfo), onBackClick = {
                val pop = findNavController().popBackStack()
                Timber.tag("NavController").d("pop() $pop")
            }, modifier = Modifier.constrainAs(titleBar) {
                top.linkTo(parent.top)
            })
            titleArrowDes(
                title = stringResource(AppResources.StringIds.libs_user_privacy),
                modifier = Modifier
                    .constrainAs(userAgreement) {
                        // Only this row keeps a 28dp gap below the title bar. The rows that follow
                        // attach directly to the bottom of the previous element.
                        top.linkTo(titleBar.bottom, SizeTokens.dpSize28)
                    },
                onClick = {gotoWebPage(true)}
            )
            titleArrowDes(
                title = stringResource(AppResources.StringIds.libs_privacy_policy),
                modifier = Modifier
                    .constrainAs(privacyPolicy) {
                        top.linkTo(userAgreement.bottom)
                    },
                onClick = {gotoWebPage(false)}
            )

            LineSpace(modifier = Modifier.constrainAs(line) {
                top.linkTo(privacyPolicy.bottom)
            })
            titleArrowDes(
                title = stringResource(AppResources.StringIds.deviceRevokingPrivacy),
                modifier = Modifier
                    .constrainAs(revoke) {
                        top.linkTo(line.bottom)
                    },
                onClick = {}
            )
        }
    }

    @Composable
    private fun LineSpace(modifier: Modifier) {
        // The divider takes 65dp of height, padded 20dp vertically and 28dp horizontally, with a
        // 1dp line thickness.
        Divider(
            modifier = modifier
                .fillMaxWidth()
                .height(SizeTokens.dpSize65)
                .padding(vertical = SizeTokens.dpSize20, horizontal = SizeTokens.dpSize28),
            color = ColorPalette.palette20,
            thickness = SizeTokens.dpSize1,
            startIndent = 0.dp
        )
    }


    /**
     * Both rows send the same code and differ only in the type string. For example, true sends
     * type "user-agreements" and false sends "privacy-policies", each with this fragment as the
     * navigation origin.
     */
    private fun gotoWebPage(isUserAgreement:Boolean){
        val code = "23169"

        val type = if(isUserAgreement) "user-agreements" else "privacy-policies"
        HexaRouter.Web.navigateToLegalTermsByCode( this, code, type)
    }
}
