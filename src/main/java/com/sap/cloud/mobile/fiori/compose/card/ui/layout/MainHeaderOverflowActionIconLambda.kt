/*
 * Turns a main header overflow menu item's optional icon into a Painter chosen by its icon type,
 * then draws it as a Material 3 Icon tinted with the item's own tint or, when that is null, the
 * theme's sapFioriColorT1 color.
 */
package com.sap.cloud.mobile.fiori.compose.card.ui.layout

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import coil.compose.rememberAsyncImagePainter
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import com.sap.cloud.mobile.fiori.compose.card.model.IconType
import com.sap.cloud.mobile.fiori.compose.card.model.MenuItem
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes

/**
 * Icon of an overflow menu item in the main header; draws nothing when the item has no icon.
 *
 * @see [com.sap.cloud.mobile.fiori.compose.dropdownmenu.FioriDropdownMenu]
 */
internal class MainHeaderOverflowActionIconLambda(private val menuItem: MenuItem): @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // A null icon skips everything, so this slot composes nothing for the item.
        menuItem.icon?.let { icon ->
            val painter: Painter = when (icon.iconType) {
                // The resource, bitmap and painter branches use !! on the field that matches the
                // icon type, so that field must be set or composition throws a
                // NullPointerException.
                IconType.RESOURCE -> painterResource(id = icon.resId!!)
                // Coil loads URL images asynchronously, so the icon can stay blank until the load
                // finishes.
                IconType.URL -> rememberAsyncImagePainter(icon.url)
                IconType.DRAWABLE -> rememberDrawablePainter(icon.drawable)
                IconType.BITMAP -> BitmapPainter(icon.bitmap!!.asImageBitmap())
                IconType.PAINTER -> icon.painterBuilder!!()
            }
            // The content description is passed through unchanged; a null one makes the icon
            // decorative for accessibility services.
            Icon(
                painter = painter,
                contentDescription = icon.contentDescription,
                tint = icon.tint ?: MaterialTheme.fioriHorizonAttributes.sapFioriColorT1
            )
        }
    }
}
