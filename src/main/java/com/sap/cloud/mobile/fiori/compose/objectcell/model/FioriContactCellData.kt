package com.sap.cloud.mobile.fiori.compose.objectcell.model

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.AnnotatedString

import com.sap.cloud.mobile.fiori.compose.avatar.model.FioriAvatarConstruct
import com.sap.cloud.mobile.fiori.compose.kpi.model.FioriNumericKpiData
import com.sap.cloud.mobile.fiori.compose.labels.model.FioriStatusInfoLabelData
import com.sap.cloud.mobile.fiori.compose.tag.model.FioriTagData

/**
 * FioriContactCellData is a data class of contact cell content.
 */
data class FioriContactCellData private constructor(
    override val headline: String = "",
    val annotatedHeadline: MutableState<AnnotatedString>? = null,
    override val avatar: FioriAvatarConstruct? = null,
    override val subheadline: String? = null,
    val annotatedSubheadline: MutableState<AnnotatedString>? = null,
    override val footnote: String? = null,
    val annotatedFootnote: MutableState<AnnotatedString>? = null,
    val contactActions: List<Action>? = null,
    override val cellClickable: Boolean = true,
    val cellSwipeable: Boolean = false,
    override val enabled: Boolean = true,
    override var isSelected: MutableState<Boolean> = mutableStateOf(false),
    override var contentDescription: String = "",
    override var displaySelectBox: MutableState<Boolean> = mutableStateOf(false),
) : CellCommonData {
    @Deprecated("There are too many elements in this data class, so please use the " +
        "FioriContactCellData.Builder() to replace the constructor in FioriContactCellData to avoid confusion.")
    /**
     * The primary constructor is private, so this is the only public constructor. It always passes
     * null for the three annotated fields, which can only be set through the Builder.
     */
    constructor(
        headline: String = "",
        avatar: FioriAvatarConstruct? = null,
        subheadline: String? = null,
        footnote: String? = null,
        contactActions: List<Action>? = null,
        cellClickable: Boolean = true,
        cellSwipeable: Boolean = false,
        enabled: Boolean = true,
        isSelected: MutableState<Boolean> = mutableStateOf(false),
        contentDescription: String = "",
        displaySelectBox: MutableState<Boolean> = mutableStateOf(false),
    ): this(
        headline, null, avatar, subheadline, null, footnote, null,
        contactActions, cellClickable, cellSwipeable, enabled, isSelected, contentDescription, displaySelectBox,
    )

    /**
     * Defaults here match the primary constructor's. build() passes fields by position, so its
     * argument order must follow the primary constructor's parameter order.
     */
    class Builder {
        private var headline: String = ""
        private var annotatedHeadline: MutableState<AnnotatedString>? = null
        private var avatar: FioriAvatarConstruct? = null
        private var subheadline: String? = null
        private var annotatedSubheadline: MutableState<AnnotatedString>? = null
        private var footnote: String? = null
        private var annotatedFootnote: MutableState<AnnotatedString>? = null
        private var contactActions: List<Action>? = null
        private var cellClickable: Boolean = true
        private var cellSwipeable: Boolean = false
        private var enabled: Boolean = true
        // Each Builder creates its own state objects and build() passes the same references on.
        // Cells built twice from one Builder therefore share isSelected and displaySelectBox
        // unless new states are set in between.
        private var isSelected: MutableState<Boolean> = mutableStateOf(false)
        private var contentDescription: String = ""
        private var displaySelectBox: MutableState<Boolean> = mutableStateOf(false)

        /**
         * Set the string headline of contact cell. Headline and annotatedHeadline cannot both be set.
         * As the headline is shown on the UI, you can set either String or
         * annotatedString to headline, string will be set with regular weight, annotatedString can support various
         * font weight and style. */
        fun setHeadline(headline: String): Builder {
            // Any call fails once a non-null annotated headline is set, even with "". Clear it
            // first with setAnnotatedHeadline(null).
            require(annotatedHeadline == null) {
                "Both headline and annotatedHeadline cannot be set simultaneously. Please set only one"
            }
            this.headline = headline
            return this
        }

        /** Set the AnnotatedString headline of contact cell. Headline and annotatedHeadline cannot both be set.
         * As the headline is shown on the UI, you can set either String or
         * annotatedString to headline, string will be set with regular weight, annotatedString can support various
         * font weight and style. */
        fun setAnnotatedHeadline(annotatedHeadline: MutableState<AnnotatedString>?): Builder {
            // Passing null always succeeds and clears the annotated headline. Non-null succeeds
            // only while the string headline is still "", so an empty string counts as unset.
            require((headline == "") || annotatedHeadline == null) {
                "Both headline and annotatedHeadline cannot be set simultaneously. Please set only one"
            }
            this.annotatedHeadline = annotatedHeadline
            return this
        }

        /** Set the avatar of contact cell. */
        fun setAvatar(avatar: FioriAvatarConstruct?): Builder {
            this.avatar = avatar
            return this
        }

        /** Set the string subheadline of contact cell. Subheadline and annotatedSubheadline cannot both be set.
         * As the subheadline is shown on the UI, you can set either String or
         * annotatedString to subheadline, string will be set with regular style, annotatedString can support various
         * font style. */
        fun setSubheadline(subheadline: String?): Builder {
            // Passing null always succeeds, so either form can be cleared before the other is set.
            require((annotatedSubheadline == null) || subheadline == null) {
                "Both subheadline and annotatedSubheadline cannot be set simultaneously. Please set only one."
            }
            this.subheadline = subheadline
            return this
        }

        /** Set the AnnotatedString subheadline of contact cell. Subheadline and annotatedSubheadline cannot both be set.
         * As the subheadline is shown on the UI, you can set either String or
         * annotatedString to subheadline, string will be set with regular style, annotatedString can support various
         * font style. */
        fun setAnnotatedSubheadline(annotatedSubheadline: MutableState<AnnotatedString>?): Builder {
            // Passing null always succeeds and clears the annotated subheadline regardless of the
            // string one.
            require((subheadline == null) || annotatedSubheadline == null) {
                "Both subheadline and annotatedSubheadline cannot be set simultaneously. Please set only one."
            }
            this.annotatedSubheadline = annotatedSubheadline
            return this
        }

        /** Set the string footnote of contact cell. Footnote and annotatedFootnote cannot both be set.
         * As the footnote is shown on the UI, you can set either
         * String or annotatedString to footnote. string will be set with regular style, annotatedString can support
         * various font style. */
        fun setFootnote(footnote: String?): Builder {
            // Same rule as the subheadline pair: null always passes, non-null needs the annotated
            // footnote unset.
            require((annotatedFootnote == null) || footnote == null) {
                "Both footnote and annotatedFootnote cannot be set simultaneously. Please set only one"
            }
            this.footnote = footnote
            return this
        }

        /** Set the AnnotatedString footnote of contact cell. Footnote and annotatedFootnote cannot both be set.
         * As the footnote is shown on the UI, you can set either
         * String or annotatedString to footnote. string will be set with regular style, annotatedString can support
         * various font style. */
        fun setAnnotatedFootnote(annotatedFootnote: MutableState<AnnotatedString>?): Builder {
            // Null always passes. A non-null annotated footnote needs the string footnote to be
            // null, not merely empty.
            require((footnote == null) || (annotatedFootnote == null)) {
                "Both footnote and annotatedFootnote cannot be set simultaneously. Please set only one"
            }
            this.annotatedFootnote = annotatedFootnote
            return this
        }

        /** Set the contact actions of contact cell. */
        fun setContactActions(contactActions: List<Action>?): Builder {
            this.contactActions = contactActions
            return this
        }

        /** Set cell clickable. */
        fun setCellClickable(cellClickable: Boolean): Builder {
            this.cellClickable = cellClickable
            return this
        }

        /** Set cell swipeable. */
        fun setCellSwipeable(cellSwipeable: Boolean): Builder {
            this.cellSwipeable = cellSwipeable
            return this
        }

        /** Set cell enable. */
        fun setEnable(enabled: Boolean): Builder {
            this.enabled = enabled
            return this
        }

        /** Display the select box. */
        fun setDisplaySelectBox(displaySelectBox: MutableState<Boolean>): Builder {
            this.displaySelectBox = displaySelectBox
            return this
        }

        /** Set cell content description. */
        fun setContentDescription(contentDescription: String): Builder {
            this.contentDescription = contentDescription
            return this
        }

        /** Set cell isSelected. */
        fun setIsSelected(isSelected: MutableState<Boolean>): Builder {
            this.isSelected = isSelected
            return this
        }

        /** Build contact cell data which will be used in contact cell. */
        fun build() = FioriContactCellData(
            headline, annotatedHeadline, avatar, subheadline, annotatedSubheadline, footnote, annotatedFootnote,
            contactActions, cellClickable, cellSwipeable, enabled, isSelected, contentDescription, displaySelectBox
        )
    }


    /**
     * Contact actions are exposed to shared cell code as the cell's icon actions. Null and an
     * empty list are passed through unchanged.
     */
    override val iconActionsInCell: List<Action>? get() {
        return contactActions
    }

    /**
     * Returns the state object itself, so changes to its value reach this cell without rebuilding
     * the data.
     */
    override val annotatedHeadlineInCell: MutableState<AnnotatedString>? get() {
        return annotatedHeadline
    }

    override val annotatedSubheadlineInCell: MutableState<AnnotatedString>? get() {
        return annotatedSubheadline
    }

    override val annotatedFootnoteInCell: MutableState<AnnotatedString>? get() {
        return annotatedFootnote
    }

    /**
     * True only when a headline is present and nothing appears under it. The headline counts when
     * the annotated headline is non-null (even with empty text) or the string headline is
     * non-empty. Subheadline and footnote, in either form, must be null or empty. Example:
     * headline "A" with an empty annotated subheadline gives true; headline "" with no annotated
     * headline gives false. isTablet does not affect the result.
     */
    override fun isSingleLine(isTablet: Boolean): Boolean {
        return (subheadline.isNullOrEmpty() && footnote.isNullOrEmpty() && (annotatedHeadline != null || headline.isNotEmpty())
                && annotatedSubheadline?.value.isNullOrEmpty() && annotatedFootnote?.value.isNullOrEmpty()
                )
    }

    /* =============================================================================================
       ContactCell does not contain the following components, use null or default value.
     =============================================================================================*/
    override val descriptionInCell: String? get() = null
    override val statusInCell: FioriObjectCellStatusData? get() = null
    override val displayReadIndicatorInCell: Boolean get() = false
    override val isReadInCell: Boolean get() = false
    /**
     * Intentionally a no-op: displayReadIndicatorInCell is always false for contact cells, so a
     * requested read indicator is ignored.
     */
    override fun setDisplayReadIndicator(value: Boolean) {}
    override val tagsInCell: List<FioriTagData>? get() = null
    override val displayProcessStateInCell: Boolean get() = false
    override val menuItemsInCell: List<MenuItem>? get() = null
    override val statusInfoInCell: List<FioriStatusInfoLabelData>? get() = null
    override val attributeIconsInCell: AttributeIcons? get() = null
    override val avatarStackInCell: FioriAvatarConstruct? get() = null
    override val substatusInCell: FioriObjectCellStatusData? get() = null
    override val iconStackInCell: List<IconStackElement>? get() = null
    override val actionInCell: Action? get() = null
    override val kpiInCell: FioriNumericKpiData? get() = null
    override val labelButtonInCell: LabelButton? get() = null
}
