/*
 * Turns three screen events into requests to a self-check service and reports each outcome with a
 * toast. Every request follows the same path: build a body model, serialize it with gson, pass the
 * JSON and a method name to SelfCheckHelper to build a header, wrap header and body, encode the
 * wrapper, send it through the repository, then compare the response header code with 200. The
 * state holds the bound device and a bizId. checkIssue writes that bizId and a later ReportResult
 * reads it, so a report sends whatever bizId the state holds when it is dispatched.
 */
package com.lannerex.supervision.feature.detection.presentation.home.netxms

import androidx.lifecycle.viewModelScope
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.detection.data.model.CheckIssueBody
import com.lannerex.supervision.feature.detection.data.model.CheckIssueBodyBase
import com.lannerex.supervision.feature.detection.data.model.CheckSelfRequestWrapper
import com.lannerex.supervision.feature.detection.data.model.ReportResultBody
import com.lannerex.supervision.feature.detection.data.model.ReportResultBodyBase
import com.lannerex.supervision.feature.detection.data.model.ReportResultItem
import com.lannerex.supervision.feature.detection.data.model.ValidUserBody
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.presentation.mvi.BaseMVIViewModel
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import com.xiaomi.wearable.core.gson
import app.selfcheck.source.SelfCheckDataSource
import selfcheck.util.SelfCheckHelper
import app.resources.ResourceIds
import kotlinx.coroutines.launch
import timber.log.Timber

internal class NetXMSViewModel constructor(private val repository: SelfCheckDataSource) :
    BaseMVIViewModel<NetXMSState, NetXMSEffect, NetXMSEvent>(){

    /**
     * These constants are shared by all three requests, and SUCCESS_CODE is compared against the
     * response header code, not an HTTP status.
     */
    companion object{
        private const val appId = "YOUR_APP_ID"
        private const val productCode = "34478/Q1VC00145"
        private const val SUCCESS_CODE = 200
    }

    /**
     * If the database has no default bond device, a default-constructed BondDevice is used, so the
     * state never holds null here.
     */
    override fun createInitialState(): NetXMSState {
        return NetXMSState(queryBondDevice() ?: BondDevice())
    }

    /**
     * Each event starts its own coroutine, and reduce changes no state itself, so requests from
     * quick repeated events may finish in any order.
     */
    override fun reduce(oldState: NetXMSState, event: NetXMSEvent) {
        when (event) {
            is NetXMSEvent.StartRequest -> {
                validateUser()
            }

            is NetXMSEvent.ExitRequest -> {
                checkIssue()
            }

            is NetXMSEvent.ReportResult -> {
                // bizId is read when the event arrives; a report sent before checkIssue has stored
                // one carries the state's existing value.
                val bizId = mState.value.bizId
                reportResult(bizId,event.list)
            }

        }

    }

    /**
     * No try/catch surrounds the repository call, so an exception it throws ends the coroutine
     * before any toast or state update.
     */
    private fun checkIssue() = viewModelScope.launch {
        val checkIssueBodyBase = CheckIssueBodyBase(productCode)
        val checkIssueBody = CheckIssueBody(checkIssueBodyBase)
        val bodyJson = gson.toJson(checkIssueBody)
        val helper = SelfCheckHelper
        val header = helper.buildHeader(bodyJson, "miTestingTool.testingServiceInfo")
        val requestWrapper = CheckSelfRequestWrapper(header, bodyJson)
        val requestBody = helper.encodeWrapper(requestWrapper)
        val response = repository.startSelfCheck(requestBody)
        if(response.header.code == SUCCESS_CODE){
            val issueInfo = helper.parseExistIssueInfo(response.body)
            // When parsing yields null, bizId becomes an empty string, yet the success toast below
            // is still shown.
            updateState(mState.value.copy(bizId = issueInfo?.bizId?:""))
            Timber.d("IssueInfo:$issueInfo")
            LibBaseApplication.instance.launchToast(ResourceIds.StringIds.libs_toast_tip_ticket_found)
        }else{
            LibBaseApplication.instance.launchToast(ResourceIds.StringIds.libs_toast_tip_ticket_not_found)
            Timber.e(response.header.desc)
        }
    }

    private fun queryBondDevice(): BondDevice? {
        return BlueDeviceDbHelper.getDefaultBondDevice()
    }

    private fun reportResult(bizId:String,reportList: List<ReportResultItem>) = viewModelScope.launch {
        val helper = SelfCheckHelper
        // The local IP address serves as the user key, with an empty string when none is found.
        val userKey = helper.getLocalIpAddress()?:""
        val bondDevice = queryBondDevice()
        // The device id is the MAC of a freshly queried bond device, not the device held in state.
        val did = bondDevice?.mac?:""
        // The timestamp is in milliseconds since the epoch, as a decimal string.
        val timeStamp = System.currentTimeMillis().toString()
        val reportBase = ReportResultBodyBase(bizId,productCode,userKey,did,timeStamp,appId)
        val reportResult = ReportResultBody(reportBase,reportList)
        val bodyJson = gson.toJson(reportResult)
        val header = helper.buildHeader(bodyJson, "miTestingTool.testingResult")
        val requestWrapper = CheckSelfRequestWrapper(header, bodyJson)
        val requestBody = helper.encodeWrapper(requestWrapper)
        val result = repository.getSelfCheckResult(requestBody)
        Timber.d("result:$result")

        if(result.header.code == SUCCESS_CODE){
            LibBaseApplication.instance.launchToast(ResourceIds.StringIds.libs_toast_tip_report_self_check_success)
        }else{
            LibBaseApplication.instance.launchToast(ResourceIds.StringIds.libs_toast_tip_report_self_check_failed)
            Timber.e(result.header.desc)
        }
    }

    /**
     * Validation goes out through repository.stopSelfCheck, and its result only drives the toast
     * without updating state.
     */
    private fun validateUser() = viewModelScope.launch{
        val helper = SelfCheckHelper
        val userKey = helper.getLocalIpAddress()?:""
        // userType and idInf are always sent as empty strings.
        val userType = ""
        val idInf = ""

        val bondDevice = queryBondDevice()
        val did = bondDevice?.mac?:""
        val timeStamp = System.currentTimeMillis().toString()

        val validUserBody = ValidUserBody(appId, userType, idInf, userKey, did, timeStamp)
        val bodyJson = gson.toJson(validUserBody)
        val header = helper.buildHeader(bodyJson, "miTestingTool.validUser")
        val requestWrapper = CheckSelfRequestWrapper(header, bodyJson)
        val requestBody = helper.encodeWrapper(requestWrapper)
        val result = repository.stopSelfCheck(requestBody)
        if(result.header.code == SUCCESS_CODE){
            LibBaseApplication.instance.launchToast(ResourceIds.StringIds.libs_toast_tip_account_auth_success)
        }else{
            LibBaseApplication.instance.launchToast(ResourceIds.StringIds.libs_toast_tip_account_auth_failed)
            Timber.e(result.header.desc)
        }
    }
}
