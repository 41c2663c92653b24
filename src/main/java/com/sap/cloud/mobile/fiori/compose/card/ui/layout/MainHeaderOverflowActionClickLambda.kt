package com.sap.cloud.mobile.fiori.compose.card.ui.layout

import android.view.View
import androidx.compose.runtime.MutableState
import com.sap.cloud.mobile.fiori.compose.card.model.MenuItem
import com.sap.cloud.mobile.fiori.compose.common.startHapticFeedback

/**
 * Click action of an overflow menu item in the main header: gives haptic feedback, runs the
 * item's action and closes the menu.
 *
 * @see [com.sap.cloud.mobile.fiori.compose.dropdownmenu.FioriDropdownMenu]
 */
internal class MainHeaderOverflowActionClickLambda(
  private val view: View,
  private val menuItem: MenuItem,
  private val expanded: MutableState<Boolean>
): () -> Unit {
    override fun invoke() {
        view.startHapticFeedback(1)
        menuItem.action()
        // Cleared only after action() returns; if the action throws, expanded stays true and the
        // menu remains open.
        expanded.value = false
    }
}
