/*
 * Shows a legal-information screen built with Compose, with rows for opening the user agreement
 * and privacy policy in a web view and a row for revoking privacy consent. Revocation needs two
 * confirmations: the first dialog opens the second, and only the second sends
 * LegalInfoAction.Default to the view model. The fragment watches the view model's revokingState
 * after the view is created. It shows a loading indicator while revocation runs, pops back to the
 * main route when it succeeds, and shows a toast when it fails.
 */
package com.lannerex.supervision.feature.device.presentation.legal

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.fragment.findNavController
import com.github.fragivity.popTo
import com.lannerex.supervision.feature.device.R
import com.lannerex.supervision.feature.device.presentation.router.HexaRouter
import com.lannerex.supervision.library.base.basecommon.compose.CommonTitleBar
import com.lannerex.supervision.library.base.basecommon.compose.titleArrowDes as TitleArrow
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.extension.observeState
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import org.kodein.di.generic.instance
import router.RouteNavigator
import app.theme.ColorPalette
import app.theme.SizeTokens
import timber.log.Timber

internal class LegalInfoFragment : BaseComposeFragment() {

    /**
     * Resolved from Kodein. It is used both to send actions and to observe state.
     */
    private val viewModel: LegalInfoViewModel by instance()

    override val contentView: @Composable () -> Unit = {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth(),
        ) {
            // Each child gets its own reference. The rows form a vertical chain in which every top
            // is linked to the bottom of the item above: title bar, user agreement, privacy
            // policy, divider, revoke.
            val (
                titlebar,
                userPrivacy,
                privacyPolicy,
                line,
                revokingPrivacy,
            ) = createRefs()
            CommonTitleBar(
                title = getString(R.string.lawInfo),
                modifier = Modifier
                    .constrainAs(titlebar) {
                        top.linkTo(parent.top)
                    }
            ) {
                // popBackStack returns false when there is nothing to pop; the result is only
                // logged.
                val popBackStack = findNavController().popBackStack()
                Timber.tag("NavController").d("pop() $popBackStack")
            }
            TitleArrow(
                modifier = Modifier
                    .constrainAs(userPrivacy) {
                        top.linkTo(titlebar.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                title = stringResource(id = R.string.libs_user_privacy)
            ) {
                viewTerms()
            }

            TitleArrow(
                modifier = Modifier
                    .constrainAs(privacyPolicy) {
                        top.linkTo(userPrivacy.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                title = stringResource(id = R.string.libs_privacy_policy)
            ) {
                viewPrivacy()
            }

            Surface(
                modifier = Modifier
                    .constrainAs(line) {
                        top.linkTo(privacyPolicy.bottom, margin = SizeTokens.dpSize20)
                        start.linkTo(parent.start, margin = SizeTokens.dpSize28)
                        end.linkTo(parent.end, margin = SizeTokens.dpSize28)
                        // fillToConstraints stretches the empty divider between its start and end
                        // anchors, which are each inset 28dp. Without it, the divider would wrap
                        // its empty content to zero width.
                        width = Dimension.fillToConstraints
                    }
                    .height(SizeTokens.dpSize1)
                    .background(ColorPalette.palette20)
            ) {}

            TitleArrow(
                modifier = Modifier
                    .constrainAs(revokingPrivacy) {
                        top.linkTo(line.bottom, margin = SizeTokens.dpSize20)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                title = stringResource(id = R.string.deviceRevokingPrivacy)
            ) {
                showRevokingDialog()
            }
        }
    }

    private fun dispatchAction(action: LegalInfoAction) {
        viewModel.handleAction(action)
    }

    private fun initData() {
        viewModel.state.apply {
            // An exception thrown while registering the observer is caught and discarded. The
            // screen still renders but would not react to revocation progress.
            runCatching {
                // The observer is bound to viewLifecycleOwner, which exists only once the view has
                // been created. That is why initData runs from onViewCreated.
                observeState(
                    lifecycleOwner = viewLifecycleOwner,
                    prop1 = LegalInfoState::revokingState
                ) {
                    readRevokingState(it)
                }
            }
        }
    }

    /**
     * A null value, or any state other than these three, leaves the loading indicator untouched.
     */
    private fun readRevokingState(state: LegalRevokingState?) {
        if (state is LegalRevokingState.RevokingState) {
            showLoading()
        } else if (state is LegalRevokingState.RevokedState) {
            hideLoading()
            // Pops the back stack down to the class of the fragment registered under
            // "/app/MainFragment". The object that getFragment returns is used only for its class.
            findNavController().popTo(
                RouteNavigator.getFragment("/app/MainFragment")::class
            )
        } else if (state is LegalRevokingState.Failed) {
            hideLoading()
            launchToast(state.msg)
        }
    }

    @Suppress("FunctionName")
    fun showRevokingDialog() {
        // The first dialog's confirm action only opens the second dialog; it does not revoke
        // anything itself.
        RevokingPrivacyDialog(
            sureAction = { showRevokingResureDialog() },
        ).show(childFragmentManager, "revokTip")
    }

    private fun showRevokingResureDialog() {
        // Confirming here is the only path that sends an action to the view model. The resulting
        // revokingState changes reach readRevokingState.
        RevokingPrivacyResureDialog(
            sureAction = {
                dispatchAction(LegalInfoAction.Default)
            },
        ).show(childFragmentManager, "revokResureTip")
    }

    fun viewPrivacy() {
        // Build flavor check: global builds open the global legal documents.
        if ("app".contains("global")) {
            // Both branches open the same term code, "privacy-policies", and differ only in the
            // product id.
            HexaRouter.Web.navigateToLegalTermsWebView(
                fragment = this,
                productId = "65539",
                termCode = "privacy-policies"
            )
        } else {
            HexaRouter.Web.navigateToLegalTermsWebView(
                fragment = this,
                productId = "65537",
                termCode = "privacy-policies"
            )
        }
    }

    fun viewTerms() {
        // Build flavor check: global builds open the global legal documents.
        if ("app".contains("global")) {
            // This mirrors viewPrivacy, using the term code "user-agreements".
            HexaRouter.Web.navigateToLegalTermsWebView(
                fragment = this,
                productId = "65539",
                termCode = "user-agreements"
            )
        } else {
            HexaRouter.Web.navigateToLegalTermsWebView(
                fragment = this,
                productId = "65537",
                termCode = "user-agreements"
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super so that viewLifecycleOwner is available for the observer.
        initData()
    }
}
