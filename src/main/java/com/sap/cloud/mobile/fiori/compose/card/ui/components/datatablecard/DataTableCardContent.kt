@file:Suppress("DEPRECATION_ERROR") // the ripple theme API, deprecated in Compose 1.7

package com.sap.cloud.mobile.fiori.compose.card.ui.components.datatablecard

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.focused
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import com.sap.cloud.mobile.fiori.compose.button.model.FioriButtonContent
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriFilledButton
import com.sap.cloud.mobile.fiori.compose.card.R
import com.sap.cloud.mobile.fiori.compose.card.model.DataTableCardData
import com.sap.cloud.mobile.fiori.compose.card.model.CardIcon
import com.sap.cloud.mobile.fiori.compose.card.model.CardImage
import com.sap.cloud.mobile.fiori.compose.card.model.EmptyState
import com.sap.cloud.mobile.fiori.compose.card.model.IconType
import com.sap.cloud.mobile.fiori.compose.card.model.ImageShape
import com.sap.cloud.mobile.fiori.compose.card.model.ImageThumbnail
import com.sap.cloud.mobile.fiori.compose.card.model.ImageType
import com.sap.cloud.mobile.fiori.compose.card.model.SemanticColorCode
import com.sap.cloud.mobile.fiori.compose.card.model.TableColumn
import com.sap.cloud.mobile.fiori.compose.card.model.TableRow
import com.sap.cloud.mobile.fiori.compose.card.model.TrendLabel
import com.sap.cloud.mobile.fiori.compose.card.ui.DataTableCardDefaults
import com.sap.cloud.mobile.fiori.compose.card.ui.DataTableCardTextColors
import com.sap.cloud.mobile.fiori.compose.card.ui.DatatableCardTextStyles
import com.sap.cloud.mobile.fiori.compose.card.ui.theme.CardRippleTheme
import com.sap.cloud.mobile.fiori.compose.card.util.getSemanticColor
import com.sap.cloud.mobile.fiori.compose.theme.FioriHorizonTheme
import com.sap.cloud.mobile.fiori.compose.theme.getFioriHorizonAttributes

/**
 * Renders the data table card: a header above the first rows of the table, a focus border, an
 * optional fixed aspect ratio, and optional click and key handling. Overrides from uiState.styles
 * replace the matching parameters only when their shouldSet* flag is on.
 */
@Composable
public fun DataTableCardContent(
    darkTheme: Boolean,
    uiState: DataTableCardUiState,
    modifier: Modifier = Modifier,
    textColors: DataTableCardTextColors = DataTableCardDefaults.textColors(),
    textStyles: DatatableCardTextStyles = DataTableCardDefaults.textStyles(),
    shape: Shape = MaterialTheme.shapes.medium,
    contentColor: Color = MaterialTheme.colorScheme.primary,
    backgroundColor: Color = MaterialTheme.getFioriHorizonAttributes().sapFioriColorS1,
    elevation: Dp = 1.dp
) {
    // Ripples created inside this scope, including the card's click indication, take their colors
    // from CardRippleTheme rather than the surrounding theme.
    CompositionLocalProvider(LocalRippleTheme provides CardRippleTheme) {
        // Border state is remembered so a focus change recomposes the card with the new stroke. It
        // starts transparent and zero width because the card starts unfocused.
        var cardBorderColor by remember { mutableStateOf(Color.Transparent) }
        var cardBorderWidth by remember { mutableStateOf(0.dp) }
        val borderSelected = MaterialTheme.getFioriHorizonAttributes().sapFioriColorBorderSelected
        val borderWidth = 2.dp
        // onFocusChanged sits before focusable so it observes that focusable's focus state. Placed
        // after it, the callback would not see this card gain or lose focus. Focus swaps the
        // border between a 2.dp selected-color stroke and a zero-width transparent one.
        var surfaceModifier = modifier
            .onFocusChanged { focusState: FocusState ->
                cardBorderColor = if (focusState.isFocused) borderSelected else Color.Transparent
                cardBorderWidth = if (focusState.isFocused) borderWidth else 0.dp
            }
            .focusable()
        if (uiState.isAspectRatio) {
            // Width over height as a float. aspectRatio Pair(2, 3) gives 2 / 3 ≈ 0.667, so a card
            // 300.dp wide is laid out 450.dp tall. Dividing by second.toFloat() keeps the
            // fraction; Int division would give 0 here.
            val aspectRatio = uiState.data.aspectRatio.first / uiState.data.aspectRatio.second.toFloat()
            // false tries the incoming width constraints before height, so the available width
            // decides the height.
            surfaceModifier = surfaceModifier.then(Modifier.aspectRatio(aspectRatio, false))
        }

        if (uiState.cardClickable) {
            // keyModifier is outer to clickable, so preview key events reach uiState.onKeyEvent
            // before clickable sees them. Returning true consumes the event, and the click
            // handling never gets it.
            val keyModifier =  Modifier.onPreviewKeyEvent { uiState.onKeyEvent(it) }
            // cardClickable requires onCardClick to be set. When it is null, !! throws during
            // composition.
            val cardOnClick = uiState.data.onCardClick!!
            // Remembered inside the cardClickable branch. If the flag flips, this source is
            // dropped and a new one is made when it returns. Within one branch it keeps press and
            // ripple state across recompositions.
            val interactionSource = remember { MutableInteractionSource() }
            // Bounded ripple with a 160.dp radius; its look comes from CardRippleTheme provided
            // above.
            surfaceModifier = surfaceModifier.then(
                keyModifier.clickable(
                    interactionSource = interactionSource,
                    indication = rememberRipple(true, 160.dp),
                    onClick = cardOnClick
                )
            )
        }
        // The title fills the description template; a null title becomes an empty string rather
        // than "null".
        val contentDesc1 = stringResource(
            R.string.data_table_card_content_description,
            *arrayOf(uiState.data.title ?: ""
            )
        )

        // Set on the outer card modifier, after focusable and clickable, so the focusable,
        // clickable card node carries this description.
        val cardModifier = surfaceModifier.semantics { contentDescription = contentDesc1 }
            // Each shouldSet* flag requires the matching value in uiState.styles. With the flag on
            // and styles or that field null, !! throws. With the flag off, the parameter is used.
            val cardShape = if (!uiState.shouldSetShape) shape else uiState.styles?.shape!!
            // darkTheme only picks which override flag and value apply. Both branches fall back to
            // the same backgroundColor parameter.
            val cardColor = if (!darkTheme) {
                if (!uiState.shouldSetBackgroundColor) backgroundColor else uiState.styles?.backgroundColor!!
            } else {
                if (!uiState.shouldSetBackgroundColorDark) backgroundColor else uiState.styles?.backgroundColorDark!!
            }

            // This local shadows the contentColor parameter, which stays the fallback value.
            val contentColor = if (!uiState.shouldSetContentColor) contentColor else uiState.styles?.contentColor!!
            val colors = CardDefaults.cardColors(
                containerColor = cardColor,
                contentColor = contentColor
            )
            val cardElevation = if (!uiState.shouldSetElevation) elevation else uiState.styles?.elevation!!

            // A border is always passed. While unfocused its width is 0.dp, so no stroke is drawn.
            Card(
                modifier = cardModifier,
                shape = cardShape,
                colors = colors,
                elevation = CardDefaults.cardElevation(defaultElevation = cardElevation),
                border = BorderStroke(cardBorderWidth, cardBorderColor)
            ) {
                Column (modifier = Modifier.fillMaxWidth()) {
                    CardHeader(uiState, textColors, textStyles)
                    DataTable(uiState)
                }
            }
    }
}

