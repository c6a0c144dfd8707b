/*
 * Declares a listener interface with no methods, so implementing it requires no code.
 */
package com.bytedance.ies.talnenor.cut_android;

public interface PlayerKeyframeListener {
}
