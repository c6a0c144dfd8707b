/*
 * Empty class that exposes the NLETemplateConstants status codes by implementing that interface.
 */
package com.bytedance.ies.nle.editor_jni;

public class NLETemplate implements NLETemplateConstants {
}
