package com.xiaomi.algoprocessor.core.processor;

/**
 * 空占位
 */
public final class EmptyMarker {

}
