/*
 * Builds fixed DataTableCardData values, lists of them and a DataTableCardUiState wrapper, filled
 * with hard-coded text, icons and images. Column builders produce TableColumn cells, row-list
 * builders group them into TableRow lists, and card builders combine a row list with the shared
 * TITLE, SUBTITLE, IMAGETHUMBNAIL and TIMESTAMP values. The empty-state builders pass an empty
 * table together with an EmptyState. Every function is @Composable and reads MaterialTheme or
 * LocalContext, directly or through the builders it calls, so all of them must run inside a
 * composition.
 */
package com.sap.cloud.mobile.fiori.compose.card.util

import android.widget.Toast
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.sap.cloud.mobile.fiori.compose.card.R
import com.sap.cloud.mobile.fiori.compose.card.model.CardIcon
import com.sap.cloud.mobile.fiori.compose.card.model.CardImage
import com.sap.cloud.mobile.fiori.compose.card.model.DataTableCardData
import com.sap.cloud.mobile.fiori.compose.card.model.DataTableCardDataCustomStyleForCollection
import com.sap.cloud.mobile.fiori.compose.card.model.EmptyState
import com.sap.cloud.mobile.fiori.compose.card.model.IconType
import com.sap.cloud.mobile.fiori.compose.card.model.ImageType
import com.sap.cloud.mobile.fiori.compose.card.model.SemanticColorCode
import com.sap.cloud.mobile.fiori.compose.card.model.TableColumn
import com.sap.cloud.mobile.fiori.compose.card.model.TableRow
import com.sap.cloud.mobile.fiori.compose.card.model.TrendLabel
import com.sap.cloud.mobile.fiori.compose.card.ui.DataTableCardDefaults
import com.sap.cloud.mobile.fiori.compose.card.ui.components.datatablecard.DataTableCardUiState
import com.sap.cloud.mobile.fiori.compose.theme.getFioriHorizonAttributes
import com.sap.cloud.mobile.fiori.compose.theme.getFioriTextStyleBody1
import com.sap.cloud.mobile.fiori.compose.theme.getFioriTextStyleH6
import com.sap.cloud.mobile.fiori.compose.theme.getFioriTextStyleSubtitle2
import com.sap.cloud.mobile.fiori.compose.theme.getFioriTextStyleSubtitle3

/**
 * Shared timestamp text, passed by every card builder here except the no-timestamp variants and
 * the empty-state cards.
 */
val TIMESTAMP = "5h ago"
val COLUMN_A = "Column A"
/**
 * Title text shared by the empty-state builders that report a load failure.
 */
val EMPTYSTATE_TITLE = "Unable to load data"

/**
 * Returns the same card as getDataTableCardRegular, with the seven-row table, so callers that need
 * one card get the fullest variant.
 */
@Composable
fun generateDataTableCardData(): DataTableCardData {
  return getDataTableCardRegular()
}

/**
 * Wraps the regular card in a DataTableCardUiState, so the UI state starts from the seven-row
 * table with title, subtitle, timestamp and thumbnail.
 */
@Composable
fun generateDataTableCardUiState(): DataTableCardUiState {
    val dataTableCardUifiori = DataTableCardUiState(
        getDataTableCardRegular())
    return dataTableCardUifiori
}

/**
 * Returns eight cards in a fixed order, from the seven-row regular card through to the title-only
 * card. The list changes only what is set: row count, aspect ratio, trend label, title length,
 * timestamp and image.
 */
@Composable
fun generateDataTableCardVariationsList(): List<DataTableCardData> {
    return listOf(
        getDataTableCardRegular(),
        getDataTableCardDataS(),
        getDataTableCardDataAspectRatio(),
        getDataTableCardDataTrend(),
        getDataTableCardDataLongTitle(),
        getDataTableCardDataLongTitleNoTimestamp(),
        getDataTableCardDataNoImage(),
        getDataTableCardDataTitleOnly()
    )
}
/**
 * Returns six empty-state cards. The first three are inline (isFullScreen false) and keep the card
 * title and subtitle. The last three are full screen and set only the table and the EmptyState.
 */
@Composable
fun generateDateTableCardEmptyStates(): List<DataTableCardData> {
    return listOf(
        getDataCardEmptyStateOnlyTitle(),
        getDataCardEmptyStateTitleAndSubtitle(),
        getDataCardEmptyState(),
        getDataCardEmptyStateFullScreenNoButton(),
        getDataCardEmptyStateFullScreenOnlyTitle(),
        getDataCardEmptyStateFullScreen()
    )
}

