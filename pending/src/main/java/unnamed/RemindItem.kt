package unnamed

/**
 * A permission entry shown in the remind dialog.
 */
data class RemindItem(
    val title: String,
    val description: String,
    val isGranted: Boolean,
    val stabilityVersion: Int
) {
    fun getTitleText() = title
    fun getDescriptionText() = description
    /**
     * Returns the type code: 1 calendar, 2 text to speech, 3 power management.
     */
    fun getPermissionTypeValue() = stabilityVersion
    fun getGranted() = isGranted
}
