package com.volcengine.effectone.bubble

/**
 * 描述类型，具有唯一性
 * */
enum class BubbleItemType {
    /**
     * 编辑
     * */
    EDIT,
    /**
     * 设置时间段
     * */
    SET_TIME_RANGE,
    /**
     * 删除
     * */
    DELETE,
    /**
     * 扩尺寸
     * */
    EXTEND;
}
