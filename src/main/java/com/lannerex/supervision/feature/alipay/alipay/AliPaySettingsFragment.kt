/*
 * Shows a Compose settings screen with a title bar, a scrollable list of two navigation rows and a
 * bottom unbind button. The button opens the scan-pay manager page through AlipaySDKManager and
 * sets hasRequestedUnbind. A collector started in onViewCreated watches the view model's
 * bind-state flow and pops this screen once that flag is set and an idle session state arrives.
 * onResume asks the view model to re-check the bind status. The record-state observer is added in
 * onViewCreated and removed in onDestroyView, so it is tied to the view's lifetime.
 */
package com.lannerex.supervision.feature.alipay.alipay

import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.alibaba.android.arouter.facade.annotation.Route
import com.lannerex.supervision.feature.alipay.R
import com.lannerex.supervision.feature.alipay.base.BaseAlipayManager
import com.lannerex.supervision.feature.alipay.component.AliPayGradientButton
import com.lannerex.supervision.feature.alipay.component.VerticalSpaced
import com.lannerex.supervision.feature.alipay.model.AliPayGuideViewModel
import com.lannerex.supervision.feature.alipay.router.HexaRouter
import com.lannerex.supervision.library.base.basecommon.compose.CommonTitleBar
import com.lannerex.supervision.library.base.basecommon.compose.titleArrowDes
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.tools.LoadingStateHolder
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import com.lannerex.supervision.library.base.presentation.views.LegalTermsAction
import app.theme.dpSize_135
import app.theme.SizeTokens.dpSize14 as dpSize_14
import app.theme.dpSize_23_5
import app.theme.dpSize_25_5
import app.theme.SizeTokens.dpSize36 as dpSize_36
import app.theme.SizeTokens.dpSize41 as dpSize_41
import app.theme.dpSize_49
import app.theme.SizeTokens.dpSize80 as dpSize_80
import app.theme.ColorPalette.palette105 as palette_105
import app.theme.ColorPalette.palette11 as palette_11
import app.theme.ColorPalette.palette113 as palette_113
import kotlinx.coroutines.launch
import timber.log.Timber

@Route(path = "/alipay/AliPaySettingsFragment")
class AliPaySettingsFragment : BaseComposeFragment() {
    private val faqUrl: String = "https://help.example/faq/index.html#/UserGuide/ScanPayWithAlipay.md"

    // Set after the unbind page was opened; the next idle session state closes this screen.
    private var hasRequestedUnbind: Boolean = false

