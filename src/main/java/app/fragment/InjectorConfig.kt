/*
 * Holds a map from a fragment class to the class InjectorProvider.create builds in its place.
 * setReplacement requires the replacement class to be a subtype of its key.
 */
package app.fragment

import com.volcengine.effectone.data.EffectOneConfig

/**
 * 注入配置
 */
open class InjectorConfig : EffectOneConfig {
    val replacements: MutableMap<Class<out TaggedFragment>, Class<out TaggedFragment>> = mutableMapOf()

    inline fun <reified T : TaggedFragment> getReplacement(): Class<out TaggedFragment>? {
        return replacements[T::class.java]
    }

    inline fun <reified T : TaggedFragment> setReplacement(clazz: Class<out T>) {
        replacements[T::class.java] = clazz
    }
}
