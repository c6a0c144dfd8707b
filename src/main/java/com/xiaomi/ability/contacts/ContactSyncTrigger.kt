/*
 * Turns app lifecycle signals into calls on an attached contact service, and every entry point
 * first checks a stored privacy-agreement flag read through MMKVUtils. Callers must attach the
 * service, device-id provider and upload-state store first; an entry point that finds what it
 * needs still null logs and returns. A setup or refresh only arms an atomic flag. The next engine
 * connection that finds a service attached consumes it and launches one full update and upload.
 * Foreground resume and network recovery launch incremental or recovery work instead, all on one
 * shared IO scope that logs failures rather than throwing them.
 */
package com.xiaomi.ability.contacts

import com.xiaomi.ability.common.MiAccountManager
import com.xiaomi.ability.contacts.sync.ContactUploadStateStore
import com.xiaomi.ai.wear.spec.common.ICurrentDeviceProvider
import com.xiaomi.ai.wear.spec.common.InnerExecutionResult
import com.xiaomi.ai.wear.spec.contacts.IContactService
import com.xiaomi.aimiwear.sdk.base.log.aiLogW
import com.xiaomi.aimiwear.sdk.base.log.aiLogi
import com.xiaomi.aimiwear.sdk.base.tools.MMKVUtils
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.Volatile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * 通讯录同步触发器：把"引擎连接/前台/联网/初始化或刷新"等生命周期信号
 * 集中翻译为 [IContactService] 的方法调用，并统一管理 [forceArmed] 标志。
 *
 * 所有触发点遵循：
 *  - 隐私未同意 → [MMKVUtils.decodeBoolean]("UserPrivicyAgreement")==false 时一律跳过。
 *
 * 标志写入时机：
 *   - [onSetupOrRefresh] 被调用时置 true。
 *
 * 标志消费时机：
 *   - [onEngineConnected] —— 消费一次后置 false，并触发全量更新上传。
 *
 * 走 syncContactsDiff 的入口（不消费标志，走增量）：
 *   - [onForegroundResume]
 *
 * 走 onNetworkRecovered 的入口：
 *   - [onNetworkAvailable]：按 uid+deviceID 判定是否需要上传后调用
 *     [IContactService.onNetworkRecovered]。
 */
object ContactSyncTrigger {

    /**
     * SupervisorJob keeps one failed child from cancelling the others, so later triggers can still
     * launch. The scope lives as long as the object and is never cancelled.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * 被 [onSetupOrRefresh] 置 true → 下一次 [onEngineConnected] 读取并置 false。
     */
    private val forceArmed = AtomicBoolean(false)

    /**
     * Volatile makes fields set by attach on one thread visible to triggers on another. Each
     * trigger copies them into locals once, so a concurrent attach cannot swap the object in the
     * middle of a call.
     */
    @Volatile
    private var service: IContactService? = null

    @Volatile
    private var deviceIdProvider: ICurrentDeviceProvider? = null

    @Volatile
    private var uploadStateStore: ContactUploadStateStore? = null

    /** 通讯录权限状态变化时的反向通知回调。 */
    @Volatile
    private var phoneAuthStateReporter: (() -> Unit)? = null

    /**
     * Any Throwable from the callback is swallowed, so a failing reporter cannot stop the
     * permission-revoked call that follows it.
     */
    private fun reportPhoneAuthState() {
        try {
            phoneAuthStateReporter?.invoke()
        } catch (e: Throwable) {
            aiLogW(TAG, "reportPhoneAuthState failed: ${e.message}")
        }
    }

    /** 接入引擎服务及各参数源。 */
    fun attach(
        service: IContactService,
        deviceIdProvider: ICurrentDeviceProvider,
        uploadStateStore: ContactUploadStateStore
    ) {
        // A repeated attach replaces all three sources but leaves forceArmed untouched, so an
        // armed full upload survives reattachment.
        this.service = service
        this.deviceIdProvider = deviceIdProvider
        this.uploadStateStore = uploadStateStore
        aiLogi(TAG, "attach service")
    }

    /** 注入"通讯录权限状态反向通知"回调。 */
    fun bindPhoneAuthStateReporter(reporter: () -> Unit) {
        this.phoneAuthStateReporter = reporter
        aiLogi(TAG, "bind phoneAuthStateReporter")
    }

    /**
     * 引擎连接时调用：仅当 service 已 attach 且 [forceArmed] 已置位时，
     * 消费标志并触发全量更新上传。
     */
    fun onEngineConnected() {
        if (!MMKVUtils.decodeBoolean("UserPrivicyAgreement")) {
            aiLogW(TAG, "onEngineConnected skip: no privacy")
            return
        }
        val svc = service
        if (svc == null) {
            // service 尚未 attach → 不消费 forceArmed，保留给下一次引擎连接。
            aiLogW(TAG, "onEngineConnected, service not attached yet, skip (forceArmed preserved)")
            return
        }
        // compareAndSet lets exactly one caller consume the flag, even under concurrent connects.
        // Two onSetupOrRefresh calls followed by two onEngineConnected calls launch one full
        // upload, and the second connect logs forceArmed=false.
        if (!forceArmed.compareAndSet(true, false)) {
            aiLogi(TAG, "onEngineConnected, forceArmed=false, skip")
            return
        }
        aiLogi(TAG, "onEngineConnected, consumed forceArmed → forceFullUpdateAndUpload")
        scope.launch {
            try {
                svc.forceContactsFullUpdateAndUpload()
            } catch (t: Throwable) {
                aiLogW(TAG, "onEngineConnected exception: ${t.message}")
            }
        }
    }

