/*
 * Renders a card's overflow-menu button. OverflowMenuButton keeps an expanded flag and hands it to
 * OverflowDropdownButton, whose anchor is drawn by OverflowMenuIcon; clicking that icon sets the
 * flag to true. The menu's offset comes from two composition locals, so callers can change it with
 * a provider. OverflowMenuIcon picks button colors from whichever of the icon's tint and
 * background are set. It draws the icon from the source its type names, or a default vertical-more
 * icon when no icon is given.
 */
package com.sap.cloud.mobile.fiori.compose.card.ui.layout

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriStandardIconButtonDefaults
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriStandardIconButton
import com.sap.cloud.mobile.fiori.compose.card.model.CardIcon
import com.sap.cloud.mobile.fiori.compose.card.model.CardOverflowMenu
import com.sap.cloud.mobile.fiori.compose.card.model.IconType
import com.sap.cloud.mobile.fiori.compose.dropdownmenu.OverflowDropdownButton
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes

/**
 * Default horizontal menu offset; as a static local, providing a new value recomposes the whole
 * subtree below the provider.
 */
internal val LocalMobileCardOverflowMenuXOffset = staticCompositionLocalOf { 16.dp }
/**
 * The negative default shifts the menu upward relative to its anchor.
 */
internal val LocalMobileCardOverflowMenuButtonYOffset = staticCompositionLocalOf { (-20).dp }


@Composable
internal fun OverflowMenuButton(
    modifier: Modifier = Modifier,
    icon: CardIcon? = null,
    overflowMenu: CardOverflowMenu,
) {
    // The MutableState object itself is passed to the dropdown, so the dropdown and the click
    // handler share one flag that survives recomposition.
    val expanded = remember { mutableStateOf(false) }
    // Remembered so the icon receives the same lambda instance on every recomposition.
    val openMenu: () -> Unit = remember {
        {
            expanded.value = true
        }
    }
    val xAxisOffset = LocalMobileCardOverflowMenuXOffset.current
    val yAxisOffset = LocalMobileCardOverflowMenuButtonYOffset.current
    OverflowDropdownButton(
        menuItems = overflowMenu.menuItems,
        onItemClick = overflowMenu.onMenuItemClick,
        modifier = modifier,
        dropDownExpanded = expanded,
        offset = DpOffset(x = xAxisOffset, y = yAxisOffset)
    ) {
        OverflowMenuIcon(
            icon = icon,
            onClick = openMenu,
        )
    }
}


@Composable
internal fun OverflowMenuIcon(
    modifier: Modifier = Modifier,
    icon: CardIcon? = null,
    onClick: () -> Unit,
) {
    // With both tint and background set, both colors are overridden; with only one set, only that
    // color is; with neither set, or no icon at all, the defaults are used.
    val colors = if (icon != null) {
        if (icon.backgroundColor != null && icon.tint != null) {
            FioriStandardIconButtonDefaults.colors(
                containerColor = icon.backgroundColor!!,
                contentColor = icon.tint!!
            )
        } else if (icon.tint != null) {
            FioriStandardIconButtonDefaults.colors(
                contentColor = icon.tint!!
            )
        } else if (icon.backgroundColor != null) {
            FioriStandardIconButtonDefaults.colors(
                containerColor = icon.backgroundColor!!
            )
        } else {
            FioriStandardIconButtonDefaults.colors()
        }
    } else {
        FioriStandardIconButtonDefaults.colors()
    }
    FioriStandardIconButton(
        modifier = modifier,
        onClick = onClick,
        colors = colors
    ) { _, _ ->
        if (icon != null) {
            icon.run {
                // RESOURCE, BITMAP and PAINTER need their matching field to be non-null, or the !!
                // throws a NullPointerException.
                val painter = when (icon.iconType) {
                    IconType.RESOURCE -> painterResource(resId!!)

                    IconType.URL -> rememberAsyncImagePainter(url)

                    IconType.DRAWABLE -> rememberDrawablePainter(drawable)

                    // Converts the Android Bitmap to a Compose ImageBitmap for painting.
                    IconType.BITMAP -> BitmapPainter(image = bitmap!!.asImageBitmap())

                    IconType.PAINTER -> painterBuilder!!()
                }
                // A null description or tint falls back to the stock "more" text and the theme's
                // T1 color.
                Icon(
                    painter = painter,
                    contentDescription = contentDescription ?: stringResource(id = R.string.topappbar_action_more),
                    tint = tint ?: MaterialTheme.fioriHorizonAttributes.sapFioriColorT1
                )
            }
        } else {
            Icon(
                painter = painterResource(id = R.drawable.ic_sap_icon_more_vertical),
                contentDescription = stringResource(id = R.string.topappbar_action_more),
                tint = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1
            )
        }
    }
}
