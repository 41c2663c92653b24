package com.sap.cloud.mobile.fiori.compose.sort.model

import androidx.compose.ui.Modifier
import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.chip.ui.FioriChipColors
import com.sap.cloud.mobile.fiori.compose.chip.ui.FioriChipStyles
import com.sap.cloud.mobile.fiori.compose.chip.ui.FioriChipTextStyles
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon

/**
 * The constructor is protected, so instances come from Builder.build or from subclasses.
 */
open class FioriChipFilterConfig protected constructor(
    val singleRow: Boolean,
    val multipleSelection: Boolean,
    val enabled: Boolean,
    val label: String?,
    val helperText: String?,
    val isError: Boolean,
    val errorIcon: FioriIcon,
    val errorMessage: String?,
    val colors: FioriChipColors?,
    val textStyles: FioriChipTextStyles?,
    val styles: FioriChipStyles?,
    val modifier: Modifier?
) {
    /**
     * To build an instance of [FioriChipFilterConfig]
     */
    open class Builder {
        /**
         * These defaults apply to every option that is never set: single row, multiple selection,
         * enabled and not in error.
         */
        private var singleRow: Boolean = true
        private var multipleSelection: Boolean = true
        private var enabled: Boolean = true
        /**
         * The setters take non-null Strings, so null here only means the option was never set.
         */
        private var label: String? = null
        private var helperText: String? = null
        private var isError: Boolean = false
        /**
         * An error icon is always present, even when isError stays false. It falls back to the
         * notification drawable.
         */
        private var errorIcon: FioriIcon = FioriIcon(R.drawable.ic_sap_icon_notification)
        private var errorMessage: String? = null
        /**
         * Null colors, text styles, styles or modifier leave the choice to whatever consumes this
         * config.
         */
        private var colors: FioriChipColors? = null
        private var textStyles: FioriChipTextStyles? = null
        private var styles: FioriChipStyles? = null
        private var modifier: Modifier? = null

        /**
         * Sets the single row/multiple row layout of chips
         * @param singleRow flag to identify the layout of SingleChoiceChips. Default value is `true`
         * @return the Builder instance
         */
        fun setSingleRow(singleRow: Boolean): Builder {
            this.singleRow = singleRow
            return this
        }

        /**
         * Sets the multiple selection of chips
         * @param multipleSelection flag to identify whether selecting multiple options is allowed. Default value is `true`
         * @return the Builder instance
         */
        fun setMultipleSelection(multipleSelection: Boolean): Builder {
            this.multipleSelection = multipleSelection
            return this
        }

        /**
         * Sets the enabling of chips
         * @param enable flag enable the ChoiceChip. Default value is `true`.
         * @return the Builder instance
         */
        fun setEnable(enable: Boolean): Builder {
            // This fills the enabled property even though the setter is named setEnable.
            this.enabled = enable
            return this
        }

        /**
         * Sets the filter label for the single/multi-row chips
         * @param label string to describe whether the given filter
         * @return the Builder instance
         */
        fun setLabel(label: String): Builder {
            this.label = label
            return this
        }

        /**
         * Sets the ERROR state of a chip
         * @param isError flag to identify whether the chip is in error state. Default value is `false`
         * @return the Builder instance
         */
        fun setIsError(isError: Boolean): Builder {
            this.isError = isError
            return this
        }

        /**
         * Sets the ERROR icon of a chip
         * @param errorIcon parameter takes [FioriIcon] as a value.
         * @return the Builder instance
         */
        fun setErrorIcon(errorIcon: FioriIcon): Builder {
            this.errorIcon = errorIcon
            return this
        }

        /**
         * Sets the ERROR message of a chip, if the isError parameter is `true`
         * @param errorMessage string value indicates the ERROR message.
         * @return the Builder instance
         */
        fun setErrorMessage(errorMessage: String): Builder {
            // Storing a message does not turn on the error state. setIsError(true) is still
            // needed.
            this.errorMessage = errorMessage
            return this
        }

        /**
         * Sets the helper text for the single/multi-rows
         * @param helperText string value from the client side to display a series of words giving instructions and guidance
         * @return the Builder instance
         */
        fun setHelperText(helperText: String): Builder {
            this.helperText = helperText
            return this
        }

        /**
         * Sets the color of the single-choice/multichoice filter
         * @param colors takes [FioriChipColors] as a value.
         * @return the Builder instance
         */
        fun setColors(colors: FioriChipColors): Builder {
            this.colors = colors
            return this
        }

        /**
         * Sets the text styles for the single/multi-choice filters
         * @param textStyles takes [FioriChipTextStyles] as a value
         * @return the Builder instance
         */
        fun setTextStyles(textStyles: FioriChipTextStyles): Builder {
            this.textStyles = textStyles
            return this
        }

        /**
         * Sets the styles for single/multi-choice filter
         * @param styles takes [FioriChipStyles] as a value
         * @return the Builder instance
         */
        fun setStyles(styles: FioriChipStyles): Builder {
            this.styles = styles
            return this
        }

        /**
         * Sets the modifier for single/multi-choice filter
         * @param modifier takes [Modifier] as a value
         * @return the Builder instance
         */
        fun setModifier(modifier: Modifier): Builder {
            this.modifier = modifier
            return this
        }

        /**
         * Build an instance of [FioriChipFilterConfig]
         *
         * @return an instance of [FioriChipFilterConfig]
         */
        fun build(): FioriChipFilterConfig {
            // Arguments are positional and must follow the constructor order. Several adjacent
            // Booleans and nullable Strings would still compile if swapped. Each call returns a
            // new instance, so the builder can be reused.
            return FioriChipFilterConfig(
                singleRow, multipleSelection, enabled, label, helperText, isError, errorIcon, errorMessage, colors, textStyles, styles, modifier
            )
        }
    }
}
