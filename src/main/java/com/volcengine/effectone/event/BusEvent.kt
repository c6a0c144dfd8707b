package com.volcengine.effectone.event

/**
 * sdk 内使用的事件总线
 */
interface BusEvent
