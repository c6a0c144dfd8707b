/*
 * Shows a help screen in Compose: a title, a list of help entries taken from
 * HelpViewModel.faqsList, and a customer-service line pinned to the bottom. Tapping an entry goes
 * through listItemClick, which picks a handler by the entry's HelpItem subtype. Each handler
 * builds a FAQ URL and opens it through HexaRouter.Web.navigateToWebView. All but
 * toO95PairFeedback also pass a callback that opens the question-feedback page with a device
 * model. onCreateView reads enterHelpFrom from the arguments before the base class builds the
 * view.
 */
package com.lannerex.supervision.feature.profile.presentation.help

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.alibaba.android.arouter.facade.annotation.Route
import com.lannerex.lib.channel.model.DeviceTypeManager
import com.lannerex.supervision.feature.livestream.presentation.controller.LiveStreamManager
import com.lannerex.supervision.feature.profile.ProfileResources.StringResources
import com.lannerex.supervision.feature.profile.presentation.router.HexaRouter
import com.lannerex.supervision.library.base.basecommon.config.WebUrls
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import com.xiaomi.fitness.common.utils.LocaleUtil
import app.theme.ColorPalette
import app.theme.SizeTokens
import kotlinx.coroutines.launch
import timber.log.Timber

@Route(path = "/profile/HelpFragment")
class HelpFragment : BaseComposeFragment() {

    /**
     * Filled from the "enter_help_center_from" argument in onCreateView; stays empty when there
     * are no arguments or the key is absent.
     */
    internal var enterHelpFrom = ""
    internal val liveStreamManager = LiveStreamManager.getInstance()

