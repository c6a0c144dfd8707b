package previewapi

import app.pager.ContainerView

/**
 * The select/confirm bar over the preview.
 */
interface SelectorView<DATA> : ContainerView<DATA> {
    fun setVisible(visible: Boolean)

    fun isSelectViewVisible(): Boolean

    fun setTopMaskVisible(visible: Boolean)

    fun isTopMaskVisible(): Boolean
}
