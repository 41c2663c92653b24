/*
 * Handles hardware key events for a carousel card, treating Space or Enter as a click on the
 * card's data.
 */
package com.sap.cloud.mobile.fiori.compose.card.ui.layout

import android.view.KeyEvent.KEYCODE_ENTER
import android.view.KeyEvent.KEYCODE_SPACE
import androidx.compose.ui.input.key.KeyEvent
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardData

private class MobileCardCarouselKeyClick(
    private val mobileCardData: MobileCardData,
) : (KeyEvent) -> Boolean {
    override fun invoke(keyEvent: KeyEvent): Boolean {
        val nativeKeyEvent = keyEvent.nativeKeyEvent
        // Returning true consumes Space or Enter; any other key returns false, so the event keeps
        // propagating.
        return if (nativeKeyEvent.keyCode == KEYCODE_SPACE ||
            nativeKeyEvent.keyCode == KEYCODE_ENTER
        ) {
            // interactions.onCardClick must be non-null here, or the !! throws.
            mobileCardData.interactions.onCardClick!!.invoke()
            true
        } else {
            false
        }
    }
}
