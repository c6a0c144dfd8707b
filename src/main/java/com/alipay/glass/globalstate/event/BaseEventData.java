package com.alipay.glass.globalstate.event;

/**
 * 所有类型EventData的基类
 */
public interface BaseEventData {}
