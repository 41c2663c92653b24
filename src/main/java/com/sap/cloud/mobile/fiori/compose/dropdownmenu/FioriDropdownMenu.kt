package com.sap.cloud.mobile.fiori.compose.dropdownmenu

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.key.key
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.PopupProperties
import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriStandardIconButton
import com.sap.cloud.mobile.fiori.compose.common.FioriDivider
import com.sap.cloud.mobile.fiori.compose.common.FioriDividerPadding
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import com.sap.cloud.mobile.fiori.compose.common.IconType
import com.sap.cloud.mobile.fiori.compose.common.startHapticFeedback
import com.sap.cloud.mobile.fiori.compose.theme.getFioriHorizonAttributes

/**
 * An "overflow" list variation, usually accessed from an [overflow Fiori button][FioriStandardIconButton], displaying a list
 * of buttons that you can choose from.
 * The dropdown menu expands when [FioriStandardIconButton] clicked and collapses when an item is clicked or when the user taps outside the dropdown menu.
 *
 * @param menuItems the list of all the items comprising the dropdown menu.
 * @param onItemClick will be called when the user clicks an item.
 * If the list item is null, the MenuDivider is used.
 * @param modifier used to customize or decorate the container holding the button and the dropdown menu.
 * @param selectedItem item that is selected and is highlighted in the dropdown menu.
 * @param buttonEnabled defines whether the button must be enabled and clickable.
 * @param dropDownExpanded defines if dropdown is expanded.
 * @param onClick called when the button is clicked. Without further handling, this will expand the dropdown menu.
 * @param onDropdownDismiss lambda method that is invoked on user dismissal of the dropdown menu. The default behavior sets [dropDownExpanded] to false.
 * @param maxVisibleItems the number of items displayed in the dropdown. If the menu items list is shorter, then the dropdown will wrap.
 * Default value is [Int.MAX_VALUE].
 * @param offset [DpOffset] to be added to the position of the dropdown menu.
 * @param scrollState a [ScrollState] to manage the scrolling. A ScrollState can be used to read and modify current scroll state such as the current scroll position
 * or even customize the scroll animation.
 * @param popupProperties [PopupProperties] for further customization of this popup's behavior.
 * @param iconButton customizable overflow dropdown icon button shape that can be passed into [OverflowDropdownButton].
 * @param dropDownMenu customizable overflow dropdown menu that can be passed into [OverflowDropdownButton].
 *
 * @see FioriDropdownMenu
 * @see FioriDropdownMenuItem
 */
@Composable
fun OverflowDropdownButton(
   menuItems: List<FioriMenuItem>,
   onItemClick: (FioriMenuItem) -> Unit,
   modifier: Modifier = Modifier,
   @SuppressLint("AutoboxingStateCreation") selectedItem: FioriMenuItem? = null,
   buttonEnabled: Boolean = true,
   dropDownExpanded: MutableState<Boolean> = rememberSaveable { mutableStateOf(false) },
   onClick: () -> Unit = { dropDownExpanded.value = true },
   onDropdownDismiss: () -> Unit = { dropDownExpanded.value = false },
   maxVisibleItems: Int = Int.MAX_VALUE,
   offset: DpOffset = appBarDpOffset,
   scrollState: ScrollState = rememberScrollState(),
   popupProperties: PopupProperties = PopupProperties(focusable = true),
   iconButton: @Composable () -> Unit = {
      val icon = FioriIcon(
         iconType = IconType.RESOURCE,
         resId = R.drawable.ic_sap_icon_more_vertical,
         contentDescription = stringResource(id = R.string.topappbar_action_more)
      )
      FioriStandardIconButton(
         modifier = Modifier.then(Modifier.IconButtonFocusedModifier()),
         onClick = onClick,
         enabled = buttonEnabled,
         iconContent = { _, _ ->
            MenuItemIcon(icon)
         }
      )
   },
   dropDownMenu: @Composable () -> Unit = {
      FioriDropdownMenu(
         menuItems = menuItems,
         expanded = dropDownExpanded.value,
         onDismissRequest = onDropdownDismiss,
         onItemClick = onItemClick,
         selectedItem = selectedItem,
         maxVisibleItems = maxVisibleItems,
         offset = offset,
         scrollState = scrollState,
         properties = popupProperties
      )
   }
) {
   // The modifier applies to the container around the button and the menu. It is not passed to the
   // popup itself.
   Box(
      modifier = modifier
   ) {
      // The button is placed before the menu inside the same Box. The popup is positioned relative
      // to this Box, and offset moves it from there.
      iconButton()
      dropDownMenu()
   }
}


