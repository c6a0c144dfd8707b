/*
 * Maps names to classes: register rejects classes the predicate refuses, with
 * IllegalStateException from check, and replaces any earlier class under the same name.
 */
package com.bytedance.creativex.model.mapping

open class DefaultModelExtraMapping(
    private val isTypeSupported: (Class<*>) -> Boolean = { true }
) : ModelExtraMapping {
    private val registry = mutableMapOf<String, Class<*>>()

    override fun register(name: String, clazz: Class<*>) {
        check(isTypeSupported(clazz))
        registry[name] = clazz
    }

    override fun get(name: String): Class<*> {
        return registry[name] ?: throw IllegalArgumentException("unregistered key:$name")
    }
}
