package com.bytedance.creativex.teltador.preview.internal.base

import android.graphics.PointF

/**
 * 过渡动画曲线
 */
var curvePoints = Pair(PointF(0.445f, 0.05f), PointF(0.55f, 0.95f))
