/*
 * Draws the decoration that wraps a text field: a rounded search bar with a search icon, the field
 * itself, a placeholder and a clear icon. An instance is itself a composable taking the inner text
 * field, so it can be passed directly to any API that expects that function type. The current
 * query picks what is shown: the placeholder while it is empty, the clear icon otherwise. The
 * clear icon's tap goes to a SearchBarClear built from onQueryChange.
 */
package com.lannerex.supervision.feature.calorie.presentation.foodlibrary

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import resources.R2
import app.theme.ColorPalette
import app.theme.SizeTokens

// Decoration around the search text field: search icon, placeholder, the field itself and a clear button.
internal class SearchBarContent(
    private val query: String,
    private val onQueryChange: (String) -> Unit,
    private val dirty: Int,
) : @Composable (innerTextField: @Composable () -> Unit) -> Unit {
    @Composable
    override fun invoke(innerTextField: @Composable () -> Unit) {
        Box {
            // The Surface clips its content to the same rounded shape as the black background, so
            // the palette61 fill of the inner row is cut to that outline.
            Surface(
                Modifier
                    .fillMaxWidth()
                    .background(Color.Black, RoundedCornerShape(SizeTokens.dpSize122)),
                RoundedCornerShape(SizeTokens.dpSize122),
                color = Color.Transparent,
            ) {
                Row(
                    Modifier
                        .background(ColorPalette.palette61)
                        .padding(SizeTokens.dpSize122),
                    Arrangement.SpaceBetween,
                    Alignment.CenterVertically,
                ) {
                    // weight(1f) gives this group all the width the clear icon leaves, so the
                    // field grows with the bar and the clear icon stays at the trailing edge.
                    Row(
                        Modifier.weight(1f),
                        Arrangement.Start,
                        Alignment.CenterVertically,
                    ) {
                        Icon(
                            painterResource(R2.drawable.img_food_search),
                            null,
                            Modifier.Companion.size(SizeTokens.dpSize18),
                            tint = ColorPalette.palette25,
                        )
                        // Box stacks its children in order, so the placeholder and the field share
                        // the top-start corner and the field is drawn over the placeholder.
                        Box(
                            Modifier
                                .padding(horizontal = SizeTokens.horizontalPadding)
                                .weight(1f),
                            contentAlignment = Alignment.TopStart
                        ) {
                            // Exactly one of placeholder and clear icon is shown: query "" shows
                            // the placeholder, and "a" hides it and shows the clear icon.
                            if (query.isEmpty()) {
                                Text(
                                    text = stringResource(R2.string.add_food_list_search_title),
                                    color = ColorPalette.palette25,
                                    fontSize = SizeTokens.fontSize13,
                                    fontWeight = FontWeight.W400,    // Regular
                                )
                            }
                            innerTextField()
                        }
                    }
                    if (query.isNotEmpty()) {
                        // The remembered source lives only while the clear icon is in composition;
                        // an empty query drops it, and a new one is made when text returns.
                        val interactionSource = remember { MutableInteractionSource() }
                        // Keyed on onQueryChange, so the click handler is rebuilt only when the
                        // callback changes, not on every keystroke.
                        val onClick = remember(onQueryChange) { SearchBarClear(onQueryChange) }
                        // indication = null turns off the press ripple, so a tap only runs the
                        // remembered handler.
                        Icon(
                            painterResource(R2.drawable.img_food_search_delete),
                            null,
                            Modifier
                                .size(SizeTokens.dpSize23)
                                .clickable(
                                    interactionSource = interactionSource, indication = null, onClick = onClick
                                ),
                            tint = ColorPalette.palette25
                        )
                    }
                }
            }
        }
    }
}
