/*
 * Renders two FioriFilledButton samples, one above the other, in a start-aligned Column. Both use
 * 32 sp text and green coloring. The first pairs a label with an accept icon and sets a green
 * content color. The second is text only and sets a green container color. Both take their alphas
 * from ButtonColor(), passing its focusedAlpha as the pressed alpha.
 */
package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sap.cloud.mobile.fiori.compose.button.model.FioriButtonContent
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import com.sap.cloud.mobile.fiori.compose.common.GeneratedOrTest

/**
 * FioriFilledButton samples with a custom font and colors.
 */
internal object FioriFilledButtonFontSample {
    /**
     * Invoking the object itself, as FioriFilledButtonFontSample(), draws the sample, so it must
     * be called from composable code.
     */
    @GeneratedOrTest
    @Composable
    public operator fun invoke() {
        Column (
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The font is defaultFioriButtonFont() with only fontSize changed to 32 sp, so its
            // other text style values are kept. The hover, disabled and pressed alphas all come
            // from ButtonColor().
            FioriFilledButton(
                buttonContent = FioriButtonContent("Button", icon = FioriIcon(com.sap.cloud.mobile.fiori.compose.R.drawable.ic_sap_icon_accept, contentDescription = "accept")),
                fonts = FioriTextButtonDefault.font(style = defaultFioriButtonFont().copy(fontSize = 32.sp)),
                colors = FioriFilledButtonDefault.color(
                    contentColor = Color.Green,
                    hoverAlpha = ButtonColor().hoveredAlpha,
                    disabledAlpha = ButtonColor().disabledAlpha,
                    pressedAlpha = ButtonColor().focusedAlpha
                )
            ) {}

            // A fixed 20 dp gap separates the two buttons, because the Column's Top arrangement
            // adds no spacing between children.
            Spacer(modifier = Modifier.height(20.dp))

            // Text-only button with a green background; hoverAlpha is fixed at 0.08, while the
            // disabled and focused alphas come from ButtonColor().
            FioriFilledButton(
                buttonContent = FioriButtonContent("Button"),
                fonts = FioriTextButtonDefault.font(style = defaultFioriButtonFont().copy(fontSize = 32.sp)),
                colors = FioriFilledButtonDefault.color(
                    containerColor = Color.Green,
                    disabledAlpha = ButtonColor().disabledAlpha,
                    hoverAlpha = 0.08f,
                    pressedAlpha = ButtonColor().focusedAlpha
                )
            ) {}
        }
    }
}
