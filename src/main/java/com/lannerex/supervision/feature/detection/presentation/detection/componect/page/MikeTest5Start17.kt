package com.lannerex.supervision.feature.detection.presentation.detection.componect.page

/** 麦克风测试项 5：开始第 17 项测试 */
internal class MikeTest5Start17(private val onStartTest: (Int) -> Unit) : () -> Unit { override fun invoke() { onStartTest(17) } }
