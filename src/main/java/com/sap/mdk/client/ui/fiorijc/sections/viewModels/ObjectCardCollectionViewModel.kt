/*
 * Builds one Fiori object card model per JSON row for a card collection. initializeCardData is the
 * entry point: it asks private helpers for the thumbnail, card colors, the two action buttons and
 * the overflow menu, then assembles them into an ObjectCardData. Each helper reads keys named by
 * the companion constants and returns null or an empty list when its key is missing, so a sparse
 * row still gives a valid card. Every click handler captures the row index and forwards to
 * _model.callback at press time, doing nothing when no callback is set. initializeCardTextColors
 * separately turns per-text color styles from the row's Styles object into a JSONObject of Color
 * values.
 */
package com.sap.mdk.client.ui.fiorijc.sections.viewModels

import android.webkit.URLUtil

import androidx.compose.ui.graphics.Color

import com.sap.cloud.mobile.fiori.compose.card.model.ActionButton
import com.sap.cloud.mobile.fiori.compose.card.model.CardIcon
import com.sap.cloud.mobile.fiori.compose.card.model.CardStyles
import com.sap.cloud.mobile.fiori.compose.card.model.IconType
import com.sap.cloud.mobile.fiori.compose.card.model.ImageShape
import com.sap.cloud.mobile.fiori.compose.card.model.ImageThumbnail
import com.sap.cloud.mobile.fiori.compose.card.model.ImageType
import com.sap.cloud.mobile.fiori.compose.card.model.MenuItem
import com.sap.cloud.mobile.fiori.compose.card.model.ObjectCardData
import com.sap.cloud.mobile.fiori.compose.card.model.ObjectCardStatusCode
import com.sap.mdk.client.ui.common.ImageUtil
import com.sap.mdk.client.ui.styling.StylingHelper

import kotlin.Pair

import org.json.JSONObject

/**
 * Turns rows into object cards. Rows are JSONObject, and optString returns "" for absent keys, so
 * emptiness checks stand in for presence checks throughout.
 */
class ObjectCardCollectionViewModel : BaseCardCollectionViewModel() {
    override fun initializeCardData(index: Int, row: JSONObject): ObjectCardData {
        val image = initializeImageThumbnail(row)
        val styles = initializeStyles(row)
        val primaryAction = initializePrimaryAction(index, row)
        val secondaryAction = initializeSecondaryAction(index, row)
        val menuItems = initializeMenuItems(index, row)
        // optString stringifies non-string values, so a boolean false and the string "false" both
        // make the card tappable; a missing key gives "", which leaves the card not clickable.
        val isTappable = row.optString(disableSelectionStyle) == "false"
        val legacyTitle = row.optString(StatusText)
        // A status is attached only when StatusText is non-empty, and its code comes from the
        // Styles color for StatusText through getStatusType.
        val status = if (legacyTitle.isNotEmpty()) Pair<String, ObjectCardStatusCode>(legacyTitle, getStatusType(row)) else null

        // The description is placed below the header for the HorizontalScroll layout or on phones.
        // The card tap, like the buttons, passes the captured row index and a null second argument
        // to the callback.
        return ObjectCardData(
            title = row.optString(Title),
            subtitle = convertEmptyStringtoNull(row.optString(Subhead)),
            footnote = convertEmptyStringtoNull(row.optString(Footnote)),
            status = status,
            imageThumbnail = image,
            contentDesc = convertEmptyStringtoNull(row.optString(Description)),
            showContentDescBelowHeader = _model.layoutType == "HorizontalScroll" || _isPhone,
            primaryActionButton = primaryAction,
            secondaryActionButton = secondaryAction,
            cardClickable = isTappable,
            menuItemsWithIcon = menuItems,
            cardStyles = styles,
            onCardClick = { _model.callback?.onPress(index, null) }
        )
    }

