/*
 * Declares an empty final class that has no fields or methods.
 */
package com.lannerex.supervision.feature.home.presentation.bind;

public final class BindingHelper {
}
