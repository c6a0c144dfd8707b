/*
 * Runs the after-sale reporting flow for a device: it authorizes the current account, looks up an
 * existing service ticket for the serial number, then uploads the check result items against that
 * ticket. Each request takes the same path: a body object is serialized with gson, SelfCheckHelper
 * builds a header from that JSON and a method name and encodes the wrapper, and the injected
 * SelfCheckDataSource sends it. The ticket id found by checkIssue is kept in the bizId field and
 * read by reportResult, so checkIssue must succeed first. The outcome is published through
 * reportState, which starts at ReportLoading.
 */
package com.lannerex.supervision.feature.detection.domain

import account.AccountManager2
import android.annotation.SuppressLint
import com.lannerex.supervision.feature.detection.DetectionResources.StringRes
import com.lannerex.supervision.feature.detection.data.model.CheckIssueBody
import com.lannerex.supervision.feature.detection.data.model.CheckIssueBodyBase
import com.lannerex.supervision.feature.detection.data.model.CheckSelfRequestWrapper
import com.lannerex.supervision.feature.detection.data.model.ReportResultBody
import com.lannerex.supervision.feature.detection.data.model.ReportResultBodyBase
import com.lannerex.supervision.feature.detection.data.model.ReportResultItem
import com.lannerex.supervision.feature.detection.data.model.ValidUserBody
import com.lannerex.supervision.feature.detection.presentation.detection.ReportState
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.isNotNullOrEmpty
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.tools.DeviceInfo2
import com.xiaomi.wearable.core.gson
import kotlinx.coroutines.flow.MutableStateFlow
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance
import app.selfcheck.source.SelfCheckDataSource
import selfcheck.util.SelfCheckHelper
import timber.log.Timber

/**
 * Dependencies are resolved lazily from the passed Kodein container through the instance()
 * delegates, so they must be bound in that container before first use.
 */
class AfterSaleTicketManager(override val kodein: Kodein, ) : KodeinAware {
    private val repository: SelfCheckDataSource by instance()
    /**
     * Ticket id from the last successful checkIssue. It is empty until then and left unchanged
     * when a lookup fails.
     */
    private var bizId="";

    private val appEnvironment: DeviceInfo2 by instance()
    private val _reportState = MutableStateFlow<ReportState>(ReportState.ReportLoading)
    /**
     * Returns the same flow object as _reportState, so collectors see every state set below.
     */
    val reportState: MutableStateFlow<ReportState> get() = _reportState

    companion object {
        private const val SUCCESS_CODE = 200

        const val TEST_XIAOMI_ID = "1234567890"
        const val TEST_XIAOMI_SN = "34478/Q1VC00145"

    }

    // strips NUL characters
    private fun removeNullChars(str: String): String {
        // Removes every NUL, wherever it appears in the string, not only trailing ones.
        return str.replace("\u0000", "")
    }

    /** 授权接口 */
    @SuppressLint("MissingPermission")
    private suspend fun validUser(mac: String): Boolean {
        try {
            return SelfCheckHelper.let { helper ->
                val bodyBean = ValidUserBody(
                    miliao = AccountManager2.getUserId(),
                    name = "",
                    orgId = "",
                    ip = helper.getLocalIpAddress() ?: "",
                    mac = mac,
                    time = "${System.currentTimeMillis()}"
                )
                // The header is built from the exact JSON string that is wrapped, so both calls
                // take bodyStr.
                val bodyStr = gson.toJson(bodyBean)
                val headBean = helper.buildHeader(bodyStr, "miTestingTool.validUser")
                val wrapperBean = helper.encodeWrapper(CheckSelfRequestWrapper(headBean, bodyStr))

                // Authorization is sent through stopSelfCheck, and only header code 200 counts as
                // success.
                val result = repository.stopSelfCheck(wrapperBean)

                if (result.header.code == SUCCESS_CODE) {
                    true
                } else {
                    //login faild.
                    launchToast(LibBaseApplication.instance, StringRes.libs_toast_tip_account_auth_failed)
                    Timber.e(result.header.desc)
                    false
                }
            }
        } catch (e: Throwable) {
            // Any throwable, such as a network or parse error, shows the no-network toast and
            // yields false, so reportResult marks the report failed.
            e.printStackTrace()
            Timber.d("validUser error = ${e.message}")
            launchToast(LibBaseApplication.instance, StringRes.No_Network)
            return false
        }
    }