    /**
     * 前台唤醒。
     *
     * 流程：
     *  1. 权限复核：无权限 → 上报权限状态，并调用 [IContactService.onContactsPermissionRevoked]；
     *  2. 有权限：[IContactService.syncContactsDiff] 跑增量同步；
     *  3. 增量同步成功后上报权限状态。
     */
    fun onForegroundResume() {
        if (!MMKVUtils.decodeBoolean("UserPrivicyAgreement")) {
            aiLogW(TAG, "onForegroundResume skip: no privacy")
            return
        }
        val svc = service ?: run {
            aiLogW(TAG, "onForegroundResume, service not attached yet, skip")
            return
        }
        scope.launch {
            try {
                val r = svc.hasReadContactsPermission()
                // The && short-circuits, so the cast runs only on Success and any other result
                // counts as not granted. A non-Boolean payload throws ClassCastException, which is
                // caught below, so neither the revoke nor the diff runs.
                val granted: Boolean = r is InnerExecutionResult.Success<*> && r.data as Boolean
                aiLogi(TAG, "onForegroundResume, granted=$granted")

                if (!granted) {
                    reportPhoneAuthState()
                    svc.onContactsPermissionRevoked()
                    return@launch
                }

                // 只有 syncContactsDiff 成功才上报权限状态；失败时跳过不报。
                val diff = svc.syncContactsDiff()
                if (diff.isSuccess) {
                    reportPhoneAuthState()
                } else {
                    aiLogW(TAG, "onForegroundResume, diff sync failed, skip PHONE_AUTH_STATE update")
                }
            } catch (e: Exception) {
                // This catches Exception rather than Throwable, unlike the other launches. Because
                // of the SupervisorJob, an Error here ends only this coroutine.
                aiLogW(TAG, "onForegroundResume exception: ${e.message}")
            }
        }
    }

    /**
     * 网络恢复后调用：把后续处理交给 [IContactService.onNetworkRecovered]。
     *
     * 仅在 uid/deviceID 均可用且 [ContactUploadStateStore.shouldUpload] 返回 true 时进入，
     * 无需上传时不读通讯录。
     */
    fun onNetworkAvailable() {
        if (!MMKVUtils.decodeBoolean("UserPrivicyAgreement")) {
            aiLogW(TAG, "onNetworkAvailable skip: no privacy")
            return
        }
        val svc = service
        val store = uploadStateStore
        if (svc == null || store == null) {
            aiLogW(TAG, "onNetworkAvailable, service/store not attached yet, skip")
            return
        }
        // uid 或 deviceID 取不到时按空串处理，随后跳过。
        val uid = try {
            // Any failure fetching the account id becomes an empty string, which the check below
            // treats as unavailable.
            MiAccountManager.getUserID()
        } catch (_: Throwable) {
            ""
        }
        // A missing provider and a null id both become an empty string here.
        val did = deviceIdProvider?.getDeviceId().orEmpty()
        if (uid.isEmpty() || did.isEmpty()) {
            aiLogW(TAG, "onNetworkAvailable skip: uid/did empty")
            return
        }
        // This check runs on the caller's thread before launching, so when it returns false
        // nothing is scheduled at all.
        if (!store.shouldUpload(uid, did)) {
            aiLogi(TAG, "onNetworkAvailable, shouldUpload=false, skip (no need to read contacts)")
            return
        }
        scope.launch {
            try {
                svc.onNetworkRecovered()
            } catch (t: Throwable) {
                aiLogW(TAG, "onNetworkAvailable exception: ${t.message}")
            }
        }
    }

    /**
     * 初始化或刷新时调用。
     *
     * 行为：
     *  1. 判定隐私（无同意直接跳过，不动标志）
     *  2. forceArmed.set(true)
     *
     * 不主动拉起读通讯录；标志由 [onEngineConnected] 消费。
     */
    fun onSetupOrRefresh(from: String) {
        if (!MMKVUtils.decodeBoolean("UserPrivicyAgreement")) {
            aiLogW(TAG, "onSetupOrRefresh skip: no privacy, from=$from")
            return
        }
        aiLogi(TAG, "onSetupOrRefresh, from=$from, arm forceFullUpdate")
        // This is a plain set, not a counter, so repeated refreshes before a connect still yield
        // one full upload.
        forceArmed.set(true)
    }

    /** 仅供测试使用。 */
    internal fun resetForTest() {
        // Coroutines already launched keep running with the service they captured.
        service = null
        deviceIdProvider = null
        uploadStateStore = null
        phoneAuthStateReporter = null
        forceArmed.set(false)
    }

    private const val TAG = "=tel= ContactSyncTrigger"
}
