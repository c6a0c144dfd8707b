package plugin

import io.ktor.util.debug.plugins.PluginTraceElement
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * A coroutine context element for tracing plugins.
 */
public data class PluginsTrace(
    /**
     * The traced [PluginTraceElement]s, in order.
     */
    public val eventOrder: List<PluginTraceElement> = mutableListOf()
) : AbstractCoroutineContextElement(Key) {
    /**
     * Key lets coroutineContext[PluginsTrace] find this element. Each instance gets its own fresh
     * default list, so traces never share one.
     */
    public companion object Key : CoroutineContext.Key<PluginsTrace>

    override fun toString(): String = "PluginsTrace(${eventOrder.joinToString()})"
}
