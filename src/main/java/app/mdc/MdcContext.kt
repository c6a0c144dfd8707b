package app.mdc

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement
import org.slf4j.MDC

/**
 * A coroutine context element for carrying SLF4J MDC across coroutine boundaries.
 * 
 * This implements ThreadContextElement to ensure MDC is properly transferred
 * when coroutines switch threads.
 */
class MdcContext(
    val contextMap: Map<String, String>? = MDC.getCopyOfContextMap()
) : AbstractCoroutineContextElement(Key), ThreadContextElement<Map<String, String>?> {
    
    /**
     * Lets coroutines look this element up with context[MdcContext]; adding another one replaces
     * it.
     */
    companion object Key : CoroutineContext.Key<MdcContext>

    /**
     * Installs this element's MDC map on the current thread.
     * @param context the context of the coroutine.
     * @return the MDC map that was in place before.
     */
    override fun updateThreadContext(context: CoroutineContext): Map<String, String>? {
        /**
         * Taken as a copy so the thread's own map comes back unchanged on restore.
         */
        val oldState = MDC.getCopyOfContextMap()
        setCurrent(contextMap)
        return oldState
    }

    /**
     * Puts back the MDC map that was in place before the update.
     * @param context the context of the coroutine.
     * @param oldState the value returned by [updateThreadContext].
     */
    override fun restoreThreadContext(context: CoroutineContext, oldState: Map<String, String>?) {
        setCurrent(oldState)
    }

    private fun setCurrent(contextMap: Map<String, String>?) {
        if (contextMap == null) {
            // A null map empties the MDC so entries left by the thread's previous work do not
            // carry over.
            MDC.clear()
        } else {
            MDC.setContextMap(contextMap)
        }
    }
}
