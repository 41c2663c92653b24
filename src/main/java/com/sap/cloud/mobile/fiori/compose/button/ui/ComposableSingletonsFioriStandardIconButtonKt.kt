/*
 * Provides two preview composables for FioriStandardIconButton. One shows a single labelled button
 * inside AdaptiveAndAccessibilityPreview, with an icon that carries its own light and dark tints.
 * The other stacks six buttons in a Column, as three pairs that each render selected false and
 * then true under one colour setup. Nothing here holds state, so each button's look comes only
 * from the arguments written at its call.
 */
package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color.Companion.Green
import androidx.compose.ui.graphics.Color.Companion.Magenta
import androidx.compose.ui.graphics.Color.Companion.Red
import androidx.compose.ui.graphics.Color.Companion.Yellow
import androidx.compose.ui.unit.dp

import com.sap.cloud.mobile.fiori.compose.R.drawable.ic_sap_icon_accept
import com.sap.cloud.mobile.fiori.compose.button.model.FioriButtonSemanticType
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import com.sap.cloud.mobile.fiori.compose.common.GeneratedOrTest

@Suppress("TestFunctionName")
@Composable
internal fun FioriStandardIconButtonLambda5() {
    // This is the only call that passes darkModeTint, giving the icon a second tint, and it omits
    // colors and selected altogether.
    AdaptiveAndAccessibilityPreview {
        FioriStandardIconButton(
            icon = FioriIcon(ic_sap_icon_accept, tint = Red, darkModeTint = Green),
            label = "Label",
        )
    }
}

@Suppress("TestFunctionName")
@GeneratedOrTest
@Composable
internal fun FioriStandardIconButtonLambda6() {
    // Top arrangement keeps the buttons in declaration order, each centred horizontally.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The first pair sets tint, pressedTint and half-alpha disabledTint with no label; only
        // selected differs from the next button.
        FioriStandardIconButton(
            icon = FioriIcon(ic_sap_icon_accept),
            colors = FioriStandardIconButtonDefaults.colors(
                tint = Magenta,
                pressedTint = Green,
                disabledTint = Magenta.copy(alpha = 0.5f),
            ),
            selected = false
        )
        Spacer(modifier = Modifier.height(4.dp))

        // Unlike its partner, this colors call omits disabledTint, so the pair differs in that
        // argument as well as selected.
        FioriStandardIconButton(
            icon = FioriIcon(ic_sap_icon_accept),
            colors = FioriStandardIconButtonDefaults.colors(
                tint = Magenta,
                pressedTint = Green,
            ),
            selected = true
        )

        Spacer(modifier = Modifier.height(4.dp))
        // The second pair adds selectedContentTint Magenta, a label and the Tint semantic type,
        // and keeps every argument equal except selected.
        FioriStandardIconButton(
            icon = FioriIcon(ic_sap_icon_accept),
            colors = FioriStandardIconButtonDefaults.colors(
                tint = Yellow,
                pressedTint = Green,
                disabledTint = Yellow.copy(alpha = 0.5f),
                selectedContentTint = Magenta
            ),
            label = "Label",
            selected = false,
            semanticType = FioriButtonSemanticType.Tint
        )

        Spacer(modifier = Modifier.height(4.dp))
        FioriStandardIconButton(
            icon = FioriIcon(ic_sap_icon_accept),
            colors = FioriStandardIconButtonDefaults.colors(
                tint = Yellow,
                pressedTint = Green,
                disabledTint = Yellow.copy(alpha = 0.5f),
                selectedContentTint = Magenta
            ),
            label = "Label",
            selected = true,
            semanticType = FioriButtonSemanticType.Tint
        )

        // The third pair repeats the second pair's colours but gives the FioriIcon its own Red
        // tint and passes no semanticType; no Spacer precedes these two buttons.
        FioriStandardIconButton(
            icon = FioriIcon(ic_sap_icon_accept, tint = Red),
            colors = FioriStandardIconButtonDefaults.colors(
                tint = Yellow,
                pressedTint = Green,
                disabledTint = Yellow.copy(alpha = 0.5f),
                selectedContentTint = Magenta
            ),
            label = "Label",
            selected = false
        )
        FioriStandardIconButton(
            icon = FioriIcon(ic_sap_icon_accept, tint = Red),
            colors = FioriStandardIconButtonDefaults.colors(
                tint = Yellow,
                pressedTint = Green,
                disabledTint = Yellow.copy(alpha = 0.5f),
                selectedContentTint = Magenta
            ),
            label = "Label",
            selected = true
        )
    }
}