/**
 * Builds seven rows of two cells each. The first row pairs the semantic column A with column B.
 * Rows two and three pair the long wrapping text with the short and long column B. Row four uses
 * the icon cell, and rows five to seven repeat the plain pair.
 */
@Composable
fun getDataTableCardRowList(): List<TableRow>{
    val tableCardRowList = arrayListOf(
        TableRow(arrayListOf(
            getTableColumnA1(),
            getTableColumnB1()
        )
        ),
        TableRow(
            arrayListOf(
                getTableColumnA4(),
                getTableColumnB1()
            )
        ),
        TableRow(
            arrayListOf(
                getTableColumnA4(),
                getTableColumnB1L()
            )
        ),
        TableRow(arrayListOf(
            getTableColumnA3(),
            getTableColumnB1()
        )
        ),
        TableRow(arrayListOf(
            getTableColumnA2(),
            getTableColumnB1()
        )
        ),
        TableRow(arrayListOf(
            getTableColumnA2(),
            getTableColumnB1()
        )
        ),
        TableRow(arrayListOf(
            getTableColumnA2(),
            getTableColumnB1()
        )
        )
    )
    return tableCardRowList
}

/**
 * Three-row version of the table, using the semantic, plain and long-text column A cells, each
 * paired with column B.
 */
@Composable
fun getTableCardRowListS(): List<TableRow>{
    val tableCardRowList = arrayListOf(
        TableRow(arrayListOf(
            getTableColumnA1(),
            getTableColumnB1()
        )
        ),
        TableRow(arrayListOf(
            getTableColumnA2(),
            getTableColumnB1()
        )
        ),
        TableRow(arrayListOf(
            getTableColumnA4(),
            getTableColumnB1()
        )
        )
    )
    return tableCardRowList
}

/**
 * Card with every header field set (title, timestamp, subtitle, thumbnail) plus a click action and
 * the seven-row table.
 */
@Composable
fun getDataTableCardRegular(): DataTableCardData {
    return DataTableCardData(
        tableData = getDataTableCardRowList(),
        title = TITLE,
        timestamp = TIMESTAMP,
        subtitle = SUBTITLE,
        imageThumbnail = IMAGETHUMBNAIL,
        onCardClick = getCardClick()
    )
}

/**
 * Only cell here that sets semantic = true with the POSITIVE color code and a theme text style.
 * The style is read from MaterialTheme, so the result follows the current theme.
 */
@Composable
fun getTableColumnA1(): TableColumn {
    return TableColumn(
        text = COLUMN_A,
        semantic = true,
        semanticColorCode = SemanticColorCode.POSITIVE,
        textStyle = MaterialTheme.getFioriHorizonAttributes().textAppearanceSubtitle2
    )
}

@Composable
fun getTableColumnB1(): TableColumn {
    return TableColumn(text = "Column B")
}

@Composable
fun getTableColumnB1L(): TableColumn {
    return TableColumn(text = "Column B Column B")
}

@Composable
fun getTableColumnA2(): TableColumn {
    return TableColumn(text = COLUMN_A)
}

/**
 * Column A cell with a notes icon loaded from a drawable resource. Its content description is the
 * text that accessibility services read.
 */
@Composable
fun getTableColumnA3(): TableColumn {
    return TableColumn(text = COLUMN_A,
        icon = CardIcon(iconType = IconType.RESOURCE,
            resId = R.drawable.ic_sap_icon_notes,
            contentDescription = "Note") )
}

/**
 * Text long enough to need wrapping, which exercises row height changes in the two-column layout.
 */
@Composable
fun getTableColumnA4(): TableColumn {
    return TableColumn(text = "This is super lengthy text here that can wrap")
}

@Composable
fun getDataTableCardDataS(): DataTableCardData{
    return DataTableCardData(
        tableData = getTableCardRowListS(),
        title = TITLE,
        timestamp = TIMESTAMP,
        subtitle = SUBTITLE,
        imageThumbnail = IMAGETHUMBNAIL,
        onCardClick = getCardClick()
    )
}

/**
 * Same content as the regular card; the only difference is isAspectRatio = true.
 */
@Composable
fun getDataTableCardDataAspectRatio(): DataTableCardData{
    return DataTableCardData(
        tableData = getDataTableCardRowList(),
        title = TITLE,
        timestamp = TIMESTAMP,
        subtitle = SUBTITLE,
        imageThumbnail = IMAGETHUMBNAIL,
        isAspectRatio = true,
        onCardClick = getCardClick()
    )
}

/**
 * Three-row table combined with isAspectRatio = true.
 */
