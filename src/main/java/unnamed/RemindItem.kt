package unnamed

/**
 * A permission entry shown in the remind dialog. Equality and hashing cover all four fields,
 * including isGranted.
 */
data class RemindItem(
    val title: String,
    val description: String,
    val isGranted: Boolean,
    val permissionType: Int,
) {
    fun getTitleText() = title
    fun getDescriptionText() = description
    /**
     * Returns the type code: 1 calendar, 2 text to speech, 3 power management.
     */
    fun getPermissionTypeValue() = permissionType
    fun getGranted() = isGranted
}
