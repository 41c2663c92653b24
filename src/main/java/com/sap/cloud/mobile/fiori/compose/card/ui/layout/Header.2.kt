package com.sap.cloud.mobile.fiori.compose.card.ui.layout

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.DpOffset
import coil.compose.rememberAsyncImagePainter
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriStandardIconButton
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriStandardIconButtonDefaults
import com.sap.cloud.mobile.fiori.compose.card.model.CardIcon
import com.sap.cloud.mobile.fiori.compose.card.model.IconType
import com.sap.cloud.mobile.fiori.compose.card.model.MenuItem
import com.sap.cloud.mobile.fiori.compose.card.ui.components.listcard.IconButtonFocusedModifier
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import com.sap.cloud.mobile.fiori.compose.common.PainterBuilder
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes

/**
 * Overflow button for a card header that opens a dropdown of the given menu items.
 */
@Composable
public fun MainHeaderOverflowAction(menuItems: List<MenuItem>, icon: CardIcon?, modifier: Modifier = Modifier) {
    val focusProperties = IconButtonFocusedModifier()
    // This one state is shared by the button and the menu. A button click opens the menu, and
    // dismissal closes it. Each item click also receives it.
    val expanded = remember { mutableStateOf(false) }

    // Custom colors are used only when the icon has a background color. The tint then falls back
    // to the theme's T1 color.
    FioriStandardIconButton(
        modifier = modifier.then(
            focusProperties
        ),
        onClick = { expanded.value = true },
        isEnabled = true,
        colors = icon?.backgroundColor?.let { background ->
            FioriStandardIconButtonDefaults.colors(
                background,
                icon.tint ?: MaterialTheme.fioriHorizonAttributes.sapFioriColorT1
            )
        } ?: FioriStandardIconButtonDefaults.colors(),
        styles = FioriStandardIconButtonDefaults.styles(specifiedBackgroundSize = 48.dp),
    ) { _, _ ->
        icon?.let {
            // An icon without its own content description is announced with the "more" action
            // string.
            Icon(
                painter = when (it.iconType) {
                    // resId, bitmap and painterBuilder must be set to match iconType, or the `!!`
                    // for that type throws while composing.
                    IconType.RESOURCE -> painterResource(it.resId!!)
                    IconType.URL -> rememberAsyncImagePainter(model = it.url)
                    IconType.DRAWABLE -> rememberDrawablePainter(drawable = it.drawable)
                    IconType.BITMAP -> BitmapPainter(image = it.bitmap!!.asImageBitmap())
                    IconType.PAINTER -> it.painterBuilder!!.invoke()
                },
                contentDescription = it.contentDescription
                    ?: stringResource(R.string.topappbar_action_more),
            )
        } ?: run {
            // Without a card icon, the standard vertical "more" icon is shown in the theme tint.
            Icon(
                painter = PainterBuilder.build(
                    FioriIcon(com.sap.cloud.mobile.fiori.compose.card.R.drawable.ic_sap_icon_more_vertical)
                ),
                contentDescription = stringResource(R.string.topappbar_action_more),
                tint = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1
            )
        }
    }

    // current view, handed to the menu item click handler
    val currentView = LocalView.current
    // The offsets come from composition locals, so an enclosing provider can move the menu without
    // changing this function.
    DropdownMenu(
        expanded = expanded.value,
        onDismissRequest = { expanded.value = false },
        offset = DpOffset(
            x = LocalMobileCardOverflowMenuXOffset.current,
            y = LocalMobileCardOverflowMenuButtonYOffset.current,
        ),
    ) {
        // With an empty list the button still opens a menu, but it shows no items.
        menuItems.forEach { item ->
            DropdownMenuItem(
                text = {
                    MenuItemText(item)
                },
                onClick = { MenuItemClick(currentView, item, expanded) },
                trailingIcon = {
                    MenuItemLeadingIcon(item)
                },
                contentPadding = PaddingValues(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 0.dp),
                modifier = MobileCardIconButtonFocusedModifier(enabled = false),
            )
        }
    }
}
