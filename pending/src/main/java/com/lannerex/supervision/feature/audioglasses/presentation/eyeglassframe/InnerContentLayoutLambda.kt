/*
 * Composes the inner ConstraintLayout content: the fragment's top view, then the image, name and
 * description of the currently selected list entry, each placed by its own constraint block. Each
 * pass resets the scope and creates fresh references before placing children. It then compares the
 * helpers hash from before and after the pass, so the caller can be told when it must measure
 * again.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.eyeglassframe

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.constraintlayout.compose.ConstraintLayoutScope
import coil.compose.AsyncImage
import app.theme.SizeTokens

class InnerContentLayoutLambda(private val scope: ConstraintLayoutScope,
                               private val onHelpersChanged: () -> Unit,
                               private val fragment: EyeglassFrameFragment,
                               private val viewState: State<EyeglassFrameViewState?>) : Function0<Unit> {
        @Composable
        override fun invoke() {
            // This is read before reset so it reflects the previous pass. It is compared against
            // the new value at the end.
            val helpersHashCode = scope.helpersHashCode
            scope.reset()
            // References are created after reset on every pass, so constraints from an earlier
            // composition do not carry over.
            val (logo, image, glassName, glassDesc) = scope.createRefs()

            // TopView gets no constrainAs modifier, so it is not tied to any of these references.
            fragment.TopView()

            // A null currentPage falls back to index 0. getOrNull returns null for an out-of-range
            // page, for example page 3 with two entries, and the url then becomes an empty string.
            // The name and description below resolve their text the same way.
            AsyncImage(
                modifier = with(scope) {
                    Modifier
                        .aspectRatio(1f)
                        .constrainAs(image, InnerContentTopConstrainLambda)
                },
                model = viewState.value?.list?.getOrNull(viewState.value?.currentPage ?: 0)?.url?:"",
                contentDescription = null,
                contentScale = ContentScale.Crop
            )
            Text(
                modifier = with(scope) {
                    // The name is anchored to the description rather than to the image, so it
                    // follows wherever the description ends up.
                    Modifier.constrainAs(glassName, InnerContentGlassDescConstrainLambda(glassDesc))
                },
                text = viewState.value?.list?.getOrNull(viewState.value?.currentPage ?: 0)?.name?:"",
                color = Color.White,
                fontSize = SizeTokens.fontSize32
            )
            Text(
                modifier = with(scope) {
                    // The description is pinned to the image's bottom edge on both its top and
                    // bottom.
                    Modifier.constrainAs(glassDesc, InnerContentImageConstrainLambda(image))
                },
                text = viewState.value?.list?.getOrNull(viewState.value?.currentPage ?: 0)?.introduce?:"",
                color = Color.White.copy(alpha = 0.5f),
                fontSize = SizeTokens.fontSize13
            )

            // Helpers added during this pass require the layout to be measured again
            if (scope.helpersHashCode != helpersHashCode) {
                onHelpersChanged()
            }

        }
    }
