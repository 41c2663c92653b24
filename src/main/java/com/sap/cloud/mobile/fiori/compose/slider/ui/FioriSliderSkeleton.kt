/*
 * Builds a slider layout as a vertical stack: a top spacer, a label row with an optional
 * selected-value readout, a fixed-height slider row with caller-supplied composables on either
 * side, an optional helper or error row, and a bottom spacer. Sizes, paddings and alpha come from
 * the styles object, and colors and text styles from their own objects, each read through
 * `.value`. The flag returned by the label decides how the selected value is aligned. Semantics
 * merge at the column, and test tags mark the rows and the error icon.
 */
package com.sap.cloud.mobile.fiori.compose.slider.ui

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.sap.cloud.mobile.fiori.compose.R

// Lays out the container, the label row, the slider row with its start and end companions,
// and the helper or error row. Paddings are always resolved left-to-right.
@Composable
fun FioriSliderSkeleton(
    modifier: Modifier = Modifier,
    sliderLabel: String,
    sliderLabelDesc: String? = null,
    value: FioriSliderAbstractValue,
    enabled: Boolean = true,
    isError: Boolean = false,
    enableSliderStartSpace: Boolean = true,
    enableSliderEndSpace: Boolean = true,
    errorMessage: String?,
    helperText: String? = null,
    showSelectedValue: Boolean,
    startSliderCompanion: @Composable () -> Unit,
    slider: @Composable () -> Unit,
    endSliderCompanion: @Composable () -> Unit,
    colors: FioriSliderColors,
    textStyles: FioriSliderTextStyles,
    styles: FioriSliderStyles
) {
    // The caller's modifier comes first, so this padding sits inside it. The alpha and the merged
    // semantics then cover every row below, which dims the whole slider when it is disabled.
    Column(
        modifier = modifier.padding(
            top = styles.containerPadding().value.calculateTopPadding(),
            bottom = styles.containerPadding().value.calculateBottomPadding(),
            start = styles.containerPadding().value.calculateStartPadding(LayoutDirection.Ltr),
            end = styles.containerPadding().value.calculateEndPadding(LayoutDirection.Ltr)
        )
            .alpha(styles.alpha(enabled).value)
            .semantics(mergeDescendants = true) {
                // A description that is null or "" falls back to the label. For example,
                // sliderLabelDesc "" with sliderLabel "Volume" yields "Volume".
                contentDescription = if (!sliderLabelDesc.isNullOrEmpty()) sliderLabelDesc else sliderLabel
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(Modifier.height(styles.topSpaceHeight().value).border(1.dp, Color.Red))
        // This is assigned from the label's return value and read only later in the same row
        // lambda, where it chooses the readout's alignment.
        var hasMultiLine: Boolean
        Row(
            modifier = Modifier
                .padding(
                    top = styles.labelPadding().value.calculateTopPadding(),
                    bottom = styles.labelPadding().value.calculateBottomPadding(),
                    start = styles.labelPadding().value.calculateStartPadding(LayoutDirection.Ltr),
                    end = styles.labelPadding().value.calculateEndPadding(LayoutDirection.Ltr)
                )
                .heightIn(min = styles.labelHeight().value, max = Dp.Unspecified),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1f gives the label all width left over after the readout, which pushes the
            // readout to the end. The semantics are replaced by a test tag equal to the label
            // text, so the label's own text is dropped and the spoken description comes from the
            // column.
            val labelModifier = Modifier.weight(weight = 1f)
                .heightIn(min = styles.labelHeight().value, max = Dp.Unspecified)
                .wrapContentHeight(Alignment.CenterVertically)
                .clearAndSetSemantics {
                    testTag = sliderLabel
                }
            // The label takes showSelectedValue along with the enabled and error state, and its
            // Boolean result is kept for the readout below.
            hasMultiLine = FioriSliderLabel(labelModifier, sliderLabel, enabled, isError, showSelectedValue, colors, textStyles)
            if (showSelectedValue) {
                // When the flag is true the readout aligns to the row's bottom instead of its
                // vertical center. Its semantics are reduced to a test tag built from the value's
                // decoration string.
                Box(modifier = Modifier
                    .align(alignment = if (hasMultiLine) Alignment.Bottom else Alignment.CenterVertically)
                    .clearAndSetSemantics {
                        testTag = value.selectedValueDecoration()
                    }) {
                    SliderSelectedValue(value, enabled, hasMultiLine, colors, textStyles)
                }
            }
        }
        // The row's height is fixed to sliderHeight. Its semantics do not merge, so the row keeps
        // its test tag apart from its children.
        Row(
            modifier = Modifier
                .padding(
                    top = styles.sliderContainerPadding().value.calculateTopPadding(),
                    bottom = styles.sliderContainerPadding().value.calculateBottomPadding(),
                    start = styles.sliderContainerPadding().value.calculateStartPadding(LayoutDirection.Ltr),
                    end = styles.sliderContainerPadding().value.calculateEndPadding(LayoutDirection.Ltr)
                )
                .semantics(mergeDescendants = false, properties = sliderRowTestTagSemantics)
                .height(styles.sliderHeight().value),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The companions take their own width. The weighted middle row between them gets
            // whatever is left.
            startSliderCompanion.invoke()
            Row(
                modifier = Modifier
                    .weight(weight = 1f)
                    .height(styles.sliderHeight().value),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // This fixed margin does not come from styles. With both flags true, a 200dp
                // middle row leaves the slider box 184dp.
                val margin = 8.dp
                if (enableSliderStartSpace) Spacer(Modifier.width(margin))
                // With propagateMinConstraints false, the slider is not forced up to the box's
                // minimum size. It is placed at the top start and may size itself.
                Box(contentAlignment = Alignment.TopStart, propagateMinConstraints = false, modifier = Modifier.weight(weight = 1f)) {
                    slider.invoke()
                }
                if (enableSliderEndSpace) Spacer(Modifier.width(margin))
            }
            endSliderCompanion.invoke()
        }

        // The row appears for non-empty helper text or for any error state, even when errorMessage
        // is null. In that case it shows the icon beside empty text.
        if (!helperText.isNullOrEmpty() || isError) {
            Row(
                modifier = Modifier.padding(
                    top = styles.helperTextContainerPadding().value.calculateTopPadding(),
                    bottom = styles.helperTextContainerPadding().value.calculateBottomPadding(),
                    start = styles.helperTextContainerPadding().value.calculateStartPadding(LayoutDirection.Ltr),
                    end = styles.helperTextContainerPadding().value.calculateEndPadding(LayoutDirection.Ltr)
                )
                    .testTag("Test_ErrorMsgRow")
                    .heightIn(min = styles.labelHeight().value, max = Dp.Unspecified)
                    .wrapContentHeight(Alignment.CenterVertically),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon is tinted with the same error color as the message, and its description
                // is a string resource.
                if (isError) {
                    Icon(
                        painter = painterResource(
                            id = R.drawable.ic_sap_icon_status_circle_outlined
                        ), modifier = Modifier.width(styles.errorIconWidth().value)
                            .height(styles.errorIconHeight().value)
                            .semantics(mergeDescendants = false, properties = errorIconTestTagSemantics),
                        contentDescription = stringResource(R.string.text_input_error_icon_desc), tint = colors.errorMessageColor(enabled).value
                    )
                }
                // The error state takes precedence over helper text: isError true with helperText
                // "Hint" shows errorMessage, or "" if that is null.
                Text(
                    text = if (isError) errorMessage ?: "" else helperText ?: "",
                    modifier = Modifier.align(alignment = Alignment.CenterVertically),
                    color = if (isError) colors.errorMessageColor(enabled).value else colors.helperTextColor(enabled).value,
                    style = if (isError) textStyles.errorMessageTextStyle().value else textStyles.helperTextTextStyle().value
                )
            }
        }
        // The bottom spacer is always present, whether or not the helper row is shown.
        Spacer(Modifier.height(styles.bottomSpaceHeight().value))
    }
}

/**
 * This is kept as a top-level value so each composition reuses one semantics block for the slider
 * row's test tag.
 */
private val sliderRowTestTagSemantics: SemanticsPropertyReceiver.() -> Unit = {
    testTag = "Test_SliderRow"
}

/**
 * This is the same pattern for the error icon, applied without merging descendants.
 */
private val errorIconTestTagSemantics: SemanticsPropertyReceiver.() -> Unit = {
    testTag = "Test_ErrorMsgIcon"
}
