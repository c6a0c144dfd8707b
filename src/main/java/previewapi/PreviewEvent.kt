package previewapi

/**
 * Events a preview page reports for monitoring.
 */
sealed class PreviewEvent<out DATA> {
    data class VideoDestroy<out DATA>(
        val data: DATA,
        val duration: Int = 0,
        val hasError: Boolean = false
    ) : PreviewEvent<DATA>()
}
