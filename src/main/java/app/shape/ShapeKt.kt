/*
 * Maps each ShapeType to a RoundedCornerShape. Rectangle rounds every corner by
 * SizeTokens.dpSize16, Oval only the top corners and Standard only the bottom ones. Circle uses
 * dpSize0, and CustomRounded takes its own size.
 */
package app.shape

import androidx.compose.foundation.shape.RoundedCornerShape
import app.theme.SizeTokens
import com.lannerex.supervision.library.base.basecommon.compose.model.ShapeType

fun createShape(shapeType: ShapeType): RoundedCornerShape {
    return when (shapeType) {
        is ShapeType.Rectangle -> RoundedCornerShape(SizeTokens.dpSize16)
        is ShapeType.Oval -> RoundedCornerShape(
            topStart = SizeTokens.dpSize16,
            topEnd = SizeTokens.dpSize16,
        )

        is ShapeType.Standard -> RoundedCornerShape(
            bottomStart = SizeTokens.dpSize16,
            bottomEnd = SizeTokens.dpSize16,
        )

        is ShapeType.Circle -> RoundedCornerShape(SizeTokens.dpSize0)
        is ShapeType.CustomRounded -> RoundedCornerShape(shapeType.size)
    }
}
