package com.alroren.audiosdk;

import com.alroren.audiosdk.enums.SAMICoreCallBackEventType;
import com.alroren.audiosdk.structures.CoreEventData;

/**
 * Core 事件回调接口，当 Core 发生各种事件时调用相应方法。
 * <p>该接口提供了对 Core 事件的监听和处理能力，可以根据事件类型和数据进行相应的业务处理。</p>
 */
public interface CoreEventCallback {
    /**
     * 当 Core 事件发生时，会调用此方法
     *
     * @param eventType 事件类型
     * @param eventData 事件数据，包含与事件相关的详细信息
     */
    void onEvent(SAMICoreCallBackEventType eventType, CoreEventData eventData);
}
