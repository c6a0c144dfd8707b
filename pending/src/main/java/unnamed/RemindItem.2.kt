package unnamed

/**
 * Equality and hashing cover all four fields, including isGranted.
 */
data class RemindItem(
    val title: String,
    val description: String,
    val isGranted: Boolean,
    val permissionType: Int,
)
