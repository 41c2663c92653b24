/*
 * Draws the label part of an extended floating action button as a composable that takes an
 * AnimatedVisibilityScope, so it can be passed where animated-visibility content is expected. It
 * lays out one row: first a leading spacer, then the item's label on a single line. The spacer
 * width, text style and label color are read through .value from the styles, text styles and
 * colors objects each time the content composes.
 */
package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.style.TextOverflow

import com.sap.cloud.mobile.fiori.compose.button.model.ExtendFABItem

internal class FioriExtendedFabContent(
    private val styles: FioriExtendedFABStyles,
    private val item: ExtendFABItem,
    private val textStyles: FioriExtendedFABTextStyles,
    private val colors: FioriExtendedFABColors
) : @Composable (AnimatedVisibilityScope) -> Unit {

    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {
        // Clearing semantics stops the label text from being exposed to accessibility services as
        // its own node.
        Row(
            modifier = Modifier.clearAndSetSemantics(FioriExtendedFabClearSemantics),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
        ) {
            // Gap before the label; its width comes from styles.iconToLabel().
            Spacer(Modifier.width(styles.iconToLabel().value))

            Text(
                text = item.label ?: "",
                style = textStyles.labelTextStyle().value,
                maxLines = 1,
                color = colors.labelColor().value,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}
