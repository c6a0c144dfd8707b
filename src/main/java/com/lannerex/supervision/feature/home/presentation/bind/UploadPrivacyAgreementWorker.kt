/*
 * Runs after a device bind as a WorkManager job that fetches the privacy policy and the user
 * agreement for the model passed in the input data, then stores the agreed versions. doWork starts
 * both getLegalInfo requests at once and combines their non-loading results. Each successful
 * result is saved in PrivacyAgreementStore. The stored agreement is then persisted with MMKVUtils
 * and a DevicePrivacyAgreeAction is recorded. Every return path yields Result.success(), so
 * WorkManager never retries this work.
 */
package com.lannerex.supervision.feature.home.presentation.bind

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.home.presentation.tools.PrivacyAgreementStore
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.base.domain.model.TermsPrivacyResultDomainModel
import com.lannerex.supervision.library.base.domain.model.UserAction
import repository.CommonRepository
import com.lannerex.supervision.library.base.record.UserActionRecordInteractor
import com.lannerex.supervision.library.net.retrofit.DataResult
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.withContext
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance
import timber.log.Timber

class UploadPrivacyAgreementWorker(val context: Context, parameters: WorkerParameters)
    : CoroutineWorker(context, parameters) {

    private val tag = javaClass.simpleName

    /**
     * Both dependencies resolve lazily from the application's Kodein container on first use, which
     * requires LibBaseApplication.instance to implement KodeinAware.
     */
    private val userInteractor: UserActionRecordInteractor by (LibBaseApplication.instance as KodeinAware).instance()
    private val commonRepository: CommonRepository by (LibBaseApplication.instance as KodeinAware).instance()

    companion object {
        // In milliseconds, as delay() expects, so the pause is 10 seconds.
        private const val DELAY: Long = 10000
    }

    @Suppress("LongMethod")
    override suspend fun doWork(): Result = withContext(Dispatchers.Default) {
        val model = inputData.getInt("Model", -1)
        // A missing "Model" key reads as -1, and the worker then ends with success without doing
        // any work.
        if (model == -1) return@withContext Result.success()
        Timber.tag(tag).d("绑定成功上传用户 同意的隐私隐私同意动作 model %s", model)

        // Both async blocks run concurrently in the withContext scope, so the two requests overlap
        // instead of running in sequence.
        val resultPrivacyPolicy : Deferred<Flow<DataResult<TermsPrivacyResultDomainModel>>>
                                                = async { commonRepository.getLegalInfo(model, "privacy-policies", null, null, null, null, null) }
        val resultUserAgreement : Deferred<Flow<DataResult<TermsPrivacyResultDomainModel>>>
                                                = async {  commonRepository.getLegalInfo(model, "user-agreements", null, null, null, null, null) }
        // Dropping loading states means combine only ever sees final success or failure results.
        val resultPrivacyPolicyFlow = resultPrivacyPolicy.await().filter { !it.isLoading() }
        val resultUserAgreementFlow = resultUserAgreement.await().filter { !it.isLoading() }

        // combine emits only once both flows have emitted, and again whenever either one updates.
        // The true/false argument selects the privacy or the agreement slot in the store.
        combine(resultPrivacyPolicyFlow, resultUserAgreementFlow) { resultPrivacy, resultAgreement ->
            if (resultPrivacy.isSuccess()) {
                Timber.tag(tag).d("绑定成功上传用户 获取连接设备状态的隐私政策 %s", resultPrivacy.data)
                PrivacyAgreementStore.saveAgreement(true, resultPrivacy.data)
            }
            if (resultAgreement.isSuccess()) {
                Timber.tag(tag).d("绑定成功上传用户 获取连接设备状态的用户协议 %s", resultAgreement.data)
                PrivacyAgreementStore.saveAgreement(false, resultAgreement.data)
            }

            // This flag is only logged below and does not gate the persistence step.
            return@combine resultPrivacy.isSuccess() || resultAgreement.isSuccess()
        }.collect { isSuccess ->

            Timber.tag(tag).d("绑定成功上传用户 连接设备状态的 flow 组合 结果 %s", isSuccess)
            Timber.tag(tag).d("绑定成功上传用户 绑定成功上传用户同意的隐私 getPrivacyUseragreeKey() %s", PrivacyAgreementStore.agreementKey)
            val privacyAgreement = PrivacyAgreementStore.privacyAgreement
            if (privacyAgreement != null) {

                // Copying new into old marks the current versions as agreed before the object is
                // saved under agreementKey.
                privacyAgreement.oldPrivacy = privacyAgreement.newPrivacy
                privacyAgreement.oldUseragree = privacyAgreement.newUseragree

                // 绑定成功后，将当前版本cache 存入到本地
                MMKVUtils.putParcelable(PrivacyAgreementStore.agreementKey, privacyAgreement)
                Timber.tag(tag).d("绑定成功上传用户 updatePrivacyAndAgreement key %s bean %s ", PrivacyAgreementStore.agreementKey, privacyAgreement)

                // If no new privacy policy is stored, the recorded version is an empty string.
                val privacyVersion = privacyAgreement.newPrivacy?.version ?: ""
                val deviceId = BlueDeviceDbHelper.getDefaultBondDevice()?.deviceId
                userInteractor.recordUserAction(UserAction.DevicePrivacyAgreeAction(privacyVersion,
                    deviceId.toString()) )
            }
        }
        Timber.tag(tag).d("绑定成功上传用户 延迟保证大概率成功")
        // This runs only after collect returns, which happens once both source flows have
        // completed.
        delay(DELAY)
        Result.success()
    }
}
