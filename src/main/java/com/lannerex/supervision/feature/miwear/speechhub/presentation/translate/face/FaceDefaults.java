/*
 * Holds one public long constant, DEFAULT_VALUE, fixed at 1.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.face;

public final class FaceDefaults {
	public static final long DEFAULT_VALUE = 1L;
}