    /**
     * Created lazily on first use, which happens in onViewCreated. It is scoped to this fragment
     * and built with the application-level factory. requireActivity() throws if the fragment is
     * not attached when this first runs.
     */
    private val viewModel: AliPayGuideViewModel by lazy {
        ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
        )[AliPayGuideViewModel::class.java]
    }

    /**
     * While LoadingStateHolder.loading is true, the root adds status-bar padding; otherwise it
     * only fills the width.
     */
    override val contentView: @Composable () -> Unit = {
        ConstraintLayout (
            modifier =
            if (LoadingStateHolder.loading.value) {
                Modifier
                    .fillMaxWidth()
                    .statusBarsPadding()
            } else {
                Modifier.fillMaxWidth()
            }
        ) {
            // The three references form a vertical chain. The title is pinned to the top and the
            // button to the bottom, 41 units above it. The list is stretched between the title's
            // bottom and the button's top.
            val (titleBar, funs, action) =  createRefs()
            CommonTitleBar(
                modifier = Modifier.constrainAs(titleBar) {
                    top.linkTo(parent.top)
                },
                title = getString(R.string.libs_alipay_settings),
                onBackClick = {
                    findNavController().popBackStack().also {
                        Timber.tag("NavController").d("pop() $it")
                    }
                }
            )

            FunList (
                modifier = Modifier
                    .constrainAs(funs) {
                        top.linkTo(titleBar.bottom)
                        bottom.linkTo(action.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        // fillToConstraints makes the list take exactly the height left between
                        // the title and the button, so its content scrolls inside that space.
                        width = Dimension.fillToConstraints
                        height = Dimension.fillToConstraints
                    }
            )

            BottomAction(
                modifier = Modifier
                    .constrainAs(action) {
                        bottom.linkTo(parent.bottom, margin = dpSize_41)
                        top.linkTo(funs.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
            )
        }
    }

    @Composable
    private fun BottomAction(modifier: Modifier) {
        // The gradient uses the same color at both ends, so the button is drawn as a solid fill.
        // On confirm, the external page is opened first and then hasRequestedUnbind is set. The
        // collector in onViewCreated relies on that flag.
        AliPayGradientButton(
            modifier = modifier
                .fillMaxWidth()
                .height(dpSize_80)
                .padding(horizontal = dpSize_41),
            textRes = R.string.text_alipay_unbinding,
            brush = Brush.horizontalGradient(
                listOf(palette_11, palette_11)
            ),
            textColor = palette_105,
            onConfirm = {
                AlipaySDKManager.INSTANCE.jumpToScanPayManagerUrl()
                hasRequestedUnbind = true
            })
    }

    @Composable
    private fun FunList(modifier: Modifier) {
        LazyColumn(
            modifier = modifier.fillMaxWidth()
        ) {
            // The list holds a single item, and that item draws both rows.
            item {
                OtherItem()
            }
        }
    }

    @Composable
    private fun OtherItem() {
        VerticalSpaced(dpSize_36)

        // The guide opens only when the view model reports both the connect state and the wear
        // state as true. If either is false, a toast asks the user to wear and connect the device.
        titleArrowDes(
            title = stringResource(R.string.tips_alipay_new_task),
            enabled = true,
            onClick = {
                Timber.i("navigateToAliPayGuide")
                if (viewModel.getConnectState() && viewModel.getWearState()) {
                    HexaRouter.Alipay.navigateToAliPayGuide(this@AliPaySettingsFragment)
                } else {
                    requireContext().launchToast(getString(R.string.libs_toast_tip_wear_connect))
                }
            })
        // Opens the web view with faqUrl passed as a permalink.
        titleArrowDes(
            title = stringResource(R.string.tips_alipay_settings_question),
            enabled = true,
            onClick = {
                HexaRouter.Alipay.navigateToLegalTermsWebView(
                    this@AliPaySettingsFragment,
                    LegalTermsAction.Permalink(faqUrl),
                )
            })
    }

    @Composable
    private fun PaySettingsItem() {
        VerticalSpaced(dpSize_36)
        SettingItemDesc(R.string.tips_alipay_settings)
        titleArrowDes(
            title = stringResource(R.string.tips_alipay_free),
            enabled = true,
            onClick = {

            })
        titleArrowDes(
            title = stringResource(R.string.tips_alipay_order),
            enabled = true,
            onClick = {

            })
    }

    /**
     * Draws a section caption from a string resource at a fixed height of 49, with start and top
     * padding and a light, colored font.
     */
    @Composable
    fun SettingItemDesc(@StringRes tipResource: Int) {
        Text(
            modifier = Modifier
                .height(dpSize_49)
                .padding(start = dpSize_14, top = dpSize_135),
            text = stringResource(id = tipResource),
            style = TextStyle(
                fontWeight = FontWeight.W300,
                color = palette_113,
                fontSize = dpSize_23_5,
                lineHeight = dpSize_25_5,
            )
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the observer that onViewCreated registered with this fragment, so it does not
        // outlive the destroyed view.
        viewModel.removeRecordStateObserver()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including when the user returns from the page opened by the unbind
        // button.
        viewModel.checkBindStatus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.addRecordStateObserver(this)
        // Collection runs in the view's lifecycleScope, so it stays active until this view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.aliPayBindStateFlow.collect{
                Timber.i("collect state $hasRequestedUnbind,$it")
                // Both conditions must hold. If hasRequestedUnbind is false, idle states are
                // ignored and the screen stays open. If the flag is true but a non-idle state
                // arrives, nothing happens until an idle state follows.
                if(hasRequestedUnbind && it is BaseAlipayManager.SessionState.IdleSessionState) {
                    findNavController().popBackStack().also {
                        Timber.tag("NavController").d("pop() $it")
                    }
                    // Cleared after the pop, so a later idle emission does not pop the back stack
                    // a second time.
                    hasRequestedUnbind = false
                }
            }
        }
    }
}
