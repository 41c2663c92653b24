/*
 * A composable that, inside a ConstraintLayout scope, draws an avatar on top of a larger clipped
 * and coloured background box. On each call it clears the scope and creates two references. It
 * places the background with AvatarBackgroundConstrain, then places FioriAvatar with
 * AvatarConstrainEnd, anchored to the background reference. The helpers hash code is saved before
 * the reset and compared once both children are placed.
 */
package com.sap.cloud.mobile.fiori.compose.avatar.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.sap.cloud.mobile.fiori.compose.avatar.model.FioriAvatarConstruct
import com.sap.cloud.mobile.fiori.compose.avatar.model.FioriAvatarData

import kotlin.jvm.internal.Ref

internal class AvatarConstraintLayoutContent (
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val avatarData: FioriAvatarData,
    private val content: FioriAvatarConstruct,
    private val styles: FioriAvatarStyles,
    private val avatar2Shape: RoundedCornerShape,
    private val colors: FioriAvatarColors,
    private val modifierAvatar: Ref.ObjectRef<Modifier>,
    private val textStyles: FioriAvatarTextStyles,
    ) :@Composable  (() -> Unit){

    @Composable
    override fun invoke() {
        with(scope) {
            // Read before reset so that helpers created during this call can be told apart from
            // the ones left over from the previous call.
            val previousHelpersHashCode = helpersHashCode
            // Clears the constraints from the previous call so that the references and helpers are
            // built again from scratch.
            reset()
            val (avatarBackground, avatar) = createRefs()
            val constrain = AvatarBackgroundConstrain
            // Precedence: avatarData.size is used as it stands, while content.size, or failing
            // that the style's area size, is multiplied by avatarCutoff2.
            Box(modifier = Modifier
                .size(avatarData.size ?: (content.size ?: styles.avatarAreaSize()) * styles.avatarCutoff2())
                .clip(avatar2Shape)
                .background(colors.backgroundColor(), avatar2Shape)
                .constrainAs(
                    ref = avatarBackground,
                    constrainBlock = constrain
                )
                .then(modifierAvatar.element))
            // The avatar is positioned relative to the background, so avatarBackground must
            // already be a live reference.
            val textConstrain = AvatarConstrainEnd(avatarBackground)
            // Sized like the background, but scaled by avatarCutoff1 instead of avatarCutoff2.
            FioriAvatar(
                avatarData = avatarData,
                modifier = Modifier
                    .constrainAs(
                        ref = avatar, constrainBlock = textConstrain
                    ), size = avatarData.size ?: (content.size ?: styles.avatarAreaSize()) * styles.avatarCutoff1(),
                hasBorder = content.hasBorder, colors = colors, textStyles = textStyles,
                styles = styles)
            // Helpers added during this composition require the layout to be recomputed
            if (helpersHashCode != previousHelpersHashCode) {
                onHelpersChanged()
            }
        }

    }

}
