/*
 * Mutable holder of one flag for multi-selection, enabled by default.
 */
package app.pager

class SelectMultipleBehavior(var enabled: Boolean = true)