/**
 * Card Header
 *
 * @param uiState : DataTableCardUiState : Interaction state of the card
 * @param textColors : DataTableCardTextColors : Overwrite default card text colors
 * @param textStyles : DataTableCardTextStyles : Overwrite default card text styles
 */
@Composable
fun CardHeader(
    uiState: DataTableCardUiState,
    textColors: DataTableCardTextColors,
    textStyles: DatatableCardTextStyles
) {
    // The thumbnail comes first so it sits at the start. If the flag is on but imageThumbnail is
    // null, nothing is drawn and no error is raised.
    Row(modifier = Modifier.fillMaxWidth()) {
        if (uiState.shouldDisplayImageThumbnail) {
            uiState.data.imageThumbnail?.let { ImageThumbnail(imageThumbnail = it) }
        }
        // weight(1f) gives the header text the rest of the row after the thumbnail. The 16.dp
        // start padding spaces text from the thumbnail, or from the card edge when there is none.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = 16.dp)
        ) {
            HeaderContent(uiState, textColors, textStyles)
        }
    }
}

/**
 * Header Content Display of data associated with Card Title (not image content)
 *
 * @param uiState : DataTableCardUiState : Interaction state of the card
 * @param textColors : DataTableCardTextColors : Overwrite default card text colors
 * @param textStyles : DataTableCardTextStyles : Overwrite default card text styles
 */
@Composable
fun HeaderContent(
    uiState: DataTableCardUiState,
    textColors: DataTableCardTextColors,
    textStyles: DatatableCardTextStyles
) {
    Row(
        modifier = Modifier
            .padding(start = 0.dp)
    ) {
        // weight(1f) makes this column take whatever width the timestamp leaves. Row measures the
        // unweighted timestamp first, so a long title ellipsizes instead of pushing the timestamp
        // out.
        Column(
            modifier = Modifier
                .weight(1f)
        ) {
            // shouldDisplayTitle requires a non-null title, or !! throws. At most two lines are
            // shown, then the text ellipsizes.
            if (uiState.shouldDisplayTitle) {
                Text(
                    text = uiState.data.title!!,
                    modifier = Modifier
                        .padding(start = 0.dp, top = 16.dp, end = 0.dp, bottom = 0.dp)
                        .wrapContentWidth(Alignment.Start)
                        .semantics { focused = true },
                    color = textColors.titleColor().value,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = textStyles.titleStyle().value
                )
            }

            // Trend and subtitle share one slot. With shouldDisplayTrend on, the subtitle is never
            // shown, even when trendLabel is null and nothing appears in its place.
            if (uiState.shouldDisplayTrend) {
                // Trend text takes its color from the label's semantic code, not from textColors.
                uiState.data.trendLabel?.let { trendLabel ->
                    Text(
                        text = trendLabel.text,
                        modifier = Modifier
                            .align(Alignment.Start)
                            .padding(0.dp)
                            .semantics { focused = true },
                        color = getSemanticColor(trendLabel.semanticColorCode),
                        style = textStyles.trendStyle().value,
                    )
                }
            } else {
                // Subtitle shows only when trend is off, this flag is on, and subtitle is
                // non-null.
                if (uiState.shouldDisplaySubtitle) {
                    uiState.data.subtitle?.let { subtitle ->
                        Text(
                            text = subtitle,
                            modifier = Modifier
                                .align(Alignment.Start)
                                .padding(0.dp)
                                .semantics { focused = true },
                            color = textColors.subtitleColor().value,
                            style = textStyles.subtitleStyle().value
                        )
                    }
                }
            }
        }

        // shouldDisplayTimestamp requires a non-null timestamp, or !! throws. It stays on one line
        // with a 16.dp gap before it.
        if (uiState.shouldDisplayTimestamp) {
            Spacer(modifier = Modifier.width(16.dp))
            // Top padding of 20.dp against the title's 16.dp sets the timestamp 4.dp lower than
            // the title.
            Text(
                text = uiState.data.timestamp!!,
                modifier = Modifier
                    .padding(start = 0.dp, top = 20.dp, end = 16.dp, bottom = 0.dp)
                    .wrapContentWidth(Alignment.End)
                    .semantics { focused = true },
                color = textColors.timestampColor().value,
                maxLines = 1,
                style = textStyles.timestampStyle().value
            )
        }
    }
}

