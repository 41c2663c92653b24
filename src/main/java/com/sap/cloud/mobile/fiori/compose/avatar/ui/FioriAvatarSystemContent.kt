/*
 * Composable lambda that draws one FioriAvatar from the data, modifier, styles, colors and text
 * styles held at construction. It can be passed wherever a composable content slot is expected.
 * The border flag comes from content.hasBorder.
 */
package com.sap.cloud.mobile.fiori.compose.avatar.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.sap.cloud.mobile.fiori.compose.avatar.model.FioriAvatarConstruct
import com.sap.cloud.mobile.fiori.compose.avatar.model.FioriAvatarData

internal class FioriAvatarSystemContent (private val avatarData: FioriAvatarData,
                                         private val innerModifier: Modifier,
                                         private val content: FioriAvatarConstruct,
                                         private val styles: FioriAvatarStyles,
                                         private val colors: FioriAvatarColors,
                                         private val textStyles: FioriAvatarTextStyles): @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        // The size uses avatarData.size when it is non-null. Otherwise content.size, or
        // styles.avatarAreaSize() when that is also null, is scaled by styles.avatarCutoff1(). For
        // example, a 40.dp content size and a factor of 0.5 give 20.dp.
        FioriAvatar(avatarData, innerModifier, avatarData.size ?:
            ((content.size ?: styles.avatarAreaSize()) * styles.avatarCutoff1()), content.hasBorder,
            colors, textStyles, styles)
    }
}
