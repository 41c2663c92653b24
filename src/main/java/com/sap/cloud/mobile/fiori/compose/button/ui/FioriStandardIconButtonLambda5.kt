/*
 * Stacks eight FioriStandardIconButton variants in a centered column, with a 4dp spacer between
 * each pair, to show combinations of enabled state, text label and semantic type. The first four
 * pass the accept drawable through the icon parameter. The last four set the Negative semantic
 * type and draw their icon through a trailing lambda; the button supplies a modifier and tint to
 * that lambda, and the lambda forwards them to a helper composable. Two calls override colors
 * through FioriStandardIconButtonDefaults.colors.
 */
package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.sap.cloud.mobile.fiori.compose.button.model.FioriButtonSemanticType
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import com.sap.cloud.mobile.fiori.compose.common.GeneratedOrTest
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes

import com.sap.cloud.mobile.fiori.compose.R

@GeneratedOrTest
@Composable
fun FioriStandardIconButtonLambda5() {
    // CenterHorizontally lines each button up on the column's center axis, whatever its own width.
    Column(horizontalAlignment = Alignment.CenterHorizontally) {

        FioriStandardIconButton(
            icon = FioriIcon(R.drawable.ic_sap_icon_accept)
        )
        // Each 4.dp spacer keeps adjacent buttons apart vertically.
        Spacer(modifier = Modifier.height(4.dp))

        // Matches the first button but is disabled, so the enabled and disabled looks sit one
        // above the other.
        FioriStandardIconButton(
            icon = FioriIcon(R.drawable.ic_sap_icon_accept),
            enabled = false
        )
        Spacer(modifier = Modifier.height(4.dp))

        // contentColor and focusBackgroundColor are given the same T4 color.
        FioriStandardIconButton(
            icon = FioriIcon(R.drawable.ic_sap_icon_accept),
            text = "Label",
            colors = FioriStandardIconButtonDefaults.colors(
                contentColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorT4,
                focusBackgroundColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorT4
            )
        )
        Spacer(modifier = Modifier.height(4.dp))

        // A disabled labeled button that keeps the default colors, unlike the labeled button above
        // it.
        FioriStandardIconButton(
            icon = FioriIcon(R.drawable.ic_sap_icon_accept),
            text = "Label",
            enabled = false
        )
        Spacer(modifier = Modifier.height(4.dp))

        // From here on the icon comes from the trailing lambda instead of the icon parameter; the
        // button supplies modifier1 and tint.
        FioriStandardIconButton(
            semanticType = FioriButtonSemanticType.Negative
        ) { modifier1, tint -> FioriStandardIconButtonLambda1(modifier1, tint) }
        Spacer(modifier = Modifier.height(4.dp))

        // The disabled counterpart of the Negative icon-only button above.
        FioriStandardIconButton(
            enabled = false,
            semanticType = FioriButtonSemanticType.Negative
        ) { modifier1, tint -> FioriStandardIconButtonLambda2(modifier1, tint) }
        Spacer(modifier = Modifier.height(4.dp))

        // Lambda3 draws the accept drawable with the modifier and tint it receives.
        FioriStandardIconButton(
            text = "Label",
            semanticType = FioriButtonSemanticType.Negative
        ) { modifier1, tint -> FioriStandardIconButtonLambda3(modifier1, tint) }
        Spacer(modifier = Modifier.height(4.dp))

        // labeledRippleColor is T4 at 50% alpha. No other color role is set in this call.
        FioriStandardIconButton(
            text = "Label",
            enabled = false,
            semanticType = FioriButtonSemanticType.Negative,
            colors = FioriStandardIconButtonDefaults.colors(
                labeledRippleColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorT4.copy(alpha = 0.5f)
            )
        ) { modifier1, tint -> FioriStandardIconButtonLambda4(modifier1, tint) }
    }
}