/**
 * Table data showing the first numRowsDisplayed TableRows stored in Data
 *
 * @param uiState : DataTableCardUiState : Interaction state of the card
 */
@Composable
fun DataTable(
    uiState: DataTableCardUiState
) {
    // Shows at most numRowsDisplayed rows from the start. With 4 rows and numRowsDisplayed = 2,
    // rows 1 and 2 are shown; a shorter list is shown whole. take throws IllegalArgumentException
    // on a negative count. A null tableData leaves the column empty but it still takes its 8.dp
    // top padding.
    val tableRow = if (uiState.data.tableData == null) null else uiState.data.tableData.take(uiState.numRowsDisplayed)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // index counts within the shown rows, starting at 0.
        tableRow?.forEachIndexed { index, row ->
            DataTableRow(index, row)
        }
    }
}

/**
 * DataTableRow - Single row of the Data Table section
 *
 * @param index : Int : Position in tableRow list
 * @param tableRow : TableRow : Single entry in the tableRow list
 */

@Composable
fun DataTableRow(
    index: Int,
    tableRow: TableRow
) {
    // Every row needs at least two columns; fewer throws IndexOutOfBoundsException. Columns past
    // the second are not drawn.
    val col1 = tableRow.columns[0]
    val col2 = tableRow.columns[1]
    // One-based position for the spoken description, so the first row reads as 1.
    val pos = index + 1

    // Semantic color name in lower case, e.g. POSITIVE becomes "positive". It is empty when the
    // column is not semantic or has no code.
    val statusColor = if (col1.semantic && col1.semanticColorCode != null) col1.semanticColorCode!!.name.lowercase() else ""
    // The icon description gets a trailing ", " so it reads as its own clause. It is empty when
    // the description is null or blank, so no stray comma is spoken.
    val icnDescription = if (col1.icon?.contentDescription.isNullOrBlank()) "" else col1.icon?.contentDescription + ", "
    // Arguments are positional and must keep this order to match the placeholders in
    // data_table_card_row_content_description.
    val contentDesc2 =
        stringResource(
            R.string.data_table_card_row_content_description,
            *arrayOf(
                pos,
                statusColor,
                col1.text,
                icnDescription,
                col2.text
            )
        )

    // The row node carries the description built above, covering position, status, both texts and
    // the icon.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .semantics {  focused = true; contentDescription = contentDesc2 },
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.Top
    ) {
        // weight(1f) on column 1 lets the unweighted column 2 measure first and keep its width.
        // Column 1 gets the remainder and ellipsizes after two lines.
        Row(
            modifier = Modifier.weight(1f),
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = col1.text,
                modifier = Modifier
                    .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                    .wrapContentWidth(Alignment.Start),
                color = if (col1.semantic) {
                    // semantic = true requires semanticColorCode, or !! throws here. statusColor
                    // above tolerates a null code; this line does not.
                    getSemanticColor(col1.semanticColorCode!!)
                } else {
                    // A style color counts only when specified; Color.Unspecified falls back to
                    // T1. The explicit color argument wins over the style's own color, so a
                    // semantic code overrides the style color.
                    if (col1.textStyle != null && col1.textStyle!!.color != Color.Unspecified) {
                        col1.textStyle!!.color
                    } else {
                        MaterialTheme.getFioriHorizonAttributes().sapFioriColorT1
                    }
                },
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = if (col1.textStyle != null) {
                    // A supplied style replaces Body1 entirely rather than merging with it.
                    col1.textStyle!!
                } else {
                    MaterialTheme.getFioriHorizonAttributes().textAppearanceBody1
                },
            )
            // The painter source follows iconType. RESOURCE, BITMAP and PAINTER each need their
            // field non-null, or !! throws.
            col1.icon?.let { icon ->
                val painter = when (icon.iconType) {
                    IconType.RESOURCE -> painterResource(icon.resId!!)
                    IconType.URL -> rememberAsyncImagePainter(icon.url)
                    IconType.DRAWABLE -> rememberDrawablePainter(drawable = icon.drawable)
                    IconType.BITMAP -> BitmapPainter(icon.bitmap!!.asImageBitmap())
                    IconType.PAINTER -> icon.painterBuilder!!.invoke()
                }
                // 18.dp icon, centered vertically even though the row aligns text to the top.
                // Without a tint it uses T2.
                Icon(
                    painter = painter,
                    contentDescription = icon.contentDescription,
                    modifier = Modifier
                        .padding(start = 2.dp)
                        .size(18.dp)
                        .align(Alignment.CenterVertically),
                    tint = icon.tint ?: MaterialTheme.getFioriHorizonAttributes().sapFioriColorT2,
                )
            }
        }

        // Column 2 is end-aligned and sits 16.dp after column 1. Its defaults are T2 and Body2,
        // against T1 and Body1 for column 1. The 2.dp vertical padding drops it slightly below
        // column 1's top.
        Text(
            modifier = Modifier
                .padding(start = 16.dp, top = 2.dp, end = 0.dp, bottom = 2.dp)
                .wrapContentWidth(Alignment.End),
            text = col2.text,
            color = if (col2.semantic) {
                // Same rule as column 1: a semantic column must carry a code, or !! throws.
                getSemanticColor(col2.semanticColorCode!!)
            } else {
                // Same fallback as column 1, but to T2; Color.Unspecified in the style does not
                // count as a color.
                if (col2.textStyle != null && col2.textStyle!!.color != Color.Unspecified) {
                col2.textStyle!!.color
                } else {
                    MaterialTheme.getFioriHorizonAttributes().sapFioriColorT2
                }
            },
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = if (col2.textStyle != null) {
                col2.textStyle!!
            } else {
                MaterialTheme.getFioriHorizonAttributes().textAppearanceBody2
            },
        )
    }
}

