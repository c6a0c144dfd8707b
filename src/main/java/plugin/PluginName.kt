package plugin

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * A coroutine context element for naming coroutine for a plugin.
 */
public data class PluginName(
    /**
     * The plugin's name.
     */
    public val pluginName: String
) : AbstractCoroutineContextElement(Key) {
    /**
     * Key lets coroutineContext[PluginName] find this element; a later PluginName in a context
     * replaces an earlier one.
     */
    public companion object Key : CoroutineContext.Key<PluginName>

    override fun toString(): String = "PluginName($pluginName)"

}