    override val contentView: @Composable () -> Unit = {
        ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
            // remember keeps one HelpViewModel only while this ConstraintLayout stays in the
            // composition; it is built directly rather than through a ViewModelProvider, so a
            // recreated view gets a new one.
            val vm = remember { HelpViewModel() }
            val (helpTitleView, helpListView, customerService) = createRefs()
            // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED,
            // so list updates pause in the background and recomposition picks them up on return.
            val faqs by vm.faqsList.collectAsStateWithLifecycle()
            Text(
                modifier = Modifier.constrainAs(helpTitleView) {
                    top.linkTo(parent.top, SizeTokens.dpSize270)
                    start.linkTo(parent.start, SizeTokens.dpSize64)
                },
                text = stringResource(StringResources.settingHelp),
                style = TextStyle(
                    lineHeight = SizeTokens.fontSize38,
                    fontSize = SizeTokens.fontSize28,
                    fontWeight = FontWeight.W700,
                    color = ColorPalette.palette27
                )
            )
            // Hangs the list below the title and links both sides to the parent, so the list spans
            // the full width.
            ListView(Modifier.constrainAs(helpListView) {
                top.linkTo(helpTitleView.bottom, SizeTokens.dpSize20)
                start.linkTo(parent.start)
                end.linkTo(parent.end)

            }, faqs)

            // Added last but placed by its own bottom constraint, so it sits at the bottom edge
            // whatever the list length.
            CustomerService(customerService)
        }
    }

    @Composable
    private fun ConstraintLayoutScope.CustomerService(cusPhone: ConstrainedLayoutReference) {
        Text(
            modifier = Modifier.constrainAs(cusPhone) {
                // Linking both start and end to the parent centres the text horizontally.
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                bottom.linkTo(parent.bottom, SizeTokens.dpSize28)
            },
            text = stringResource(id = StringResources.customer_phone),
            style = TextStyle(
                color = ColorPalette.palette26,
                fontSize = SizeTokens.fontSize14,
                fontWeight = FontWeight.W400
            )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Runs before super.onCreateView, so enterHelpFrom is already set when the base class
        // builds the Compose content.
        enterHelpFrom = arguments?.getString("enter_help_center_from") ?: ""
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    private fun listItemClick(item: HelpItem) {
        // HelpItem subtypes not listed here fall to the empty else branch, so tapping them does
        // nothing.
        when (item) {
            is SSHelpItem -> toSSFeedback()
            is SVHelpItem -> toSVFeedback()
            is SSSHelpItem -> toSSSFeedback()
            is SS2HelpItem -> toSS2Feedback()
            is O95HelpItem -> toO95Feedback()
            is O95PairHelpItem -> toO95PairFeedback()
            else -> {}
        }

    }

    internal fun toO95Feedback() {
        // This URL is fixed, and the model is part of the query string rather than taken from
        // DeviceTypeManager.
        val url = "https://help.example/html/earphone_faq/index.html?model=miwear.phovideo.o95cn#/"
        Timber.d("O95Feedback url :$url")
        HexaRouter.Web.navigateToWebView(
            fragment =this,
            url = url,
            extentText = getString(StringResources.settingHelp),
            callback = {
                // The feedback page is opened from the fragment's coroutine scope
                launch {
                    // DeviceTypeManager.getDeviceModel() is read when the listener fires, not when the
                    // web page opens.
                    HexaRouter.Profile.navigateToQuestionFeedback(
                        this@HelpFragment,
                        DeviceTypeManager.getDeviceModel()
                    )
                }
            }
        )
    }

    private fun toO95PairFeedback(){
        // The current locale fills the %s placeholder. For example, a locale value of en_US gives
        // ...index.html?locale=en_US#/glasses/bind_tips.
        val url = String.format(
            "https://help.example/html/general/index.html?locale=%s#/glasses/bind_tips",
            LocaleUtil.getCurrentLocale()
        )
        Timber.d("toO95PairFeedback url :$url")
        // No extentText or callback is passed here, so this page leads to no question-feedback
        // screen.
        HexaRouter.Web.navigateToWebView(
            fragment = this,
            url = url
        )
    }

    private fun toSS2Feedback() {
        // The URL comes from WebUrls, and the callback below reads
        // DeviceTypeManager.getDeviceModel() each time it fires.
        val url: String = WebUrls.getSs2MiFaqUrl()
        HexaRouter.Web.navigateToWebView(
            fragment = this,
            url = url,
            extentText = getString(StringResources.settingHelp),
            callback = {
                HexaRouter.Profile.navigateToQuestionFeedback(
                    this,
                    deviceModel = DeviceTypeManager.getDeviceModel()
                )
            }
        )

    }

    /**
     * The feedback page gets a fixed model string here, not the current
     * DeviceTypeManager.getDeviceModel().
     */
    private fun toSSFeedback() {
        val url: String = WebUrls.getSsMiFaqUrl()
        Timber.d("SSFeedback url :$url")
        HexaRouter.Web.navigateToWebView(
            fragment = this,
            url,
            extentText =  getString(StringResources.settingHelp),
            callback = {
                HexaRouter.Profile.navigateToQuestionFeedback(
                    this,
                    "4865"
                )
            }
        )
    }

    private fun toSSSFeedback() {
        // Follows the same path as toSSFeedback, with its own FAQ URL and fixed model string.
        val url =  WebUrls.getSssMiFaqUrl()
        HexaRouter.Web.navigateToWebView(
            fragment = this,
            url =  url,
            extentText = getString(StringResources.settingHelp),
            callback = {
                HexaRouter.Profile.navigateToQuestionFeedback(
                    this,
                    "6148"
                )
            }
        )
    }

    private fun toSVFeedback() {
        // The URL comes from WebUrls.getAppUrlWithRandom() each time a row is tapped.
        val url = WebUrls.getAppUrlWithRandom()
        Timber.d("SVFeedback url :$url")
        HexaRouter.Web.navigateToWebView(
            fragment = this,
            url,
            extentText = getString(StringResources.settingHelp),
            callback = { HexaRouter.Profile.navigateToQuestionFeedback(this, "65537") }
        )
    }

    @Composable
    fun HelpItem(item: HelpItem) {
        // padding comes before clip, background and clickable, so the rounded fill and the tap
        // area cover only the inset box. The padded margins stay transparent and ignore taps,
        // which spaces rows apart inside the fixed height.
        ConstraintLayout(Modifier.fillMaxWidth().height(SizeTokens.dpSize100_2)
            .padding(start = SizeTokens.dpSize122, bottom = SizeTokens.dpSize122, end = SizeTokens.dpSize122)
            .clip(RoundedCornerShape(SizeTokens.dpSize16))
            .background(ColorPalette.palette61)
            .clickable { this@HelpFragment.listItemClick(item) }
        ) {
            // One reference is enough, since the only child is the label.
            val helpItemText = createRef()
            // item.name is read as a string resource id, so every HelpItem must carry a valid id.
            Text(
                modifier = Modifier.constrainAs(helpItemText) {
                    top.linkTo(parent.top, SizeTokens.dpSize52)
                    start.linkTo(parent.start, SizeTokens.dpSize52)
                },
                text = stringResource(item.name),
                style = TextStyle(
                    fontSize = SizeTokens.fontSize16,
                    color = ColorPalette.palette26,
                    fontWeight = FontWeight.W400,
                )
            )

        }
    }

    @Composable
    fun ListView(modifier: Modifier, list: List<HelpItem>) {
        // LazyColumn composes only the rows on screen. Without keys, rows are matched by position
        // when the list changes.
        LazyColumn(modifier = modifier.fillMaxWidth()) {
            items(list) { item ->
                HelpItem(item = item)
            }
        }
    }


}
