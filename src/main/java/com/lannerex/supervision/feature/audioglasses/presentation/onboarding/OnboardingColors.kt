/*
 * Maps each colour role of the onboarding pages to a palette entry, so a role's colour is changed
 * in one place.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.onboarding

import androidx.compose.ui.graphics.Color
import app.theme.ColorPalette

/** Colours of the onboarding pages, taken from the app palette. */
internal fun ColorPalette.backgroundColor(): Color = palette79
internal fun ColorPalette.cardColor(): Color = palette33
internal fun ColorPalette.accentColor(): Color = theme.selectedBorderColor
internal fun ColorPalette.primaryTextColor(): Color = primaryText
internal fun ColorPalette.secondaryTextColor(): Color = secondaryText
/**
 * Secondary, description and action text all use the same palette colour.
 */
internal fun ColorPalette.descriptionTextColor(): Color = secondaryText
internal fun ColorPalette.actionTextColor(): Color = secondaryText