    /**
     * Returns null when DetailImage is empty or cannot be turned into a bitmap. Otherwise it
     * returns a URL thumbnail for valid URLs and a drawable thumbnail for anything else. Shape
     * defaults to rounded corners because optBoolean returns false for an absent
     * DetailImageIsCircular.
     */
    private fun initializeImageThumbnail(row: JSONObject): ImageThumbnail? {
        var image: ImageThumbnail? = null
        val imageSource = row.optString(DetailImage)
        val isCircle = row.optBoolean(DetailImageIsCircular)

        if (imageSource.isNotEmpty()) {
            var shape = ImageShape.ROUNDEDCORNER
            if (isCircle) {
                shape = ImageShape.CIRCLE
            }

            // Strings that URLUtil does not accept as URLs are handed to ImageUtil to be turned
            // into a bitmap.
            if (URLUtil.isValidUrl(imageSource)) {
                image = ImageThumbnail(shape, ImageType.URL, url = imageSource)
            } else {
                val drawable = ImageUtil.stringToBitmapDrawable(imageSource, _context)
                // A failed conversion leaves bitmap null, and then no thumbnail is produced rather
                // than an empty image.
                if (drawable.bitmap != null) {
                    image = ImageThumbnail(shape, ImageType.DRAWABLE, drawable = drawable)
                }
            }
        }
        return image
    }

    /**
     * Returns null only when the row has no Styles object. When Styles exists, a CardStyles is
     * always built, even if both colors stay null.
     */
    private fun initializeStyles(row: JSONObject): CardStyles? {
        var styles: CardStyles? = null
        val json = row.optJSONObject(Styles)
        if (json != null) {
            val bgColorString = json.optString(BackgroundColor)
            var bgColor: Color? = null
            if (bgColorString.isNotEmpty() && StylingHelper.getBackgroundColorFromStyle(bgColorString) != null) {
                val bgColorT = StylingHelper.getBackgroundColorFromStyle(bgColorString)
                if (bgColorT != null) {
                    bgColor = Color(bgColorT)
                }
            }
            var imageOverlayColor: Color? = null
            // The image background color is read from the DetailImage key inside Styles, not from
            // the row's DetailImage image source.
            val imageOverlayColorString = json.optString(DetailImage)
            if (imageOverlayColorString.isNotEmpty() && StylingHelper.getBackgroundColorFromStyle(imageOverlayColorString) != null) {
                val imageOverlayColorT = StylingHelper.getBackgroundColorFromStyle(imageOverlayColorString)
                if (imageOverlayColorT != null) {
                    imageOverlayColor = Color(imageOverlayColorT)
                }
            }
            styles = CardStyles(
                backgroundColor = bgColor,
                imageBackgroundColor = imageOverlayColor
            )

        }
        return styles
    }

    /**
     * An absent PrimaryAction object yields no button. Visible defaults to true, so only an
     * explicit false hides it.
     */
    private fun initializePrimaryAction(index: Int, row: JSONObject): ActionButton? {
        var primaryAction: ActionButton? = null
        val primaryActionJSONObject = row.optJSONObject(PrimaryAction)
        if (primaryActionJSONObject != null && primaryActionJSONObject.optBoolean(Visible, true)) {
            var bgColor: Color? = null
            var textColor: Color? = null
            val style = primaryActionJSONObject.optString(Style)
            // A single Style string supplies both colors: getBackgroundColorFromStyle for the fill
            // and getColorFromStyle for the label. Either can resolve independently to null.
            if (style.isNotEmpty()) {
                if (StylingHelper.getBackgroundColorFromStyle(style) != null) {
                    val bgColorString = StylingHelper.getBackgroundColorFromStyle(style)
                    if (bgColorString != null) {
                        bgColor = Color(bgColorString)
                    }
                }

                if (StylingHelper.getColorFromStyle(style) != null) {
                    val textColorString = StylingHelper.getColorFromStyle(style)
                    if (textColorString != null) {
                        textColor = Color(textColorString)
                    }
                }
            }

            // The lambda captures index, so pressing the button reports the row the card was built
            // from.
            primaryAction = ActionButton(
                label = primaryActionJSONObject.optString(Title),
                action = { _model.callback?.onPrimaryAction(index, null) },
                isPrimary = true,
                textColor = textColor,
                backgroundColor = bgColor,
            )
        }
        return primaryAction
    }

