package com.volcengine.effectone.base

/**
 * 图片编辑模式
 * */
enum class PhotoEditingMode {
    /**
     * 非图生图编辑
     * */
    MODE_NON_PICTURE,
    /**
     * 图生图编辑
     * */
    MODE_PICTURE
}
