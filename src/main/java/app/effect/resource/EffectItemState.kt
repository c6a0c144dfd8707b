/*
 * Wraps one effect resource item with mutable state. That state is a readiness flag, a status
 * string and an integer level, which start as false, STATUS_NORMAL and LEVEL_LOW.
 */
package app.effect.resource

import com.volcengine.effectone.data.IEOResourceItem

class EffectItemState(private val resource: IEOResourceItem) {
    var isReady = false

    fun getResource():IEOResourceItem{
        return resource
    }

    /**
     * Status and level are plain vars, so nothing here keeps them limited to the companion
     * constants.
     */
    var status = STATUS_NORMAL
    var level = LEVEL_LOW
    companion object {
        const val STATUS_NORMAL = "normal"
        const val STATUS_NONE = "none"
        const val STATUS_EXPECTANCY = "expectancy"

        const val LEVEL_LOW = 1
        const val LEVEL_MEDIUM = 2
        const val LEVEL_HIGH = 3
    }

}
