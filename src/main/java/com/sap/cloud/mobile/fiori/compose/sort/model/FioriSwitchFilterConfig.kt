/*
 * Immutable display settings for a switch filter cell, created only through the nested Builder
 * because the constructor is private. The Builder starts from fixed defaults: a label with two
 * empty texts, no helper text, no error, enabled, and null colors, text styles and modifier. Each
 * setter stores one value and returns the same Builder for chaining. build copies the current
 * values into a new config, so later setter calls do not change configs already built.
 */
package com.sap.cloud.mobile.fiori.compose.sort.model

import androidx.compose.ui.Modifier
import com.sap.cloud.mobile.fiori.compose.switch_.model.ToggleLabel
import com.sap.cloud.mobile.fiori.compose.switch_.ui.FioriSwitchColors
import com.sap.cloud.mobile.fiori.compose.switch_.ui.FioriSwitchFonts

class FioriSwitchFilterConfig private constructor(
    val label: ToggleLabel,
    val helperText: String?,
    val isError: Boolean,
    val enabled: Boolean,
    val colors: FioriSwitchColors?,
    val textStyles: FioriSwitchFonts?,
    val modifier: Modifier?,
) {
    
    class Builder {
        private var label: ToggleLabel = ToggleLabel("", "")
        private var helperText: String? = null
        private var isError: Boolean = false
        private var enabled: Boolean = true
        private var colors: FioriSwitchColors? = null
        private var textStyles: FioriSwitchFonts? = null
        private var modifier: Modifier? = null
        
        fun setLabel(label: ToggleLabel): Builder {
            this.label = label
            return this
        }
        
        fun setHelperText(helperText: String?): Builder {
            this.helperText = helperText
            return this
        }
        
        fun setIsError(isError: Boolean): Builder {
            this.isError = isError
            return this
        }
        
        fun setEnabled(enabled: Boolean): Builder {
            this.enabled = enabled
            return this
        }
        
        /**
         * Takes a non-null value, so once colors are set they cannot be returned to null through
         * this Builder; the same holds for text styles and modifier.
         */
        fun setColors(colors: FioriSwitchColors): Builder {
            this.colors = colors
            return this
        }
        
        fun setTextStyles(textStyles: FioriSwitchFonts): Builder {
            this.textStyles = textStyles
            return this
        }
        
        fun setModifier(modifier: Modifier): Builder {
            this.modifier = modifier
            return this
        }
        
        /**
         * Each call creates a new config from the fields as they are at that moment.
         */
        fun build(): FioriSwitchFilterConfig = FioriSwitchFilterConfig(
                label = label,
                helperText = helperText,
                isError = isError,
                enabled = enabled,
                colors = colors,
                textStyles = textStyles,
                modifier = modifier,
            )
    }
}
