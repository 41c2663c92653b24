/*
 * Builds the ConstraintLayout content for an avatar group's overflow slot: a slightly larger
 * background box in the row color, with a nested ConstraintLayout from FioriAvatarOverflowContent
 * centered over it. The first avatar in the list sets both the shape and the base size. The box is
 * declared before the nested layout, so it draws underneath and frames the overflow badge.
 */
package com.sap.cloud.mobile.fiori.compose.avatar.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.sap.cloud.mobile.fiori.compose.avatar.model.FioriAvatarConstruct
import com.sap.cloud.mobile.fiori.compose.avatar.model.FioriAvatarShape

/**
 * Returns a lambda rather than drawing anything, so the caller passes it as ConstraintLayout
 * content. The list needs at least one avatar, since index 0 is read.
 */
internal fun FioriAvatarConstraintLayoutContent(
    content: FioriAvatarConstruct,
    styles: FioriAvatarStyles,
    rowBackgroundColor: Color,
    colors: FioriAvatarColors,
    displayModifier: Modifier,
    textStyles: FioriAvatarTextStyles
): @Composable() (ConstraintLayoutScope.() -> Unit) {
    // The background box is 1.1 times the first avatar's size, or 1.1 times
    // styles.avatarGroupSize() when that size is null. For example, 40dp gives 44dp, leaving a
    // ring of row color around the 40dp overflow box.
    return {
        val (stackRef, textRef) = createRefs()
        // CircleShape is itself a RoundedCornerShape, so both branches fit the declared type, and
        // the same shape is passed on to clip the overflow box.
        val shape: RoundedCornerShape = when(content.avatarList[0].shape) {
            FioriAvatarShape.CIRCLE -> CircleShape
            FioriAvatarShape.ROUNDEDCORNER -> RoundedCornerShape(styles.avatarRoundedCornerShape())
        }
        // Background color for the item
        Box(
            modifier = Modifier
                .size((content.avatarList[0].size?.value?.times(1.1f) ?: styles.avatarGroupSize().value.times(1.1f)).dp)
                .clip(shape)
                .background(rowBackgroundColor, shape)
                .constrainAs(stackRef) { centerTo(parent) }
        )
        // constrain overflow items to avatar displays
        ConstraintLayout(
            modifier = Modifier.constrainAs(textRef) { centerTo(stackRef) },
            content = FioriAvatarOverflowContent(
                content = content,
                styles = styles,
                avatarShape = shape,
                colors = colors,
                displayModifier = displayModifier,
                textStyles = textStyles,
            )
        )
    }
}
