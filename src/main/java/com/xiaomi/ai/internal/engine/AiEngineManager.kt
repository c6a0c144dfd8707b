/*
 * Holds one process-wide AI capability object built from the cached translation config and hands
 * out its request factory. initEngine stores the context and checks that the cached config exists
 * with a non-empty apiKey and signSecret. If either check fails, it reports TRANSLATION_INIT_ERROR
 * through onError; otherwise it builds the config and wraps the caller's callbacks and the
 * module's log helpers into the capability. isInitialized and getRequestManager read the
 * aiCapability field, which destroy clears along with the context, so initEngine must run again
 * before requests are available.
 */
package com.xiaomi.ai.internal.engine

import android.content.Context
import com.xiaomi.ai.capability.AiCapability
import com.xiaomi.ai.capability.AiConfig
import com.xiaomi.ai.capability.log.LogHooker
import com.xiaomi.ai.capability.request.IRequestFactory
import com.xiaomi.ai.wear.spec.AiWearSdkResultCode
import com.xiaomi.ai.wear.spec.getMsg
import com.xiaomi.aimiwear.sdk.aivs.config.ConfigCache
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.aiLogE
import com.xiaomi.aimiwear.sdk.base.log.aiLogW
import com.xiaomi.aimiwear.sdk.base.log.aiLogi
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker

internal class AiEngineManager private constructor() {
    /**
     * Log tag for the logger adapter below: debug output prefixes it with TAG_PREFIX, while
     * aiLogE, aiLogi and aiLogW receive it bare.
     */
    val TAG = "=aem="
    private var appContext: Context? = null

    val context: Context?
        get() = appContext

    var aiCapability: AiCapability? = null
        private set

    companion object {
        /**
         * SYNCHRONIZED lazy mode lets only one thread run the initializer, so every caller gets
         * the same instance.
         */
        val INSTANCE by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AiEngineManager()
        }

        /**
         * Uses !! on the cached translation config, so it throws NullPointerException when that
         * config is null; initEngine checks for null before calling it.
         */
        fun buildConfig(): AiConfig {
            val domain =
                ConfigCache.envDomain()
            if (LOG_DEBUG) {
                mLogHooker?.d(
                    TAG_PREFIX + AiEngineManager::class.java.simpleName,
                    "=env=" + domain + "==buildConfig: " + ConfigCache.translationConfig
                )
            }
            // The first constructor parameter is left at its default value
            return AiConfig(
                env = domain,
                clientId = ConfigCache.translationConfig!!.clientId,
                signSecret = ConfigCache.translationConfig!!.signSecret,
                apiKey  = ConfigCache.translationConfig!!.apiKey,
                userAgent = ConfigCache.translationConfig!!.userAgent
            )
        }
    }

    /**
     * True from a successful initEngine until destroy.
     */
    val isInitialized: Boolean
        get() = aiCapability != null

    fun destroy() {
        if (LOG_DEBUG) {
            mLogHooker?.d(TAG_PREFIX + javaClass.simpleName, "AiEngineManager destroy")
        }
        // The capability is destroyed before the reference is dropped, so a later initEngine
        // builds a new one.
        aiCapability?.destroy()
        aiCapability = null
        appContext = null
    }

    fun initEngine(
        context: Context,
        onEvent: ((Int, String) -> Unit)? = null,
        onError: ((Int, String) -> Unit)? = null
    ) {
        appContext = context
        // A repeated call while initialized only replaces the stored context; the existing
        // capability keeps its original callbacks.
        if (aiCapability == null) {
            if (ConfigCache.translationConfig == null) {
                // The code passed is the enum ordinal, so its value shifts if AiWearSdkResultCode
                // entries are reordered.
                onError?.let { it(AiWearSdkResultCode.TRANSLATION_INIT_ERROR.ordinal, AiWearSdkResultCode.TRANSLATION_INIT_ERROR.getMsg()) }
                return
            }
            if (LOG_DEBUG) {
                mLogHooker?.d(TAG_PREFIX + javaClass.simpleName, "=Engine=config=" + ConfigCache.translationConfig)
            }

            // An empty apiKey or signSecret fails the same way as a missing config; clientId and
            // userAgent are not checked.
            if (ConfigCache.translationConfig!!.apiKey.isEmpty()
                || ConfigCache.translationConfig!!.signSecret.isEmpty()
            ) {
                onError?.let { it(AiWearSdkResultCode.TRANSLATION_INIT_ERROR.ordinal, AiWearSdkResultCode.TRANSLATION_INIT_ERROR.getMsg()) }
                return
            }

            val config = buildConfig()
            // d and v reach the debug hook only when LOG_DEBUG is set, while e, i and w always go
            // to the module's log helpers.
            val logger = object : LogHooker {
                override fun d(tag: String, msg: String) {
                    if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + TAG, "$tag:$msg")
                }

                override fun e(tag: String, msg: String) {
                    aiLogE(TAG, "$tag:$msg")
                }

                override fun i(tag: String, msg: String) {
                    aiLogi(TAG, "$tag:$msg")
                }

                override fun v(tag: String, msg: String) {
                    if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + TAG, "$tag:$msg")
                }

                override fun w(tag: String, msg: String) {
                    aiLogW(TAG, "$tag:$msg")
                }
            }
            // The wrapper lambdas log, then forward to the caller's callbacks; a null callback
            // leaves only the log.
            aiCapability = AiCapability(
                context,
                config,
                logger,
                { code: Int, msg: String ->
                    if (LOG_DEBUG) {
                        mLogHooker?.d(TAG_PREFIX + javaClass.simpleName, "AiEngineManager onEvent: $code, $msg")
                    }
                    onEvent?.invoke(code, msg)
                },
                { code: Int, msg: String ->
                    if (LOG_DEBUG) {
                        mLogHooker?.d(TAG_PREFIX + javaClass.simpleName, "AiEngineManager onError: $code, $msg")
                    }
                    onError?.invoke(code, msg)
                }
            )
            if (LOG_DEBUG) {
                mLogHooker?.d(TAG_PREFIX + javaClass.simpleName, "AiEngineManager initialized")
            }
        } else {
            if (LOG_DEBUG) {
                mLogHooker?.d(TAG_PREFIX + javaClass.simpleName, "AiEngineManager already initialized")
            }
        }
    }

    /**
     * Null before initEngine builds the capability and after destroy.
     */
    fun getRequestManager(): IRequestFactory? = aiCapability?.getRequestManager()
}
