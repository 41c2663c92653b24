/*
 * Picks one of three layouts from the avatar construct and draws each avatar through FioriAvatar.
 * A GROUP type, or a list of more than two avatars, gives a spaced row plus an optional overflow
 * badge. A DOUBLE type with exactly two avatars gives a square area in which the second avatar
 * overlaps the first. Any other case with at least one avatar draws only the first, and an empty
 * list draws nothing.
 */
package com.sap.cloud.mobile.fiori.compose.avatar.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.constraintlayout.compose.ConstraintLayout
import com.sap.cloud.mobile.fiori.compose.avatar.model.FioriAvatarConstruct
import com.sap.cloud.mobile.fiori.compose.avatar.model.FioriAvatarShape
import com.sap.cloud.mobile.fiori.compose.avatar.model.FioriAvatarType

/**
 * The inside of [FioriAvatarSystem]: one avatar, two overlapping avatars (the second on a backdrop
 * at the bottom end), or a row of group avatars followed by the "+N" overflow badge.
 */
@Composable
internal fun avatarSystemContent(
    content: FioriAvatarConstruct,
    styles: FioriAvatarStyles,
    colors: FioriAvatarColors,
    innerModifier: Modifier,
    textStyles: FioriAvatarTextStyles,
    modifierForBorder: Modifier
) {
    // The shape is used only to clip and fill the backdrop of the second avatar in the double
    // layout.
    val shape: RoundedCornerShape = when (content.shape) {
        FioriAvatarShape.ROUNDEDCORNER -> RoundedCornerShape(styles.avatarRoundedCornerShape())
        FioriAvatarShape.CIRCLE -> CircleShape
    }
    // Checked first, so a list of three or more avatars always goes to the row, even when the type
    // is DOUBLE.
    if (content.type == FioriAvatarType.GROUP || content.avatarList.size > 2) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(styles.avatarStackBetweenPadding()),
            verticalAlignment = Alignment.CenterVertically
        ) {
            content.avatarList.forEach { avatarData ->
                FioriAvatar(
                    avatarData, innerModifier, avatarData.size ?: styles.avatarGroupSize(), content.hasBorder,
                    colors, textStyles, styles
                )
            }
            // The overflow badge is added only for a positive number; zero or less leaves the row
            // with only the avatars.
            if (content.groupDisplayNumber > 0) {
                ConstraintLayout(
                    content = FioriAvatarConstraintLayoutContent(
                        content, styles, colors.backgroundColor(), colors, modifierForBorder, textStyles
                    )
                )
            }
        }
    } else if (content.type == FioriAvatarType.DOUBLE && content.avatarList.size == 2) {
        // Each size falls back to a style value when the data gives none. With an area of 40dp and
        // a cutoff factor of 0.75, for example, the first avatar would be 30dp.
        val areaSize = content.size ?: styles.avatarAreaSize()
        Box(modifier = Modifier.size(areaSize)) {
            val first = content.avatarList[0]
            Box(modifier = Modifier.align(Alignment.TopStart)) {
                FioriAvatar(
                    first, innerModifier, first.size ?: (areaSize * styles.avatarCutoff1()), content.hasBorder,
                    colors, textStyles, styles
                )
            }
            val second = content.avatarList[1]
            // The backdrop box is sized by cutoff2 while the avatar inside uses cutoff1. Where
            // cutoff2 is larger, the background colour shows as a ring that separates the second
            // avatar from the first.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .size(second.size ?: (areaSize * styles.avatarCutoff2()))
                    .clip(shape)
                    .background(colors.backgroundColor(), shape),
                contentAlignment = Alignment.Center
            ) {
                FioriAvatar(
                    second, innerModifier, second.size ?: (areaSize * styles.avatarCutoff1()), content.hasBorder,
                    colors, textStyles, styles
                )
            }
        }
    } else if (content.avatarList.isNotEmpty()) {
        Box(contentAlignment = Alignment.Center) {
            // FioriAvatarSystemContent returns a composable lambda, and the trailing () invokes it
            // at once. A DOUBLE type with a single avatar also ends up here.
            FioriAvatarSystemContent(content.avatarList[0], innerModifier, content, styles, colors, textStyles)()
        }
    }
}