/**
 * The [FioriDropdownMenu] is used alongside the [OverflowDropdownButton].
 * It can display all of its [FioriMenuItem] children in a dropdown menu that expands when the user taps button and collapses when an item is taped or when the user taps outside the dropdown menu.
 * A null item can be added anywhere within the [menuItems] list to create a section break with a [MenuDivider].
 *
 * @param menuItems the items comprising the dropdown menu, which can be these types of FioriMenuItems [FioriMenuItem].
 * @param expanded defines if the dropdown menu is expanded or not.
 * @param onDismissRequest called when the user hit back or clicks outside the dropdown menu, and after a menu item is clicked.
 * @param onItemClick What to do when a menu item is clicked.
 * @param modifier used to customize or decorate the dropdown menu.
 * @param selectedItem The selected item to show highlighted.
 * @param maxVisibleItems the number of items displayed in the dropdown. This defaults to show all items.
 * @param offset The [DpOffset] to apply to the calculated position of the dropdown menu.
 * @param scrollState A [ScrollState] to manage the scrolling. A ScrollState can be used to read and modify current scroll state such as the current scroll position
 * or even customize the scroll animation.
 * @param properties [PopupProperties] for further customization of this popup's behavior.
 * @param colors Optional composition of colors for menu items.
 * @param styles Optional menu styling.
 * @param textStyles Optional composition of text styles.
 * @param content The default GUI when not overridden, as shown in the parameter list.
 *
 * @see MenuItemIcon
 * @see MenuItemText
 * @see FioriDropdownMenuItem
 * @see FioriMenuItem
 * @see MenuDivider
 */
@Composable
fun FioriDropdownMenu(
   menuItems: List<FioriMenuItem?>,
   expanded: Boolean,
   onDismissRequest: () -> Unit,
   onItemClick: (FioriMenuItem) -> Unit,
   modifier: Modifier = Modifier,
   selectedItem: FioriMenuItem? = null,
   maxVisibleItems: Int = Int.MAX_VALUE,
   offset: DpOffset = appBarDpOffset,
   scrollState: ScrollState = rememberScrollState(),
   properties: PopupProperties = PopupProperties(focusable = true),
   colors: DropdownMenuColors = FioriDropdownMenuDefaults.colors(),
   styles: DropdownMenuStyles = FioriDropdownMenuDefaults.styles(),
   textStyles: DropdownTextStyles = FioriDropdownMenuDefaults.textStyles(),
   content: @Composable ColumnScope.() -> Unit = {
      menuItems.forEach {
         // Null entries become dividers. The highlight is decided with ==, so it follows the
         // equals of FioriMenuItem, and every entry equal to selectedItem is highlighted.
         it?.run { FioriDropdownMenuItem(it, onDismissRequest, onItemClick = onItemClick, isSelected = it == selectedItem, colors = colors, textStyles = textStyles, contentPadding = styles.dropdownMenuItemContentPadding().value) } ?: MenuDivider(styles)
      }
   }
) {
   // When the list is empty or holds only nulls, nothing is drawn, even if expanded is true. A
   // menu made only of dividers is never shown.
   if (!menuItems.any { it != null }) return

   // Align height padding with styles properties
   val combinedVPadding = styles.verticalPadding().value.times(2)

   // The height spans the visible items; dividers are not counted as items.
   val dividerCount = getNumberOfDividers(menuItems)

   // Only non-null entries count here, and maxVisibleItems caps the count. For example, 6 entries
   // with 2 nulls and maxVisibleItems = 3 gives min(3, 4) = 3 rows of height.
   val itemsToDisplay =
      minOf(
         maxVisibleItems,
         menuItems.size - dividerCount
      )

   // The height matches the content size of the visible items.
   val itemTotalHeight = styles.menuItemHeight().value.times(itemsToDisplay)

   // When not all items fit in maxVisibleItems, the menu gets an explicit height, so entries beyond itemsToDisplay are reached by scrolling
   // through scrollState. For example, with an item height of 48.dp, 3 items and a vertical
   // padding of 8.dp, the height is 48 * 3 + 8 * 2 = 160.dp.
   val completeMenuHeight = itemTotalHeight + combinedVPadding

   // The material3 name is fully qualified. When all items fit, the menu wraps its content;
   // otherwise the computed height is applied after the given modifier.
   androidx.compose.material3.DropdownMenu(
      expanded = expanded,
      onDismissRequest = onDismissRequest,
      modifier = if (menuItems.size - dividerCount <= maxVisibleItems) modifier else modifier.height(completeMenuHeight),
      offset = offset,
      scrollState = scrollState,
      properties = properties,
      content = content
   )
}

