/*
 * Shows the Alipay parking settings screen as a title bar above a single-item list of four
 * settings rows, built in Compose inside a fragment. The notification row reads its
 * allow/not-allow text from the view model's parkingNotifyFlow, and each resume refreshes that
 * value by first checking bind status and then, in the callback, the notification service. Three
 * of the rows hand off to AlipaySDKManager's parking manager page, while the FAQ row opens the
 * legal terms web view. A record-state observer is added in onViewCreated and removed in
 * onDestroyView, so each view lifetime registers once and unregisters once.
 */
package com.lannerex.supervision.feature.alipay.parking

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.alibaba.android.arouter.facade.annotation.Route
import com.lannerex.supervision.feature.alipay.R
import com.lannerex.supervision.feature.alipay.alipay.AlipaySDKManager
import com.lannerex.supervision.feature.alipay.base.BaseAlipayManager
import com.lannerex.supervision.feature.alipay.component.VerticalSpaced
import com.lannerex.supervision.feature.alipay.model.AliPayGuideViewModel
import com.lannerex.supervision.feature.alipay.router.HexaRouter
import com.lannerex.supervision.library.base.basecommon.compose.CommonTitleBar
import com.lannerex.supervision.library.base.basecommon.compose.titleArrowDes
import com.lannerex.supervision.library.base.basecommon.tools.LoadingStateHolder
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import com.lannerex.supervision.library.base.presentation.views.LegalTermsAction
import app.theme.SizeTokens
import app.theme.defaultSpacing
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

@Route(path = "/alipay/AliPayParkingSettingsFragment")
class AliPayParkingSettingFragment : BaseComposeFragment() {
    /**
     * Built lazily with this fragment as the ViewModelProvider owner, so the instance is tied to
     * this fragment's store and not the activity's, and is only created on first access.
     */
    private val viewModel: AliPayGuideViewModel by lazy {
        ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(requireActivity().application))
            .get(AliPayGuideViewModel::class.java)
    }

    /**
     * Gates the pop in the bind-state collector: a pop happens only when this is true and an idle
     * state arrives, after which it is cleared so a later idle state does not pop again.
     */
    private var hasRequestedUnbind = false

    /**
     * Passed as the permalink target when the FAQ row opens the legal terms web view.
     */
    private val faqUrl = "https://help.example/faq/index.html?locale=zh_cn#/UserGuide/PayForParking.md"

    override val contentView: @Composable (() -> Unit) = {
        ConstraintLayout(
            modifier = Modifier.fillMaxWidth()
                .then(if (LoadingStateHolder.loading.value) Modifier.statusBarsPadding() else Modifier),
        ) {
            val (titleBar, listRef) = createRefs()
            CommonTitleBar(
                getString(R.string.libs_alipay_settings),
                modifier = Modifier.constrainAs(titleBar) {
                    top.linkTo(parent.top)
                },
                onBackClick = {
                    val back = findNavController().popBackStack()
                    Timber.tag("NavController").d("pop() $back")
                }
            )
            FunList(
                modifier =
                    Modifier.constrainAs(listRef) {
                        top.linkTo(titleBar.bottom)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)

                        // The list is stretched between the title bar's bottom and the parent's
                        // bottom, so it fills all space left below the title bar.
                        width = Dimension.fillToConstraints
                        height = Dimension.fillToConstraints
                    }
            )
        }

    }

    @Composable
    fun FunList(modifier: Modifier) {
        LazyColumn(
            modifier = modifier.fillMaxWidth(),
        ) {
            item {
                OtherItem()
            }
        }

    }

    @Composable
    fun OtherItem() {

        // Collected as Compose state, so a change in the notify flag after a resume check
        // recomposes this row with the matching description.
        val notifyFlow = viewModel.parkingNotifyFlow.collectAsState()

        // Held with remember so the debounce flag survives recomposition; it starts enabled each
        // time this item enters composition.
        val canToLegalTermsFragment = remember { mutableStateOf(true) }

        VerticalSpaced(SizeTokens.defaultSpacing)

        titleArrowDes(
            title = stringResource(R.string.tips_alipay_settings_notify),
            des = stringResource(
                if (notifyFlow.value) {
                    R.string.tips_alipay_settings_allow_notify
                } else {
                    R.string.tips_alipay_settings_not_allow_notify
                }
            ),
            enabled = true
        ) { AlipaySDKManager.INSTANCE.jumpToCarParkingManagerUrl() }
        // The licence and stop-service rows open the same parking manager page as the notification
        // row.
        titleArrowDes(
            title = stringResource(R.string.tips_alipay_settings_set_license),
            des = "",
            enabled = true
        ) { AlipaySDKManager.INSTANCE.jumpToCarParkingManagerUrl() }
        titleArrowDes(
            title = stringResource(R.string.tips_alipay_settings_question),
            des = "",
            enabled = canToLegalTermsFragment.value
        ) {

            // The row is disabled before navigating, so a second tap within 500 ms is ignored. For
            // example, taps at 0 ms and 300 ms navigate once, while a tap at 600 ms navigates
            // again.
            canToLegalTermsFragment.value = false
            HexaRouter.Alipay.navigateToLegalTermsWebView(this@AliPayParkingSettingFragment, LegalTermsAction.Permalink(faqUrl))

            // Re-enable the entry after a short delay to ignore repeated taps
            lifecycleScope.launch {
                delay(500)
                canToLegalTermsFragment.value = true
            }
        }
        titleArrowDes(
            title = stringResource(R.string.tips_alipay_settings_stop_service),
            des = "",
            enabled = true
        ) { AlipaySDKManager.INSTANCE.jumpToCarParkingManagerUrl() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.removeRecordStateObserver()
    }

    override fun onResume() {
        super.onResume()
        // The notification check is passed as the callback, so it runs after the bind check rather
        // than alongside it.
        viewModel.checkBindStatus {
            viewModel.checkParkingNotifyServiceStatus()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.addRecordStateObserver(this)

        // Collecting in the view lifecycle scope stops the collector when the view is destroyed,
        // so popBackStack is not called on a torn-down view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.aliPayBindStateFlow.collect { state ->
                Timber.i("collect state $hasRequestedUnbind,$state")
                if (hasRequestedUnbind && state is BaseAlipayManager.SessionState.IdleSessionState) {
                    val back = findNavController().popBackStack()
                    Timber.tag("NavController").d("pop() $back")
                    hasRequestedUnbind = false
                }
            }
        }
    }

}
