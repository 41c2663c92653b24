/*
 * Supplies the inner ConstraintLayout content that draws the overflow badge: a box in the stack
 * background color with a "+N" label, both centered in the parent. The box takes the first
 * avatar's size, or the group default when that size is null, and is clipped to the shape the
 * caller chose. It is declared before the text, so the label draws on top of it.
 */
package com.sap.cloud.mobile.fiori.compose.avatar.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.sap.cloud.mobile.fiori.compose.avatar.model.FioriAvatarConstruct
import com.sap.cloud.mobile.fiori.compose.skeleton.fioriSkeletonGrayedTextAnimated

/**
 * Returns a ConstraintLayout content lambda instead of laying out anything itself, so the caller
 * decides where the badge sits.
 */
@Composable
internal fun FioriAvatarOverflowContent(
    content: FioriAvatarConstruct,
    styles: FioriAvatarStyles,
    avatarShape: RoundedCornerShape,
    colors: FioriAvatarColors,
    displayModifier: Modifier,
    textStyles: FioriAvatarTextStyles
): @Composable() (ConstraintLayoutScope.() -> Unit) {
    return {
        // displayModifier is chained after constrainAs, so the caller's modifiers are added to the
        // box after its size, clip, background and position.
        val (stackBackgroundRef, overflowTextRef) = createRefs()
        // Display overflow value for group component
        Box(
            modifier = Modifier
                .size((content.avatarList[0].size?.value ?: styles.avatarGroupSize().value).dp)
                .clip(avatarShape)
                .background(colors.displayNumberAvatarStackBackgroundColor())
                .constrainAs(stackBackgroundRef) { centerTo(parent) }
                .then(displayModifier)
        )
        // The label is groupDisplayNumber with a leading plus, so 5 shows as "+5". When
        // talkBackEnable() is false, its semantics are cleared so screen readers skip it. The
        // skeleton modifier is always switched on.
        Text(
            // Overflow text value
            text = "+${content.groupDisplayNumber}",
            modifier = Modifier.constrainAs(overflowTextRef) { centerTo(parent) }.let {
                // Hide the overflow count from accessibility services unless TalkBack support is on
                if (!styles.talkBackEnable()) it.clearAndSetSemantics { } else it
            }.fioriSkeletonGrayedTextAnimated(true), //Add skeleton modifier
            color = colors.displayNumberAvatarStackTextColor(),
            style = textStyles.displayNumberAvatarStackStyle()
        )
    }
}
