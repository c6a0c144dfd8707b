/*
 * Turns each UserAction into a string parameter map and uploads it through CommonRepository, but
 * only while AccountManager2 reports a logged-in user. recordUserAction builds the map by action
 * type and passes it to sendUserAction, which launches a coroutine on the IO dispatcher in this
 * class's own scope. Upload results are only logged, and exceptions escaping the coroutine go to
 * NetErrorUtil. Calls return at once without waiting for the upload.
 */
package com.lannerex.supervision.library.base.record

import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.base.domain.model.UserAction
import com.lannerex.supervision.library.net.retrofit.NetErrorUtil
import account.AccountManager2
import repository.CommonRepository
import timber.log.Timber
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class UserActionRecordInteractor(
    private val commonRepository: CommonRepository,
    private val accountManager: AccountManager2,
) : CoroutineScope {

    /**
     * SupervisorJob keeps one failed upload from cancelling the scope, so later calls can still
     * launch; nothing in this class cancels it.
     */
    private val job = SupervisorJob()

    /**
     * Catches exceptions left uncaught in coroutines launched here, such as a failing
     * sendUserRecord flow.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        NetErrorUtil.handleException(exception)
    }

    /**
     * Falls back to an empty string when MMKV holds no value; only SystemPermissionSettingAction
     * uses this.
     */
    private fun getPrivacyVersion(): String {
        val key = String.format("UserPrivicyVersion_%s_%s", "", "")
        return MMKVUtils.getString(key) ?: ""
    }

    /**
     * Default is the base dispatcher, but sendUserAction launches on IO instead.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Default + exceptionHandler

    private fun sendUserAction(
        userAction: UserAction,
        params: Map<String, String>,
    ) = launch(Dispatchers.IO) {
        // Checked again when the coroutine runs, since login may end after the caller's check.
        if (!accountManager.isLoggedIn()) {
            return@launch
        }
        // collect suspends until the flow completes; results that are neither success nor error
        // are not logged.
        commonRepository.sendUserRecord(userAction, params).collect { result ->
            if (result.isSuccess()) {
                Timber.tag(LOG_TAG).d("用户recored=%s 上传成功", userAction.description)
            } else if (result.isError()) {
                Timber.tag(LOG_TAG).d("用户recored=%s 上传失败=%s", userAction.description, result.message)
            }
        }
    }


    fun recordUserAction(userAction: UserAction) {
        // The when covers every listed UserAction subtype; AgeConfirmAction sends no parameters.
        val params: Map<String, String> = when (userAction) {
            is UserAction.PrivacyAgreeAction -> mapOf("privacyVersion" to userAction.privacyVersion)
            is UserAction.PrivacyRevokeAction -> mapOf("privacyVersion" to userAction.privacyVersion)
            is UserAction.DevicePrivacyAgreeAction -> mapOf(
                "privacyVersion" to userAction.privacyVersion,
                "deviceId" to userAction.deviceId,
            )
            is UserAction.DevicePrivacyRevokeAction -> mapOf(
                "privacyVersion" to userAction.privacyVersion,
                "deviceId" to userAction.deviceId,
            )
            is UserAction.SystemPermissionSettingAction -> mapOf(
                "privacyVersion" to getPrivacyVersion(),
                "permissionSetting" to userAction.permissionSetting
            )
            is UserAction.UserExperienceAgreeAction -> mapOf(
                "privacyVersion" to userAction.privacyVersion,
            )
            is UserAction.AgeConfirmAction -> emptyMap()
        }
        // When logged out, the action is dropped rather than queued.
        if (accountManager.isLoggedIn()) {
            sendUserAction(userAction, params)
        }
    }


    companion object {
        const val LOG_TAG = "USER_RECORD_LOG"
    }
}
