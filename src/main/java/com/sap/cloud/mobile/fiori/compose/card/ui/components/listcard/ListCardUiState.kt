/*
 * Wraps a ListCardData in a holder whose flags tell the card's drawing code which optional parts
 * and style overrides are present. Each flag is recomputed from data on every read.
 * rememberListCardUiState keeps one holder across recompositions until a different data value
 * arrives.
 */
package com.sap.cloud.mobile.fiori.compose.card.ui.components.listcard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp

import com.sap.cloud.mobile.fiori.compose.card.model.CardStyles
import com.sap.cloud.mobile.fiori.compose.card.model.ListCardData

class ListCardUiState (val data: ListCardData) {

  /**
   * A blank header alone hides the header, but a thumbnail alone shows it.
   */
  val shouldDisplayHeader: Boolean
    @Composable get() {
      // Display the header if it has a title or thumbnail
      return ((data.header != null &&
               data.header.isNotBlank() ) || (data.imageThumbnail != null ))
    }

  /**
   * An empty menu list counts as no overflow menu.
   */
  val hasOverflowMenu: Boolean
    @Composable get() {
      return (data.menuItems != null && data.menuItems.isNotEmpty())
    }

  val shouldShowActionButton: Boolean
    @Composable get() {
      return (data.primaryActionButton != null)
    }

  val shouldApplyStyles: Boolean
    @Composable get() {
      return (data.cardStyles != null)
    }

  val styles: CardStyles?
    @Composable get() {
      return data.cardStyles
    }

  val shouldSetBackgroundColor: Boolean
    @Composable get() {
      return (data.cardStyles != null && data.cardStyles?.backgroundColor != null)
    }

  /**
   * Relies only on the safe call, so a null cardStyles gives false.
   */
  val shouldSetBackgroundColorDark: Boolean
    @Composable get() {
      return (data.cardStyles?.backgroundColorDark != null)
    }

  val shouldSetContentColor: Boolean
    @Composable get() {
      return (data.cardStyles != null && data.cardStyles?.contentColor != null)
    }

  /**
   * An elevation of 0.dp or less gives false, the same as no elevation.
   */
  val shouldSetElevation: Boolean
    @Composable get() {
      return (data.cardStyles != null && data.cardStyles?.elevation != null &&
              data.cardStyles!!.elevation!! > 0.dp)
    }

  val shouldSetShape: Boolean
    @Composable get() {
      return (data.cardStyles != null && data.cardStyles?.shape != null)
    }

  /**
   * A cardWidth of 0 gives false, so only a strictly positive width is applied.
   */
  val shouldSetCardWidth: Boolean
    @Composable get() {
      return (data.cardStyles != null && data.cardStyles?.cardWidth != null &&
              data.cardStyles!!.cardWidth!! > 0)
    }

  val shouldSetCardHeight: Boolean
    @Composable get() {
      return (data.cardStyles != null && data.cardStyles?.cardHeight != null &&
              data.cardStyles!!.cardHeight!! > 0)
    }
}

@Composable
fun rememberListCardUiState(data: ListCardData): ListCardUiState {
  // remember compares data by equality, so an equal data value keeps the old holder.
  return remember(data) {
    ListCardUiState(data)
  }
}
