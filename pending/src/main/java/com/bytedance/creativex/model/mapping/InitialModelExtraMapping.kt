/*
 * Defers filling the mapping until the first get, which runs a set initializer once under the
 * object's lock and then clears it.
 */
package com.bytedance.creativex.model.mapping

class InitialModelExtraMapping(
    isTypeSupported: (Class<*>) -> Boolean = { true }
) : DefaultModelExtraMapping(isTypeSupported) {

    @Volatile private var initializer: ModelExtraMappingInitializer? = null

    fun setInitializer(initializer: ModelExtraMappingInitializer) {
        this.initializer = initializer
    }

    override fun get(name: String): Class<*> {
        // Run the pending initializer once before the first lookup
        if (initializer != null) {
            synchronized(this) {
                if (initializer != null) {
                    initializer?.initialize(this)
                }
                // Reached only if initialize returns; a throw leaves it set, so the next get
                // retries.
                initializer = null
            }
        }

        return super.get(name)
    }
}
