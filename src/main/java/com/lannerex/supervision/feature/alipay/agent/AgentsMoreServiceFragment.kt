/*
 * Shows a Compose screen with a title bar and a single row that opens the Alipay agent-management
 * page through AlipaySDKManager. The back arrow pops the navigation back stack. In this fragment
 * the view model is used only to register a record-state observer when the view is created and to
 * remove it when the view is destroyed. The observer therefore lives as long as the fragment's
 * view.
 */
package com.lannerex.supervision.feature.alipay.agent

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.theme.itemTopMargin
import app.theme.pageHorizontalMargin
import app.theme.titleBarTopMargin
import com.lannerex.supervision.feature.alipay.alipay.AlipaySDKManager
import com.lannerex.supervision.feature.alipay.model.AliPayGuideViewModel
import com.lannerex.supervision.feature.miwearglasses.AppResources
import com.lannerex.supervision.library.base.basecommon.compose.CommonTitleBar
import com.lannerex.supervision.library.base.basecommon.compose.titleArrowDes
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import timber.log.Timber

class AgentsMoreServiceFragment : BaseComposeFragment() {

    /**
     * Scoped to this fragment, not the activity, and built with the application factory. It is
     * lazy, so requireActivity first runs in onViewCreated, after attachment.
     */
    private val viewModel: AliPayGuideViewModel by lazy {
        ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
        ).get(AliPayGuideViewModel::class.java)
    }

    override val contentView: @Composable () -> Unit = {
        ConstraintLayout(
            modifier = Modifier.fillMaxWidth()
        ) {
            val (titleRef, serviceGuideRef) = createRefs()
            CommonTitleBar(
                title = stringResource(AppResources.StringIds.tips_alipay_other),
                modifier = Modifier.constrainAs(titleRef) {
                    // The title sits titleBarTopMargin below the parent top, and the service row
                    // is placed itemTopMargin below the title.
                    top.linkTo(parent.top, margin = titleBarTopMargin)
                },
                onBackClick = {
                    val navController = findNavController()
                    navController.apply {
                        // popBackStack returns whether an entry was removed, and that boolean is
                        // only logged.
                        Timber.tag("NavController").d("pop() ${popBackStack()}")
                    }
                }
            )
            titleArrowDes(
                modifier = Modifier.constrainAs(serviceGuideRef) {
                    top.linkTo(titleRef.bottom, margin = itemTopMargin)
                    start.linkTo(parent.start, margin = pageHorizontalMargin)
                    end.linkTo(parent.end, margin = pageHorizontalMargin)
                },
                title = stringResource(AppResources.StringIds.tips_alipay_settings_stop_service),
                des = "",
                onClick = {
                    AlipaySDKManager.INSTANCE.jumpToAqAgentManagerUrl()
                }
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in onViewCreated, so each view instance adds and removes one
        // observer.
        viewModel.removeRecordStateObserver()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.addRecordStateObserver(this)
    }

}
