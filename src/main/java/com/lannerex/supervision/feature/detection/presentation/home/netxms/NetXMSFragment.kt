/*
 * Builds a Compose screen with a title bar and three buttons, each forwarding an event to
 * NetXMSViewModel, which Kodein supplies. Back navigation pops the fragment's navigation back
 * stack and logs whether anything was popped. The report button assembles three fixed PASS
 * results, stamps them with the current user and time, and sends them as one ReportResult event.
 */
package com.lannerex.supervision.feature.detection.presentation.home.netxms

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.fragment.findNavController
import app.theme.SizeTokens
import account.AccountManager2
import com.lannerex.supervision.feature.detection.R
import com.lannerex.supervision.feature.detection.data.model.ReportResultItem
import com.lannerex.supervision.library.base.basecommon.compose.CommonTitleBar
import com.lannerex.supervision.library.base.basecommon.compose.SubmitButton
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import org.kodein.di.generic.instance
import timber.log.Timber

class NetXMSFragment : BaseComposeFragment() {
    /**
     * Kodein's instance delegate is lazy, so the view model is resolved on first use, when the
     * first event is sent.
     */
    private val viewModel by instance<NetXMSViewModel>()

    override val contentView: @Composable () -> Unit = {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            CommonTitleBar(
                title = getString(R.string.libs_sales_self_inspection),
                modifier = Modifier
            ) {
                // popBackStack returns false when nothing could be popped, and that result is only
                // logged, never acted on.
                findNavController().popBackStack().also { Timber.tag("NavController").d("pop() $it") }
            }
            SubmitButton(text = "帐号鉴权", modifier = Modifier.padding(SizeTokens.dpSize41), enable = true) {
                sendEvent(NetXMSEvent.StartRequest)
            }
            SubmitButton(text = "工单检测", modifier = Modifier.padding(SizeTokens.dpSize41), enable = true) {
                sendEvent(NetXMSEvent.ExitRequest)
            }
            SubmitButton(text = "上报自检结果到后台", modifier = Modifier.padding(SizeTokens.dpSize41), enable = true) {
                report()
            }
        }
    }

    /**
     * Each item calls System.currentTimeMillis separately, so the three createTime strings can
     * differ by a millisecond or more. Every item stores the time as epoch milliseconds in decimal
     * text and has an empty remark.
     */
    fun report() {
        val item1 = ReportResultItem(
            item = "蓝牙",
            result = "PASS",
            remark = "",
            createTime = System.currentTimeMillis().toString(),
            createPerson = AccountManager2.getUserId()
        )
        val item2 = ReportResultItem(
            item = "TP",
            result = "PASS",
            remark = "",
            createTime = System.currentTimeMillis().toString(),
            createPerson = AccountManager2.getUserId()
        )
        val item3 = ReportResultItem(
            item = "佩戴检测",
            result = "PASS",
            remark = "",
            createTime = System.currentTimeMillis().toString(),
            createPerson = AccountManager2.getUserId()
        )
        // The items go out in one ReportResult event, in the order Bluetooth, TP, then wear
        // detection.
        sendEvent(NetXMSEvent.ReportResult(listOf<ReportResultItem>(item1, item2, item3)))
    }

    private fun sendEvent(event: NetXMSEvent) {
        viewModel.sendEvent(event)
    }

    companion object {
        private const val LINE_SPAN = 2
    }
}
