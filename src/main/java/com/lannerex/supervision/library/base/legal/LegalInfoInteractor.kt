/*
 * Fetches terms and policy documents from the repository on the main dispatcher and passes each
 * successful result to an optional callback. For the cancellation notice and experience
 * improvement program codes, it also stores the returned URL in MMKV, keyed by the current
 * language. The interactor is its own coroutine scope. Its SupervisorJob keeps one failed request
 * from cancelling the others, and uncaught exceptions go to NetErrorUtil.
 */
package com.lannerex.supervision.library.base.legal

import com.lannerex.supervision.library.base.R
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.base.domain.model.TermsPrivacyResultDomainModel
import com.lannerex.supervision.library.net.retrofit.NetErrorUtil
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import repository.CommonRepository
import timber.log.Timber

class LegalInfoInteractor(private val commonRepository: CommonRepository) : CoroutineScope {
    private val scope = SupervisorJob()
    override val coroutineContext: CoroutineContext
        get() = scope + Dispatchers.Main + exceptionHandler

    class CoroutineErrorHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        /**
         * Receives exceptions left uncaught in launched coroutines, including failures thrown by
         * the repository flow.
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            NetErrorUtil.handleException(exception)
        }
    }

    private val exceptionHandler = CoroutineErrorHandler()

    fun getLegalInfo(
        termCode: String,
        language: String? = LibBaseApplication.instance.getString(R.string.hexaLanguage),
        productId: Int? = null,
        platform: Int? = null,
        platformVersion: String? = null,
        deviceId: Long? = null,
        version: String? = null,
        callback: ((TermsPrivacyResultDomainModel) -> Unit)? = null
    ): Job = launch {
        commonRepository.getLegalInfo(
            productId = productId,
            termCode = termCode,
            language = language,
            platform = platform,
            platformVersion = platformVersion,
            reserved = deviceId,
            version = version
        ).collect {
            // Unsuccessful responses or null data are dropped: the callback is not invoked and
            // nothing is stored.
            if (it.isSuccess() && it.data != null) {
                it.data?.let { result ->
                    Timber.d("云端返回的url :" + result.url)
                    callback?.invoke(result)
                    // The app language is read again here rather than using the language
                    // parameter, so the storage key follows the app language even when another
                    // language was requested. Example: with "en", a cancellation notice URL is
                    // stored under "LogOutUrl_en".
                    val language = LibBaseApplication.instance.getString(R.string.hexaLanguage)
                    Timber.d("language:" + language)
                    if (termCode == CANCELLATION_NOTICE) {
                        MMKVUtils.put(String.format("LogOutUrl_%s", language), result.url)
                    } else if (termCode == EXPERIENCE_IMPROVEMENT_PROGRAM) {
                        MMKVUtils.put(String.format("ProductPlanning_%s", language), result.url)
                    }
                }
            }
        }
    }


    companion object {
        const val CANCELLATION_NOTICE = "cancellation-notice"//注销注意事项
        const val EXPERIENCE_IMPROVEMENT_PROGRAM = "experience-improvement-program"//体验计划
        const val USER_AGREEMENTS = "user-agreements"
        const val PRIVACY_POLICIES = "privacy-policies"
        const val PLATFORM_ANDROID = 1
    }
}
