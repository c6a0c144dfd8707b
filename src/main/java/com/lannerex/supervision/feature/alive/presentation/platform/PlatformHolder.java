/*
 * Declares an empty final class: no fields, no methods, no subclasses.
 */
package com.lannerex.supervision.feature.alive.presentation.platform;

public final class PlatformHolder {
}