/**
 * A section step composable which draws a line for spacing between
 * each section in the dropdown menu.
 *
 * @param styles Optional menu styling. This style contains vertical padding data for the divider.
 */
@Composable
fun MenuDivider(styles: DropdownMenuStyles = FioriDropdownMenuDefaults.styles()) {
   // The divider uses the same vertical padding above and below as the menu uses at its top and
   // bottom.
   FioriDivider(FioriDividerPadding.VERTICAL, styles.verticalPadding().value, styles.verticalPadding().value)
}

/**
 * Icon small variant to be added to dropdown menu item.
 */
@Composable
fun MenuItemIcon(
   fioriIcon: FioriIcon,
   modifier: Modifier = Modifier,
   isLeadingIcon: Boolean = true,
   colors: DropdownMenuColors = FioriDropdownMenuDefaults.colors()
) {
   val painter = when (fioriIcon.iconType) {
      // Each branch needs the field that matches iconType, and the !! throws a
      // NullPointerException when that field is null.
      IconType.RESOURCE -> painterResource(id = fioriIcon.resId!!)
      IconType.PAINTER -> fioriIcon.painterBuilder!!.invoke()
      IconType.IMAGEVECTOR -> rememberVectorPainter(fioriIcon.imageVector!!)
      IconType.BITMAP -> fioriIcon.bitmap!!.asImageBitmap().let { BitmapPainter(it) }
   }
   val contentDescription = fioriIcon.contentDescription
   // An explicit tint on the icon wins. Otherwise the leading or trailing icon colour is picked by
   // isLeadingIcon.
   val iconColor = fioriIcon.tint ?: (if (isLeadingIcon) colors.menuItemColors().value.leadingIconColor
   else colors.menuItemColors().value.trailingIconColor)
   Icon(
      painter = painter,
      contentDescription = contentDescription,
      modifier = modifier,
      tint = iconColor
   )
}

/**
 * Text normal variant, limited to two lines, to be added to dropdown menu item.
 */
@Composable
fun MenuItemText(
   text: String,
   textStyles: DropdownTextStyles = FioriDropdownMenuDefaults.textStyles(),
   colors: DropdownMenuColors = FioriDropdownMenuDefaults.colors()
) {
   // The text fills the row width and starts at the leading edge. After two lines it is cut off
   // with an ellipsis.
   Text(
      text = text,
      modifier = Modifier.fillMaxWidth(),
      color = colors.menuItemColors().value.textColor,
      textAlign = TextAlign.Start,
      overflow = TextOverflow.Ellipsis,
      maxLines = 2,
      style = textStyles.textStyle().value
   )
}

/**
 * A entry point composable which creates, draws and handles a [FioriMenuItem] in a compliant fashion for the dropdown menu.
 *
 * @param menuItem The item which needs a card to be drawn.
 * @param onDismissRequest called after the item is clicked or when the escape key is pressed on the item.
 * @param onItemClick callback.
 * @param modifier used to customize or decorate the menu item.
 * @param isSelected whether the item is highlighted with the selected background color.
 * @param colors Optional composition of colors for menu items.
 * @param textStyles Optional composition of text styles for use in the ListItem.
 * @param contentPadding Optional padding values to be applied to the top/bottom and left/right of the ListItem.
 * @param interactionSource Optional MutableInteractionSource which can be used to tag content for the Dropdown menu item.
 *
 * @see FioriMenuItem
 */
