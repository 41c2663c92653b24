/*
 * Holds a card cell's content and selection state and exposes it through CellCommonData.
 * Card-specific inputs (icon actions, label button, status info, KPI, menu items) feed the
 * matching InCell properties. Object-cell features that a card does not use report fixed null or
 * false values. isSelected and displaySelectBox are Compose MutableState, so Compose readers
 * observe writes to them.
 */
package com.sap.cloud.mobile.fiori.compose.cardcell.model

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.AnnotatedString

import com.sap.cloud.mobile.fiori.compose.avatar.model.FioriAvatarConstruct
import com.sap.cloud.mobile.fiori.compose.kpi.model.FioriNumericKpiData
import com.sap.cloud.mobile.fiori.compose.labels.model.FioriStatusInfoLabelData
import com.sap.cloud.mobile.fiori.compose.mdtext.MarkdownData
import com.sap.cloud.mobile.fiori.compose.objectcell.model.Action
import com.sap.cloud.mobile.fiori.compose.objectcell.model.AttributeIcons
import com.sap.cloud.mobile.fiori.compose.objectcell.model.CellCommonData
import com.sap.cloud.mobile.fiori.compose.objectcell.model.FioriObjectCellStatusData
import com.sap.cloud.mobile.fiori.compose.objectcell.model.IconStackElement
import com.sap.cloud.mobile.fiori.compose.objectcell.model.LabelButton
import com.sap.cloud.mobile.fiori.compose.objectcell.model.MenuItem
import com.sap.cloud.mobile.fiori.compose.tag.model.FioriTagData

/** Data class for the content of [FioriCardCell] */
data class FioriCardCellData(
    override val headline: String = "",
    override val avatar: FioriAvatarConstruct? = null,
    override val subheadline: String? = null,
    override val footnote: String? = null,
    override var cellClickable: Boolean = true,
    override var enabled: Boolean = true,
    override var isSelected: MutableState<Boolean> = mutableStateOf(false),
    override var contentDescription: String = "",
    override var displaySelectBox: MutableState<Boolean> = mutableStateOf(false),

    val iconActions : List<Action>? = null,
    val labelButton: LabelButton? = null,
    var statusInfo: List<FioriStatusInfoLabelData>? = null,
    var kpi: FioriNumericKpiData? = null,
    val menuItems: List<MenuItem>? = null,
    override val headlineMarkdownData: MarkdownData = MarkdownData(),
    override val subheadlineMarkdownData: MarkdownData = MarkdownData(),
    override val footnoteMarkdownData: MarkdownData = MarkdownData(),

    ) : CellCommonData {

    init {
        // Construction throws IllegalArgumentException unless iconActions is null or holds at most
        // two entries. A list of three fails, while an empty list or a list of two passes.
        require(iconActions == null || iconActions.size <= 2) {
            "cardActions list can only contain less than two elements"
        }
    }

    override val descriptionInCell: String? = null

    /**
     * isTablet is ignored. The cell counts as single-line only when both subheadline and footnote
     * are null or empty. For example, subheadline "" with footnote null gives true, and footnote
     * "x" gives false.
     */
    override fun isSingleLine(isTablet: Boolean): Boolean {
        return (subheadline == null || subheadline!!.isEmpty()) && (footnote == null || footnote!!.isEmpty())
    }

    /**
     * This is captured once at construction. Because iconActions is a val, it always matches the
     * constructor argument, and menuItemsInCell and labelButtonInCell behave the same way.
     */
    override val iconActionsInCell: List<Action>? = iconActions

    override val labelButtonInCell: LabelButton? = labelButton

    /**
     * This uses a getter rather than a stored copy, so reassigning the mutable statusInfo later is
     * seen by every reader.
     */
    override val statusInfoInCell: List<FioriStatusInfoLabelData>?
        get() = statusInfo

    /**
     * This is also a getter, so a kpi assigned after construction is returned here.
     */
    override val kpiInCell: FioriNumericKpiData?
        get() = kpi

    override val menuItemsInCell: List<MenuItem>? = menuItems

    /**
     * From here down, the object-cell-only features are fixed to null or false for every card
     * instance.
     */
    override val actionInCell: Action? = null

    override val annotatedFootnoteInCell: MutableState<AnnotatedString>? = null

    override val annotatedHeadlineInCell: MutableState<AnnotatedString>? = null

    override val annotatedSubheadlineInCell: MutableState<AnnotatedString>? = null

    override val attributeIconsInCell: AttributeIcons? = null

    override val avatarStackInCell: FioriAvatarConstruct? = null

    override val displayProcessStateInCell: Boolean = false

    override val displayReadIndicatorInCell: Boolean = false

    override val iconStackInCell: List<IconStackElement>? = null

    override val isReadInCell: Boolean = false

    override val statusInCell: FioriObjectCellStatusData? = null

    override val substatusInCell: FioriObjectCellStatusData? = null

    override val tagsInCell: List<FioriTagData>? = null

    /**
     * Does nothing, so displayReadIndicatorInCell stays false whatever value callers pass.
     */
    override fun setDisplayReadIndicator(value: Boolean) {
        // NOOP
    }
}
