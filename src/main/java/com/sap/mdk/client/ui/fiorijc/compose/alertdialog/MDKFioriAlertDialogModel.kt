/*
 * Turns a JSON description of an alert dialog into its texts and the Fiori style objects the
 * dialog composable needs. The constructor copies title, message and button captions out of the
 * JSON once and keeps the optional styles object; the three composable methods read that object
 * again each time they run. Style entries are keyed by dialog part: an entry that parses overrides
 * the theme default for that part, while an absent or unparsable one leaves the default. The style
 * methods read MaterialTheme, so they must be called inside a Fiori theme.
 */
package com.sap.mdk.client.ui.fiorijc.compose.alertdialog

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

import com.sap.cloud.mobile.fiori.compose.button.ui.FioriFilledButtonDefault
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriTextButtonDefault
import com.sap.cloud.mobile.fiori.compose.dialog.FioriAlertDialogColors
import com.sap.cloud.mobile.fiori.compose.dialog.FioriAlertDialogDefaults
import com.sap.cloud.mobile.fiori.compose.dialog.FioriAlertDialogTextStyles
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes
import com.sap.mdk.client.ui.fiorijc.common.getBgColor
import com.sap.mdk.client.ui.fiorijc.common.getTextStyle
import com.sap.mdk.client.ui.styling.StylingHelper

import org.json.JSONObject

/**
 * Title and Message feed both font and color, OKButton and CancelButton only color, and Dialog
 * only the background.
 */
private const val titleTextStylesKey = "Title"
private const val messageTextStylesKey = "Message"
private const val dialogStylesKey = "Dialog"
private const val okButtonStylesKey = "OKButton"
private const val cancelButtonStylesKey = "CancelButton"

class MDKFioriAlertDialogModel(private val _id: Int, data: JSONObject?) {

    var title: String? = null
    var message: String? = null
    var okCaption: String? = null
    var cancelCaption: String? = null
    var styles: JSONObject? = null
    init {
        // With null data every field stays null; with data, a missing text key gives an empty
        // string rather than null, while a missing styles key leaves styles null.
        data?.let {
            title = it.optString("title","")
            message = it.optString("message","")
            okCaption = it.optString("okButtonText","")
            cancelCaption = it.optString("cancelButtonText","")
            styles = it.optJSONObject("styles")
        }
    }

    /**
     * Widens the constructor id, e.g. 0 becomes 0L.
     */
    val id: Long
        get() = _id.toLong()

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun getDialogBackgroundColor(): Color {
        var dialogColor: Color? = null
        styles?.let {
            if(it.has(dialogStylesKey)) {
                // A null from getBgColor falls through to the theme's S1 color below.
                dialogColor = (it.get(dialogStylesKey) as String?)?.let { style -> getBgColor(style) }
            }
        }
        return dialogColor ?: MaterialTheme.fioriHorizonAttributes.sapFioriColorS1
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun configureTextFont(): FioriAlertDialogTextStyles {
        // The remembered state survives recomposition, but its value is reset to the bold theme
        // title style on every call before overrides apply, so a dropped override does not linger.
        val titleFont = remember { mutableStateOf(TextStyle.Default) }
        titleFont.value =  FioriAlertDialogDefaults.textStyles().titleTextStyle().value.copy(
            fontWeight = FontWeight.Bold
        )

        val messageFont = remember { mutableStateOf(TextStyle.Default) }
        messageFont.value = FioriAlertDialogDefaults.textStyles().descriptionTextStyle().value

        // Both button fonts come from the filled-button default and no style key changes them.
        val defaultOkButtonFont = FioriFilledButtonDefault.font()
        val defaultCancelButtonFont = FioriFilledButtonDefault.font()
        val okButtonFont = remember { mutableStateOf(defaultOkButtonFont) }
        val cancelButtonFont = remember { mutableStateOf(defaultCancelButtonFont) }
        styles?.let {
            if(it.has(titleTextStylesKey)) {
                val font = (it.get(titleTextStylesKey) as String?)?.let { style ->
                    getTextStyle(style, titleFont.value) }
                font?.let {
                    titleFont.value = it
                }
            }

            if(it.has(messageTextStylesKey)) {
                val font = (it.get(messageTextStylesKey) as String?)?.let { style -> getTextStyle(style, messageFont.value) }
                font?.let {
                    messageFont.value = it
                }
            }
        }
        return FioriAlertDialogDefaults.textStyles(titleFont.value, messageFont.value, okButtonFont.value, cancelButtonFont.value)
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun configureTextColors(): FioriAlertDialogColors {
        // Start from theme defaults, then apply any colors given in the styles.
        val defaultTitleColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1
        val defaultMessageColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1
        val defaultOkButtonFont = FioriTextButtonDefault.color()
        val defaultCancelButtonFont = FioriTextButtonDefault.color()

        // Unlike the fonts, these states take the theme defaults only on first composition; later
        // calls change them only when a style key yields a color, so an applied override is not
        // reset if that key later yields none.
        val titleColor = remember { mutableStateOf(defaultTitleColor) }
        val messageColor = remember { mutableStateOf(defaultMessageColor) }
        val okButtonColor = remember { mutableStateOf(defaultOkButtonFont) }
        val cancelButtonColor = remember { mutableStateOf(defaultCancelButtonFont) }
        styles?.let {
            if(it.has(titleTextStylesKey)) {
                // getColorFromStyle yields a color integer or null, and only a non-null result
                // replaces the default.
                val titleColorValue = StylingHelper.getColorFromStyle(it.get(titleTextStylesKey) as String?)
                titleColorValue?.let{
                    titleColor.value = Color(titleColorValue)
                }
            }

            if(it.has(messageTextStylesKey)) {
                val messageColorValue = StylingHelper.getColorFromStyle(it.get(messageTextStylesKey) as String?)
                messageColorValue?.let{
                    messageColor.value = Color(messageColorValue)
                }
            }

            if(it.has(okButtonStylesKey)) {
                // For buttons the parsed Color is wrapped into a full text-button color set rather
                // than stored bare.
                val okButtonColorValue = StylingHelper.getColorFromStyle(it.get(okButtonStylesKey) as String?)?.let{ Color(it)}
                okButtonColorValue?.let{
                    okButtonColor.value = FioriTextButtonDefault.color(okButtonColorValue)
                }
            }

            if(it.has(cancelButtonStylesKey)) {
                val cancelButtonColorValue = StylingHelper.getColorFromStyle(it.get(cancelButtonStylesKey) as String?)?.let{Color(it)}
                cancelButtonColorValue?.let{
                    cancelButtonColor.value = FioriTextButtonDefault.color(cancelButtonColorValue)
                }
            }
        }
        return FioriAlertDialogDefaults.colors(titleColor.value, messageColor.value, okButtonColor.value, cancelButtonColor.value)
    }
}