@Composable
fun FioriDropdownMenuItem(
   menuItem: FioriMenuItem,
   onDismissRequest: () -> Unit,
   onItemClick: (FioriMenuItem) -> Unit,
   modifier: Modifier = Modifier,
   isSelected: Boolean = false,
   colors: DropdownMenuColors = FioriDropdownMenuDefaults.colors(),
   textStyles: DropdownTextStyles = FioriDropdownMenuDefaults.textStyles(),
   contentPadding: PaddingValues = FioriDropdownMenuDefaults.styles().dropdownMenuItemContentPadding().value,
   interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }

) {
   // The view is read during composition, because the click lambda below runs outside composition
   // and needs the view for haptic feedback.
   val view = LocalView.current
   // On click, the haptic feedback runs first, then onItemClick, then onDismissRequest, so the
   // caller sees the item before the menu closes. A trailing icon takes precedence over trailing
   // text, and when both are null nothing trailing is shown.
   DropdownMenuItem(
      text = { MenuItemText(menuItem.text, textStyles) },
      onClick = {
         view.startHapticFeedback(1)
         onItemClick(menuItem)
         onDismissRequest()
      },
      modifier = modifier
         .onKeyEvent { keyEvent ->
            if (keyEvent.type == KeyEventType.KeyDown && keyEvent.key == Key.Escape) {
               // Only Escape on key down closes the menu, and that event is consumed. Key up and
               // every other key pass through to the rest of the chain.
               onDismissRequest()
               true
            } else
               false
         }.then(Modifier.IconButtonFocusedModifier())
         .then(
            if (isSelected) Modifier.background(colors.backgroundColorSelected().value) else Modifier
         ),
      leadingIcon = menuItem.leadingIcon?.let { { MenuItemIcon(menuItem.leadingIcon!!) } },
      trailingIcon = menuItem.trailingIcon?.let { { MenuItemIcon(menuItem.trailingIcon!!) } } ?:
      menuItem.trailingText?.let { { Text(text = menuItem.trailingText!!, style = textStyles.trailingTextStyle().value) } },
      enabled = menuItem.enabled,
      colors = colors.menuItemColors().value,
      contentPadding = contentPadding,
      interactionSource = interactionSource
   )
}

/**
 * A modifier function which detects whether the content has gained focus and draws a border while it is focused.
 */
@Composable
fun Modifier.IconButtonFocusedModifier(): Modifier {
   // The border state is remembered per call site, so each modified element tracks its own focus.
   // When unfocused, the border is transparent with a width of 0.dp, so nothing is drawn.
   var borderColor by remember { mutableStateOf(Color.Transparent) }
   var borderWidth by remember { mutableStateOf(0.dp) }
   val focusedBorderColor = MaterialTheme.getFioriHorizonAttributes().sapFioriColorT1
   // While focused, the border is 2.dp wide in the theme's T1 colour. It clears again as soon as
   // focus leaves.
   val focusedBorderWidth = 2.dp
   return this.then(
      Modifier.onFocusChanged {
         if (it.isFocused) {
            borderColor = focusedBorderColor
            borderWidth = focusedBorderWidth
         } else {
            borderColor = Color.Transparent
            borderWidth = 0.dp
         }
      }
         .border(borderWidth, borderColor)
   )
}

/**
 * Counts the null entries, which are the ones drawn as dividers. An empty list gives 0.
 */
private fun getNumberOfDividers(menuItems: List<FioriMenuItem?>): Int {
   return menuItems.fold(0) { acc, it ->
      if (it == null) {
         acc + 1
      } else acc
   }
}

/**
 * These offsets are added to the popup position. appBarDpOffset is the default for both menu
 * composables and leaves the position unchanged.
 */
val footerDpOffsetCompact = DpOffset(0.dp, 0.dp)
val footerDpOffsetMedium = DpOffset((-160).dp, (-232).dp)
val appBarDpOffset = DpOffset(0.dp, 0.dp)
