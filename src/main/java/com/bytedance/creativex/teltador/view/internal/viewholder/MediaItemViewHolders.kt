package com.bytedance.creativex.teltador.view.internal.viewholder

// Keeps the given width and height unchanged.
internal val DEFAULT_RESIZER = { width: Int, height: Int -> width to height }
