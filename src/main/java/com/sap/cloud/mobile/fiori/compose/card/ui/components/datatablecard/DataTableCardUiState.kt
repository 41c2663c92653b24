/*
 * Turns a DataTableCardData into the visibility flags, row counts and style switches that decide
 * what a data table card draws. Every property reads data afresh on each access, so nothing is
 * cached. shouldDisplayHeader gates all the header parts, and the empty state decides both the
 * header and the row counts. rememberDataTableCardUiState keeps one instance per data value across
 * recompositions and builds a new one when data changes.
 */
package com.sap.cloud.mobile.fiori.compose.card.ui.components.datatablecard

import androidx.compose.ui.unit.dp
import com.sap.cloud.mobile.fiori.compose.card.model.CardStyles
import com.sap.cloud.mobile.fiori.compose.card.model.DataTableCardData
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

class DataTableCardUiState(val data: DataTableCardData) {
    val isAspectRatio: Boolean get() = data.isAspectRatio

    /**
     * This simplifies to one case: the header is hidden only when a full-screen empty state is
     * set.
     */
    val shouldDisplayHeader: Boolean
        get() = !isEmptyState() || (isEmptyState() && !isEmptyStateFullScreen())

    val shouldDisplayTitle: Boolean get() = shouldDisplayHeader && !data.title.isNullOrBlank()

    /**
     * The subtitle and the trend share a place in the header, so any non-null trendLabel hides the
     * subtitle.
     */
    val shouldDisplaySubtitle: Boolean
        get() = shouldDisplayHeader && !data.subtitle.isNullOrBlank() && data.trendLabel == null

    val shouldDisplayTrend: Boolean
        get() = shouldDisplayHeader && data.trendLabel != null && data.trendLabel.text.isNotBlank()

    val shouldDisplayTimestamp: Boolean
        get() = shouldDisplayHeader && !data.timestamp.isNullOrBlank()

    val shouldDisplayImageThumbnail: Boolean get() = shouldDisplayHeader && data.imageThumbnail != null

    /**
     * The presence of an emptyState object, not an empty tableData, is what puts the card into
     * empty-state mode.
     */
    fun isEmptyState(): Boolean {
        return data.emptyState != null
    }

    /**
     * The !! cannot throw, because the && stops first when emptyState is null.
     */
    fun isEmptyStateFullScreen(): Boolean {
        return isEmptyState() && data.emptyState!!.isFullScreen
    }

    /**
     * At most four rows are shown. For example, 6 rows give 4 displayed, and 3 rows give 3. When
     * there is no empty state, tableData must be non-null or the !! throws.
     */
    val numRowsDisplayed: Int
        get() {
            return if (!isEmptyState()) {
                if (data.tableData!!.size >= 4) {
                    4
                } else {
                    data.tableData!!.size
                }
            } else {
                0
            }
        }

    /**
     * This counts the rows beyond the four shown, so 6 rows give 2 and 4 or fewer give 0.
     */
    val moreEntries: Int
        get() {
            return if (!isEmptyState()) {
                if (data.tableData!!.size >= 4) {
                    data.tableData!!.size - 4
                } else {
                    0
                }
            } else {
                0
            }
        }

    val styles: CardStyles?
        get() = data.cardStyles

    val shouldSetBackgroundColor: Boolean
        get() = data.cardStyles?.backgroundColor != null

    val shouldSetBackgroundColorDark: Boolean
        get() = data.cardStyles?.backgroundColorDark != null

    val shouldSetContentColor: Boolean
        get() = data.cardStyles?.contentColor != null

    /**
     * A zero or negative elevation counts as unset.
     */
    val shouldSetElevation: Boolean
        get() = data.cardStyles?.elevation != null && data.cardStyles.elevation > 0.dp

    val shouldSetShape: Boolean
        get() = data.cardStyles?.shape != null

    /**
     * A null cardClickable counts as false, and a handler must also be present.
     */
    val cardClickable: Boolean
        get() = data.cardClickable == true && data.onCardClick != null

    /**
     * Enter on the focused card is its click; other keys go on to the card's other handlers.
     */
    fun onKeyEvent(event: KeyEvent): Boolean {
        // With no handler the event is not consumed, so it passes on.
        val onCardClick = data.onCardClick ?: return false
        if (event.key != Key.Enter && event.key != Key.NumPadEnter) return false
        // Both the key-down and the key-up are consumed, but the click fires only on the key-up,
        // so one press gives one click.
        if (event.type == KeyEventType.KeyUp) onCardClick()
        return true
    }
}

/**
 * Creates and remembers a [DataTableCardUiState] that represents the state of the
 * [DataTableCard] UI elements
 * @param data the data that backs the DataTableCard the UI state represents
 */
@Composable
fun rememberDataTableCardUiState(data: DataTableCardData): DataTableCardUiState {
    // Keying remember on data rebuilds the state whenever a different data value arrives.
    return remember(data) { DataTableCardUiState(data) }
}
