/*
 * Draws the overflow button's icon from a FioriIcon. It turns the icon's source into a Painter
 * according to its iconType, then draws it with the Material3 Icon using the caller's modifier and
 * tint and the icon's content description.
 */
package com.sap.cloud.mobile.fiori.compose.dropdownmenu

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.painterResource
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import com.sap.cloud.mobile.fiori.compose.common.IconType

@Suppress("FunctionName")
internal class OverflowDropdownButtonIcon(private val fioriIcon: FioriIcon) {
    @Composable
    operator fun invoke(modifier: Modifier, tint: Color) {
        // Each branch reads only the field that matches iconType and asserts it is non-null, so a
        // missing field throws NullPointerException.
        val icon = when (fioriIcon.iconType) {
            IconType.RESOURCE -> painterResource(id = fioriIcon.resId!!)
            IconType.PAINTER -> fioriIcon.painterBuilder!!()
            IconType.IMAGEVECTOR -> rememberVectorPainter(image = fioriIcon.imageVector!!)
            IconType.BITMAP -> fioriIcon.bitmap!!.asImageBitmap().let {
                BitmapPainter(it)
            }
        }
        // The same tint applies to every source type, bitmaps included.
        Icon(
            painter = icon,
            contentDescription = fioriIcon.contentDescription,
            modifier = modifier,
            tint = tint
        )
    }
}
