/*
 * Declares an empty class with no members in the tools package.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.tools;

public final class ToolsPlaceholder {
}
