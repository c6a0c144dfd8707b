package com.lannerex.supervision.feature.livestream.presentation.controller

// 辅助函数 - 创建一个lambda获取RTMPLiveManager实例
internal val rtmpManagerLambda: () -> RTMPLiveManager = { RTMPLiveManager.getInstance() }
