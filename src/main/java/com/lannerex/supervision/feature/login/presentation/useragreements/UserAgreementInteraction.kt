/*
 * Fetches three legal documents (privacy policy, user agreement and experience improvement
 * program) and records each one's description, stored version, latest server version and a changed
 * flag in MMKV. getAgreementAndPrivacy launches one coroutine on the main dispatcher, which sends
 * its requests only when the privacy agreement flag is set. Each getLegalInfo callback passes
 * version and describe to the handler for that document. The three handlers run the same
 * compare-and-store steps with different key names, and getPrivacyVersion reads back the privacy
 * version stored there.
 */
package com.lannerex.supervision.feature.login.presentation.useragreements

import com.lannerex.supervision.library.base.basecommon.tools.DeviceInfo2
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.base.legal.LegalInfoInteractor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import timber.log.Timber

class UserAgreementInteraction(
    private val legalInfoInteraction: LegalInfoInteractor,
    private val appEnvironment: DeviceInfo2
) : CoroutineScope {

    /**
     * With a supervisor job, one failed child coroutine does not cancel the scope or later
     * launches; its failure goes to exceptionHandler instead.
     */
    private val scope = SupervisorJob()
    private val exceptionHandler = ExceptionHandler(CoroutineExceptionHandler)
    /**
     * Rebuilt on each read from the same job and handler instances, so every launch shares them.
     */
    override val coroutineContext: CoroutineContext
        get() = scope + Dispatchers.Main + exceptionHandler

    /**
     * Compares the server version with the one stored under pre. Example: with 1.0 stored and 1.1
     * from the server, update becomes true, 1.1 is stored under serverVersion and pre stays 1.0.
     * With nothing stored and 1.0 from the server, update is false and 1.0 is saved under pre.
     */
    private fun handleExperienceAgreement(version: String?, describe: String?, needCheckVersion: Boolean) {
        if (!needCheckVersion) return

        val update = String.format("UserExperienceUpdate_%s_%s","","")
        val pre = String.format("UserExperienceVersion_%s_%s","","")
        val describeKey = String.format("UserExperienceDescribe_%s_%s","","")
        val serverVersion = String.format("UserExperienceAgreedVer_%s_%s","","")
        val preVersion = MMKVUtils.getString(pre)

        describe?.let {
            MMKVUtils.put(describeKey, it)
        }
        Timber.d("UALegal Experience Server：$version Pre：$preVersion $pre")
        // A change is flagged only when both values are non-blank; otherwise update is reset to
        // false. A null version leaves pre untouched, but a blank non-null version is written over
        // it.
        if (!preVersion.isNullOrBlank() && !version.isNullOrBlank()) {
            MMKVUtils.put(update, version != preVersion)
            MMKVUtils.put(serverVersion, version!!)
        } else {
            MMKVUtils.put(update, false)
            version?.let {
                MMKVUtils.put(pre, it)
            }
        }
    }

    /**
     * Same compare-and-store steps as handleExperienceAgreement, using the privacy key names.
     * getPrivacyVersion builds the same pre key to read this value back.
     */
    private fun handlePrivacyAgreement(version: String?, describe: String?, needCheckVersion: Boolean) {
        if (!needCheckVersion) return

        val update = String.format("UserPrivicyUpdate_%s_%s","","")
        val pre = String.format("UserPrivicyVersion_%s_%s","","")
        val describeKey = String.format("UserPrivicyDescribe%s_%s","","")
        val serverVersion = String.format("UserPrivicyServerVer_%s_%s","","")
        val preVersion = MMKVUtils.getString(pre)
        describe?.let {
            MMKVUtils.put(describeKey, it)
        }
        Timber.d("UALegal Privacy Server：$version Pre：$preVersion $pre")
        if (!preVersion.isNullOrBlank() && !version.isNullOrBlank()) {
            MMKVUtils.put(update, version != preVersion)
            MMKVUtils.put(serverVersion, version!!)
        } else {
            MMKVUtils.put(update, false)
            version?.let {
                MMKVUtils.put(pre, it)
            }
        }
    }

    /**
     * Same steps again, using the user agreement key names.
     */
    private fun handleUserAgreement(version: String?, describe: String?, needCheckVersion: Boolean) {
        if (!needCheckVersion) return
        val update = String.format("UserAgreementUpdate_%s_%s","","")
        val pre = String.format("UserAgreementVersion_%s_%s","","")
        val describeKey = String.format("UserAgreementDescribe_%s_%s","","")
        val serverVersion = String.format("UserAgreementServerVer_%s_%s","","")
        val preVersion = MMKVUtils.getString(pre)
        describe?.let {
            MMKVUtils.put(describeKey, it)
        }
        Timber.d("UALegal UserAgreement Server：${version} Pre：${preVersion} $pre")
        if (!preVersion.isNullOrBlank() && !version.isNullOrBlank()) {
            MMKVUtils.put(update, version != preVersion)
            MMKVUtils.put(serverVersion, version!!)
        } else {
            MMKVUtils.put(update, false)
            version?.let {
                MMKVUtils.put(pre, it)
            }
        }
    }

    private fun doNothing() {}

    /**
     * With the default needCheckVersion of false, the requests are still sent, but every handler
     * returns at once, so nothing is stored. The returned Job lets callers wait for or cancel the
     * run.
     */
    fun getAgreementAndPrivacy(needCheckVersion: Boolean = false): Job {
        return launch {
            // Nothing is requested until the privacy agreement flag has been stored as true.
            if (MMKVUtils.getBoolean("UserPrivicyAgreement")) {
                // Each request passes the document type and the app's version name. The callback
                // receives a result carrying version and describe.
                legalInfoInteraction.getLegalInfo(
                    "privacy-policies",
                    null,
                    null,
                    1,
                    appEnvironment.appVersionName,
                    null,
                    null
                ) {
                    handlePrivacyAgreement(it.version, it.describe, needCheckVersion)
                }

                legalInfoInteraction.getLegalInfo(
                    "user-agreements",
                    null,
                    null,
                    1,
                    appEnvironment.appVersionName,
                    null,
                    null
                ) {
                    handleUserAgreement(it.version, it.describe, needCheckVersion)
                }

                legalInfoInteraction.getLegalInfo(
                    "experience-improvement-program",
                    null,
                    null,
                    1,
                    appEnvironment.appVersionName,
                    null,
                    null
                ) {
                    handleExperienceAgreement(it.version, it.describe, needCheckVersion)
                }
            }
        }
    }


    /**
     * Returns the privacy version saved under handlePrivacyAgreement's pre key, or an empty string
     * when the stored value is null.
     */
    fun getPrivacyVersion(): String {
        val pre = String.format("UserPrivicyVersion_%s_%s","","")
        return MMKVUtils.getString(pre) ?: ""
    }
}
