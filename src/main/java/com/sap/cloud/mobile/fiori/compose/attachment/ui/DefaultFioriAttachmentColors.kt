/*
 * Holds the colors a FioriAttachment is drawn with, taken once through the constructor, and hands
 * them out through the FioriAttachmentColors interface. Plain Color fields are wrapped with
 * rememberUpdatedState, so each of those getters must be called from composition and returns a
 * State whose value follows the latest constructor argument across recompositions. The nested
 * FioriObjectCellColors and FioriHeaderColors are returned as stored, without wrapping. The
 * deprecated getters read no constructor field and return either FioriTextButtonDefault colors or
 * Color.Unspecified.
 */
package com.sap.cloud.mobile.fiori.compose.attachment.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriTextButtonColor
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriTextButtonDefault
import com.sap.cloud.mobile.fiori.compose.common.FioriHeaderColors
import com.sap.cloud.mobile.fiori.compose.objectcell.ui.FioriObjectCellColors

/**
 * The default color class of FioriAttachment.
 * It is used to set the colors used by [FioriAttachment].
 *
 * This is the default implementation.
 */
internal class DefaultFioriAttachmentColors(
    private val bottomSheetActionLabelColor: Color,
    private val menuItemActionLabelColor: Color,
    private val actionMenuDividerColor: Color,
    private val actionBottomSheetDividerColor: Color,
    private val attachmentItemThumbnailTintColor: Color,
    private val listItemThumbnailBackgroundColor: Color,
    private val gridItemThumbnailBackgroundColor: Color,
    private val gridItemContentIndicationColor: Color,
    private val listItemObjectCellColors: FioriObjectCellColors,
    private val headerColors: FioriHeaderColors,
) : FioriAttachmentColors {

    /**
     * Does not consult the headerColors field; the button colors come from
     * FioriTextButtonDefault.color() each time this is composed.
     */
    @Composable
    @Deprecated("Deprecated", ReplaceWith("headerColors.textButtonColor()"))
    override fun headerButtonColor(): FioriTextButtonColor = FioriTextButtonDefault.color()

    /**
     * Yields a State holding Color.Unspecified instead of any stored color; the deprecated
     * switcher and label getters below work the same way.
     */
    @Composable
    @Deprecated("Deprecated", ReplaceWith("fioriObjectCellColors.iconButtonColor()"))
    override fun deleteIconColor(): State<Color> = rememberUpdatedState(Color.Unspecified)

    @Composable
    @Deprecated("Deprecated", ReplaceWith("headerColors.iconButtonColors()"))
    override fun switcherIconColor(): State<Color> = rememberUpdatedState(Color.Unspecified)

    /**
     * rememberUpdatedState keeps one State per call site and overwrites its value on
     * recomposition, so passing a different color in a new instance updates readers without
     * creating a new State.
     */
    @Composable
    override fun bottomSheetActionLabelColor(): State<Color> = rememberUpdatedState(bottomSheetActionLabelColor)

    @Composable
    override fun menuItemActionLabelColor(): State<Color> = rememberUpdatedState(menuItemActionLabelColor)

    @Composable
    override fun actionMenuDividerColor(): State<Color> = rememberUpdatedState(actionMenuDividerColor)

    /**
     * The bottom sheet and the menu each have their own divider color field, so the two can be
     * styled differently.
     */
    @Composable
    override fun actionBottomSheetDividerColor(): State<Color> = rememberUpdatedState(actionBottomSheetDividerColor)

    @Composable
    @Deprecated("Deprecated", ReplaceWith(""))
    override fun attachmentItemGridLabelBlockColor(): State<Color> = rememberUpdatedState(Color.Unspecified)

    @Composable
    @Deprecated("Deprecated", ReplaceWith(""))
    override fun attachmentItemGridLabelColor(): State<Color> = rememberUpdatedState(Color.Unspecified)

    /**
     * Unlike the other deprecated getters, the replacement here points to a text style rather than
     * a color getter.
     */
    @Composable
    @Deprecated(
        message = "Deprecated",
        replaceWith = ReplaceWith("FioriAttachmentTextStyles.gridItemPrimaryLabelTextStyle")
    )
    override fun attachmentItemListLabelColor(): State<Color> = rememberUpdatedState(Color.Unspecified)

    /**
     * The tint is shared by all thumbnails, while list and grid thumbnails take their backgrounds
     * from two separate fields below.
     */
    @Composable
    override fun attachmentItemThumbnailTintColor(): State<Color> = rememberUpdatedState(attachmentItemThumbnailTintColor)

    /**
     * Represents the background color of thumbnail of list item.
     */
    @Composable
    override fun listItemThumbnailBackgroundColor(): State<Color> = rememberUpdatedState(listItemThumbnailBackgroundColor)

    /**
     * Represents the background color of thumbnail of grid item.
     */
    @Composable
    override fun gridItemThumbnailBackgroundColor(): State<Color> = rememberUpdatedState(gridItemThumbnailBackgroundColor)

    /**
     * Represents color of content indication of grid item.
     */
    @Composable
    override fun gridItemContentIndicationColor(): State<Color> = rememberUpdatedState(gridItemContentIndicationColor)

    /**
     * Represents color of the list item.
     */
    @Composable
    override fun listItemObjectCellColors(): FioriObjectCellColors = listItemObjectCellColors

    /**
     * Represents color of the header
     */
    @Composable
    override fun headerColors(): FioriHeaderColors = headerColors
}
