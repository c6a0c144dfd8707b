/*
 * Shared constants: one minimum sheet height and two dark grey background colours.
 */
package theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

val reportSheetMinHeight = 300.dp

object ColorTokens {
    val buttonBackground = Color(0xFF2C2C2E)
    val panelBackground = Color(0xFF1C1C1E)
}
