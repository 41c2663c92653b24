/*
 * Card collection view model whose cards are the bound row JSON objects themselves, with text
 * colours left at the base default of null. It exposes the context and model set during initialize
 * and supplies default values for image position, semantic and button type. It also names the JSON
 * keys that describe a card.
 */
package com.sap.mdk.client.ui.fiorijc.sections.viewModels

import android.content.Context
import com.sap.mdk.client.ui.fiori.sections.models.BaseTableModel
import org.json.JSONObject

class CardCollectionViewModel: BaseCardCollectionViewModel() {

    val context: Context get() = _context
    val model: BaseTableModel get() = _model

    /**
     * This is a separate public property; the base class's private field of the same name is not
     * visible here and is kept apart from this one.
     */
    var negativePrimaryButtonBgColorId: Int? = null

    /**
     * index is unused; the card is the same JSONObject that the base data map holds for that row.
     */
    override fun initializeCardData(index: Int, row: JSONObject) : Any {
        return row
    }

    // Default values
    val defaultImagePosition = "Leading"
    val defaultSemantic = "Tint"
    val defaultButtonType = "Text"

    /**
     * Keys read from each card's JSON definition; Visible repeats the base class's protected
     * constant with the same value.
     */
    companion object {

        const val Visible = "Visible"
        const val _Index = "_Index"
        const val Card = "Card"

        const val _Type = "_Type"
        const val _Name = "_Name"

        const val Image = "Image"
        const val Icon = "Icon"
        const val Footnote = "Footnote"
        const val Subhead = "Subhead"
        const val Description = "Description"

        const val Title = "Title"
        const val Subtitle = "Subtitle"
        const val Semantic: String = "Semantic"

        const val Header = "Header"
        const val Style = "Style"

        const val ExtendedHeaders = "ExtendedHeaders"
        const val CounterText = "CounterText"

        const val Items = "Items"
        const val Label = "Label"
        const val Text = "Text"

        const val LeftMetric = "LeftMetric"
        const val LeftUnit = "LeftUnit"
        const val RightMetric = "RightMetric"
        const val RightUnit = "RightUnit"

        const val ActionButton = "ActionButton"
        const val PrimaryAction = "PrimaryAction"
        const val SecondaryAction = "SecondaryAction"

        const val IconOn = "IconOn"
        const val IconOff = "IconOff"
        const val ColorParam = "Color"
        const val Enabled = "Enabled"

        const val OverflowItems = "OverflowItems"
        const val Media = "Media"
        const val DetailImage = "DetailImage"
        const val DetailImageIsCircular = "DetailImageIsCircular"
        const val ItemSeparator = "ItemSeparator"
        const val BackgroundColor = "BackgroundColor"
        const val TitleOnMedia = "TitleOnMedia"
        const val disableSelectionStyle = "disableSelectionStyle"
        const val ImagePosition = "ImagePosition"

        // Card types
        const val KPIView = "KPIView"

        const val ItemType = "ItemType"
        const val Styles = "Styles"
        const val ButtonType = "ButtonType"
        const val Score = "Score"
        const val Footer = "Footer"
        const val OnPress = "OnPress"
        const val Icons = "Icons"
    }
}