    /**
     * Mirrors initializePrimaryAction for the SecondaryAction key. It differs only in the callback
     * it triggers and in marking the button as not primary.
     */
    private fun initializeSecondaryAction(index: Int, row: JSONObject): ActionButton? {
        var secondaryAction: ActionButton? = null
        val secondaryActionJSONObject = row.optJSONObject(SecondaryAction)
        if (secondaryActionJSONObject != null && secondaryActionJSONObject.optBoolean(Visible, true)) {
            var bgColor: Color? = null
            var textColor: Color? = null
            val style = secondaryActionJSONObject.optString(Style)
            if (style.isNotEmpty()) {
                if (StylingHelper.getBackgroundColorFromStyle(style) != null) {
                    val bgColorString = StylingHelper.getBackgroundColorFromStyle(style)
                    if (bgColorString != null) {
                        bgColor = Color(bgColorString)
                    }
                }

                if (StylingHelper.getColorFromStyle(style) != null) {
                    val textColorString = StylingHelper.getColorFromStyle(style)
                    if (textColorString != null) {
                        textColor = Color(textColorString)
                    }
                }
            }

            secondaryAction = ActionButton(
                label = secondaryActionJSONObject.optString(Title),
                action = { _model.callback?.onSecondaryAction(index, null) },
                isPrimary = false,
                textColor = textColor,
                backgroundColor = bgColor
            )
        }
        return secondaryAction
    }

    /**
     * Builds the overflow menu from the OverflowButtons array and returns an empty list when the
     * array is absent. getJSONObject throws JSONException if an element is not an object.
     */
    private fun initializeMenuItems(index: Int, row: JSONObject): MutableList<MenuItem> {
        val menuItems = mutableListOf<MenuItem>()
        val menuItemsJSONArray = row.optJSONArray(OverflowButtons)
        if (menuItemsJSONArray != null) {
            for (x in 0 until menuItemsJSONArray.length()) {
                val menuItemJSONObject = menuItemsJSONArray.getJSONObject(x)
                // Hidden items are skipped, so positions in the resulting list can differ from
                // positions in the array. For that reason the press reports the item's own _Index
                // instead of x. For example, [{Visible:false}, {_Index:1}] yields one menu item
                // whose press calls onOverflowButtonPress(index, 1, null). A missing _Index
                // reports 0.
                if (menuItemJSONObject.optBoolean(Visible, true)) {
                    var textColor: Color? = null
                    val textColorString = menuItemJSONObject.optString(Style)
                    // For menu items, Style only supplies the text color; no background color is
                    // read.
                    if (textColorString.isNotEmpty() && StylingHelper.getColorFromStyle(textColorString) != null) {
                        val textColorT = StylingHelper.getColorFromStyle(textColorString)
                        if (textColorT != null) {
                            textColor = Color(textColorT)
                        }
                    }

                    var image: CardIcon? = null
                    val imageSource = menuItemJSONObject.optString(Image)
                    // Icons resolve like the thumbnail: a valid URL gives a URL icon, otherwise
                    // ImageUtil's bitmap. An empty or unconvertible source leaves the item without
                    // an icon.
                    if (imageSource.isNotEmpty()) {
                        if (URLUtil.isValidUrl(imageSource)) {
                            image = CardIcon(IconType.URL, url = imageSource)
                        } else {
                            val drawable = ImageUtil.stringToBitmapDrawable(imageSource, _context)
                            if (drawable.bitmap != null) {
                                image = CardIcon(IconType.DRAWABLE, drawable = drawable, contentDescription = "check")
                            }
                        }
                    }

                    val menuItem = MenuItem(
                        text = menuItemJSONObject.optString(Title),
                        textColor = textColor,
                        icon = image,
                        action = { _model.callback?.onOverflowButtonPress(index, menuItemJSONObject.optInt(Index), null) }
                    )
                    menuItems.add(menuItem)
                }
            }
        }
        return menuItems
    }

