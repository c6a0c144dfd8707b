/*
 * Translates between user-facing music, radio and voice names and the numeric ids held by the
 * engine helpers, and gates switching a music or radio source on an authorization check.
 * setMusicCp and setRadioCp map a name to an id and run handleAuthorization or
 * handleRadioAuthorization. They store the id only when that callback reports true, while the
 * WithNotAuth variants store it directly. Both authorization paths first require the target
 * package to be installed and the overlay permission to be granted, and they open a store page
 * when the package is missing. getMusicCp and getRadioCp run the mapping backwards.
 */
package com.xiaomi.ai.internal.o95

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import com.xiaomi.ability.music.MusicApiService
import com.xiaomi.ability.radio.helper.RadioAuthHelper
import com.xiaomi.ai.internal.android.permission.SystemPermission
import com.xiaomi.aimiwear.sdk.aivs.AiSpeechEngine
import com.xiaomi.aimiwear.sdk.aivs.engine.EngineHelper
import com.xiaomi.aimiwear.sdk.aivs.engine.helper.CpHelper
import com.xiaomi.aimiwear.sdk.aivs.engine.helper.ToneHelper
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.aiLogi
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker

/**
 * Maps display names to CP ids and back; no state is kept here, it all lives in CpHelper,
 * RadioAuthHelper, EngineHelper and ToneHelper.
 */
object DeprecatingMethods {

    /**
     * 方法：获取双工转单工超时时长
     */
    fun getDuplexTimeout(): Long {
        return EngineHelper.getFullDuplexTimeout()
    }

    /**
     * 方法：获取喜马拉雅授权状态
     */
    fun isRadioAuthSuccess(packageName: String?): Boolean {
        // Null or empty names are rejected before any helper is called, so an absent package reads
        // as unauthorized.
        if(packageName.isNullOrEmpty()){
            return false
        }
        if (RadioAuthHelper.isRadioCpAuthed(packageName)) {
            return true
        } else {
            // Without a stored auth flag, the package still counts as authorized when it is
            // installed and the overlay permission is granted. handleRadioAuthorization applies
            // these same two checks before it launches the app.
            val context = AiSpeechEngine.INSTANCE.appContext
            return isInstalledForPackage(context, packageName) && SystemPermission().hasAlertWindowPermission(context)
        }
    }

    fun setDuplexDuration(durationSeconds: Long) {
        // Any exception from the engine helper is swallowed, so the caller gets no signal that the
        // update failed.
        runCatching {
            EngineHelper.setFullDuplexTimeout(durationSeconds)
        }
    }

    fun setMusicCp(
        context: Context,
        source : String,
        onSet: (Boolean) -> Unit
    ) {
        // 3：网易云音乐，2：QQ音乐，其余为 1
        val cpId = when (source) {
            "网易云音乐" -> 3
            "QQ音乐" -> 2
            else -> 1
        }
        // The id is stored only after a true result; on false nothing is stored and onSet reports
        // false. Example: any unmatched name gives id 1, which handleAuthorization maps to an
        // empty package that fails the install check, so onSet(false) follows.
        handleAuthorization(context, cpId) {_, authorized ->
            if (authorized) {
                CpHelper.setMusicSource(cpId)
                onSet(true)
            } else {
                onSet(false)
            }
        }
    }


    /**
     * 方法：获取音乐引擎授权状态
     */
    fun isAuthSuccess(packageName: String?): Boolean {
        return if (packageName.isNullOrEmpty()) {
            false
        } else {
            // Asks the music service directly, without the install and permission checks that
            // isRadioAuthSuccess adds.
            MusicApiService.INSTANCE.isAuthSuccess(packageName)
        }
    }

    fun setMusicCpWithNotAuth(
        context: Context,
        source : String,
    ) {
        // This repeats the mapping in setMusicCp, so a new source has to be added here, there and
        // in getMusicCp.
        val cpId = when (source) {
            "网易云音乐" -> 3
            "QQ音乐" -> 2
            else -> 1
        }
        CpHelper.setMusicSource(cpId)
    }

    fun setRadioCpWithNotAuth(context: Context, source: String) {
        // Only the exact radio name maps to 4; anything else stores 0, which getRadioCp reads back
        // as '未开启'.
        val cp = if (source == "喜马拉雅") 4 else 0
        RadioAuthHelper.setRadioSource(cp)
    }

    fun setRadioCp(context: Context, source: String, onSet: (Boolean) -> Unit) {
        val cp = if (source == "喜马拉雅") 4 else 0
        // Nothing is stored on failure. For an unmatched name, cp 0 maps to an empty package, the
        // install check fails and onSet(false) is called.
        handleRadioAuthorization(context, cp) {  _, authorized ->
            if (authorized) {
                RadioAuthHelper.setRadioSource(cp)
                onSet(true)
            } else {
               onSet(false)
            }
        }
    }

