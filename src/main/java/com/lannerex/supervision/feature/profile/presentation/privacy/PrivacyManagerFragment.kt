/*
 * Builds the privacy management screen as a Compose layout in which each row either opens a legal
 * document or starts a flow in another screen. The two tracked agreement rows record an analytics
 * event and then go through onPrivacyClick, which looks up a stored version and opens the legal
 * terms web view. The summary, collected-info and third-party rows go through openTargetUrl, which
 * fills the current locale into a URL template and opens it as a permalink. The withdraw row
 * checks for a bound device first: with none it pushes the withdraw screen, otherwise it sets
 * showUnbindTips, which the bottom sheet composed after the layout reads and its callback clears.
 */
package com.lannerex.supervision.feature.profile.presentation.privacy

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.fragment.findNavController
import com.github.fragivity.FragivityUtil
import com.github.fragivity.applySlideInOut
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.profile.R
import com.lannerex.supervision.feature.profile.presentation.router.HexaRouter
import com.lannerex.supervision.library.base.basecommon.compose.BottomSheetTitleDesOneButton
import com.lannerex.supervision.library.base.basecommon.compose.CommonTitleBar
import com.lannerex.supervision.library.base.basecommon.compose.Line
import com.lannerex.supervision.library.base.basecommon.compose.SubmitButton
import com.xiaomi.aimiwear_ui.components.TitleArrow
import com.lannerex.supervision.library.base.basecommon.tools.DeviceInfo2
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.base.data.model.ButtonConfig
import com.lannerex.supervision.library.base.data.model.ButtonParams
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import com.lannerex.supervision.library.base.presentation.views.LegalTermsAction
import com.lannerex.supervision.library.statistic.StatisticTracker
import com.xiaomi.fitness.common.utils.LocaleUtil
import org.kodein.di.generic.instance
import app.theme.ColorPalette
import app.theme.SizeTokens
import timber.log.Timber

class PrivacyManagerFragment : BaseComposeFragment() {
    private val appEnvironment: DeviceInfo2 by instance<DeviceInfo2>()

    /**
     * Because this is Compose state, setting it from a click handler recomposes
     * UnBindDeviceDialog. Only removePrivcacyBeforeCheck sets it to true, and only the sheet's
     * callback sets it back to false.
     */
    private val showUnbindTips = mutableStateOf(false)

    companion object {
        private const val ALPHA = 0.1f
    }