/**
 * Card Footer indicating the number of more entries, or that no more entries exist
 *
 * @param moreEntries : Int : Number of additional entries
 * @param textColors : DataTableCardTextColors : Overwrite default card text colors
 * @param textStyles : DataTableCardTextStyles : Overwrite default card text styles
 */
@Composable
fun CardFooter(
    moreEntries: Int = 0,
    textColors: DataTableCardTextColors,
    textStyles: DatatableCardTextStyles
) {
    // Divider and text share the 16.dp horizontal inset, so the divider stops short of the card
    // edges.
    Column(modifier = Modifier.padding(horizontal = 16.dp)) {
        Divider(
            modifier = Modifier.semantics {  },
            color = MaterialTheme.getFioriHorizonAttributes().sapFioriColorSectionDivider,
            thickness = 1.dp
        )
        // Zero selects the "no more entries" string. Any other count, including a negative one,
        // goes to the plural resource, with the count passed as both quantity and format argument;
        // 3 selects the form for 3 and fills in 3.
        val moreEntriesString = if (moreEntries == 0) {
            stringResource(R.string.data_table_card_no_more_entries)
        } else {
             pluralStringResource(R.plurals.data_table_card_more_entries, moreEntries, moreEntries)
        }
        // testTag lets UI tests find this text by "More Entries".
        Text(
            modifier = Modifier
                .padding(top = 8.dp, bottom = 0.dp)
                .wrapContentWidth(Alignment.Start)
                .semantics {  }
                .testTag("More Entries"),
            text = moreEntriesString,
            color = textColors.moreEntriesColor().value,
            style = textStyles.moreEntriesStyle().value
        )
    }
}

/**
 * 48.dp header thumbnail, clipped to a rounded-corner or circle shape.
 */
@Composable
internal fun ImageThumbnail(imageThumbnail: ImageThumbnail) {
    // URL images get 4-pixel rounded corners from Coil on the loaded bitmap, then the clip below
    // applies the chosen shape. Any type not listed falls back to resId, which must then be
    // non-null.
    val painter = when (imageThumbnail.imageType) {
        ImageType.RESOURCE -> painterResource(imageThumbnail.resId!!)
        ImageType.URL -> rememberAsyncImagePainter(
            ImageRequest.Builder(LocalContext.current)
                .data(data = imageThumbnail.url)
                .transformations(RoundedCornersTransformation(4f))
                .build()
        )
        ImageType.DRAWABLE -> rememberDrawablePainter(imageThumbnail.drawable)
        ImageType.PAINTER -> imageThumbnail.painterBuilder!!.invoke()
        else -> { painterResource(imageThumbnail.resId!!) }
    }
    // A null or blank imageDesc uses the default thumbnail description, so the image always has
    // one.
    val contentDescription = if (imageThumbnail.imageDesc.isNullOrBlank()) stringResource(R.string.data_table_card_thumbnail_content_description) else imageThumbnail.imageDesc!!
    // Padding comes before size and clip, so only the 48.dp image area is clipped to the shape.
    Image(
        painter = painter,
        contentDescription = contentDescription,
        modifier = Modifier
            .padding(start = 16.dp, top = 16.dp, end = 0.dp, bottom = 0.dp)
            .size(48.dp)
            .clip(
            shape = when (imageThumbnail.imageShape) {
                ImageShape.ROUNDEDCORNER -> RoundedCornerShape(8.dp)
                ImageShape.CIRCLE -> CircleShape
            }
        ).semantics { }
    )
}

/**
 * Centered empty-state block with an optional full-screen image, a title, an optional description
 * and an optional action button.
 */
