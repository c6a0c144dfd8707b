/*
 * Draw callback that renders the node's content unchanged, adding nothing before or after it.
 */
package unnamed

import androidx.compose.ui.graphics.drawscope.ContentDrawScope

internal object UnitItemDrawContent : (ContentDrawScope) -> Unit {
    override fun invoke(drawWithContent: ContentDrawScope) {
        drawWithContent.drawContent()
    }
}
