/*
 * A process-wide singleton that must be initialized before it creates players or sources. init
 * stores the Application and AuthorityConfig, derives the editor workspace from the lazily built
 * WorkSpaceConfig, starts the template SDK, routes NLE editor logs into LogUtil and runs license
 * setup. It then sets the flag that createTalneNorPlayer and createTalneNorSource check by
 * throwing, and createMediaPlayer checks by returning null. License failures go to the config's
 * listener instead of being thrown, and the flag becomes true even then. release calls
 * DALRIVIO.deInit, turns NLE logging off, releases LicenseManager and clears the flag.
 */
package com.talnenor.solution

import android.app.Application
import android.content.Context
import android.view.SurfaceView
import app.state.PairHolder
import com.bytedance.ies.talnenor.cut_android.TemplateFilesManager
import com.bytedance.ies.talnenor.cut_android.TemplateSDK
import com.bytedance.ies.nle.editor_jni.LogLevel
import com.bytedance.ies.nle.editor_jni.NLELogger
import com.bytedance.ies.nle.editor_jni.NLELoggerListener
import com.bytedance.ies.nle.mediapublic.NLEMediaPublicManager
import com.bytedance.ies.nleeditor.NLEEditorGlobals
import com.talnenor.solution.gameplay.TalneNorGamePlay
import com.talnenor.solution.player.TalneNorPlayer
import com.talnenor.solution.player.MediaPlayer
import com.talnenor.solution.source.TalneNorSource
import com.talnenor.solution.source.SourceInfo
import com.talnenor.solution.tob.LicenseManager
import com.ss.android.ugc.cut_log.LogIF
import com.ss.android.ugc.cut_log.LogUtil
import com.ss.android.ugc.cut_log.LogWrapper
import com.ss.android.dalrivio.DALRIVIO
import java.io.File

object TalneNorSolution {
    const val TAG = "TalneNorSolution"
    /**
     * Set only as the last step of init and cleared by release; the create methods gate on it.
     */
    private var initialized = false
    private lateinit var application: Application
    private lateinit var veEditorWorkSpace: String
    private const val VERSION = "4.0.3"
    /**
     * Built on first access from application, so it must not be read before init assigns
     * application. Once built, it keeps that base directory for the rest of the process, even
     * across release and a later init.
     */
    private val workSpaceConfigLazy = lazy {
        WorkSpaceConfig.WorkSpaceConfigBuilder(application).build()
    }
    private lateinit var authorityConfig: AuthorityConfig
    /**
     * Created on the first getTalneNorGamePlay call and kept for the life of the process; that
     * getter does not check initialized.
     */
    private val talneNorGamePlayLazy = lazy {
        TalneNorGamePlay()
    }

    fun createTalneNorPlayer(
        surfaceView: SurfaceView,
        source: TalneNorSource?,
        pairHolder: PairHolder? = null,
    ): TalneNorPlayer {
        LogUtil.d(
            TAG, "createTalneNorPlayer " +
                    "sourceInfo: ${source?.sourceInfo}, talneNorSource: $source"
        )
        if (!initialized) {
            LogUtil.d(TAG, "createTalneNorPlayer fail, need call init()")
            throw IllegalArgumentException("createTalneNorPlayer fail, need call init()")
        }
        return TalneNorPlayer(application, veEditorWorkSpace, surfaceView, source, pairHolder)
    }

    /**
     * Unlike the other factories, it reports a missing init by returning null instead of throwing.
     */
    fun createMediaPlayer(surfaceView: SurfaceView): MediaPlayer? {
        if (!initialized) {
            LogUtil.d(TAG, "createMediaPlayer fail, need call init()")
            return null
        }
        return MediaPlayer(application, surfaceView)
    }

    fun createTalneNorSource(sourceInfo: SourceInfo): TalneNorSource {
        LogUtil.d(TAG, "createTalneNorSource sourceInfo: $sourceInfo")
        if (!initialized) {
            LogUtil.d(TAG, "createTalneNorSource fail ,need call init()")
            throw IllegalArgumentException("createTalneNorSource fail, need call init()")
        }
        return TalneNorSource(application, sourceInfo)
    }

    fun getWorkSpaceConfig() = workSpaceConfigLazy.value

    fun getTalneNorGamePlay() = talneNorGamePlayLazy.value

    fun setLogIF(log: LogIF) {
        LogUtil.setLogIF(log)
    }

    fun init(context: Application, authorityConfig: AuthorityConfig) {
        LogUtil.i(
            TAG, "TalneNorSolution init authorityConfig: $authorityConfig"
        )
        this.application = context
        this.authorityConfig = authorityConfig
        // This must come after the application is assigned, because the first getWorkSpaceConfig
        // call builds the config from it. The result is the base directory, a slash, and the
        // VEEDITOR directory name.
        this.veEditorWorkSpace = getWorkSpaceConfig().baseDir + "/" +
                TemplateFilesManager.Directory.VEEDITOR
        initTemplateSdk()
        initNleEditor()
        // Failures here are reported only through the listener, so the next line still marks the
        // solution initialized.
        initAuthority(authorityConfig.onlineLicense)
        initialized = true
    }

    /**
     * Does not reset the lazily built workspace config or game play, and does not call
     * releaseLogIF.
     */
    fun release() {
        releaseVe()
        disableNleLogging()
        LicenseManager.release()
        initialized = false
    }