@Composable
internal fun EmptyState(emptyState: EmptyState) {
    val isFullScreen = emptyState.isFullScreen
    // A non-blank buttonText requires buttonOnClick to be set, or !! throws when the button is
    // built.
    val hasButton = !emptyState.buttonText.isNullOrBlank()

    Column(
        modifier = Modifier
            .padding(start = 14.dp, top = 16.dp, end = 14.dp, bottom = 8.dp)
            .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The image is drawn only in full-screen mode; otherwise it is ignored even if set.
        if (isFullScreen) {
                val emptyStateImg = emptyState.image
                emptyStateImg?.let { emptyImage ->
                    val painter = when (emptyImage.imageType) {
                        ImageType.RESOURCE -> painterResource(emptyImage.resId!!)
                        ImageType.URL -> rememberAsyncImagePainter(
                            ImageRequest.Builder(LocalContext.current)
                                .data(data = emptyImage.url)
                                .build()
                        )
                        ImageType.DRAWABLE -> rememberDrawablePainter(emptyImage.drawable)
                        ImageType.PAINTER -> emptyImage.painterBuilder!!.invoke()
                        else -> {
                            // Image types other than those listed throw instead of drawing
                            // nothing.
                            throw IllegalArgumentException("Unknown image type")
                        }
                    }

                    // A null or blank description uses the default empty-state description.
                    val contentDescription =
                        if (emptyImage.contentDescription.isNullOrBlank()) stringResource(R.string.data_table_card_empty_state_content_description) else emptyImage.contentDescription!!
                    Image(
                        painter = painter,
                        contentDescription = contentDescription,
                        modifier = Modifier.size(128.dp).semantics { }
                    )
                    Spacer(modifier = Modifier.height(18.dp))
            }
        }
        val titleModifier = Modifier.semantics {  }
        // A lone full-screen title gets a fixed height so the card keeps its size
        val titleMod = if (isFullScreen && emptyState.image == null && emptyState.description == null && !hasButton) {
            // wrapContentHeight after the fixed 206.dp centers the title vertically inside that
            // height. description is checked for null only, so an empty description still counts
            // as present and skips this.
            titleModifier.then(Modifier.height(206.dp).wrapContentHeight())
        } else {
            titleModifier
        }
        Text(
            text = emptyState.title,
            modifier = titleMod,
            color = MaterialTheme.getFioriHorizonAttributes().sapFioriColorT1,
            textAlign = TextAlign.Center,
            lineHeight = 24.sp,
            style = MaterialTheme.getFioriHorizonAttributes().textAppearanceBody1,
        )
        emptyState.description?.let { description ->
            Text(
                text = description,
                modifier = Modifier
                    .padding(start = 0.dp, top = 8.dp, end = 0.dp, bottom = 0.dp)
                    .semantics {  },
                color = MaterialTheme.getFioriHorizonAttributes().sapFioriColorT2,
                textAlign = TextAlign.Center,
                lineHeight = 20.sp,
                style = MaterialTheme.getFioriHorizonAttributes().textAppearanceBody2,
            )
        }
        // A button gets 16.dp above it. Without a button, an 8.dp spacer plus the column's 8.dp
        // bottom padding leaves 16.dp below the text.
        if (hasButton) {
            Spacer(modifier = Modifier.height(16.dp))
            val buttonModifier = Modifier.semantics {  }
            FioriFilledButton(
                modifier = buttonModifier,
                buttonContent = FioriButtonContent(title = emptyState.buttonText!!),
                onClick = emptyState.buttonOnClick!!
            )
        } else {
            Spacer(modifier = Modifier.height(8.dp))
        }
    }
}

/**
 * Light preview with the thumbnail flag and subtitle on, and all four rows shown.
 */
@Preview(group = "Content - Light")
@Composable
private fun DataTableCardContentPreview() {
    FioriHorizonTheme(darkTheme = false) {
        // Data table content
        val data = DataTableCardData(
            title = "Title Text",
            subtitle = "Subtitle Text",
            tableData = listOf(
                TableRow(
                    listOf(
                        TableColumn("Row 1 Column 1", false, icon = CardIcon(IconType.RESOURCE, resId = R.drawable.ic_run)),
                        TableColumn("Row 1 Column 2")
                    )
                ),
                TableRow(
                    listOf(
                        TableColumn("Row 2 Column 1", true, SemanticColorCode.POSITIVE),
                        TableColumn("Row 2 Column 2")
                    )
                ),
                TableRow(
                    listOf(
                        TableColumn("Row 3 Column 1", false, icon = CardIcon(IconType.RESOURCE, resId = R.drawable.ic_default_placeholder)),
                        TableColumn("Row 3 Column 1")
                    )
                ),
                TableRow(
                    listOf(
                        TableColumn("Row 4 Column 1", true, SemanticColorCode.NEGATIVE),
                        TableColumn("Row 4 Column 1")
                    )
                )
            )
        )
        // numRowsDisplayed = 4 matches the four rows, so every row is drawn.
        val uiState = DataTableCardUiState(
            data = data
        )
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            DataTableCardContent(
                darkTheme = false,
                uiState = uiState
            )
        }
    }
}

@Preview(group = "Content - Light")
@Composable
private fun DataTableCardContentPreviewSubtitle() {
    // darkTheme is true in both the theme and the content, so the dark background override branch
    // is the one evaluated.
    FioriHorizonTheme(darkTheme = true) {
        // Data table content
        val data = DataTableCardData(
            title = "Title Text",
            subtitle = "Subtitle Text",
            tableData = listOf(
                TableRow(
                    listOf(
                        TableColumn("Row 1 Column 1", false, icon = CardIcon(IconType.RESOURCE, resId = R.drawable.ic_run)),
                        TableColumn("Row 1 Column 2")
                    )
                ),
                TableRow(
                    listOf(
                        TableColumn("Row 2 Column 1", true, SemanticColorCode.POSITIVE),
                        TableColumn("Row 2 Column 2")
                    )
                ),
                TableRow(
                    listOf(
                        TableColumn("Row 3 Column 1", false, icon = CardIcon(IconType.RESOURCE, resId = R.drawable.ic_default_placeholder)),
                        TableColumn("Row 3 Column 1")
                    )
                ),
                TableRow(
                    listOf(
                        TableColumn(
                            "Row 4 Column 1",
                            true,
                            SemanticColorCode.NEGATIVE
                        ),
                        TableColumn("Row 4 Column 1")
                    )
                )
            )
        )
        val uiState = DataTableCardUiState(
            data = data
        )
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            DataTableCardContent(
                darkTheme = true,
                uiState = uiState
            )
        }
    }
}

