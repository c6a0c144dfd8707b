package previewapi

import androidx.lifecycle.LifecycleObserver

/**
 * A preview page that plays a video; its observer follows the host lifecycle.
 */
interface VideoPreviewPage<DATA> : PreviewPageView<DATA> {
    var lifecycleObserver: LifecycleObserver
}
