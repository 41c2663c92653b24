package com.sap.cloud.mobile.fiori.compose.objectcell.model

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.AnnotatedString

import com.sap.cloud.mobile.fiori.compose.avatar.model.FioriAvatarConstruct
import com.sap.cloud.mobile.fiori.compose.kpi.model.FioriNumericKpiData
import com.sap.cloud.mobile.fiori.compose.labels.model.FioriStatusInfoLabelData
import com.sap.cloud.mobile.fiori.compose.mdtext.MarkdownData
import com.sap.cloud.mobile.fiori.compose.tag.model.FioriTagData

/**
 *  Base data needed for the [ObjectCell] to display.
 */
interface CellCommonData {

    /**
     * Determine whether an Object Cell is enabled.
     */
    val enabled: Boolean
    /**
     * Determine whether an Object Cell can be clicked.
     */
    val cellClickable: Boolean

    /**
     *  Annotated text of [ObjectCell] [Headline].
     */
    val annotatedHeadlineInCell: MutableState<AnnotatedString>?

    /**
     *  Resource markdown text structure of [ObjectCell] [Headline].
     */
    val headlineMarkdownData: MarkdownData
        get() = MarkdownData()

    /**
     *  Resource markdown text structure of [ObjectCell] [Subheadline].
     */
    val subheadlineMarkdownData: MarkdownData
        get() = MarkdownData()

    /**
     *  Resource markdown text structure of [ObjectCell] [Footnote].
     */
    val footnoteMarkdownData: MarkdownData
        get() = MarkdownData()

    /**
     *  Annotated text of [ObjectCell] [Subheadline].
     */
    val annotatedSubheadlineInCell: MutableState<AnnotatedString>?

    /**
     *  Annotated text of [ObjectCell] [Footnote].
     */
    val annotatedFootnoteInCell: MutableState<AnnotatedString>?

    /**
     *  Resource headline string of object cell.
     */
    val headline: String

    /**
     *  Resource Subheadline string of object cell.
     */
    val subheadline: String?

    /**
     *  Resource description string of [ObjectCell].
     */
    val descriptionInCell: String?

    /**
     *  Resource footnote string of object cell.
     */
    val footnote: String?

    /**
     *  Resource Avatar object of object cell.
     */
    val avatar: FioriAvatarConstruct?
    /**
     *  Resource AvatarStack object of object cell.
     */
    val avatarStackInCell: FioriAvatarConstruct?

    /**
     *  Resource status of [ObjectCell].
     */
    val statusInCell: FioriObjectCellStatusData?

    /**
     *  Resource substatus of [ObjectCell].
     */
    val substatusInCell: FioriObjectCellStatusData?

    /**
     *  Determine whether an Object Cell is selected or not.
     */
    var isSelected: MutableState<Boolean>

    /**
     *  Determine whether the select box is displayed or hidden.
     */
    var displaySelectBox: MutableState<Boolean>

    /**
     *  Action shown at the end of the cell.
     */
    val actionInCell: Action?

    /**
     *  Actions [List] in object cell.
     *
     */
    val iconActionsInCell: List<Action>?

    /**
     *  Display icons and text status in [HorizontalAttributes].
     */
    val statusInfoInCell: List<FioriStatusInfoLabelData>?

    /**
     *  [NumericKpi] in object cell.
     */
    val kpiInCell: FioriNumericKpiData?

    /**
     *  Display several icons in [HorizontalAttributes].
     */
    val attributeIconsInCell: AttributeIcons?

    /**
     *  Resource [Tag] list in object cell.
     */
    val tagsInCell: List<FioriTagData>?

    /**
     *  Shows a "label button" inside the cell, with text inside the button.
     */
    val labelButtonInCell: LabelButton?

    /**
     * Icon and text description [List] in object cell
     */
    val iconStackInCell: List<IconStackElement>?

    /**
     * Menu items in the menu of object cell
     */
    val menuItemsInCell: List<MenuItem>?

    /**
     * Declared var, unlike the other text members, so implementations must accept reassignment;
     * the type is a non-null String, so an unset description still has to be some string.
     */
    var contentDescription: String

    /**
     * Read-only through this interface; change it with setDisplayReadIndicator rather than
     * expecting a settable property on implementations.
     */
    val displayReadIndicatorInCell: Boolean

    /**
     * A plain Boolean, unlike displaySelectBox and isSelected, which hand out MutableState; the
     * interface declares no setter for it.
     */
    val displayProcessStateInCell: Boolean

    /**
     * A read-only plain Boolean that nothing in this interface sets, so each implementation
     * decides how it is kept current.
     */
    val isReadInCell: Boolean

    /**
     * The only writer this interface offers for displayReadIndicatorInCell, which is declared val,
     * so callers holding a CellCommonData change that flag through this method.
     */
    fun setDisplayReadIndicator(value: Boolean)

    /**
     * When a cell's Headline, SubHeadline or Footnote is single line or not
     */
    fun isSingleLine(isTablet: Boolean): Boolean
}
