/*
 * Renders a form cell for a signature field as a composable with three stacked rows. The first row
 * holds the key label, the second holds the value text beside an action button, and the third
 * holds an optional error icon and helper text. The window width size class picks the start
 * padding and the button end padding. The enabled, isError and submitted flags pick the colors,
 * the font style and whether the button can be pressed, and onClick is only called from that
 * button.
 */
package com.sap.cloud.mobile.fiori.compose.signaturecapture

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.unit.dp
import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.button.model.FioriButtonContent
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriTextButton
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import com.sap.cloud.mobile.fiori.compose.common.PainterBuilder

/**
 * Needs the opt-in because calculateWindowSizeClass is an experimental Material3 API; all styling
 * comes from the styles, colors and textStyles holders, whose defaults are read from
 * SignatureCaptureDefaults.
 */
@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
@Composable
internal fun SignatureFormCell(
    onClick: () -> Unit,
    value: String,
    modifier: Modifier = Modifier,
    key: String = stringResource(id = R.string.signature),
    helperText: String? = null,
    actionText: String = stringResource(id = R.string.add_signature),
    styles: SignatureFormCellStyles = SignatureCaptureDefaults.stylesSignatureFormCell(),
    colors: SignatureCaptureColors = SignatureCaptureDefaults.colors(),
    textStyles: SignatureCaptureTextStyles = SignatureCaptureDefaults.textStyles(),
    enabled: Boolean = true,
    isRequiredField: Boolean = false,
    isError: Boolean = false,
    submitted: Boolean = false
) {
    // Stays empty for optional fields, so appending it to the key in the content description
    // changes nothing then.
    val requiredText = when (isRequiredField) {
        true -> stringResource(id = R.string.simple_property_form_cell_required)
        false -> ""
    }

    // The asterisk is only shown visually; the accessibility description below uses key plus
    // requiredText instead, so a screen reader reads the required string rather than a symbol.
    val keyText = when(isRequiredField){
        true -> key + "*"
        false -> key
    }

    // The cast throws unless the composition's context is an Activity, so this cell must be hosted
    // where LocalContext is the Activity itself, which calculateWindowSizeClass needs.
    val context = LocalContext.current as Activity
    val windowSizeClass = calculateWindowSizeClass(context)
    val widthSizeClass = windowSizeClass.widthSizeClass

    // Disabled takes precedence over error: a disabled cell with isError true still gets the
    // normal key color at alpha 0.5, not the error color.
    val keyTextColor = if (!enabled) colors.formCellKeyTextColor().value.copy(alpha = 0.5f) else
        if (isError) colors.errorFormCellKeyTextColor().value else colors.formCellKeyTextColor().value

    val helperTextColor =  if (!enabled) colors.formCellHelperTextColor().value.copy(alpha = 0.5f) else
        if (isError) colors.errorFormCellHelperTextColor().value else colors.formCellHelperTextColor().value

    // The value color depends only on enabled; isError does not change it.
    val valueTextColor = if (enabled) colors.formCellValueTextColor().value else
        colors.formCellValueTextColor().value.copy(alpha = 0.5f)

    // Compact uses the base padding and Medium its own value; Expanded and any other width class
    // fall to the expanded padding.
    val formCellStartPadding =
        when (widthSizeClass) {
            WindowWidthSizeClass.Compact -> {
                styles.formCellStartPadding().value
            }
            WindowWidthSizeClass.Medium -> {
                styles.formCellStartPaddingMedium().value
            }
            else -> {
                styles.formCellStartPaddingExpanded().value
            }
        }

    // Chosen from the same width class as the start padding, so both edges of the value row scale
    // together.
    val formCellButtonEndPadding =
        when (widthSizeClass) {
            WindowWidthSizeClass.Compact -> {
                styles.formCellButtonEndPadding().value
            }
            WindowWidthSizeClass.Medium -> {
                styles.formCellButtonEndPaddingMedium().value
            }
            else -> {
                styles.formCellButtonEndPaddingExpanded().value
            }
        }

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier.padding(
                start = formCellStartPadding,
                top = styles.formCellKeyTopPadding().value
            ),
            contentAlignment = Alignment.TopStart
        ) {
            // Merging descendants makes the key read as a single focusable node; for example, key
            // "Signature" with a required field yields the description "Signature" followed
            // directly by the required string.
            val keyModifier = Modifier.semantics(mergeDescendants = true) {
                // description read out with the key when focused.
                contentDescription = "$key$requiredText"
            }.testTag("signature_formcell_key")

            Text(
                text = keyText,
                modifier = keyModifier,
                color = keyTextColor,
                style = textStyles.keyTextStyle().value
            )
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
                // The value stays italic until submitted is true, which marks it as not yet final.
                Text(
                    text = value,
                    modifier = Modifier
                        .padding(start = formCellStartPadding)
                        .align(Alignment.CenterVertically)
                        .testTag("signature_formcell_value"),
                    color = valueTextColor,
                    fontStyle = if(!submitted) FontStyle.Italic else FontStyle.Normal
                )

            // The button is disabled both when the cell is disabled and after submission, so
            // onClick cannot fire again once submitted.
            FioriTextButton(modifier = Modifier
                .padding(end = formCellButtonEndPadding)
                .testTag("signature_formcell_action"),
                buttonContent = FioriButtonContent(actionText),
                enabled = enabled && !submitted,
                onClick = { onClick() })

        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ){
            // The error icon and its spacer appear only in the error state; the icon's start
            // padding is 2 dp less than the text padding, e.g. 16 dp becomes 14 dp.
            if (isError) {
                Icon(
                    painter = PainterBuilder.build(FioriIcon(
                        resId = R.drawable.ic_sap_icon_status_circle_outlined,
                        contentDescription = stringResource(id = R.string.text_input_error_icon_desc)
                    ) ),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = formCellStartPadding - 2.dp,
                            bottom = styles.formCellHelperTextBottomPadding().value)
                        .width(styles.formCellHelperIconSize().value)
                        .height(styles.formCellHelperIconSize().value)
                        .align(Alignment.CenterVertically)
                        .testTag("signature_formcell_helper_icon"),
                    tint = colors.errorFormCellHelperTextColor().value
                )
                Spacer(Modifier.width(styles.formCellSpacingBetweenIconAndHelper().value))
            }

            // Nothing is drawn when helperText is null; in the error state its start padding drops
            // to 0 because the icon and spacer before it already hold the indent.
            helperText?.let {
                Text(
                    text = it,
                    modifier = Modifier
                        .padding(
                            start = if (isError) 0.dp else formCellStartPadding,
                            bottom = styles.formCellHelperTextBottomPadding().value
                        )
                        .testTag("signature_formcell_helper"),
                    color =  helperTextColor,
                    style = textStyles.formCellHelperTextStyle().value
                )
            }
        }
    }
}
