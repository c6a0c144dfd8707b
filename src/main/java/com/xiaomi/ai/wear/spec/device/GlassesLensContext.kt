/*
 * Glasses lens type and color, with the color values the lens supports.
 */
package com.xiaomi.ai.wear.spec.device

import java.util.ArrayList

data class GlassesLensContext(
    val type: Int,
    val color: Int,
    val supportColorRange: ArrayList<Int>,
) : GlassesContext()
