package com.volcengine.effectone.event

/**
 * tag 事件
 */
class FragmentTagEvent(val fragmentTag : String) : BusEvent
