/*
 * Renders the body of an avatar construct in Compose, picking one of three layouts from the
 * construct's type: one centred avatar, two overlapping avatars, or a row of stacked avatars with
 * an optional remaining-count badge. The class captures the construct, styles, colors, text styles
 * and two modifiers when it is built, and Content reads them each time it composes. It keeps no
 * state of its own. The single and double layouts pick each avatar's size from the avatar data
 * first, then the style size if one is specified, then the construct size. Every branch passes
 * colors and shapes to FioriAvatar, and the badge goes to Avatar.
 */
package com.sap.cloud.mobile.fiori.compose.avatar.ui

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstraintLayout

import com.sap.cloud.mobile.fiori.compose.avatar.model.FioriAvatarConstruct
import com.sap.cloud.mobile.fiori.compose.avatar.model.FioriAvatarData
import com.sap.cloud.mobile.fiori.compose.avatar.model.FioriAvatarShape
import com.sap.cloud.mobile.fiori.compose.avatar.model.FioriAvatarType
import com.sap.cloud.mobile.fiori.compose.skeleton.LocalSkeletonLoading

import kotlin.jvm.internal.Ref

/**
 * Holds everything Content needs, so Content takes no arguments. innerModifier goes to the single
 * avatar and to the top-left avatar of the double layout. modifierAvatar is a holder, and its
 * element is read only when Content composes, so the bottom-right avatar gets whatever modifier it
 * holds at that moment.
 */
