/*
 * Runs a setup block on a config, then registers it in InnerEffectOneConfigList; returning the
 * object lets calls chain.
 */
package app.effect

import com.volcengine.effectone.InnerEffectOneConfigList
import com.volcengine.effectone.data.EffectOneConfig

object EffectOneConfigurer {
    fun <T : EffectOneConfig> configure(
        config: T,
        block: T.() -> Unit
    ): EffectOneConfigurer {
        config.block()
        InnerEffectOneConfigList.addConfig(config)
        return this
    }
}
