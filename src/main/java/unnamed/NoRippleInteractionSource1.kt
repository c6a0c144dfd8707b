package unnamed

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

// Drops every interaction, so no ripple or indication is shown
class NoRippleInteractionSource1 : MutableInteractionSource {
    override val interactions: Flow<Interaction> = emptyFlow()

    override suspend fun emit(interaction: Interaction) {}

    /**
     * Returns true so callers treat every interaction as delivered, though it is discarded.
     */
    override fun tryEmit(interaction: Interaction) = true
}