    fun updateToneInfo(id: String) {
        // Unknown ids fall back to font 1, the same as "honey", so a mistyped id selects that
        // voice without any error.
        val fontId = when (id) {
            "honey" -> 1
            "pomelo" -> 5
            "starlight" -> 6
            else -> 1
        }
        runCatching {
            ToneHelper.setTtsFont(fontId)
        }
    }


    fun getMusicCp(): String {
        // setMusicCpWithNotAuth stores 1 for any other name, and 1 falls through here to '未开启'.
        return when (CpHelper.getMusicSource()) {
            3 -> "网易云音乐"
            2 -> "QQ音乐"
            else -> "未开启"
        }
    }

    fun getRadioCp(): String {
        val packageName = when (RadioAuthHelper.getRadioSource()) {
            4 -> "喜马拉雅"
            else -> "未开启"
        }
        return packageName
    }

    fun handleAuthorization(
        context: Context,
        cp: Int,
        onAuthorized: (packageName: String, authorized: Boolean) -> Unit
    ) {
        // Only ids 2 and 3 name a package. Any other id gives an empty name, which
        // isInstalledForPackage rejects, so the flow takes the store branch with an empty package
        // id.
        val packageName = when (cp) {
            2 -> "com.tencent.qqmusic"
            3 -> "com.netease.cloudmusic"
            else -> ""
        }
        val install = isInstalledForPackage(context, packageName)
        val hasPermission = SystemPermission().hasAlertWindowPermission(context)
        aiLogi("$packageName, isInstall: $install, hasPermission: $hasPermission")
        // A missing package opens the store page first. The permission is checked only once the
        // package is installed, and doAuthQuest runs only when both checks pass.
        if (!install) {
            openAppInMarket(context, packageName)
            onAuthorized(packageName, false)
        } else if (!hasPermission) {
            onAuthorized(packageName, false)
        } else {
            MusicApiService.INSTANCE.doAuthQuest(packageName, context) { authorized ->
                onAuthorized(packageName, authorized)
            }
        }
    }

    fun openAppInMarket(context: Context, packageName: String) {
        try {
            val brand = Build.MANUFACTURER.lowercase()
            // A manufacturer string containing the brand checked here gets a web store link. Every
            // other device gets a market: URI, which is left to whatever store app handles it.
            val uri: Uri = when {
                brand.contains("xiaomi") -> Uri.parse("http://app.mi.com/details?id=$packageName")
                else -> Uri.parse("market://details?id=$packageName")
            }
            if(LOG_DEBUG) mLogHooker?.d("${TAG_PREFIX}DeprecatingMethods","openAppInMarket----brand=$brand")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // NEW_TASK is needed because the context may not be an Activity, and starting an
            // activity from a non-Activity context requires it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                context.startActivity(intent)
            } catch (e: Exception) {
                // If no activity handles the first URI, the market: URI is tried instead. If that
                // also throws, the outer catch drops the error, so the caller still reports false
                // without showing a store page.
                val uri = Uri.parse("market://details?id=$packageName")
                val intent = Intent(Intent.ACTION_VIEW, uri)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        } catch (e: Exception) {
            return
        }
    }

    fun handleRadioAuthorization(
        context: Context,
        cp: Int,
        onAuthorized: (packageName: String, authorized: Boolean) -> Unit
    ) {
        val packageName = when(cp) {
            4 -> "com.ximalaya.ting.android"
            else -> ""
        }
        val isInstalled = isInstalledForPackage(context, packageName)
        val hasPermission = SystemPermission().hasAlertWindowPermission(context)
        aiLogi("Radio: $packageName, isInstall: $isInstalled, hasPermission: $hasPermission")
        if (!isInstalled) {
            openAppInMarket(context, packageName)
            onAuthorized(packageName, false)
        } else if (!hasPermission) {
            onAuthorized(packageName, false)
        } else {
            try {
                // Here authorization means the package has a launch intent that starts without
                // throwing. The auth flag is stored before the callback, and isRadioAuthSuccess
                // checks that flag first on later calls.
                val intent = context.packageManager.getLaunchIntentForPackage(packageName)
                if (intent != null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                    RadioAuthHelper.setRadioCpAuth(packageName, true)
                    onAuthorized(packageName, true)
                } else {
                    onAuthorized(packageName, false)
                }
            } catch (e: Exception) {
                onAuthorized(packageName, false)
            }
        }
    }

    fun isInstalledForPackage(context: Context, packageName: String?): Boolean {
        if(packageName.isNullOrEmpty()){
            return false
        }
        try {
            // The returned info is discarded; only whether NameNotFoundException is thrown decides
            // the result. On Android 11 and later, a package hidden by package visibility rules
            // also throws here and reads as not installed.
            context.packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
            return true
        } catch (e: PackageManager.NameNotFoundException) {
            return false
        }
    }


}