@Preview(group = "Content - Light")
@Composable
private fun DataTableCardContentAspectRatioPreview() {
    FioriHorizonTheme(darkTheme = false) {
        // Data table content
        val data = DataTableCardData(
            title = "Title Text",
            subtitle = "Subtitle Text",
            tableData = listOf(
                TableRow(
                    listOf(
                        TableColumn("Row 1 Column 1", false, icon = CardIcon(IconType.RESOURCE, resId = R.drawable.ic_run)),
                        TableColumn("Row 1 Column 2")
                    )
                ),
                TableRow(
                    listOf(
                        TableColumn("Row 2 Column 1", true, SemanticColorCode.POSITIVE),
                        TableColumn("Row 2 Column 2")
                    )
                ),
                TableRow(
                    listOf(
                        TableColumn("Row 3 Column 1", false, icon = CardIcon(IconType.RESOURCE, resId = R.drawable.ic_default_placeholder)),
                        TableColumn("Row 3 Column 1")
                    )
                ),
                TableRow(
                    listOf(
                        TableColumn("Row 4 Column 1", true, SemanticColorCode.NEGATIVE),
                        TableColumn("Row 4 Column 1")
                    )
                )
            )
            aspectRatio = Pair(2, 3)
        )
        // Pair(2, 3) supplies a ratio of about 0.667, applied when uiState.isAspectRatio holds.
        val uiState = DataTableCardUiState(
            data = data
        )
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            DataTableCardContent(
                darkTheme = false,
                uiState = uiState
            )
        }
    }
}

@Preview(group = "Content - Light")
@Composable
private fun DataTableCardContentTrendPreview() {
    FioriHorizonTheme(darkTheme = false) {
        // Data table content
        val data = DataTableCardData(
            title = "Title Text",
            trendLabel = TrendLabel("Trend Label", SemanticColorCode.POSITIVE),
            tableData = listOf(
                TableRow(
                    listOf(
                        TableColumn("Row 1 Column 1", false, icon = CardIcon(IconType.RESOURCE, resId = R.drawable.ic_run)),
                        TableColumn("Row 1 Column 2")
                    )
                ),
                TableRow(
                    listOf(
                        TableColumn("Row 2 Column 1", true, SemanticColorCode.NEUTRAL),
                        TableColumn("Row 2 Column 2")
                    )
                ),
                TableRow(
                    listOf(
                        TableColumn("Row 3 Column 1", false, icon = CardIcon(IconType.RESOURCE, resId = R.drawable.ic_default_placeholder)),
                        TableColumn("Row 3 Column 1")
                    )
                ),
                TableRow(
                    listOf(
                        TableColumn("Row 4 Column 1", true, SemanticColorCode.POSITIVE),
                        TableColumn("Row 4 Column 1")
                    )
                )
            )
        )
        // The trend flag is on, so the trend label takes the subtitle slot.
        val uiState = DataTableCardUiState(
            data = data
        )
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            DataTableCardContent(
                darkTheme = false,
                uiState = uiState
            )
        }
    }
}

@Preview(group = "Content - Light")
@Composable
private fun DataTableCardContentNoTimestampPreview() {
    FioriHorizonTheme(darkTheme = false) {
        // Data table content
        val data = DataTableCardData(
            title = "Title Text",
            timestamp = "Timestamp",
            tableData = listOf(
                TableRow(
                    listOf(
                        TableColumn("Row 1 Column 1", false, icon = CardIcon(IconType.RESOURCE, resId = R.drawable.ic_run)),
                        TableColumn("Row 1 Column 2")
                    )
                ),
                TableRow(
                    listOf(
                        TableColumn("Row 2 Column 1", true, SemanticColorCode.POSITIVE),
                        TableColumn("Row 2 Column 2")
                    )
                )
            )
        )
        // Two rows with numRowsDisplayed = 2, so both are shown.
        val uiState = DataTableCardUiState(
            data = data
        )
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            DataTableCardContent(
                darkTheme = false,
                uiState = uiState
            )
        }
    }
}

@Preview(group = "Content - Light")
@Composable
private fun DataTableCardContentLongTitlePreview() {
    FioriHorizonTheme(darkTheme = false) {
        // Data table content
        val data = DataTableCardData(
            title = "Really really really really really really really really really long Title Text that should be truncated with ellipsis strategy",
            subtitle = "Subtitle Text",
            tableData = listOf(
                TableRow(
                    listOf(
                        TableColumn("Row 1 Column 1", false, icon = CardIcon(IconType.RESOURCE, resId = R.drawable.ic_run)),
                        TableColumn("Row 1 Column 2")
                    )
                ),
                TableRow(
                    listOf(
                        TableColumn("Row 2 Column 1", true, SemanticColorCode.POSITIVE),
                        TableColumn("Row 2 Column 2")
                    )
                ),
                TableRow(
                    listOf(
                        TableColumn(
                            "Row 3 Column 1",
                            false,
                            icon = CardIcon(IconType.RESOURCE, resId = R.drawable.ic_default_placeholder)
                        ),
                        TableColumn("Row 3 Column 1")
                    )
                ),
                TableRow(
                    listOf(
                        TableColumn("Row 4 Column 1", true, SemanticColorCode.NEUTRAL),
                        TableColumn("Row 4 Column 1")
                    )
                )
            )
        )
        val uiState = DataTableCardUiState(
            data = data
        )
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            DataTableCardContent(
                darkTheme = false,
                uiState = uiState
            )
        }
    }
}

