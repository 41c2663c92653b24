package com.sap.cloud.mobile.fiori.compose.objectcell.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.AnnotatedString

import com.sap.cloud.mobile.fiori.compose.avatar.model.FioriAvatarConstruct
import com.sap.cloud.mobile.fiori.compose.kpi.model.FioriNumericKpiData
import com.sap.cloud.mobile.fiori.compose.labels.model.FioriStatusInfoLabelData
import com.sap.cloud.mobile.fiori.compose.tag.model.FioriTagData

/**
 * Data object to support the Fiori Object Cell.
 *
 * @property headline String object that is the headline in the Fiori Object Cell.
 * @property avatar Avatar Composable object or null if no avatar required.
 * @property iconStack Icon&Action List for the icon stack appearing on the right or null if not required.
 * @property subheadline Optional String that is the subheadline in the Fiori Object Cell, or null if unwanted.
 * @property footnote Optional String that is the footnote in the Fiori Object Cell, or null if unwanted.
 * @property description Optional String that is the description in the Fiori Object Cell, or null if unwanted.
 * @property tags Optional Tags data. Empty list will result in the tags not shown.
 * @property avatarStack Avatar Composable that will appear on the right of the status or null if not required.
 * @property cellClickable Boolean to indicate if the Cell can be clicked or not, default be clickable.
 * @property status Status data containing status information for label to be displayed along with an optional icon.
 * @property subStatus Substatus data containing substatus information for label to be displayed along with an optional icon.
 * @property attributeIcons Attribute icon data containing information for the 3 icons to be displayed
 * @property action Action object that defines the on click operation for the displayed action icon.
 * @property contactActions Contact Action List for the 3 icons appearing on the right or null if not required.
 * @property enabled Boolean to indicate if the Object Cell is enabled.
 * @property displayReadIndicator MutableState Boolean to indicate if a read indicator (an orange dot) should
 * be displayed in the top right corner of the object cell.
 * @property displayProcess MutableState Boolean to indicate if the cell is in processing state or not.
 * @property displaySelectBox MutableState Boolean to indicate if the cell shows checkbox or not.
 * @property contentDescription ContentDescription to aid designer, developer tests.
 * @property isSelected MutableState Boolean to indicate if the current cell is selected or not.
 *
 *
 */