    /**
     * The rows form one vertical chain in which each child's top is linked to the bottom of the
     * one before, so inserting a row means relinking the row that follows it.
     */
    override val contentView: (@Composable () -> Unit) = {
        ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
            // Each reference names one child and is bound to it by a constrainAs call below; the
            // links between children use these names.
            val (
                titlebar,
                privacyTip,
                privacyPolicy,
                userPrivacy,
                policySummary,
                personalInfo,
                thirdParties,
                line,
                cancleTip,
                cancelBtn,
                logout
            ) = createRefs()

            CommonTitleBar(
                title = getString(R.string.privacyManager),
                modifier = Modifier
                    .constrainAs(titlebar) {
                        // The back action pops the navigation stack and logs the Boolean that
                        // popBackStack returns, which is false when there was nothing to pop.
                        top.linkTo(parent.top)
                    },
                onBackClick = {
                    val result = findNavController().popBackStack()
                    Timber.tag("NavController").d("pop() $result")
                }
            )

            TipText(
                title = getString(R.string.privacyTip),
                modifier = Modifier
                    .constrainAs(privacyTip) {
                        // Only the start is linked, so the tip sits at the left edge, and TipText
                        // adds a 20 dp start padding to it.
                        top.linkTo(titlebar.bottom, SizeTokens.dpSize67)
                        start.linkTo(parent.start)
                    }
            )

            TitleArrow(
                modifier = Modifier
                    .constrainAs(privacyPolicy) {
                        top.linkTo(privacyTip.bottom, SizeTokens.dpSize16)
                        start.linkTo(parent.start)
                        // Linking both start and end centres the row between the parent's edges.
                        end.linkTo(parent.end)
                    },
                title = stringResource(R.string.libs_privacy_policy),
                clickAction = {
                    viewPrivacy()
                }
            )

            TitleArrow(
                modifier = Modifier
                    .constrainAs(userPrivacy) {
                        // No margin is given here, so these rows stack flush beneath one another.
                        top.linkTo(privacyPolicy.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                title = stringResource(R.string.libs_user_privacy),
                clickAction = {
                    viewTerms()
                }
            )

            TitleArrow(
                modifier = Modifier
                    .constrainAs(policySummary) {
                        top.linkTo(userPrivacy.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                title = stringResource(R.string.user_privacy_policy_summary),
                clickAction = {
                    openTargetUrl("https://legal.example/html/general/index.html?locale=%s#/glasses/privacy_abstract")
                }
            )

            TitleArrow(
                modifier = Modifier
                    .constrainAs(personalInfo) {
                        top.linkTo(policySummary.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                title = stringResource(R.string.collected_personal_info_list),
                clickAction = {
                    openTargetUrl("https://legal.example/html/general/index.html?locale=%s#/glasses/info_collect")
                }
            )

            TitleArrow(
                modifier = Modifier
                    .constrainAs(thirdParties) {
                        top.linkTo(personalInfo.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                title = stringResource(R.string.shared_personal_info_with_third_parties),
                clickAction = {
                    openTargetUrl("https://legal.example/html/general/index.html?locale=%s#/glasses/data_share")
                }
            )

            Line(
                modifier = Modifier
                    .constrainAs(line) {
                        top.linkTo(thirdParties.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        // fillToConstraints stretches the divider across the whole space between
                        // the start and end links, so it spans the full width.
                        width = Dimension.fillToConstraints
                    },
                height = SizeTokens.dpSize1
            )

            TipText(
                title = getString(R.string.cancelTheAgreeTip),
                modifier = Modifier
                    .constrainAs(cancleTip) {
                        // The larger top margin separates the consent section from the document
                        // list above the divider.
                        top.linkTo(line.bottom, SizeTokens.dpSize41)
                        start.linkTo(parent.start)
                    }
            )

            TitleArrow(
                modifier = Modifier
                    .constrainAs(cancelBtn) {
                        top.linkTo(cancleTip.bottom, SizeTokens.dpSize16)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                title = stringResource(R.string.cancelTheAgree),
                clickAction = {
                    removePrivcacyBeforeCheck()
                }
            )

            SubmitButton(
                text = getString(R.string.logoutService),
                modifier = Modifier
                    .constrainAs(logout) {
                        // The logout button is anchored to the parent's bottom rather than chained
                        // to the rows, so it stays at the foot of the layout. With
                        // preferredWrapContent it wraps its text but can shrink to stay within the
                        // 28 dp side margins.
                        bottom.linkTo(parent.bottom, SizeTokens.dpSize28)
                        start.linkTo(parent.start, SizeTokens.dpSize28)
                        end.linkTo(parent.end, SizeTokens.dpSize28)
                        width = Dimension.preferredWrapContent
                    },
                enable = true,
                textColor = ColorPalette.palette09,
                onClick = { onLogoutService() }
            )
        }

        UnBindDeviceDialog()
    }

    @Composable
    private fun UnBindDeviceDialog() {
        // The sheet's visibility follows showUnbindTips. Its single button has an empty action,
        // and the trailing lambda clears the state, which hides the sheet when that callback runs.
        BottomSheetTitleDesOneButton(
            stringResource(id = R.string.libs_privacy_unbind_tip),
            stringResource(id = R.string.libs_privacy_unbind_tip_desc),
            visible = showUnbindTips.value,
            buttonConfig = ButtonConfig.OneButtonConfig(
                ButtonParams(
                    stringResource(id = R.string.libs_ota_known)
                ) {}
            )
        ) {
            showUnbindTips.value = false
        }
    }

    private fun onLogoutService() {
        // Pushes the logout flow's first screen onto the navigation stack with a slide-in and
        // slide-out animation.
        FragivityUtil.push(findNavController(), LogoutServiceFirstFragment::class) { applySlideInOut() }
    }

    /**
     * isTerms selects both the term code and the key used to read a stored version. When nothing
     * is stored under that key, version stays null and is passed on unchanged.
     */
    private fun onPrivacyClick(isTerms: Boolean) {
        val type: String
        val version: String?
        if (isTerms) {
            type = "user-agreements"
            val userAgreementVersionKey = String.format("UserAgreementVersion_%s_%s", "", "")
            version = MMKVUtils.getStringOrNull(userAgreementVersionKey)
        } else {
            type = "privacy-policies"
            val userPrivicyVersionKey = String.format("UserPrivicyVersion_%s_%s", "", "")
            version = MMKVUtils.getStringOrNull(userPrivicyVersionKey)
        }
        Timber.d("UALegal PrivacyManager:$type version:$version")
        // The language is the current locale and platform is the fixed value 1; the resulting
        // request goes to the legal terms web view.
        val terms = LegalTermsAction.LegalTerms(
            termCode = type,
            language = LocaleUtil.getCurrentLocale(),
            platform = 1,
            version = version,
        )
        HexaRouter.Web.navigateToLegalTermsWebView(this, terms)
    }

    private fun onWithdrawPrivacyPolicyConsent() {
        // Reached only from removePrivcacyBeforeCheck, when no bound device was found.
        FragivityUtil.push(findNavController(), WithdrawPrivacyPolicyConsentFragment::class) { applySlideInOut() }
    }

    @Composable
    fun TipText(title: String, modifier: Modifier) {
        val style = TextStyle(
            color = ColorPalette.palette26,
            fontSize = SizeTokens.fontSize13
        )
        Text(
            text = title,
            modifier = modifier
                .padding(start = SizeTokens.dpSize20),
            style = style
        )
    }

    private fun openTargetUrl(targetUrl: String) {
        // String.format puts the locale's string form into the %s. For example, if the locale
        // prints as en_US, "index.html?locale=%s#/glasses/data_share" becomes
        // "index.html?locale=en_US#/glasses/data_share".
        val url = String.format(targetUrl, LocaleUtil.getCurrentLocale())
        Timber.d("url = $url")
        HexaRouter.Web.navigateToLegalTermsWebView(this, LegalTermsAction.Permalink(url))
    }

    // With a bound device the user is asked to unbind it before consent can be withdrawn.
    private fun removePrivcacyBeforeCheck() {
        // A null result means there is no default bound device, so the user goes straight on to
        // the withdraw screen. Otherwise only the sheet is shown and no navigation happens.
        if (BlueDeviceDbHelper.getDefaultBondDevice() == null) {
            onWithdrawPrivacyPolicyConsent()
        } else {
            showUnbindTips.value = true
        }
    }

    private fun viewPrivacy() {
        // AGREEMENT_TYPE is 1 for the privacy policy here and 0 for the user agreement in
        // viewTerms. The event is recorded before navigation starts.
        StatisticTracker.addProperty("Property_AGREEMENT_TYPE", 1)
            .addProperty("Property_SCREEN_NAME", PrivacyManagerFragment::class.java.name)
            .recordEvent("EventKey_SV1_CHECK_AGREEMENT")
        // false selects the privacy-policies term code and its version key.
        onPrivacyClick(false)
    }

    private fun viewTerms() {
        StatisticTracker.addProperty("Property_AGREEMENT_TYPE", 0)
            .addProperty("Property_SCREEN_NAME", PrivacyManagerFragment::class.java.name)
            .recordEvent("EventKey_SV1_CHECK_AGREEMENT")
        // true selects the user-agreements term code and its version key.
        onPrivacyClick(true)
    }
}
