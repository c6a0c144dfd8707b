/*
 * Loads the native libraries once and keeps the application context. init first loads the NLE
 * media libraries, then three JNI libraries through libsLoader, which falls back to the default
 * loader when none has been set.
 */
package com.bytedance.ies.talnenor.cut_android

import android.content.Context
import com.bytedance.ies.nle.mediapublic.NLEMediaPublicManager
import com.ss.android.ugc.cut_log.LogUtil

object TemplateSDK {

    private const val TAG = "cut.TemplateSDK"
    private const val NLE_TEMPLATE_MODEL_LIB_NAME = "NLETemplateModelJni"
    private const val CUT_CONSUMER_LIB_NAME = "TalneNorConsumerJni"
    private const val CUT_LIB_NAME = "TalneNorJni"

    var applicationContext: Context? = null

    private var hasLoadedLibrary = false

    /**
     * This must be set before the first init to take effect, because later calls skip loading.
     */
    var libsLoader: ITemplateNativeLibsLoader? = null

    private fun loadSo() {
        val libs = mutableListOf<String>()
        NLEMediaPublicManager.INSTANCE.loadNativeLibs()
        libs.add(NLE_TEMPLATE_MODEL_LIB_NAME)
        libs.add(CUT_CONSUMER_LIB_NAME)
        libs.add(CUT_LIB_NAME)
        if (libsLoader == null) {
            libsLoader = DefaultTemplateNativeLibsLoader()
        }
        libsLoader?.loadLib(libs)
    }

    fun init() {
        LogUtil.w(TAG, "init hasLoadedTalneNorLibrary: $hasLoadedLibrary")
        if (!hasLoadedLibrary) {
            loadSo()
            // The flag is set only after loadSo returns, so if loading throws, the next init tries
            // again.
            hasLoadedLibrary = true
        }
    }

    fun initApplicationContext(context: Context) {
        // Keeps the application-level context rather than the caller's own context.
        applicationContext = context.applicationContext
    }
}
