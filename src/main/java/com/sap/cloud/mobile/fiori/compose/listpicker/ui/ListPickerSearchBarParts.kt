/*
 * Builds the parts of the list picker search bar: a leading close button, a trailing clear-query
 * button and the placeholder text. Each button remembers its own FocusRequester and stores it on
 * the shared ListPickerState so other parts can move focus to it. Each button also sends backward
 * focus to another requester on that state, but only once that requester's initialized flag is
 * true.
 */
package com.sap.cloud.mobile.fiori.compose.listpicker.ui

import androidx.annotation.DrawableRes
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriStandardIconButtonDefaults
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriStandardIconButton
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon

/**
 * Closes the search bar through listPickerCloseSearchBar(state) unless the caller passes another
 * onClick, and takes its tint from searchLeadingIconColor.
 */
@Composable
fun ListPickerSearchBarCloseIcon(
   state: ListPickerState,
   modifier: Modifier = Modifier,
   @DrawableRes resId: Int = R.drawable.ic_sap_icon_arrow_left,
   onClick: () -> Unit = {
      listPickerCloseSearchBar(
         state
      )
   },
   contentDescription: String = stringResource(R.string.list_picker_close),
   colors: ListPickerColors = ListPickerDefaults.colors()
) {
   // The remembered requester stays the same across recompositions, so the one stored on state
   // stays attached to this button.
   val searchBarCloseIconFocusRequester = remember { FocusRequester() }
   // Runs on every composition but stores the same remembered object each time.
   state.searchBarCloseIconFocusRequester = searchBarCloseIconFocusRequester
   // The requester is attached before the caller's modifier, and the focus properties after it.
   FioriStandardIconButton(
      icon = FioriIcon(resId = resId, contentDescription = contentDescription),
      // Backward focus goes to the bottom sheet drag handle once it is available
      modifier = Modifier.focusRequester(state.searchBarCloseIconFocusRequester).then(modifier).focusProperties { if (state.isBottomSheetDragHandleFocusRequesterInitialized) previous = state.bottomSheetDragHandleFocusRequester },
      onClick = onClick,
      colors =
         FioriStandardIconButtonDefaults.colors(
            contentColor = colors.searchLeadingIconColor().value
         )
   )
}

/**
 * Has no default onClick, so the caller decides how the query is cleared; the tint comes from
 * searchTrailingIconColor.
 */
@Composable
fun ListPickerSearchQueryClearIcon(
   state: ListPickerState,
   onClick: () -> Unit,
   modifier: Modifier = Modifier,
   @DrawableRes resId: Int = R.drawable.ic_sap_icon_decline,
   contentDescription: String = stringResource(R.string.text_input_cancel_icon_desc),
   colors: ListPickerColors = ListPickerDefaults.colors()
) {
   val searchBarClearQueryFocusRequester = remember { FocusRequester() }
   // Same pattern as the close icon: the remembered requester is published on state for other
   // components.
   state.searchBarClearQueryIconFocusRequester = searchBarClearQueryFocusRequester
   FioriStandardIconButton(
      icon = FioriIcon(resId = resId, contentDescription = contentDescription),
      // Backward focus goes to the search text field once it is available
      modifier = Modifier.focusRequester(state.searchBarClearQueryIconFocusRequester).then(modifier).focusProperties { if (state.isSearchBarTextFieldFocusRequesterFocusRequesterFocusRequesterInitialized) previous = state.searchBarTextFieldFocusRequester },
      onClick = onClick,
      colors =
         FioriStandardIconButtonDefaults.colors(
            contentColor = colors.searchTrailingIconColor().value
         )
   )
}

/**
 * Shows the search hint text in searchPlaceholderColor, and the caller can override it.
 */
@Composable
fun ListPickerSearchBarPlaceholderText(
   modifier: Modifier = Modifier,
   text: String = stringResource(R.string.search),
   colors: ListPickerColors = ListPickerDefaults.colors(),
) {
   Text(
      text = text,
      modifier = modifier,
      color = colors.searchPlaceholderColor().value
   )
}
