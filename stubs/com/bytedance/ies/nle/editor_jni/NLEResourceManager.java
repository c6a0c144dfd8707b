package com.bytedance.ies.nle.editor_jni;

/**
 * Stand-in for the SWIG director class NLEResourceManager of the closed NLE video-editing engine (native library not available).
 * The engine would ask it for resource files; here it is only passed around.
 */
public class NLEResourceManager {
}
