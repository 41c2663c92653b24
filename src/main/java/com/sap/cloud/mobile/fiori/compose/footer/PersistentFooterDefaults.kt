package com.sap.cloud.mobile.fiori.compose.footer

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes

/**
 * Contains the default values used by [PersistentFooter]
 */
object PersistentFooterDefaults {
    /**
     * Creates a [PersistentFooterColors] that represents the colors used by the [PersistentFooter].
     *
     * @param containerColor optional color of the container.
     * @param dividerColor optional color of the divider.
     * @param helperTextColor optional color of the helper text.
     */
    @Composable
    fun colors(
        containerColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorS1,
        dividerColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT2,
        helperTextColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT2
    ): PersistentFooterColors = DefaultPersistentFooterColors(containerColor, dividerColor, helperTextColor)

    /**
     * Creates a [PersistentFooterTextStyles] that represents the text styles used by the [PersistentFooter].
     *
     * @param buttonPrimaryTextStyle optional text style of the primary button.
     * @param buttonSecondaryTextStyle optional text style of the secondary button.
     * @param buttonTertiaryTextStyle optional text style of the tertiary button.
     * @param helperTextStyle optional text style of the helper text.
     */
    @Composable
    fun textStyles(
        buttonPrimaryTextStyle: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceBody2,
        buttonSecondaryTextStyle: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceBody2,
        buttonTertiaryTextStyle: TextStyle = MaterialTheme.fioriHorizonAttributes.sapFioriTextAppearanceSubtitle3,
        helperTextStyle: TextStyle = MaterialTheme.fioriHorizonAttributes.sapFioriTextAppearanceSubtitle3
    ): PersistentFooterTextStyles =
        DefaultPersistentFooterTextStyles(
            buttonPrimaryTextStyle,
            buttonSecondaryTextStyle,
            buttonTertiaryTextStyle,
            helperTextStyle
        )

    /**
     * Creates a [PersistentFooterStyles] that represents the styles used by the [PersistentFooter].
     *
     * @param containerHeight optional height of the container.
     * @param footerStartPadding optional start padding of the footer.
     * @param footerStartPaddingExpanded optional expanded start padding of the footer.
     * @param footerTopPadding optional top padding of the footer.
     * @param footerTopPaddingExpanded optional expanded top padding of the footer.
     * @param footerEndPadding optional end padding of the footer.
     * @param footerEndPaddingExpanded optional expanded end padding of the footer.
     * @param footerBottomPadding optional bottom padding of the footer.
     * @param footerBottomPaddingExpanded optional expanded bottom padding of the footer.
     * @param dividerHorizontalPadding optional horizontal padding of the divider.
     * @param helperTextVerticalPadding optional vertical padding of the helper text.
     * @param helperTextStartPadding optional start padding of the helper text.
     * @param helperTextEndPadding optional end padding of the helper text.
     * @param dividerThickness optional thickness of the divider.
     * @param spacingBetweenButtons optional spacing between buttons.
     * @param spacingBetweenOverflowAndButtons optional spacing between overflow and buttons.
     */
    @Composable
    fun styles(
        containerHeight: Dp = 64.dp,
        footerStartPadding: Dp = 16.dp,
        footerStartPaddingExpanded: Dp = 24.dp,
        footerTopPadding: Dp = 6.dp,
        footerTopPaddingExpanded: Dp = 6.dp,
        footerEndPadding: Dp = 16.dp,
        footerEndPaddingExpanded: Dp = 24.dp,
        footerBottomPadding: Dp = 6.dp,
        footerBottomPaddingExpanded: Dp = 6.dp,
        dividerHorizontalPadding: Dp = 0.dp,
        helperTextVerticalPadding: Dp = 0.dp,
        helperTextStartPadding: Dp = 0.dp,
        helperTextEndPadding: Dp = 0.dp,
        dividerThickness: Dp = 1.dp,
        spacingBetweenButtons: Dp = 8.dp,
        spacingBetweenOverflowAndButtons: Dp = 12.dp
    ): PersistentFooterStyles =
        DefaultPersistentFooterStyles(
            containerHeight,
            footerStartPadding,
            footerStartPaddingExpanded,
            footerTopPadding,
            footerTopPaddingExpanded,
            footerEndPadding,
            footerEndPaddingExpanded,
            footerBottomPadding,
            footerBottomPaddingExpanded,
            dividerHorizontalPadding,
            helperTextVerticalPadding,
            helperTextStartPadding,
            helperTextEndPadding,
            dividerThickness,
            spacingBetweenButtons,
            spacingBetweenOverflowAndButtons
        )
}
