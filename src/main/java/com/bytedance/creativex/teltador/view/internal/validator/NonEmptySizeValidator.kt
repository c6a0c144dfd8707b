package com.bytedance.creativex.teltador.view.internal.validator

import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import preview.MaterialInterceptor

object NonEmptySizeValidator : MaterialInterceptor<IMaterialItem> {
    // Fills in missing dimensions; the item is never rejected
    override fun intercept(data: IMaterialItem): Boolean {
        // Without this, a zero side would fail MediaSizeRatioPreValidator's check, because any
        // height exceeds 0 × ratio.
        if (data.width == 0 || data.height == 0) {
            MediaSizeResolver.updateSize(data)
        }
        return true
    }
}