    fun getApplication(): Application {
        return application
    }

    fun getVersion() = VERSION

    /**
     * Checks, in order, that the license file exists, that LicenseManager.initLicense returns 0,
     * and that getInitState is SUCCESS. The first failure calls the listener, if one is set, with
     * a state code and a localized message, then stops.
     */
    private fun initAuthority(availableLicense: Boolean) {
        val licensePath = authorityConfig.licensePath
        if (!File(licensePath).exists()) {
            LogUtil.e(
                TAG,
                "initAuth fail, licensePath no exists ${authorityConfig.licensePath}"
            )
            authorityConfig.authorityListener?.onError(
                LicenseManager.State.INVALID_PATH.value(),
                application.getString(R.string.talnenor_file_not_found)
            )
            return
        }
        val tutLicensePath = authorityConfig.licensePath
        // Both target files under filesDir are deleted before their paths reach initLicense, so no
        // file left from an earlier run remains there.
        val talneNorLicensePath = resetTalneNorLicensePath(application)
        val veLicensePath = resetVeLicensePath(application)
        val packageName = application.packageName
        val initLicenseResult = LicenseManager.initLicense(
            tutLicensePath,
            talneNorLicensePath,
            veLicensePath,
            packageName,
            availableLicense
        )
        if (initLicenseResult != 0) {
            LogUtil.e(
                TAG,
                "initAuth fail initLicenseInfo: $initLicenseResult"
            )
            authorityConfig.authorityListener?.onError(
                LicenseManager.State.INIT_LICENSE_INFO_ERROR.value(),
                application.getString(R.string.talnenor_authentication_file_format_error)
            )
            return
        }
        val initState = LicenseManager.getInitState()
        if (initState != LicenseManager.State.SUCCESS) {
            LogUtil.e(
                TAG,
                "initAuth fail checkInitAuthority: $initLicenseResult"
            )
            authorityConfig.authorityListener?.onError(
                initState.value(),
                application.getString(R.string.talnenor_authentication_failed)
            )
        }
    }

    private fun resetTalneNorLicensePath(context: Context): String {
        val talneNorTargetPath = context.filesDir.toString() + "/talnenor.licbag"
        LogUtil.d(TAG, "talneNorTargetPath: $talneNorTargetPath")
        val licFile = File(talneNorTargetPath)
        if (licFile.exists()) {
            licFile.delete()
        }
        return talneNorTargetPath
    }

    private fun resetVeLicensePath(context: Context): String {
        val veTargetPath = context.filesDir.toString() + "/ve.licbag"
        LogUtil.d(TAG, "VETargetPath is $veTargetPath")
        val licFile = File(veTargetPath)
        if (licFile.exists()) {
            licFile.delete()
        }
        return veTargetPath
    }

    private fun getVeLicensePath(context: Context): String {
        var veLicensePath = context.filesDir.toString() + ("/ve.licbag")
        if (!File(veLicensePath).exists()) {
            LogUtil.e(TAG, "veLicensePath no exists")
            veLicensePath = ""
        }
        return veLicensePath
    }

    /**
     * Marks NLEMediaPublicManager as loaded only after TemplateSDK.init returns.
     */
    private fun initTemplateSdk() {
        TemplateSDK.init()
        LogUtil.e(
            TAG,
            "TalneNorIF set hasLoadedLibrary to true"
        )
        NLEMediaPublicManager.INSTANCE.setLoaded(true)
    }

    /**
     * Enables SDK debug logging, sends NLE log lines to NleLogListener, and sets the logger
     * delegate and level from NLEEditorGlobals' own getters.
     */
    private fun initNleEditor() {
        NLEEditorGlobals.run {
            setEnableSdkLog(LogLevel.LEVEL_DEBUG)
            setNleLoggerListener(NleLogListener())
            NLELogger.obtain().delegate = getNleLoggerDelegate()
            NLELogger.obtain().logLevel = getNleLoggerLevel()
        }
    }

    /**
     * Acts only when the installed LogIF is a LogWrapper; any other LogIF is left untouched.
     * release does not call this.
     */
    fun releaseLogIF() {
        val logIF = LogUtil.logIF
        if (logIF is LogWrapper) {
            LogUtil.i(TAG, "releaseLogIF")
            logIF.release()
        }
    }

    private fun releaseVe() {
        DALRIVIO.deInit()
    }

    /**
     * Silences the NLE logger; a later init sets the level again through initNleEditor.
     */
    private fun disableNleLogging() {
        NLELogger.obtain().logLevel = LogLevel.LEVEL_OFF
    }

    /**
     * Maps each NLE level to the matching LogUtil call under the tag NLE. A null or unlisted level
     * is logged as a warning, and a null message is logged as the text "null".
     */
    class NleLogListener : NLELoggerListener() {
        override fun onLog(level: LogLevel?, s: String?) {
            when (level) {
                LogLevel.LEVEL_VERBOSE -> LogUtil.v("NLE", s.toString())
                LogLevel.LEVEL_DEBUG -> LogUtil.d("NLE", s.toString())
                LogLevel.LEVEL_INFO -> LogUtil.i("NLE", s.toString())
                LogLevel.LEVEL_WARNING -> LogUtil.w("NLE", s.toString())
                LogLevel.LEVEL_ERROR -> LogUtil.e("NLE", s.toString())
                else -> LogUtil.w("NLE", s.toString())
            }
        }
    }
}
