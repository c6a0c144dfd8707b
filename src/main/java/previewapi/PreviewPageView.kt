/*
 * Defines one preview page: its root view, event streams for monitoring, missing files and
 * gestures, a way to add destroy callbacks, and the destroy call itself.
 */
package previewapi

import android.view.View
import io.reactivex.Observable

/**
 * One page of the preview pager.
 */
interface PreviewPageView<DATA> {
    val view: View

    fun getMonitorEvents(): Observable<PreviewEvent<DATA>>

    fun getFileNotExistEvents(): Observable<DATA>

    fun getGestureEvents(): Observable<GestureEvent>

    fun addDestroyCallback(block: () -> Unit)

    fun destroy()

    /**
     * Gesture phases are singleton objects; only ScaleChange carries data, the current scale.
     */
    sealed class GestureEvent {
        object GestureStart : GestureEvent()
        object GestureProgress : GestureEvent()
        object GestureEnd : GestureEvent()
        object GestureCancel : GestureEvent()
        data class ScaleChange(val scale: Float) : GestureEvent()
    }
}
