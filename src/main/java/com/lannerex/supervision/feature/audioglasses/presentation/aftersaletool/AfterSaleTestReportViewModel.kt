/*
 * Turns the results that TestDataManager collected into report items and submits them through
 * AfterSaleTicketManager, tagged with the default bound device's sn and mac. The submission
 * outcome is exposed as the ticket manager's reportState. initialize must run before any method
 * that touches ticketManager, because that property is lateinit and reading it earlier throws.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.aftersaletool

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources
import com.lannerex.supervision.feature.audioglasses.data.model.aftersale.TestDataManager
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss.SSstateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.lannerex.supervision.feature.detection.data.model.ReportResultItem
import com.lannerex.supervision.feature.detection.domain.AfterSaleTicketManager
import com.lannerex.supervision.feature.detection.presentation.detection.ReportState
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import devicecontrol.DeviceOperatorFactory
import kotlinx.coroutines.launch
import org.kodein.di.Kodein
import account.AccountManager2

class AfterSaleTestReportViewModel : ViewModel() {

    val deviceOperator: IDeviceOperator<SSstateLiveData> by lazy {
        DeviceOperatorFactory.createFromBondDevice(getBondDevice())
    }

    /**
     * Hands out the ticket manager's own state holder, so it exists only after initialize.
     */
    fun getReportState() = ticketManager.reportState

    /**
     * Puts the shared state back to ReportLoading before a new attempt.
     */
    fun resetReportState() {
        getReportState().value = ReportState.ReportLoading
    }

    private lateinit var kodein: Kodein

    private lateinit var ticketManager: AfterSaleTicketManager


    fun initialize(kode: Kodein) {
        this.kodein = kode
        ticketManager = AfterSaleTicketManager(this.kodein)
    }

    suspend fun submitReport() {

        val testResults = TestDataManager.testResults
        // Maps each result entry to one item. The result is PASS when entry.value.loading is true
        // and FAIL otherwise, and createTime comes from entry.value.text. For example, a MIC entry
        // with loading true becomes the mic title with PASS.
        val reportResults = testResults.map { entry ->
            ReportResultItem(
                item = resolveItemTitle(entry.key),
                result = if (entry.value.loading) "PASS" else "FAIL",
                remark = "",
                createTime = entry.value.text,
                createPerson = AccountManager2.getUserId()
            )
        }

        // A missing device or null field becomes an empty string, and the report is still sent.
        val sn = getBondDevice()?.sn ?: ""
        val mac = getBondDevice()?.mac ?: ""

        ticketManager.reportResult(sn, mac, reportResults)
    }

    /**
     * The when is used as a value with no else branch, so every TestItem case must have a branch
     * here.
     */
    private fun resolveItemTitle(key: TestDataManager.TestItem): String {
        return when (key) {
            TestDataManager.TestItem.Light -> LibBaseApplication.instance.getString(
                AudioGlassesResources.StringIds.afterSaleReportLight
            )

            TestDataManager.TestItem.SAR -> LibBaseApplication.instance.getString(
                AudioGlassesResources.StringIds.afterSaleReportSar
            )

            TestDataManager.TestItem.Touch -> LibBaseApplication.instance.getString(
                AudioGlassesResources.StringIds.afterSaleReportTouch
            )

            TestDataManager.TestItem.Speaker -> LibBaseApplication.instance.getString(
                AudioGlassesResources.StringIds.afterSaleReportSpeaker
            )

            TestDataManager.TestItem.MIC -> LibBaseApplication.instance.getString(
                AudioGlassesResources.StringIds.afterSaleReportMic
            )
        }
    }

    /**
     * Queried on each call, so the sn and mac reads above do two separate lookups.
     */
    fun getBondDevice(): BondDevice? = BlueDeviceDbHelper.getDefaultBondDevice()

    /**
     * Runs in viewModelScope, so a pending retry is cancelled when the ViewModel is cleared.
     */
    fun retryReport() {
        viewModelScope.launch {
            submitReport()
        }
    }
}