@Preview(group = "Content - Light")
@Composable
private fun DataTableCardContentLongTitleNoTimestampPreview() {
    FioriHorizonTheme(darkTheme = false) {
        // Data table content
        val data = DataTableCardData(
            title = "Really really really really really really really really really long Title Text that should be truncated with ellipsis strategy",
            subtitle = "Subtitle Text",
            tableData = listOf(
                TableRow(
                    listOf(
                        TableColumn("Row 1 Column 1", false, icon = CardIcon(IconType.RESOURCE, resId = R.drawable.ic_run)),
                        TableColumn("Row 1 Column 2")
                    )
                ),
                TableRow(
                    listOf(
                        TableColumn("Row 2 Column 1", true, SemanticColorCode.POSITIVE),
                        TableColumn("Row 2 Column 2")
                    )
                ),
                TableRow(
                    listOf(
                        TableColumn(
                            "Row 3 Column 1",
                            false,
                            icon = CardIcon(IconType.RESOURCE, resId = R.drawable.ic_default_placeholder)
                        ),
                        TableColumn("Row 3 Column 1")
                    )
                ),
                TableRow(
                    listOf(
                        TableColumn("Row 4 Column 1", true, SemanticColorCode.NEUTRAL),
                        TableColumn("Row 4 Column 1")
                    )
                )
            )
        )
        val uiState = DataTableCardUiState(
            data = data
        )
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            DataTableCardContent(
                darkTheme = false,
                uiState = uiState
            )
        }
    }
}

@Preview(group = "Content - Light")
@Composable
private fun DataTableCardContentNoImagePreview() {
    FioriHorizonTheme(darkTheme = false) {
        // Data table content
        val data = DataTableCardData(
            title = "Title Text",
            subtitle = "Subtitle Text",
            tableData = listOf(
                TableRow(
                    listOf(
                        TableColumn("Row 1 Column 1", false, icon = CardIcon(IconType.RESOURCE, resId = R.drawable.ic_run)),
                        TableColumn("Row 1 Column 2")
                    )
                ),
                TableRow(
                    listOf(
                        TableColumn("Row 2 Column 1", true, SemanticColorCode.POSITIVE),
                        TableColumn("Row 2 Column 2")
                    )
                ),
                TableRow(
                    listOf(
                        TableColumn(
                            "Row 3 Column 1",
                            false,
                            icon = CardIcon(IconType.RESOURCE, resId = R.drawable.ic_default_placeholder)
                        ),
                        TableColumn("Row 3 Column 1")
                    )
                ),
                TableRow(
                    listOf(
                        TableColumn("Row 4 Column 1", true, SemanticColorCode.NEUTRAL),
                        TableColumn("Row 4 Column 1")
                    )
                )
            )
        )
        val uiState = DataTableCardUiState(
            data = data
        )
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            DataTableCardContent(
                darkTheme = false,
                uiState = uiState
            )
        }
    }
}

@Preview(group = "Content - Light")
@Composable
private fun DataTableCardContentTitleOnlyPreview() {
    FioriHorizonTheme(darkTheme = false) {
        // Data table content
        val data = DataTableCardData(
            title = "Title Text",
            tableData = listOf(
                TableRow(
                    listOf(
                        TableColumn("Row 1 Column 1", false, icon = CardIcon(IconType.RESOURCE, resId = R.drawable.ic_run)),
                        TableColumn("Row 1 Column 2")
                    )
                ),
                TableRow(
                    listOf(
                        TableColumn("Row 2 Column 1", true, SemanticColorCode.POSITIVE),
                        TableColumn("Row 2 Column 2")
                    )
                ),
                TableRow(
                    listOf(
                        TableColumn(
                            "Row 3 Column 1",
                            false,
                            icon = CardIcon(IconType.RESOURCE, resId = R.drawable.ic_default_placeholder)
                        ),
                        TableColumn("Row 3 Column 1")
                    )
                ),
                TableRow(
                    listOf(
                        TableColumn("Row 4 Column 1", true, SemanticColorCode.NEUTRAL),
                        TableColumn("Row 4 Column 1")
                    )
                )
            )
        )
        val uiState = DataTableCardUiState(
            data = data
        )
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            DataTableCardContent(
                darkTheme = false,
                uiState = uiState
            )
        }
    }
}

@Preview(group = "Content - Light")
@Composable
private fun DataTableCardContentEmptyStateOnlyTitle() {
    FioriHorizonTheme(darkTheme = false) {
        // Data table content
        val data = DataTableCardData(
            title = "Title Text",
            subtitle = "Subtitle Text"
        )
        val emptyState = EmptyState(
            title = "Title",
            isFullScreen = false
        )
        val uiState = DataTableCardUiState(
            data = data.copy(emptyState = emptyState)
        )
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            DataTableCardContent(
                darkTheme = false,
                uiState = uiState
            )
        }
    }
}

@Preview(group = "Content - Light")
@Composable
private fun DataTableCardContentEmptyStateTitleAndSubtitle() {
    FioriHorizonTheme(darkTheme = false) {
        // Data table content
        val data = DataTableCardData(
            title = "Title Text",
            subtitle = "Subtitle Text"
        )
        val emptyState = EmptyState(
            title = "Title",
            description = "Subtitle",
            isFullScreen = false
        )
        val uiState = DataTableCardUiState(
            data = data.copy(emptyState = emptyState)
        )
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            DataTableCardContent(
                darkTheme = false,
                uiState = uiState
            )
        }
    }
}