@Composable
fun getDataTableCardDataAspectRatioS(): DataTableCardData{
    return DataTableCardData(
        tableData = getTableCardRowListS(),
        title = TITLE,
        timestamp = TIMESTAMP,
        subtitle = SUBTITLE,
        imageThumbnail = IMAGETHUMBNAIL,
        isAspectRatio = true,
        onCardClick = getCardClick()
    )
}

/**
 * Passes an empty tableData and adds a TrendLabel with the CRITICAL color code, so this card shows
 * the trend label without table rows.
 */
@Composable
fun getDataTableCardDataTrend(): DataTableCardData{
    return DataTableCardData(
        tableData = ArrayList(),
        title = TITLE,
        timestamp = TIMESTAMP,
        subtitle = SUBTITLE,
        trendLabel = TrendLabel(text = "Critical", semanticColorCode = SemanticColorCode.CRITICAL),
        imageThumbnail = IMAGETHUMBNAIL,
        onCardClick = getCardClick()
    )
}

/**
 * Leaves timestamp out, so the card falls back to the DataTableCardData default for that field.
 */
@Composable
fun getDataTableCardDataNoTimestamp(): DataTableCardData{
    return DataTableCardData(
        tableData = ArrayList(),
        title = TITLE,
        subtitle = SUBTITLE,
        imageThumbnail = IMAGETHUMBNAIL,
        onCardClick = getCardClick()
    )
}

/**
 * Long title with a timestamp present. The no-timestamp variant below uses the same title, which
 * allows the two layouts to be compared.
 */
@Composable
fun getDataTableCardDataLongTitle(): DataTableCardData{
    return DataTableCardData(
        tableData = ArrayList(),
        title = "This is a very, very, very, very, very long title",
        timestamp = TIMESTAMP,
        subtitle = SUBTITLE,
        imageThumbnail = IMAGETHUMBNAIL,
        onCardClick = getCardClick()
    )
}

@Composable
fun getDataTableCardDataLongTitleNoTimestamp(): DataTableCardData{
    return DataTableCardData(
        tableData = ArrayList(),
        title = "This is a very, very, very, very, very long title",
        subtitle = SUBTITLE,
        imageThumbnail = IMAGETHUMBNAIL,
        onCardClick = getCardClick()
    )
}

/**
 * Omits imageThumbnail and keeps all other header fields.
 */
@Composable
fun getDataTableCardDataNoImage(): DataTableCardData{
    return DataTableCardData(
        tableData = ArrayList(),
        title = TITLE,
        timestamp = TIMESTAMP,
        subtitle = SUBTITLE,
        onCardClick = getCardClick()
    )
}

/**
 * Sets only title and timestamp, with no subtitle or image, and an empty table.
 */
@Composable
fun getDataTableCardDataTitleOnly(): DataTableCardData{
    return DataTableCardData(
        tableData = ArrayList(),
        title = TITLE,
        timestamp = TIMESTAMP,
        onCardClick = getCardClick()
    )
}

/**
 * Inline empty state that sets only a title; the card header still shows TITLE and SUBTITLE.
 */
@Composable
fun getDataCardEmptyStateOnlyTitle(): DataTableCardData{
    return DataTableCardData(
        tableData = ArrayList(),
        title = TITLE,
        subtitle = SUBTITLE,
        emptyState = EmptyState(title = EMPTYSTATE_TITLE, isFullScreen = false)
    )
}

@Composable
fun getDataCardEmptyStateTitleAndSubtitle(): DataTableCardData{
    return DataTableCardData(
        tableData = ArrayList(),
        title = TITLE,
        subtitle = SUBTITLE,
        emptyState = EmptyState(
            title = "There’s nothing to display yet",
            description = "When there is, it’ll show up here.",
            isFullScreen = false
        )
    )
}

/**
 * Captures the context during composition so the button lambda can show a Toast later, when it
 * runs outside composition.
 */
@Composable
fun getDataCardEmptyState(): DataTableCardData{
    val context = LocalContext.current
    return DataTableCardData(
        tableData = ArrayList(),
        title = TITLE,
        subtitle = SUBTITLE,
        emptyState = EmptyState(
            title = EMPTYSTATE_TITLE,
            description = "Check your internet connection or try reloading.",
            buttonText = "Button",
            buttonOnClick = { Toast.makeText(context, "Button clicked", Toast.LENGTH_SHORT).show() },
            isFullScreen = false
        )
    )
}

/**
 * Full-screen empty state with an image given as a resource id, plus a long description, and no
 * button.
 */
