/*
 * Lays out seven FioriFilledButton variants in a top-arranged, start-aligned Column so that
 * layout, color and state options can be compared. The first three vary whether there is an icon
 * and how it is placed, and each zeroes a different set of image sizes in the style. The last four
 * come in pairs that are identical apart from enabled = false, so each color setup is shown both
 * enabled and disabled. Every button gets an empty trailing lambda.
 */
package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.sap.cloud.mobile.fiori.compose.button.model.FioriButtonContent
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import com.sap.cloud.mobile.fiori.compose.common.GeneratedOrTest

/**
 * FioriFilledButton gallery.
 */
internal object FioriFilledButtonGallery {
    /**
     * Called as FioriFilledButtonGallery() from composable code.
     */
    @GeneratedOrTest
    @Composable
    public operator fun invoke() {
        Column (
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Label plus accept icon with no content description. The style sets the lead image,
            // icon and avatar sizes to 0 dp and uses 10 dp padding on both axes.
            FioriFilledButton(
                content = FioriButtonContent("button", icon = FioriIcon(com.sap.cloud.mobile.fiori.compose.R.drawable.ic_sap_icon_accept)),
                style = FioriFilledButtonDefault.styles(leadImgWidth = 0.dp, iconWidth = 0.dp, avatarWidth = 0.dp, avatarHeight = 0.dp, verticalPadding = 10.dp, horizontalPadding = 10.dp)
            ) {}

            // Same label and icon, but with isIconTrailing set to false. This style zeroes the
            // photo and avatar sizes instead of the lead image.
            FioriFilledButton(
                content = FioriButtonContent(
                    "button",
                    icon = FioriIcon(com.sap.cloud.mobile.fiori.compose.R.drawable.ic_sap_icon_accept),
                    isIconTrailing = false
                ),
                style = FioriFilledButtonDefault.styles(photoWidth = 0.dp, photoHeight = 0.dp, avatarWidth = 0.dp, avatarHeight = 0.dp, verticalPadding = 10.dp, horizontalPadding = 10.dp)
            ) {}

            // Text-only variant with the same 10 dp padding. Here photoHeight, iconWidth and both
            // avatar sizes are zeroed.
            FioriFilledButton(
                content = FioriButtonContent("button"),
                style = FioriFilledButtonDefault.styles(photoHeight = 0.dp, iconWidth = 0.dp, avatarWidth = 0.dp, avatarHeight = 0.dp, verticalPadding = 10.dp, horizontalPadding = 10.dp)
            ) {}

            // Green background with a red-tinted accept icon that has the content description
            // "accept". The next button repeats this setup with enabled = false.
            FioriFilledButton(
                content = FioriButtonContent(
                    "Button",
                    icon = FioriIcon(com.sap.cloud.mobile.fiori.compose.R.drawable.ic_sap_icon_accept, Color.Red, "accept")
                ),
                colors = FioriFilledButtonDefault.color(defaultBackground = Color.Green)
            ) {}

            // Disabled copy of the previous button, for comparing the green background in the
            // disabled state.
            FioriFilledButton(
                content = FioriButtonContent(
                    "Button",
                    icon = FioriIcon(com.sap.cloud.mobile.fiori.compose.R.drawable.ic_sap_icon_accept, Color.Red, "accept")
                ),
                enabled = false,
                colors = FioriFilledButtonDefault.color(defaultBackground = Color.Green)
            ) {}

            // Hovered, focused and disabled alphas are all set to 0.9. The button below is
            // identical except that it is disabled.
            FioriFilledButton(
                content = FioriButtonContent(
                    "Button",
                    icon = FioriIcon(com.sap.cloud.mobile.fiori.compose.R.drawable.ic_sap_icon_accept, contentDescription = "accept")
                ),
                colors = FioriFilledButtonDefault.color(hoveredAlpha = 0.9f, focusedAlpha = 0.9f, disabledAlpha = 0.9f)
            ) {}

            FioriFilledButton(
                content = FioriButtonContent(
                    "Button",
                    icon = FioriIcon(com.sap.cloud.mobile.fiori.compose.R.drawable.ic_sap_icon_accept, contentDescription = "accept")
                ),
                enabled = false,
                colors = FioriFilledButtonDefault.color(hoveredAlpha = 0.9f, focusedAlpha = 0.9f, disabledAlpha = 0.9f)
            ) {}
        }
    }
}
