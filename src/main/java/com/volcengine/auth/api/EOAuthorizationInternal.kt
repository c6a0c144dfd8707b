/*
 * Checks feature authorization against EOAuthManager and passes through license paths and buffers
 * for the talnenor, SAMI and VE license types. The editor and recorder checks pick their
 * EOFunctionId groups by position in the enum. They return at once when EffectOneSettings is not
 * initialized. Otherwise they run on Dispatchers.IO in the caller's scope, log each missing id,
 * and on any miss post a failure toast plus activity.finish() to the main thread, then throw.
 * Every query is forwarded to EOAuthManager on each access, and nothing is cached here.
 */
package com.volcengine.auth.api

import android.app.Activity
import android.content.Context
import android.widget.Toast
import com.dorratro.labcv.effectsdk.OnlineLicense
import com.volcengine.auth.core.EOAuthManager
import com.volcengine.ck.logkit.LogDispatcher
import com.volcengine.effectone.EffectOneSettings
import com.volcengine.effectone.utils.postToMainThread
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import resources.R

object EOAuthorizationInternal {
    /**
     * The check methods select entries by declaration index: BASIC is 0, REC_CREATE is 1,
     * SAMI_OFFLINE_PROCESSOR is 2 through EXPORT_VIDEO at 26, and BACH_C3 is 27.
     */
    enum class EOFunctionId(val id: Long) {
        BASIC(3711869970L),
        REC_CREATE(2575734178L),
        SAMI_OFFLINE_PROCESSOR(1733529954L),
        SAMI_OFFLINE_PROCESSOR_CONTEXTWITHFILENAME(4293844050L),
        SAMI_OFFLINE_PROCESSOR_CONTEXTWITHBINARYRES(3179702990L),
        SAMI_OFFLINE_PROCESSOR_CHORUS(932962895L),
        SAMI_OFFLINE_PROCESSOR_DISTORTION(1545006645L),
        SAMI_OFFLINE_PROCESSOR_ECHO(2635182470L),
        SAMI_OFFLINE_PROCESSOR_FILTER(1406113064L),

        SAMI_OFFLINE_PROCESSOR_GAINANDPAN(2216780887L),
        SAMI_OFFLINE_PROCESSOR_LIMITER(1467935253L),
        SAMI_OFFLINE_PROCESSOR_REVERB(4266889231L),
        SAMI_OFFLINE_PROCESSOR_VIBRATO(3104355558L),
        SAMI_OFFLINE_PROCESSOR_TIMEDOMAINPITCHSHIFTER(1105716479L),
        SAMI_OFFLINE_PROCESSOR_COMPRESSOR(3763169144L),
        SAMI_OFFLINE_PROCESSOR_GAIN(2909559894L),
        SAMI_OFFLINE_TIMESCALER(3200368468L),

        VE_BASIC(2358550939L),
        EDIT_BASIC(535307594L),
        EDIT_CREATE(2575734195L),
        EDIT_WATERMARK(2594755246L),
        EDIT_VIDEO(2423895177L),
        EDIT_AUDIO(2556602873L),
        EDIT_AUDIO_EFF(982173227L),
        EDIT_AUDIO_FADE(2247033249L),
        EDIT_VOICE_CHANGE(2358217636L),
        EXPORT_VIDEO(4123886574L),
        BACH_C3(2525989068L)
    }

    /**
     * BACH_C3 at index 27 lies outside both check ranges, so only this property tests it, and it
     * re-queries on every read.
     */
    val isBachAuthorized: Boolean
       get() {
           return isFunctionAuthorized(EOFunctionId.BACH_C3)
       }

    fun checkEditorAuth(activity: Activity, scope: CoroutineScope) {
        if (!EffectOneSettings.inited) return
        // The method returns right away, so the caller learns of a failure only through the toast,
        // the finished activity, or the scope's handling of the thrown exception.
        scope.launch(Dispatchers.IO) {
            var checkResult = true
            // editor function ids: SAMI_OFFLINE_PROCESSOR .. EXPORT_VIDEO
            for (info in EOFunctionId.values().slice(2..26)) {
                val authResult = isFunctionAuthorized(info)
                // There is no break here, so every id is checked and each missing one is logged
                // before the failure path runs.
                if (!authResult) {
                    checkResult = false
                    LogDispatcher.e(
                        "eo_auth",
                        "${EOAuthErrCode.EO_AUTH_NO_FUNC.name}:checkEditorFuncId:" +
                                "$info not find in license file",
                        null
                    )
                }
            }
            if (!checkResult) {
                // The toast and finish() touch the UI, so they are posted to the main thread
                // instead of running on the IO worker.
                postToMainThread {
                    Toast.makeText(
                        activity,
                        R.string.eo_auth_fail,
                        Toast.LENGTH_LONG
                    ).show()
                    activity.finish()
                }
                val errorStr = "${EOAuthErrCode.EO_AUTH_NO_FUNC.name}:checkEditorFuncId: " +
                        " missing funcId in license file"
                // The exception is thrown right after posting, so it can fire before the toast
                // appears. It ends this coroutine and goes to the scope's exception handling, not
                // to the caller.
                throw RuntimeException(errorStr)
            }
        }

    }

    fun checkRecorderAuth(activity: Activity, scope: CoroutineScope) {
        if (!EffectOneSettings.inited) return
        scope.launch(Dispatchers.IO) {
            var checkResult = true
            // recorder function ids: BASIC and REC_CREATE
            for (info in EOFunctionId.values().slice(0..1)) {
                val authResult = isFunctionAuthorized(info)
                if (!authResult) {
                    checkResult = false
                    LogDispatcher.e(
                        "eo_auth",
                        "checkRecorderFuncId:$info " +
                                "not find in license file",
                        null
                    )
                }
            }

            if (!checkResult) {
                postToMainThread {
                    Toast.makeText(
                        activity,
                        R.string.eo_auth_fail,
                        Toast.LENGTH_LONG
                    ).show()
                    activity.finish()
                }
                val errorStr = "${EOAuthErrCode.EO_AUTH_NO_FUNC.name}:checkRecorderFuncId:" +
                        "missing funcId in license file"
                throw RuntimeException(errorStr)
            }
        }
    }


    /**
     * Get talnenor AuthMsg
     */
    val talneNorAuthMsg: String?
        get() = EOAuthManager.getLicensePath(EOAuthManager.LicenseType.EO_TALNENOR)

    /**
     * Get SAMI LicenseData
     */
    fun getSamiLicenseData(): ByteArray? {
        return EOAuthManager.getLicenseBuffer(EOAuthManager.LicenseType.EO_SAMI)
    }

    /**
     * Get VE LicenseData
     */
    fun getVeLicenseData(): ByteArray? {
        return EOAuthManager.getLicenseBuffer(EOAuthManager.LicenseType.EO_VE)
    }

    /**
     * Get VE AuthMsg
     */
    val veAuthMsg: String?
        get() = EOAuthManager.getLicensePath(EOAuthManager.LicenseType.EO_VE)

    fun getDeviceOrPackageName(context: Context): String {
        // In online mode the id comes from OnlineLicense.GetDeviceID(). Otherwise the app's
        // package name is returned instead.
        return if (isOnlineLicense) OnlineLicense.GetDeviceID() else context.packageName
    }

    fun isFunctionAuthorized(functionId: EOFunctionId): Boolean {
        return EOAuthManager.checkFunctionAuthorized(functionId)
    }

    val isOnlineLicense: Boolean
        get() = EOAuthManager.isOnlineMode()


}