    /**
     * Turns optString's "" for absent or empty keys into null, so the card leaves out subtitle,
     * footnote and description instead of showing empty text.
     */
    private fun convertEmptyStringtoNull(value: String): String? {
        var valueToBeReturned: String? = null
        if(value.isNotEmpty()) {
            valueToBeReturned = value
        }
        return valueToBeReturned
    }

    /**
     * Returns a new JSONObject holding up to four Color entries (titleColor, subtitleColor,
     * footnoteColor, contentDescriptionColor), read from same-named keys in Styles. It stays empty
     * when Styles is absent. org.json's put with a null value removes the key, so a style that
     * resolves to no color leaves that key missing rather than null.
     */
    override fun initializeCardTextColors(row: JSONObject): JSONObject {
        val json = row.optJSONObject(Styles)
        val id = JSONObject()
        if (json != null) {
            val titleColorString = json.optString(Title)
            id.put("titleColor", getTextColor(titleColorString))
            val subtitleColorString = json.optString(Subhead)
            id.put("subtitleColor", getTextColor(subtitleColorString))
            val footnoteColorString = json.optString(Footnote)
            id.put("footnoteColor", getTextColor(footnoteColorString))
            val contentDescriptionColorString = json.optString(Description)
            id.put("contentDescriptionColor", getTextColor(contentDescriptionColorString))
        }
        return id
    }

    /**
     * Returns null for an empty style string or one that getColorFromStyle cannot resolve.
     */
    private fun getTextColor(style: String): Color? {
        var textColor: Color? = null
        if (style.isNotEmpty()) {
            val textColorString = StylingHelper.getColorFromStyle(style)
            if (textColorString != null) {
                textColor = Color(textColorString)
            }
        }
        return textColor
    }

    // Derives the status code from the dominant channel of the status text color.
    private fun getStatusType(row: JSONObject): ObjectCardStatusCode {
        // Compose color channels are floats from 0 to 1. Green must be strictly greater than both
        // other channels for POSITIVE, and red likewise for NEGATIVE. So (r 0.2, g 0.6, b 0.2)
        // gives POSITIVE. (r 0.5, g 0.5, b 0) matches neither test and stays NEUTRAL, as do
        // blue-dominant colors and a missing style.
        var type = ObjectCardStatusCode.NEUTRAL
        val json = row.optJSONObject(Styles)
        if (json != null) {
            val textColorString = json.optString(StatusText)
            val textColor = getTextColor(textColorString)
            if (textColor != null) {
                if (textColor.green > textColor.red && textColor.green > textColor.blue) {
                    type = ObjectCardStatusCode.POSITIVE
                } else if (textColor.red > textColor.green && textColor.red > textColor.blue) {
                    type = ObjectCardStatusCode.NEGATIVE
                }
            }
        }
        return type
    }

    /**
     * JSON key names read from rows and their nested objects. Title, Subhead, Footnote,
     * Description, StatusText and DetailImage are reused inside Styles as keys for the matching
     * element's color.
     */
    companion object {
        const val Index = "_Index"
        const val Visible = "Visible"
        const val Name = "_Name"
        const val Title = "Title"
        const val Subhead = "Subhead"
        const val StatusText = "StatusText"
        const val disableSelectionStyle = "disableSelectionStyle"
        const val Description = "Description"
        const val DetailImage = "DetailImage"
        const val DetailImageIsCircular = "DetailImageIsCircular"
        const val PrimaryAction = "PrimaryAction"
        const val SecondaryAction = "SecondaryAction"
        const val Footnote = "Footnote"
        const val Styles = "Styles"
        const val Style = "Style"
        const val BackgroundColor = "BackgroundColor"
        const val OverflowButtons = "OverflowButtons"
        const val Image = "Image"
    }
}