@Composable
fun getDataCardEmptyStateFullScreenNoButton(): DataTableCardData{
    return DataTableCardData(
        tableData = ArrayList(),
        emptyState = EmptyState(
            title = EMPTYSTATE_TITLE,
            description = "Check your internet connection or try reloading. If that doesn't help, contact your administrator.",
            image = CardImage(imageType = ImageType.RESOURCE
                , resId = R.drawable.empty_state_error_message),
            isFullScreen = true
        )
    )
}

/**
 * Minimal full-screen empty state that sets only a title and passes no card header fields.
 */
@Composable
fun getDataCardEmptyStateFullScreenOnlyTitle(): DataTableCardData{
    return DataTableCardData(
        tableData = ArrayList(),
        emptyState = EmptyState(title = EMPTYSTATE_TITLE, isFullScreen = true)
    )
}

/**
 * Unlike the resource-id image above, this resolves the drawable at composition time through
 * AppCompatResources and passes it as ImageType.DRAWABLE. It also captures the context for the
 * button Toast.
 */
@Composable
fun getDataCardEmptyStateFullScreen(): DataTableCardData{
    val context = LocalContext.current
    return DataTableCardData(
        tableData = ArrayList(),
        emptyState = EmptyState(
            title = "There’s nothing to display yet",
            description = "When there is, it’ll show up here.",
            image = CardImage(imageType = ImageType.DRAWABLE,
                drawable = AppCompatResources.getDrawable(context,
                    R.drawable.empty_state_tent)),
            buttonText = "Button",
            buttonOnClick = { Toast.makeText(context, "Button clicked", Toast.LENGTH_SHORT).show() },
            isFullScreen = true
        )
    )
}

/**
 * Reads the context once per call and returns a new lambda each time. Each card therefore gets its
 * own click handler, which shows a short Toast.
 */
@Composable
fun getCardClick(): () -> Unit {
    val context = LocalContext.current
    return { Toast.makeText(context, "Card clicked", Toast.LENGTH_SHORT).show() }
}

/**
 * Builds list_size regular cards whose titles carry the loop index. For example, list_size 3 gives
 * titles TITLE plus "0", "1" and "2". A size of zero or less gives an empty list, because the
 * range 0 until n is then empty.
 */
@Composable
fun generateDataTableCardList(list_size: Int): List<DataTableCardData> {
    val data = ArrayList<DataTableCardData>()
    for (i in 0 until list_size) {
        data.add(
            DataTableCardData(
                tableData = getDataTableCardRowList(),
                title = TITLE + i,
                timestamp = TIMESTAMP,
                subtitle = SUBTITLE,
                imageThumbnail = IMAGETHUMBNAIL,
                onCardClick = getCardClick()
            )
        )
    }
    return data
}

/**
 * Pairs each generated card with the same custom colors and text styles. The titles are numbered
 * in the same way as generateDataTableCardList.
 */
@Composable
fun generateDataTableCardCustomStyleList(list_size: Int): List<DataTableCardDataCustomStyleForCollection> {
    val list = ArrayList<DataTableCardDataCustomStyleForCollection>()
    // Computed once, before the loop, so all entries share one color set: critical for the title,
    // accent 4 for the timestamp, negative for the subtitle.
    val textColors =
        DataTableCardDefaults.textColors(titleColor = MaterialTheme.getFioriHorizonAttributes().sapFioriColorSemanticCritical,
            timestampColor = MaterialTheme.getFioriHorizonAttributes().sapFioriColorAccent4,
            subtitleColor = MaterialTheme.getFioriHorizonAttributes().sapFioriColorSemanticNegative)
    // The styles deliberately differ from the usual hierarchy: the timestamp gets H6 and the title
    // Subtitle3. They are also shared by every entry.
    val textStyles = DataTableCardDefaults.textStyles(timestampStyle = getFioriTextStyleH6(),
        subtitleStyle = getFioriTextStyleSubtitle2(),
        titleStyle = getFioriTextStyleSubtitle3())
    // Each iteration calls getDataTableCardRowList again, so every card gets its own seven-row
    // list.
    for (i in 0 until list_size) {
        list.add(
            DataTableCardDataCustomStyleForCollection(
                data = DataTableCardData(
                    tableData = getDataTableCardRowList(),
                    title = TITLE + i,
                    timestamp = TIMESTAMP,
                    subtitle = SUBTITLE,
                    imageThumbnail = IMAGETHUMBNAIL,
                    onCardClick = getCardClick()
                ), textColors = textColors, textStyles = textStyles))
    }
    return list
}
