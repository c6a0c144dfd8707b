/*
 * Signals that a page either finished loading or failed to load.
 */
package app.pager

sealed class PageEvent {
    object PageLoaded : PageEvent()
    object PageFailed : PageEvent()
}
