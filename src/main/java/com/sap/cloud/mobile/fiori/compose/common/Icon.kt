/*
 * Lets an icon be given either as a drawable resource id or as an ImageVector.
 */
package com.sap.cloud.mobile.fiori.compose.common

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.vector.ImageVector

sealed class Icon {
    data class DrawableResourceIcon(
        @DrawableRes val id: Int,
    ) : Icon()

    data class ImageVectorIcon(
        val imageVector: ImageVector,
    ) : Icon()
}