data class FioriObjectCellData private constructor(
    override val headline: String = "",
    val annotatedHeadline: MutableState<AnnotatedString>? = null,
    override val avatar: FioriAvatarConstruct? = null,
    var iconStack: List<IconStackElement>? = null,
    override val subheadline: String? = null,
    val annotatedSubheadline: MutableState<AnnotatedString>? = null,
    override val footnote: String? = null,
    val annotatedFootnote: MutableState<AnnotatedString>? = null,
    val description: String? = null,
    val tags: List<FioriTagData> = emptyList(),
    val avatarStack: FioriAvatarConstruct? = null,
    override val cellClickable: Boolean = true,
    val cellSwipeable: Boolean = false,
    var status: FioriObjectCellStatusData? = null,
    var subStatus: FioriObjectCellStatusData? = null,
    val attributeIcons: AttributeIcons? = null,
    val action: Action? = null,
    @Deprecated("Contact Cell related has been moved to FioriContactCell")
    val contactActions: List<Action>? = null,
    override val enabled: Boolean = true,
    var displayReadIndicator: MutableState<Boolean> = mutableStateOf(false),
    var displayProcess: MutableState<Boolean> = mutableStateOf(false),
    override var displaySelectBox: MutableState<Boolean> = mutableStateOf(false),
    override var contentDescription: String = "",
    override var isSelected: MutableState<Boolean> = mutableStateOf(false),
    @Deprecated("")
    var cellType: CellType = CellType.OBJECT,
) : Parcelable, CellCommonData {

    /**
     * Constructor
     */
    @Deprecated("As too many elements in this data class," +
            "So please use the FioriObjectCellData.Builder() to replace of constructor in FioriObjectCellData " +
            "to avoid confusion")
    // Annotated headline, subheadline and footnote are always null on this path, and cellType
    // keeps its OBJECT default. Unlike the Builder, displayReadIndicator defaults to a state
    // holding true here. This constructor is the only public way to supply contactActions, because
    // build() passes null.
    constructor(
        headline: String = "",
        avatar: FioriAvatarConstruct? = null,
        iconStack: List<IconStackElement>? = null,
        subheadline: String? = null,
        footnote: String? = null,
        description: String? = null,
        tags: List<FioriTagData> = emptyList(),
        avatarStack: FioriAvatarConstruct? = null,
        cellClickable: Boolean = true,
        cellSwipeable: Boolean = false,
        status: FioriObjectCellStatusData? = null,
        subStatus: FioriObjectCellStatusData? = null,
        attributeIcons: AttributeIcons? = null,
        action: Action? = null,
        contactActions: List<Action>? = null,
        enabled: Boolean = true,
        displayReadIndicator: MutableState<Boolean> = mutableStateOf(true),
        displayProcess: MutableState<Boolean> = mutableStateOf(false),
        displaySelectBox: MutableState<Boolean> = mutableStateOf(false),
        contentDescription: String = "",
        isSelected: MutableState<Boolean> = mutableStateOf(false),
    ) : this(
        headline,
        null,
        avatar,
        iconStack,
        subheadline,
        null,
        footnote,
        null,
        description,
        tags,
        avatarStack,
        cellClickable,
        cellSwipeable,
        status,
        subStatus,
        attributeIcons,
        action,
        contactActions,
        enabled,
        displayReadIndicator,
        displayProcess,
        displaySelectBox,
        contentDescription,
        isSelected,
    )

    /**
     * Builder for [FioriObjectCellData].
     */
    class Builder {
        /**
         * Headline
         */
        private var headline = ""

        /**
         * Annotated headline data.
         */
        private var annotatedHeadline: MutableState<AnnotatedString>? = null

        /**
         * Avatar Composable object shown before the headline in the Fiori Object Cell.
         */
        private var avatar: FioriAvatarConstruct? = null

        /**
         * Action object that defines the on click operation for the displayed action icon.
         */
        private var action: Action? = null

        /**
         * Icon&Action List for the icon stack appearing on the right.
         */
        private var iconStack: List<IconStackElement>? = null

        /**
         * String subheadline shown under headline
         */
        private var subheadline: String? = null

        /**
         *  Annotated subheadline data.
         */
        private var annotatedSubheadline: MutableState<AnnotatedString>? = null

        /**
         * String footnote shown under subheadline
         */
        private var footnote: String? = null

        /**
         * Annotated footnote data.
         */
        private var annotatedFootnote: MutableState<AnnotatedString>? = null

        /**
         * String description shown under footnote
         */
        private var description: String? = null

        /**
         * Tags to be displayed under headline and icon stack
         */
        private var tags: List<FioriTagData> = emptyList()

        /**
         * Avatarstack to be displayed with icon stack in the top right corner
         */
        private var avatarStack: FioriAvatarConstruct? = null

        /**
         * Boolean to indicate if the Cell can be clicked or not.
         */
        private var cellClickable: Boolean = true

        /**
         * Boolean to indicate if the current cell can be swiped or not.
         */
        private var cellSwipeable: Boolean = false

        /**
         * Status data containing status information for label to be displayed along with an optional icon.
         */
        private var status: FioriObjectCellStatusData? = null

        /**
         * Substatus data containing substatus information for label to be displayed along with an optional icon.
         */
        private var subStatus: FioriObjectCellStatusData? = null

        /**
         * Attribute icon data containing information for the 3 icons to be displayed
          */
        private var attributeIcons: AttributeIcons? = null

        /**
         * Boolean to indicate if the Object Cell is enabled.
         */
        private var enabled: Boolean = true

        /**
         * MutableState Boolean to indicate if a read indicator.
         */
        private var displayReadIndicator: MutableState<Boolean> = mutableStateOf(false)
        // MutableState Boolean to indicate if the cell shows its processing state.
        private var displayProcess: MutableState<Boolean> = mutableStateOf(false)

        /**
         * MutableState Boolean to indicate if a select box is shown.
         */
        private var displaySelectBox: MutableState<Boolean> = mutableStateOf(false)

        /**
         * contentDescription to aid designer, developer tests.
         */
        private var contentDescription: String = ""

        /**
         * MutableState Boolean to indicate if a selectBox is selected.
         */
        private var isSelected: MutableState<Boolean> = mutableStateOf(false)

        /**
         * constructor
         */
        constructor()

        /**
         * Sets the headline for the Fiori Object Cell.
         * @param headline String object that is the headline in the Fiori Object Cell.
         * @return Builder object to continue setting property values in the builder pattern.
         */
        fun setHeadline(headline: String): Builder {
            // This throws whenever an annotated headline is present, even if the new headline is
            // empty. The check in setAnnotatedHeadline is looser: it ignores an empty headline. To
            // switch from annotated to plain, call setAnnotatedHeadline(null) first.
            if (annotatedHeadline != null) {
                throw IllegalArgumentException("Both headline and annotatedHeadline cannot be set simultaneously." +
                        " Please set only one")
            }
            this.headline = headline
            return this
        }

        /**
         * Sets the headline data for the Fiori Object Cell.
         * @param annotatedHeadline: AnnotatedString object to display headline data
         * @return Builder this object for building purpose.
         */
        fun setAnnotatedHeadline(annotatedHeadline: MutableState<AnnotatedString>?): Builder {
            // Passing null always succeeds and clears a previously set annotated headline.
            if (headline.isNotEmpty() && annotatedHeadline != null) {
                throw IllegalArgumentException("Both headline and annotatedHeadline cannot be set simultaneously." +
                        " Please set only one")
            }
            this.annotatedHeadline = annotatedHeadline
            return this
        }

        /**
         * Sets the avatar for the Fiori Object Cell, right before the headline.
         * @param avatar Avatar Composable object shown before the headline in the Fiori Object Cell.
         * @return Builder this object for building purpose.
         */
        fun setAvatar(avatar: FioriAvatarConstruct?): Builder {
            this.avatar = avatar
            return this
        }

        /**
         * Sets the clickable action for the Fiori Object Cell icon.
         * @param action Action object that defines the on click operation, or null if unwanted.
         * @return Builder this object for building purpose.
         */
        fun setAction(action: Action?): Builder {
            this.action = action
            return this
        }

        /**
         * Sets the icon stack for the Fiori Object Cell.
         * @param iconStack Action List for the icon stack appearing on the right or null if not required.
         * @return Builder this object for building purpose.
         */
        fun setIconStack(iconStack: List<IconStackElement>?): Builder {
            this.iconStack = iconStack
            return this
        }

        /**
         * Sets the subheadline for the Fiori Object Cell.
         * @param subheadline String object that is the subheadline in the Fiori Object Cell, or null if unwanted.
         * @return Builder this object for building purpose.
         */
        fun setSubheadline(subheadline: String?): Builder {
            // Only non-null pairs conflict, so either setter can be called with null to clear its
            // value before the other form is set.
            if (annotatedSubheadline!= null && subheadline!= null) {
                throw IllegalArgumentException("Both subheadline and annotatedSubheadline cannot be set simultaneously." +
                        " Please set only one.")
            }
            this.subheadline = subheadline
            return this
        }

        /**
         * Sets the subheadline data for the Fiori Object Cell.
         * @param annotatedSubheadline: AnnotatedString object to display subheadline data
         * @return Builder this object for building purpose.
         */
        fun setAnnotatedSubheadline(annotatedSubheadline: MutableState<AnnotatedString>?): Builder {
            if (subheadline!= null && annotatedSubheadline != null) {
                throw IllegalArgumentException("Both subheadline and annotatedSubheadline cannot be set simultaneously." +
                        " Please set only one.")
            }
            this.annotatedSubheadline = annotatedSubheadline
            return this
        }

        /**
         * Sets the footnote for the Fiori Object Cell.
         * @param footnote String object that is the footnote in the Fiori Object Cell, or null if unwanted.
         * @return Builder this object for building purpose.
         */
        fun setFootnote(footnote: String?): Builder {
            // The same rule applies as for the subheadline: the plain and annotated footnote are
            // mutually exclusive, and setting null clears either one.
            if (annotatedFootnote != null &&  footnote != null) {
                throw IllegalArgumentException("Both footnote and annotatedFootnote cannot be set simultaneously." +
                        " Please set only one")
            }

            this.footnote = footnote
            return this
        }

        /**
         * Sets the footnote for the Fiori Object Cell.
         * @param annotatedFootnote: AnnotatedString object to display footnote data
         * @return Builder this object for building purpose.
         */
        fun setAnnotatedFootnote(annotatedFootnote: MutableState<AnnotatedString>?): Builder {
            if (footnote != null  && annotatedFootnote != null) {
                throw IllegalArgumentException("Both footnote and annotatedFootnote cannot be set simultaneously." +
                        " Please set only one")
            }
            this.annotatedFootnote = annotatedFootnote
            return this
        }

        /**
         * Sets the description for the Fiori Object Cell.
         * @param description String object that is the description in the Fiori Object Cell,
         * or null if unwanted.
         * @return Builder this object for building purpose.
         */
        fun setDescription(description: String?): Builder {
            this.description = description
            return this
        }

        /**
         * Sets the tags for the Fiori Object Cell.
         * @param tags Tags data. Empty list will result in the tags not shown.
         * @return Builder this object for building purpose.
         */
        fun setTags(tags: List<FioriTagData>): Builder {
            this.tags = tags
            return this
        }

        /**
         * Sets the Avatar Stack for the Fiori Object Cell, on the top right.
         * @param avatarStack Avatar Composable that will appear on the right of the
         * status or null if not required.
         * @return Builder this object for building purpose.
         */
        fun setAvatarStack(avatarStack: FioriAvatarConstruct?): Builder {
            this.avatarStack = avatarStack
            return this
        }

        /**
         * Sets the clickable status for the Fiori Object Cell.
         * @param cellClickable Boolean to indicate if the Cell can be clicked or not, default be clickable.
         * @return Builder this object for building purpose.
         */
        fun setCellClickable(cellClickable: Boolean): Builder {
            this.cellClickable = cellClickable
            return this
        }

        /**
         * Sets the swipeable status for the Fiori Object Cell swipe action.
         * @param cellSwipeable Boolean to indicate if the current cell can be swiped or not.
         * @return Builder this object for building purpose.
         */
        fun setCellSwipeable(cellSwipeable: Boolean): Builder {
            this.cellSwipeable = cellSwipeable
            return this
        }

        /**
         * Status data containing status information for label to be displayed along with optional icon.
         * @param status
         * @return Builder this object for building purpose.
         */
        fun setStatus(status: FioriObjectCellStatusData?): Builder {
            this.status = status
            return this
        }

        /**
         * Substatus data containing substatus information for label to be displayed along with optional icon.
         * @param subStatus
         * @return Builder this object for building purpose.
         */
        fun setSubStatus(subStatus: FioriObjectCellStatusData?): Builder {
            this.subStatus = subStatus
            return this
        }

        /**
         * Sets attribute icons that appear on the top right corner of the ObjectCell.
         * @param attributeIcons data containing information for the 3 icons to be displayed.
         * @return Builder this object for building purpose.
         */
        fun setAttributeIcons(attributeIcons: AttributeIcons?): Builder {
            this.attributeIcons = attributeIcons
            return this
        }

        /**
         * Sets the enabled status for the Fiori Object Cell.
         * @param enabled : Boolean to indicate if the Object Cell is enabled
         * @return Builder: reference of this builder object
         */
        fun setEnable(enabled: Boolean): Builder {
            this.enabled = enabled
            return this
        }

        /**
         * Sets the display status for read indicator
         * @param displayReadIndicator : Boolean to indicate if display read indicator or not
         * @return : reference of this builder object
         */
        fun setDisplayReadIndicator(displayReadIndicator: MutableState<Boolean>): Builder {
            this.displayReadIndicator = displayReadIndicator
            return this
        }

        /**
         * Sets the display status for object cell process
         * @param displayProcess : Boolean to indicate if display progress bar or not
         * @return : reference of this builder object
         */
        fun setDisplayProcess(displayProcess: MutableState<Boolean>): Builder {
            this.displayProcess = displayProcess
            return this
        }

        /**
         * Sets the display status for object cell select box
         * @param displaySelectBox : Boolean to indicate if display select checkbox or not
         * @return : reference of this builder object
         */
        fun setDisplaySelectBox(displaySelectBox: MutableState<Boolean>): Builder {
            this.displaySelectBox = displaySelectBox
            return this
        }

        /**
         * Sets the content description to use for tests
         * @param contentDescription : content description
         * @return : reference of this builder object
         */
        fun setContentDescription(contentDescription: String): Builder {
            this.contentDescription = contentDescription
            return this
        }

        /**
         * Sets if current item is selected or not
         * @param isSelected : true to indicate if current cell item is selected or not
         * @return : reference of this builder object
         */
        fun setIsSelected(isSelected: MutableState<Boolean>): Builder {
            this.isSelected = isSelected
            return this
        }

        /**
         * Builds the data used for the ObjectCell display from the values set on this builder
         * @return : FioriObjectCellData instance
         */
        fun build(): FioriObjectCellData {
            // contactActions is always null for Builder-created data, and cellType falls back to
            // its OBJECT default.
            return FioriObjectCellData(
                headline,
                annotatedHeadline,
                avatar,
                iconStack,
                subheadline,
                annotatedSubheadline,
                footnote,
                annotatedFootnote,
                description,
                tags,
                avatarStack,
                cellClickable,
                cellSwipeable,
                status,
                subStatus,
                attributeIcons,
                action,
                null,
                enabled,
                displayReadIndicator,
                displayProcess,
                displaySelectBox,
                contentDescription,
                isSelected,
            )
        }
    }

    // Object cells carry no label button, so this is always null.
    override val labelButtonInCell: LabelButton? get() {
        return null
    }

    // Always false for object cells, independent of displayReadIndicator.
    override val isReadInCell: Boolean get() {
        return false
    }

    // This writes into the existing state object instead of replacing it, so every holder of the
    // same MutableState, including a state passed in through the Builder, observes the change.
    override fun setDisplayReadIndicator(value: Boolean) {
        displayReadIndicator.value = value
    }

    override val iconStackInCell: List<IconStackElement>? get() {
        return iconStack
    }

    override val tagsInCell: List<FioriTagData> get() {
        return tags
    }

    override val avatarStackInCell: FioriAvatarConstruct? get() {
        return avatarStack
    }

    // Object cells carry no status info labels, so this is always null. Status is exposed
    // separately through getStatusInCell.
    override val statusInfoInCell: List<FioriStatusInfoLabelData>? get() {
        return null
    }

    override val displayReadIndicatorInCell: Boolean get() {
        return displayReadIndicator.value
    }

    override val actionInCell: Action? get() {
        return action
    }

    override val descriptionInCell: String? get() {
        return description
    }

    // Object cells carry no KPI, so this is always null.
    override val kpiInCell: FioriNumericKpiData? get() {
        return null
    }

    override val displayProcessStateInCell: Boolean get() {
        return displayProcess.value
    }

    override val substatusInCell get() = subStatus

    override val statusInCell get() = status

    override val attributeIconsInCell get() = attributeIcons

    // Always null. Contact actions are not exposed through this accessor.
    override val iconActionsInCell: List<Action>? get() {
        return null
    }

    // Object cells carry no menu items, so this is always null.
    override val menuItemsInCell: List<MenuItem>? get() {
        return null
    }

    override val annotatedHeadlineInCell get() = annotatedHeadline

    override val annotatedSubheadlineInCell get() = annotatedSubheadline

    override val annotatedFootnoteInCell get() = annotatedFootnote

    // True only when the headline is the sole text line. On a phone, headline "A" with description
    // "B" gives false; with isTablet it gives true, because a tablet fits the description beside
    // the headline. An empty headline with no annotated headline always gives false. Tags, status,
    // avatars and icons are never consulted.
    override fun isSingleLine(isTablet: Boolean): Boolean {
        /* only headline exists (on tablets a description is allowed as well). Other fields including tags
           shall not be used to check if there is anything to display */
        return if (!subheadline.isNullOrEmpty() ||
            !footnote.isNullOrEmpty() ||
            ((!description.isNullOrEmpty()) && !isTablet) ||
            (annotatedHeadline == null && headline.isEmpty())
        ) {
            false // the condition that there is something to display under headline
        } else if (annotatedSubheadline?.value?.isNotEmpty() == true ||
            (annotatedFootnote != null && annotatedFootnote.value?.isEmpty() != true)
        ) {
            false
        } else true
    }

    // The hash reads the current value of each MutableState and of the var fields, so it changes
    // whenever a state is toggled or iconStack, status or subStatus is reassigned. Do not mutate
    // an instance while it is a key in a hashed collection. contactActions and cellType are left
    // out, which matches equals.
    override fun hashCode(): Int {
        var result = headline.hashCode()
        result = 31 * result + (annotatedHeadline?.value?.hashCode() ?: 0)
        result = 31 * result + (avatar?.hashCode() ?: 0)
        // Hashes elements in list order, so the same items in a different order give a different
        // hash. Null contributes 0, while an empty list contributes the hash of an empty array.
        result = 31 * result + (iconStack?.toTypedArray()?.contentHashCode() ?: 0)
        result = 31 * result + (subheadline?.hashCode() ?: 0)
        result = 31 * result + (annotatedSubheadline?.value?.hashCode() ?: 0)
        result = 31 * result + (footnote?.hashCode() ?: 0)
        result = 31 * result + (annotatedFootnote?.value?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (tags.toTypedArray().contentHashCode())
        result = 31 * result + (avatarStack?.hashCode() ?: 0)
        result = 31 * result + (cellClickable.hashCode())
        result = 31 * result + (cellSwipeable.hashCode())
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (subStatus?.hashCode() ?: 0)
        result = 31 * result + (attributeIcons?.hashCode() ?: 0)
        result = 31 * result + (action?.hashCode() ?: 0)
        result = 31 * result + (enabled.hashCode())
        // Uses the Boolean held by the state rather than the state object's identity, consistent
        // with equals.
        result = 31 * result + (displayReadIndicator.value.hashCode())
        result = 31 * result + (displayProcess.value.hashCode())
        result = 31 * result + (displaySelectBox.value.hashCode())
        result = 31 * result + (contentDescription.hashCode())
        result = 31 * result + (isSelected.value.hashCode())
        return result
    }

    // Compares state values rather than state identities, so two cells holding different
    // MutableState objects with equal values are equal. A null iconStack never equals an empty
    // one.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FioriObjectCellData) return false

        return headline == other.headline && annotatedHeadline?.value == other.annotatedHeadline?.value &&
                avatar == other.avatar &&
                iconStack?.toTypedArray().contentEquals(other.iconStack?.toTypedArray()) &&
                subheadline == other.subheadline && annotatedSubheadline?.value == other.annotatedSubheadline?.value &&
                footnote == other.footnote && annotatedFootnote?.value == other.annotatedFootnote?.value &&
                description == other.description && tags.toTypedArray().contentEquals(other.tags.toTypedArray()) &&
                avatarStack == other.avatarStack && cellClickable == other.cellClickable &&
                cellSwipeable == other.cellSwipeable &&
                status == other.status && subStatus == other.subStatus &&
                attributeIcons == other.attributeIcons && action == other.action && enabled == other.enabled &&
                displayReadIndicator.value == other.displayReadIndicator.value &&
                displayProcess.value == other.displayProcess.value &&
                displaySelectBox.value == other.displaySelectBox.value &&
                contentDescription == other.contentDescription && isSelected.value == other.isSelected.value
    }

    // No file descriptors are written, so no special content flags are reported.
    override fun describeContents(): Int {
        return 0
    }

    // Every field is written in a fixed order, and createFromParcel reads them back in exactly the
    // same order. Adding, removing or reordering a write here without the same change in Creator
    // shifts every later read onto the wrong bytes. Nullable objects are preceded by an int flag:
    // 0 means null and 1 means the object follows. Nullable lists are written as a flag, then the
    // size, then each element.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(headline)
        // writeValue records a type tag, so a null annotated value round-trips without a separate
        // flag. It throws at runtime if the state object is not a type that Parcel can marshal.
        out.writeValue(annotatedHeadline)
        out.writeParcelable(avatar, flags)
        iconStack.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(it.size)
                it.forEach { element ->
                    element.writeToParcel(out, flags)
                }
            }
        }
        // writeString accepts null, so the optional strings need no extra flag.
        out.writeString(subheadline)
        out.writeValue(annotatedSubheadline)
        out.writeString(footnote)
        out.writeValue(annotatedFootnote)
        out.writeString(description)
        out.writeInt(tags.size)
        tags.forEach { tag ->
            out.writeParcelable(tag, flags)
        }
        out.writeParcelable(avatarStack, flags)
        // Written as 1 or 0 because the reader tests for non-zero.
        out.writeInt(if (cellClickable) 1 else 0)
        out.writeInt(if (cellSwipeable) 1 else 0)
        status.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                it.writeToParcel(out, flags)
            }
        }
        subStatus.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                it.writeToParcel(out, flags)
            }
        }
        attributeIcons.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                it.writeToParcel(out, flags)
            }
        }
        // Written with a type tag, which also covers a null action.
        out.writeValue(action)
        contactActions.let { actions ->
            if (actions == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(actions.size)
                actions.forEach { action ->
                    out.writeValue(action)
                }
            }
        }

        out.writeInt(if (enabled) 1 else 0)
        // The MutableState objects themselves are written, not their Boolean values. The receiving
        // side gets new state objects, so any state shared with the sender is no longer shared
        // after unparcelling.
        out.writeValue(displayReadIndicator)
        out.writeValue(displayProcess)
        out.writeValue(displaySelectBox)
        out.writeString(contentDescription)
        out.writeValue(isSelected)
        // The enum is stored by name. createFromParcel resolves it with valueOf, which throws if a
        // constant has been renamed or removed since the parcel was written.
        out.writeString(cellType.name)
    }

    class Creator : Parcelable.Creator<FioriObjectCellData> {
        override fun createFromParcel(parcel: Parcel): FioriObjectCellData {
            val headline = parcel.readString()
            val annotatedHeadline = parcel.readValue(FioriObjectCellData::class.java.classLoader)
                    as MutableState<AnnotatedString>?
            val avatar = parcel.readParcelable<FioriAvatarConstruct>(FioriObjectCellData::class.java.classLoader)
            // Mirrors the write of the icon stack: a flag, then a size, then each element decoded
            // in turn by the element's own CREATOR.
            var iconStack: List<IconStackElement>? = null
            if (parcel.readInt() != 0) {
                val len = parcel.readInt()
                iconStack = mutableListOf()
                repeat(len) {
                    iconStack.add(IconStackElement.CREATOR.createFromParcel(parcel))
                }
            }
            val subheadline = parcel.readString()
            val annotatedSubheadline = parcel.readValue(FioriObjectCellData::class.java.classLoader)
                    as MutableState<AnnotatedString>?
            val footnote = parcel.readString()
            val annotatedFootnote = parcel.readValue(FioriObjectCellData::class.java.classLoader)
            as MutableState<AnnotatedString>?

            val description = parcel.readString()
            // Tags carry no null flag because the list itself is never null. Only the size
            // precedes the elements.
            val tagsSize = parcel.readInt()
            val tags = mutableListOf<FioriTagData>()
            repeat(tagsSize) {
                tags.add(parcel.readParcelable<FioriTagData>(FioriObjectCellData::class.java.classLoader)!!)
            }
            val avatarStack = parcel.readParcelable<FioriAvatarConstruct>(FioriObjectCellData::class.java.classLoader)
            // Booleans travel as ints, and any non-zero value reads back as true.
            val cellClickable = parcel.readInt() != 0
            val cellSwipeable = parcel.readInt() != 0
            // Each nullable object reads its 0/1 flag first. A 0 means no object bytes follow.
            val status = if (parcel.readInt() == 0)
                null
            else
                FioriObjectCellStatusData.CREATOR.createFromParcel(parcel)
            val subStatus = if (parcel.readInt() == 0)
                null
            else
                FioriObjectCellStatusData.CREATOR.createFromParcel(parcel)
            val attributeIcons = if (parcel.readInt() == 0)
                null
            else
                parcelableCreator<AttributeIcons>().createFromParcel(parcel)
            // Read with readValue because the action was written with writeValue and carries its
            // own type tag.
            val action = parcel.readValue(FioriObjectCellData::class.java.classLoader) as Action?
            var contactActions: List<Action>? = null
            // Contact actions follow the flag-size-elements layout. Each element is cast to a
            // non-null Action, so the list must not contain nulls when written.
            if (parcel.readInt() != 0) {
                val len = parcel.readInt()
                contactActions = mutableListOf()
                repeat(len) {
                    contactActions.add(parcel.readValue(FioriObjectCellData::class.java.classLoader) as Action)
                }
            }

            val enabled = parcel.readInt() != 0
            val displayReadIndicator = parcel.readValue(FioriObjectCellData::class.java.classLoader)
                    as MutableState<Boolean>
            val displayProcess = parcel.readValue(FioriObjectCellData::class.java.classLoader)
                    as MutableState<Boolean>
            val displaySelectBox = parcel.readValue(FioriObjectCellData::class.java.classLoader)
                    as MutableState<Boolean>
            val contentDescription = parcel.readString()
            val isSelected = parcel.readValue(FioriObjectCellData::class.java.classLoader)
                    as MutableState<Boolean>
            // Read last, matching the final write in writeToParcel.
            val cellType = CellType.valueOf(parcel.readString()!!)
            return FioriObjectCellData(
                headline!!,
                annotatedHeadline,
                avatar,
                iconStack,
                subheadline,
                annotatedSubheadline,
                footnote,
                annotatedFootnote,
                description,
                tags,
                avatarStack,
                cellClickable,
                cellSwipeable,
                status,
                subStatus,
                attributeIcons,
                action,
                contactActions,
                enabled,
                displayReadIndicator,
                displayProcess,
                displaySelectBox,
                contentDescription!!,
                isSelected,
                cellType
            )
        }

        override fun newArray(size: Int): Array<FioriObjectCellData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FioriObjectCellData> = Creator()
    }
}