private class FioriAvatarContentLambda(private val content: FioriAvatarConstruct,
                                       private val styles: FioriAvatarStyles,
                                       private val colors: FioriAvatarColors,
                                       private val innerModifier: Modifier,
                                       private val textStyles: FioriAvatarTextStyles,
                                       private val modifierAvatar: Ref.ObjectRef<Modifier>) {

    /**
     * Branches on content.type and composes only that branch's layout. Any type other than SINGLE,
     * DOUBLE or GROUP composes nothing.
     */
    @Composable
    fun Content() {
        when (content.type) {
            FioriAvatarType.SINGLE -> {
                // Needs at least one entry in avatarList. Only the first entry is drawn and any
                // further entries are ignored.
                val avatarData = content.avatarList[0]
                Box(
                    modifier = Modifier,
                    contentAlignment = Alignment.TopStart,
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxHeight()
                            .fillMaxWidth(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Using the data size if specified; otherwise the style's avatar size if specified, else the content size
                        val avatarSize = if (avatarData.size != null) {
                            avatarData.size
                        } else {
                            // The style reports "no size" as Dp.Unspecified rather than null, so
                            // the check is against that value. If the style is unspecified and
                            // content.size is null too, avatarSize ends up null.
                            if (styles.avatarSize() != Dp.Unspecified) {
                                styles.avatarSize()
                            } else {
                                content.size
                            }
                        }
                        // The construct's backgroundColor replaces the color set's background only
                        // when the chosen size equals content.size. For example, with content.size
                        // 40.dp, no data size and an unspecified style, avatarSize is 40.dp and
                        // the construct color is used. If the style gives 32.dp instead, the color
                        // set's background wins even though the construct sets a color. A null
                        // avatarSize always falls back to the color set.
                        FioriAvatar(
                            data = avatarData,
                            modifier = innerModifier,
                            size = avatarSize,
                            displayHucValue = false,
                            colors = FioriAvatarDefaults.colors(borderColor = colors.borderColor(),
                                textColor = colors.textColor(),
                                backgroundColor = if (avatarSize != null && avatarSize == content.size && content.backgroundColor != null) content.backgroundColor!! else colors.backgroundColor(),
                                textAvatarBackgroundColor = if (avatarSize != null && avatarSize == content.size && content.backgroundColor != null) content.backgroundColor!! else colors.textAvatarBackgroundColor()),
                            textStyles = textStyles,
                            styles = styles
                        )
                    }
                }
            }
            FioriAvatarType.DOUBLE -> {
                // Needs at least two entries in avatarList. Entries after the second are ignored.
                val avatarTopLeftData = content.avatarList[0]
                val avatarBottomRightData = content.avatarList[1]

                // Each of the two avatars takes its own shape from its data, so one can be a
                // circle while the other has rounded corners.
                val avatarShapeTopLeft = when(avatarTopLeftData.shape) {
                    FioriAvatarShape.ROUNDEDCORNER -> RoundedCornerShape(styles.avatarRoundedCornerShape())
                    FioriAvatarShape.CIRCLE -> CircleShape
                }
                val avatarShapeBottomRight = when(avatarBottomRightData.shape) {
                    FioriAvatarShape.ROUNDEDCORNER -> RoundedCornerShape(styles.avatarRoundedCornerShape())
                    FioriAvatarShape.CIRCLE -> CircleShape
                }
                // The overlap is drawn inside a square box that is content.size wide, or
                // avatarAreaSize() from the style when the construct has no size.
                ConstraintLayout(
                    modifier = Modifier.size(content.size ?: styles.avatarAreaSize())
                ) {
                    val (topLeft, bottomRight) = createRefs()
                    Box(
                        Modifier.constrainAs(topLeft) {
                            // Tying both top and bottom to the parent centres the first avatar
                            // vertically, and its start edge sits on the container's start edge.
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                            start.linkTo(parent.start)
                        }
                    ) {
                        // The resolved size is divided by six, so 60.dp becomes 10.dp. A null size
                        // stays null. When the avatar carries no data, its text and background
                        // colors are passed as Unspecified. The icon, text-avatar and placeholder
                        // colors are always Unspecified here.
                        FioriAvatar (
                            avatarTopLeftData,
                            innerModifier,
                            size = if (avatarTopLeftData.size == null) {
                                // Make sure the data size gets greater priority than the container's style
                                if (styles.avatarSize() != Dp.Unspecified) {
                                    styles.avatarSize()
                                } else {
                                    content.size
                                }
                            } else {
                                avatarTopLeftData.size
                            } ?.div(3 * 2),
                            colors = FioriAvatarDefaults.colors(borderColor = colors.borderColor(),
                                textColor = if (avatarTopLeftData.data == null) Color.Unspecified else colors.textColor(),
                                backgroundColor = if (avatarTopLeftData.data == null) Color.Unspecified else colors.backgroundColor(),
                                iconAvatarIconColor = Color.Unspecified,
                                iconAvatarBackgroundColor = Color.Unspecified,
                                textAvatarBackgroundColor = Color.Unspecified,
                                placeholderIconColor = Color.Unspecified,
                                placeholderBackgroundColor = Color.Unspecified),
                            textStyles = textStyles,
                            styles = styles,
                            shape = avatarShapeTopLeft,
                            displayHucValue = false
                        )
                    }
                    Box(
                        Modifier.constrainAs(bottomRight) {
                            // The second avatar begins at the first avatar's bottom edge, reaches
                            // down to the container's bottom and lines up with the container's
                            // end, which gives the diagonal overlap.
                            top.linkTo(topLeft.bottom)
                            bottom.linkTo(parent.bottom)
                            end.linkTo(parent.end)
                            horizontalBias = 1f
                        }
                    ) {
                        // No innerModifier is passed to this avatar. Its only modifier comes from
                        // the holder's element, through overrideModifier.
                        FioriAvatar (
                            avatarBottomRightData,
                            size = if (avatarBottomRightData.size == null) {
                                // Make sure the data size gets greater priority than the container's style
                                if (styles.avatarSize() != Dp.Unspecified) {
                                    styles.avatarSize()
                                } else {
                                    content.size
                                }
                            } else {
                                avatarBottomRightData.size
                            } ?.div(3 * 2),
                            colors = FioriAvatarDefaults.colors(borderColor = colors.borderColor(),
                                textColor = if (avatarBottomRightData.data == null) Color.Unspecified else colors.textColor(),
                                backgroundColor = if (avatarBottomRightData.data == null) Color.Unspecified else colors.backgroundColor(),
                                iconAvatarIconColor = Color.Unspecified,
                                iconAvatarBackgroundColor = Color.Unspecified,
                                textAvatarBackgroundColor = Color.Unspecified,
                                placeholderIconColor = Color.Unspecified,
                                placeholderBackgroundColor =Color.Unspecified),
                            textStyles = textStyles,
                            styles = styles,
                            shape = avatarShapeBottomRight,
                            displayHucValue = false,
                            overrideModifier = modifierAvatar.element
                        )
                    }
                }
            }
            // Every backing surface in the group, both behind the stacked avatars and behind the
            // badge, uses this single color.
            FioriAvatarType.GROUP -> {
                // Priority issue - The avatar background color passed from avatar content has the higher priority than the default color of Quartz
                val effectiveAvatarGroupBackgroundColor: Color = content.backgroundColor ?: colors.backgroundColor()
                // Stacked avatars and the badge are laid out left to right, with the style's stack
                // padding between them and their tops aligned.
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.spacedBy(styles.avatarStackBetweenPadding()),
                    verticalAlignment = Alignment.Top
                ) {
                    // ToDo: To discuss whether it is needed to verify if all the shapes of avatars in the avatar type - group are same?
                    // So far the shape of all the avatars in the avatar type - group is same assuming it is same as the first one's shape
                    val avatarGroupDataShape = when(content.avatarList[0].shape) {
                        FioriAvatarShape.ROUNDEDCORNER -> RoundedCornerShape(styles.avatarRoundedCornerShape())
                        FioriAvatarShape.CIRCLE -> CircleShape
                    }
                    // Avatar Stack
                    content.avatarList.forEach { data ->
                        ConstraintLayout(modifier = Modifier) {
                            // The multiplier scales both the backing surface and the avatar. It is
                            // 2 normally and 6 when the avatar data has a key.
                            var totalSpace = 2
                            if (data.key != null) totalSpace = 6
                            // content.size is used as it is and is not multiplied. Only the style
                            // sizes are scaled. For example, with no content.size and a stack size
                            // of 16.dp, the surface is 32.dp, or 96.dp when a key is set. If the
                            // stack size is null, avatarAreaSize() times the multiplier is used.
                            val backgroundSize = Modifier
                                .size((content.size ?: (styles.avatarStackSize())?.times(totalSpace)) ?: styles.avatarAreaSize().times(totalSpace))
                            val (avatarIconBackground, avatar) = createRefs()
                            // The backing surface is centred vertically in the cell and
                            // horizontally on the avatar, so the avatar sits on a patch of the
                            // group color.
                            Box(modifier = Modifier.constrainAs(avatarIconBackground) {
                                top.linkTo(parent.top)
                                bottom.linkTo(parent.bottom)
                                start.linkTo(avatar.start)
                                end.linkTo(avatar.end)
                            }) {
                                // Uses the first avatar's shape for every surface in the stack,
                                // whatever shape the current avatar has.
                                Surface(modifier = backgroundSize, shape = avatarGroupDataShape, color = effectiveAvatarGroupBackgroundColor) {}
                            }
                            // The avatar is pinned to all four edges of its backing surface, which
                            // centres it on top of that surface.
                            Box(modifier = Modifier.constrainAs(avatar) {
                                top.linkTo(avatarIconBackground.top)
                                bottom.linkTo(avatarIconBackground.bottom)
                                start.linkTo(avatarIconBackground.start)
                                end.linkTo(avatarIconBackground.end)
                                horizontalBias = 1f
                            }) {
                                // The size is the data size times the multiplier, so 12.dp with a
                                // key gives 72.dp. Without a data size it is the stack size times
                                // the multiplier, and it is null when both are null. Text and
                                // background colors become Unspecified when the avatar has no
                                // data.
                                FioriAvatar(data,
                                    Modifier,
                                    size = data.size?.times(totalSpace) ?: styles.avatarStackSize()
                                        ?.times(totalSpace),
                                    displayHucValue = false,
                                    colors = FioriAvatarDefaults.colors(borderColor = colors.borderColor(),
                                        textColor = colors.textColor(),
                                        backgroundColor = if (data.data == null) Color.Unspecified else colors.backgroundColor(),
                                        iconAvatarIconColor = Color.Unspecified,
                                        iconAvatarBackgroundColor = Color.Unspecified,
                                        textAvatarBackgroundColor = if (data.data == null) Color.Unspecified else colors.backgroundColor(),
                                        placeholderIconColor = Color.Unspecified,
                                        placeholderBackgroundColor = Color.Unspecified),
                                    textStyles = textStyles,
                                    styles = styles
                                )
                            }
                        }
                    }
                    // Only a value of zero hides the badge. Any other value shows it.
                    if (content.groupDisplayNumber != 0) {
                        // ToDo: To discuss whether it is needed to verify if all the shapes of avatars in the avatar type - group are same?
                        // So far the shape of all the avatars in the avatar type - group is same assuming it is same as the first one's shape
                        // hasBorder is ignored in case of loading
                        val groupDataContainerShape = when(content.avatarList[0].shape) {
                            FioriAvatarShape.ROUNDEDCORNER -> RoundedCornerShape(styles.avatarRoundedCornerShape())
                            FioriAvatarShape.CIRCLE -> CircleShape
                        }
                        // Without a border, the badge's inner surface gets an empty modifier.
                        var avatarGroupDataContainerModifier: Modifier = Modifier
                        if (content.hasBorder) {
                            val skeletonLoading = LocalSkeletonLoading.current
                            // The skeleton state is read only when a border is requested. The
                            // border uses the style's width, the border color and the first
                            // avatar's shape.
                            if (!skeletonLoading.isLoading) {
                                avatarGroupDataContainerModifier = Modifier.border(
                                    // Width
                                    styles.avatarBorder(),
                                    // Color
                                    colors.borderColor(),
                                    // Shape
                                    groupDataContainerShape
                                )
                            }
                        }
                        // Avatar Stack and remaining number
                        ConstraintLayout(modifier = Modifier) {
                            // The badge's backing surface is content.size or the style's area
                            // size, with no multiplier.
                            val backgroundSize = Modifier
                                .size(content.size ?: styles.avatarAreaSize())
                            val (backgroundContainer, groupDataContainer) = createRefs()
                            Box(modifier = Modifier.constrainAs(backgroundContainer) {
                                top.linkTo(parent.top)
                                bottom.linkTo(parent.bottom)
                                start.linkTo(groupDataContainer.start)
                                end.linkTo(groupDataContainer.end)
                            }) {
                                // No shape is passed here, so the Material3 Surface draws its
                                // default rectangle behind the badge.
                                Surface(modifier = backgroundSize,
                                    color = effectiveAvatarGroupBackgroundColor) { }
                            }
                            Box(modifier = Modifier.constrainAs(groupDataContainer) {
                                top.linkTo(backgroundContainer.top)
                                bottom.linkTo(backgroundContainer.bottom)
                                start.linkTo(backgroundContainer.start)
                                end.linkTo(backgroundContainer.end)
                                horizontalBias = 1f
                            }) {
                                // The border modifier, if there is one, is on this inner surface,
                                // so the outline follows the avatar shape while the surface behind
                                // it stays rectangular.
                                Surface(modifier = avatarGroupDataContainerModifier,
                                    color = effectiveAvatarGroupBackgroundColor) {
                                    Row(verticalAlignment = Alignment.CenterVertically) {
                                        // The badge label comes from the group display number and
                                        // is formatted by FioriAvatarDefaults. It is shown as text
                                        // data in a plain avatar.
                                        val avatarRemainingData = FioriAvatarData(data = FioriAvatarDefaults.getGroupRemainingDataText(content.groupDisplayNumber))
                                        // The badge size is groupDataContainerSize doubled, so
                                        // 14.dp gives 28.dp. It stays null when the construct sets
                                        // no container size. The placeholder text style and the
                                        // style's text padding are used for the label.
                                        Avatar (
                                            avatarRemainingData,
                                            Modifier,
                                            size = content.groupDataContainerSize?.times(2),
                                            displayHucValue = false,
                                            textStyle = textStyles.placeholderTextStyle(),
                                            textPadding = styles.avatarStackContainerTextPadding(),
                                            textColor =  colors.textColor(),
                                            backgroundColor = Color.Unspecified, // So far, don't need the background of container since they are using the one from the list item which is definitely to override it
                                            style = styles,
                                            modifier = Modifier
                                                .align(Alignment.CenterVertically),
                                            verticalArrangement = Arrangement.Center
                                        )
                                    }
                                }
                            }
                        }
                    }
                }

            }
            else -> {
            }
        }
    }
}