@Preview(group = "Content - Light")
@Composable
private fun DataTableCardContentEmptyState() {
    FioriHorizonTheme(darkTheme = false) {
        // Data table content
        val data = DataTableCardData(
            title = "Title Text",
            subtitle = "Subtitle Text"
        )

        val imgURL = "https://images.unsplash.com/photo-1490750967868-88aa4486c946?ixlib=rb-1.2.1&raw_url=true&q=80&fm=jpg&crop=entropy&cs=tinysrgb&w=1600"

        // isFullScreen is false, so EmptyState skips the image.
        val emptyState = EmptyState(
            title = "Title",
            description = "Subtitle",
            image = CardImage(url = imgURL, imageType = ImageType.URL, contentDescription = "Image"),
            isFullScreen = false
        )
        val uiState = DataTableCardUiState(
            data = data.copy(emptyState = emptyState)
        )
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            DataTableCardContent(
                darkTheme = false,
                uiState = uiState
            )
        }
    }
}

@Preview(group = "Content - Light")
@Composable
private fun DataTableCardContentEmptyStateFullScreenNoButton() {
    FioriHorizonTheme(darkTheme = false) {
        // Data table content
        val data = DataTableCardData(
            title = "Title Text",
            subtitle = "Subtitle Text"
        )

        val imgURL = "https://images.unsplash.com/photo-1490750967868-88aa4486c946?ixlib=rb-1.2.1&raw_url=true&q=80&fm=jpg&crop=entropy&cs=tinysrgb&w=1600"

        // Full screen with a description and no buttonText, so the image shows and an 8.dp spacer
        // closes the block.
        val emptyState = EmptyState(
            title = "Title",
            description = "Subtitle",
            image = CardImage(url = imgURL, imageType = ImageType.URL, contentDescription = "Image"),
            isFullScreen = true
        )
        val uiState = DataTableCardUiState(
            data = data.copy(emptyState = emptyState)
        )
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            DataTableCardContent(
                darkTheme = false,
                uiState = uiState
            )
        }
    }
}

@Preview(group = "Content - Light")
@Composable
private fun DataTableCardContentEmptyStateFullScreenOnlyTitle() {
    FioriHorizonTheme(darkTheme = false) {
        // Data table content
        val data = DataTableCardData(
            title = "Title Text",
            subtitle = "Subtitle Text"
        )

        val imgURL = "https://images.unsplash.com/photo-1490750967868-88aa4486c946?ixlib=rb-1.2.1&raw_url=true&q=80&fm=jpg&crop=entropy&cs=tinysrgb&w=1600"

        val emptyState = EmptyState(
            title = "Title",
            image = CardImage(url = imgURL, imageType = ImageType.URL, contentDescription = "Image"),
            isFullScreen = true
        )
        val uiState = DataTableCardUiState(
            data = data.copy(emptyState = emptyState)
        )
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            DataTableCardContent(
                darkTheme = false,
                uiState = uiState
            )
        }
    }
}

@Preview(group = "Content - Light")
@Composable
private fun DataTableCardContentEmptyStateFullScreen() {
    FioriHorizonTheme(darkTheme = false) {
        // Data table content
        val data = DataTableCardData(
            title = "Title Text",
            subtitle = "Subtitle Text"
        )

        val imgURL = "https://images.unsplash.com/photo-1490750967868-88aa4486c946?ixlib=rb-1.2.1&raw_url=true&q=80&fm=jpg&crop=entropy&cs=tinysrgb&w=1600"

        // Full screen with non-blank buttonText; this needs buttonOnClick as well.
        val emptyState = EmptyState(
            title = "Title",
            description = "Subtitle",
            image = CardImage(url = imgURL, imageType = ImageType.URL, contentDescription = "Image"),
            isFullScreen = true,
            buttonText = "Action"
        )
        val uiState = DataTableCardUiState(
            data = data.copy(emptyState = emptyState)
        )
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            DataTableCardContent(
                darkTheme = false,
                uiState = uiState
            )
        }
    }
}

@Preview(group = "Content - Light")
@Composable
private fun DataTableCardContentCustomTextColors() {
    FioriHorizonTheme(darkTheme = false) {
        // Data table content
        val data = DataTableCardData(
            title = "Title Text",
            subtitle = "Subtitle Text"
        )

        val uiState = DataTableCardUiState(
            data = data
        )
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            DataTableCardContent(
                darkTheme = false,
                uiState = uiState,
                textColors = DataTableCardDefaults.textColors(
                titleColor = Color.Green,
                subtitleColor = Color.Yellow
            )
            )
        }
    }
}

@Preview(group = "Content - Light")
@Composable
private fun DataTableCardContentCustomTextStyles() {
    FioriHorizonTheme(darkTheme = false) {
        // Data table content
        val data = DataTableCardData(
            title = "Title Text",
            subtitle = "Subtitle Text"
        )

        // MaterialTheme.typography is read inside FioriHorizonTheme, so these styles come from
        // that theme.
        val uiState = DataTableCardUiState(
            data = data
        )
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            DataTableCardContent(
                darkTheme = false,
                uiState = uiState,
                textStyles = DataTableCardDefaults.textStyles(
                titleStyle = MaterialTheme.typography.labelSmall,
                subtitleStyle = MaterialTheme.typography.labelMedium
            )
            )
        }
    }
}
