/*
 * Re-emits another source's interactions with each press position shifted by delta, so a child can
 * receive presses relative to its own origin. Each Press is copied at the shifted position and
 * remembered by its original; the Cancel or Release that ends it is rebuilt around that copy and
 * the entry is dropped.
 */
package com.sap.cloud.mobile.fiori.compose.navigation.ui

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class MappedInteractionSource internal constructor(
    underlyingInteractionSource: InteractionSource,
    private val delta: Offset
) : InteractionSource {

    /**
     * Keyed by the original press, because end events carry the original and must be re-pointed at
     * the copy listeners saw.
     */
    private val mappedPresses = mutableMapOf<PressInteraction.Press, PressInteraction.Press>()

    override val interactions: Flow<Interaction> =
        underlyingInteractionSource.interactions.map { interaction ->
            when (interaction) {
                is PressInteraction.Press -> mapPress(interaction).also {
                    mappedPresses[interaction] = it
                }
                is PressInteraction.Cancel -> {
                    // Removing here ends tracking of that press, so each copy is paired with one
                    // end event.
                    val mapped = mappedPresses.remove(interaction.press)
                    if (mapped != null) {
                        PressInteraction.Cancel(mapped)
                    } else {
                        interaction // Return original if no mapped press found
                    }
                }
                is PressInteraction.Release -> {
                    val mapped = mappedPresses.remove(interaction.press)
                    if (mapped != null) {
                        PressInteraction.Release(mapped)
                    } else {
                        interaction // Return original if no mapped press found
                    }
                }
                else -> interaction // Handle other interactions as they are
            }
        }

    /**
     * Subtracts delta: a press at (100, 50) with delta (20, 10) becomes (80, 40).
     */
    private fun mapPress(press: PressInteraction.Press): PressInteraction.Press {
        // Shift the press position by delta
        val mappedPressPosition = press.pressPosition - delta
        return PressInteraction.Press(mappedPressPosition)
    }
}
