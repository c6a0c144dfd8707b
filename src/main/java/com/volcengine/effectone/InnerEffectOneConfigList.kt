/*
 * Registry of EffectOneConfig instances keyed by their runtime class in a concurrent map. The
 * first config added for a class is kept, and later ones for that class are ignored with a debug
 * log.
 */
package com.volcengine.effectone

import com.volcengine.ck.logkit.LogDispatcher
import com.volcengine.effectone.data.EffectOneConfig
import java.util.concurrent.ConcurrentHashMap

object InnerEffectOneConfigList {

    const val TAG = "InnerEffectOneConfigList"

    val configMap by lazy {
        ConcurrentHashMap<Class<*>, EffectOneConfig>()
    }

    fun hasConfigs(): Boolean {
        if (configMap.isEmpty()) {
            LogDispatcher.e(TAG, "EffectOneConfig is empty", null)
            return false
        }
        return true
    }

    /**
     * Lookup uses the exact reified class, so a config registered under a subclass is not found
     * when asking for its supertype.
     */
    inline fun <reified T : EffectOneConfig> getConfigOrDefault(defaultConfig: T? = null): T? {
        val clazz = T::class.java
        val config = configMap[clazz] as T?
        return config ?: defaultConfig
    }


    fun <T : EffectOneConfig> addConfig(config: T) {
        val oldConfig = configMap.putIfAbsent(config.javaClass, config)
        if (oldConfig != null) {
            LogDispatcher.d(TAG, "config: ${oldConfig.javaClass} is already exist")
        }
    }
}
