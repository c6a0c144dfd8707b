/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.xiaomi.algoprocessor.core.data;

public class ProcessMeta {
}
