/*
 * Maps each page kind to the string value that identifies it, such as "recordPage" for record
 * details.
 */
package com.lannerex.supervision.library.base.webviewhelper

enum class PageType(val value: String) {
    // 记录详情
    RECORD_PAGE("recordPage"),

    // 图片页
    IMAGE_PAGE("imagePage"),

    // 记忆详情
    MEMORY_PAGE("memoryPage"),

    // 记忆图片
    MEMORY_IMAGE_PAGE("memoryImagePage"),

    // 记忆编辑
    MEMORY_EDIT("memoryEdit")
}
