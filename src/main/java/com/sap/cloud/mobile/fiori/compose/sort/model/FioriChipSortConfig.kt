package com.sap.cloud.mobile.fiori.compose.sort.model

import androidx.compose.ui.Modifier

import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.chip.ui.FioriChipColors
import com.sap.cloud.mobile.fiori.compose.chip.ui.FioriChipStyles
import com.sap.cloud.mobile.fiori.compose.chip.ui.FioriChipTextStyles
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon

/**
 * The FioriChipSortConfig provides an easy way to manage configurations for a Fiori
 * chip sort. It is created through its [Builder].
 *
 *
 * @property isError Specifies whether the Fiori chip control is in an invalid state. The
 * visual display of the control might vary when it is in error state. For example, the label
 * color and helper text color are changed to error state color defined by the provided Fiori Theme.
 *
 * @property helperText String that is displayed at helper text position of the Fiori Chip sort
 * component. For example, the invalid input is displayed when the Fiori Chip is in error state.
 *
 * @property errorMessage String that is displayed at helper text position of the Fiori Chip sort
 * component. It would appear before displaying the helperText string property.
 *
 * @property errorIcon If this is set, the given icon shows before the error message on the error
 * state. Defaults to the notification icon.
 */
public class FioriChipSortConfig private constructor(
    singleRow: Boolean,
    enable: Boolean,
    label: String?,
    helperText: String?,
    isError: Boolean,
    errorIcon: FioriIcon,
    errorMessage: String?,
    colors: FioriChipColors?,
    textStyles: FioriChipTextStyles?,
    styles: FioriChipStyles?,
    modifier: Modifier?
): FioriChipFilterConfig(
    singleRow,
    false,
    enable,
    label,
    helperText,
    isError,
    errorIcon,
    errorMessage,
    colors,
    textStyles,
    styles,
    modifier
) {

    /**
     * Builds an instance of FioriChipSortConfig
     */
    public class Builder {
        /**
         * Defaults give a single-row, enabled control with no label, error state or helper text
         * unless a setter changes them.
         */
        private var singleRow = true
        private var enable = true
        /**
         * The setters for label, error message and helper text take non-null strings, so once set
         * they cannot be put back to null through this builder.
         */
        private var label: String? = null
        private var isError = false
        /**
         * Unlike the other optional values, the error icon is never null; it is the notification
         * icon unless replaced.
         */
        private var errorIcon = FioriIcon(R.drawable.ic_sap_icon_notification)
        private var errorMessage: String? = null
        private var helperText: String? = null
        /**
         * Null colors, styles and modifier are passed through as-is to FioriChipFilterConfig.
         */
        private var colors: FioriChipColors? = null
        private var textStyles: FioriChipTextStyles? = null
        private var styles: FioriChipStyles? = null
        private var modifier: Modifier? = null

        /**
         * Every setter stores the value and returns this same builder, so calls chain and the last
         * call for a field wins.
         */
        public fun setSingleRow(singleRow: Boolean): Builder {
            this.singleRow = singleRow
            return this
        }
        public fun setEnable(enable: Boolean): Builder {
            this.enable = enable
            return this
        }

        public fun setLabel(label: String): Builder {
            this.label = label
            return this
        }

        /**
         * isError is stored separately from errorMessage; setting a message does not set the error
         * state.
         */
        public fun setIsError(isError: Boolean): Builder {
            this.isError = isError
            return this
        }

        public fun setErrorIcon(errorIcon: FioriIcon): Builder {
            this.errorIcon = errorIcon
            return this
        }

        public fun setErrorMessage(errorMessage: String): Builder {
            this.errorMessage = errorMessage
            return this
        }

        public fun setHelperText(helperText: String): Builder {
            this.helperText = helperText
            return this
        }

        public fun setColors(colors: FioriChipColors): Builder {
            this.colors = colors
            return this
        }

        public fun setTextStyles(textStyles: FioriChipTextStyles): Builder {
            this.textStyles = textStyles
            return this
        }

        public fun setStyles(styles: FioriChipStyles): Builder {
            this.styles = styles
            return this
        }

        public fun setModifier(modifier: Modifier): Builder {
            this.modifier = modifier
            return this
        }

        /**
         * Construct a FioriChipSortConfig instance using the builder pattern.
         * This doesn't do any validation of the values. Please review the
         * passed in values before calling this method.
         *
         * @return new instance of FioriChipSortConfig.
         */
        public fun build(): FioriChipSortConfig {
            // Each call makes a new config from the builder's current values, so the builder can
            // be changed and reused. The constructor always passes false as the second argument to
            // FioriChipFilterConfig, and this builder offers no setter for it.
            return FioriChipSortConfig(
                singleRow,
                enable,
                label,
                helperText,
                isError,
                errorIcon,
                errorMessage,
                colors,
                textStyles,
                styles,
                modifier
            )
        }
    }
}
