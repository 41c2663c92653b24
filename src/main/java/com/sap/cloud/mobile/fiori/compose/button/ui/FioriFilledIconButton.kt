/*
 * Provides two public filled icon button overloads that hand every argument straight to
 * FioriIconButton, plus previews showing how they are used. One overload takes an iconContent slot
 * and the other takes a FioriIcon. Colors, styles and text styles default to the
 * FioriFilledIconButtonDefaults factories, and the interaction source defaults to a remembered
 * instance per call site. The previews show the slot overload with default values, with disabled
 * colors and a larger icon, and with a custom container shape.
 */
package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.CutCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.dp

import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import com.sap.cloud.mobile.fiori.compose.common.GeneratedOrTest
import com.sap.cloud.mobile.fiori.compose.theme.FioriHorizonTheme

/**
 * A SAP Fiori icon button with an icon on a container.
 * This composable uses [FioriFilledIconButtonDefaults.colors] and [FioriFilledIconButtonDefaults.styles]
 * when colors or styles are not specified.
 *
 * The icon is drawn by [iconContent], which receives the icon modifier and font color.
**/
@Composable
public fun FioriFilledIconButton(
    modifier: Modifier = Modifier,
    label: String? = null,
    onClick: () -> Unit = {},
    enabled: Boolean = true,
    shape: Shape = CircleShape,
    colors: FioriFilledIconButtonColors = FioriFilledIconButtonDefaults.colors(),
    styles: FioriFilledIconButtonStyles = FioriFilledIconButtonDefaults.styles(),
    textStyles: FioriFilledIconButtonTextStyles = FioriFilledIconButtonDefaults.textStyles(),
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    iconContent: @Composable (iconModifier: Modifier, fontColor: Color) -> Unit
) {
    // Arguments are passed by position, so their order must match FioriIconButton's parameter
    // list. If either signature is reordered, this call must be reordered to match.
    FioriIconButton(
        modifier,
        label,
        onClick,
        enabled,
        shape,
        colors,
        styles,
        textStyles,
        interactionSource,
        iconContent
    )
}

/**
 * A SAP Fiori icon button with an icon on a container.
 * This composable uses [FioriFilledIconButtonDefaults.colors] and [FioriFilledIconButtonDefaults.styles]
 * when colors or styles are not specified.
**/
@Composable
public fun FioriFilledIconButton(
    icon: FioriIcon,
    modifier: Modifier = Modifier,
    label: String? = null,
    onClick: () -> Unit = {},
    enabled: Boolean = true,
    shape: Shape = CircleShape,
    colors: FioriFilledIconButtonColors = FioriFilledIconButtonDefaults.colors(),
    styles: FioriFilledIconButtonStyles = FioriFilledIconButtonDefaults.styles(),
    textStyles: FioriFilledIconButtonTextStyles = FioriFilledIconButtonDefaults.textStyles(),
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
) {
    // Same positional forwarding, with icon leading. The caller's remembered interactionSource is
    // passed through, so a hoisted source can observe this button's presses.
    FioriIconButton(
        icon,
        modifier,
        label,
        onClick,
        enabled,
        shape,
        colors,
        styles,
        textStyles,
        interactionSource
    )
}

/**
 * Preview-only composable marked with GeneratedOrTest. Nothing in the code shown calls it.
 */
@GeneratedOrTest
@Composable
private fun PreviewFilledIconButtons() {
    // The button renders under FioriHorizonTheme, so all default parameter values resolve inside
    // that theme.
    FioriHorizonTheme {
        Row {
            // The outer modifier fixes the composable at 12.dp. The lambda applies the supplied
            // iconModifier and fontColor to Icon, so the icon's size and tint come from styles and
            // colors rather than from Icon's own defaults.
            FioriFilledIconButton(
                modifier = Modifier.size(12.dp),
                onClick = {},
                iconContent = { iconModifier, fontColor ->
                    Icon(
                        Icons.Filled.AccountCircle,
                        contentDescription = null,
                        modifier = iconModifier,
                        tint = fontColor
                    )
                }
            )
        }
    }
}

@GeneratedOrTest
@Composable
private fun PreviewFilledIconButtonsCustom() {
    FioriHorizonTheme {
        Row {
            // A local composable is declared here and invoked below; it is visible only inside
            // this Row scope.
            @Composable
            fun IconBlueEnLargeBeWhiteBg() {
                // Because enabled is false, the disabled pair (LightGray content on a White
                // container) is the pair expected to show. Only iconSize is overridden to 20.dp,
                // and the other style values keep their named-argument defaults. The test tag lets
                // UI tests locate this button.
                FioriFilledIconButton(
                    modifier = Modifier.semantics { this.testTag = "Button_Icon_Container" },
                    enabled = false,
                    colors = FioriFilledIconButtonDefaults.colors(
                        contentColor = Color.Blue,
                        disabledContentColor = Color.LightGray,
                        containerColor = Color.White,
                        disabledContainerColor = Color.White
                    ),
                    styles = FioriFilledIconButtonDefaults.styles(
                        iconSize = 20.dp
                    ),
                    onClick = {},
                    iconContent = { iconModifier, fontColor ->
                        Icon(
                            Icons.Filled.AccountCircle,
                            contentDescription = null,
                            modifier = iconModifier,
                            tint = fontColor
                        )
                    }
                )
            }

            // The local function renders nothing until it is called here.
            IconBlueEnLargeBeWhiteBg()
        }
    }
}

/**
 * Preview demonstrating a non-default container shape.
 */
@GeneratedOrTest
@Composable
private fun PreviewFilledIconButtonsCustomShape() {
    FioriHorizonTheme {
        @Composable
        fun StarIconWithHexagonContainer() {
            // CutCornerShape(percent = 25) cuts each corner by a quarter of the smaller side; on a
            // 40.dp square, for example, each cut is 10.dp. With enabled true, White content on a
            // Blue container is the pair that applies.
            FioriFilledIconButton(
                modifier = Modifier.semantics { this.testTag = "Button_Icon_Container" },
                colors = FioriFilledIconButtonDefaults.colors(
                    contentColor = Color.White,
                    disabledContentColor = Color.LightGray,
                    containerColor = Color.Blue,
                    disabledContainerColor = Color.White,
                ),
                shape = CutCornerShape(percent = 25),
                enabled = true,
                onClick = {},
                iconContent = { iconModifier, fontColor ->
                    Icon(
                        Icons.Filled.Star,
                        contentDescription = null,
                        modifier = iconModifier,
                        tint = fontColor
                    )
                }
            )
        }

        // The 8.dp padding insets the row from the preview edges; the button inside it keeps its
        // own size.
        Row(Modifier.padding(8.dp)) {
            StarIconWithHexagonContainer()
        }
    }
}
