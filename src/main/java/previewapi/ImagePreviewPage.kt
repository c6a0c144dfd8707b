package previewapi

/**
 * A preview page that shows a still image.
 */
interface ImagePreviewPage<DATA> : PreviewPageView<DATA>