    /**
     * 获取已存在工单，若存在则使用已存在工单
     */
    suspend fun checkIssue(sn:String): Boolean {
        try {
            return SelfCheckHelper.let { helper ->
                val bodyBean = CheckIssueBody(base = CheckIssueBodyBase(sn = removeNullChars(sn)))

                val bodyStr = gson.toJson(bodyBean)
                val headBean = helper.buildHeader(bodyStr, "miTestingTool.testingServiceInfo")
                val wrapperBean = helper.encodeWrapper(CheckSelfRequestWrapper(headBean, bodyStr))

                val result = repository.startSelfCheck(wrapperBean)

                if (result.header.code == SUCCESS_CODE) {
                    val issueinfo = helper.parseExistIssueInfo(result.body)
                    Timber.d("IssueInfo:$issueinfo")
                    // A 200 reply without a non-empty bizId still returns false, so reportResult
                    // fails even though the request itself succeeded.
                    if(isNotNullOrEmpty(issueinfo?.bizId)){
                       bizId = issueinfo?.bizId ?: ""
                        true
                    }else{
                        false
                    }
                } else {
                    Timber.e(result.header.desc)
                    false
                }
            }
        } catch (e: Throwable) {
            // Unlike validUser, a failure here is only logged and shows no toast.
            e.printStackTrace()
            Timber.d("checkIssue error = ${e.message}")
            return false
        }
    }
    /** 结果上报接口 */
    @SuppressLint("MissingPermission")
    suspend fun reportResult(sn: String, mac:String,mapList: List<ReportResultItem>) {
        // Without a network, returns before any request and leaves reportState unchanged, for
        // example still ReportLoading on a first call.
        if(!appEnvironment.isNetworkConnected()){
            launchToast(LibBaseApplication.instance, StringRes.No_Network)
            return
        }
        Timber.d("bizId = $bizId");

        // Authorization must succeed before the ticket lookup, and the lookup must set bizId
        // before the report body is built. Either failure returns with reportState at ReportFailed.
        if(!validUser(mac)){
            _reportState.value = ReportState.ReportFailed
            return
        }
        if(!checkIssue(sn)){
            _reportState.value = ReportState.ReportFailed
            return
        }
        // If the upload throws, the state stays ReportFailed. Code 200 gives ReportReady, and any
        // other code gives ReportFailed.
        _reportState.value = ReportState.ReportFailed
        // There is no try/catch here, so an exception from the helper or the repository propagates
        // to the caller.
        SelfCheckHelper.let { helper ->
            val bankBean = ReportResultBodyBase(
                bizId = bizId,
                sn =removeNullChars(sn),
                ip = helper.getLocalIpAddress() ?: "",
                mac = mac,
                createTime = System.currentTimeMillis().toString(),
                createPerson = AccountManager2.getUserId())

            // Items are serialized exactly as given, so an empty list still sends a report
            // carrying only the base fields.
            val bodyBean = ReportResultBody(
                base = bankBean,
                items = mapList
            )
            val bodyStr = gson.toJson(bodyBean)
            Timber.d("bodyJson=$bodyStr")
            val headBean = helper.buildHeader(bodyStr, "miTestingTool.testingResult")
            val wrapperBean = helper.encodeWrapper(CheckSelfRequestWrapper(headBean, bodyStr))
            val result = repository.getSelfCheckResult(wrapperBean)
            Timber.d("result:$result")

            if (result.header.code == SUCCESS_CODE) {
                // 生成报告
                _reportState.value = ReportState.ReportReady
            } else {
                Timber.e(result.header.desc)
                // 生成报告失败
                _reportState.value = ReportState.ReportFailed
            }
        }
    }
}
