package com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.usage

import androidx.annotation.Keep

import com.lannerex.supervision.library.base.presentation.mvi.UiEffect

// 基类，定义了所有 UI 效果

@Keep
sealed class MiWearUseGudieEffect : UiEffect {


}
