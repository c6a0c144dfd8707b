/*
 * Maps raw status strings onto a closed set of device states, keeping unrecognized text inside
 * Unknown.
 */
package app.agent

sealed class DeviceStatus2 {
    /** 已禁用 */
    object Disabled : DeviceStatus2()
    /** 已绑定 */
    object Bound : DeviceStatus2()
    /** 未绑定 */
    object Unbound : DeviceStatus2()
    /** 未知状态 */
    data class Unknown(val rawStatus: String) : DeviceStatus2()

    val isBound: Boolean get() = this is Bound

    companion object {
        /**
         * STATUS_ENABLED and STATUS_BIND both yield Bound; matching is exact and case-sensitive.
         */
        fun fromStatus(status: String): DeviceStatus2 = when (status) {
            "STATUS_DISABLED" -> Disabled
            "STATUS_ENABLED", "STATUS_BIND" -> Bound
            "STATUS_UNBIND" -> Unbound
            else -> Unknown(status)
        }
    }
}
