/*
 * Renders the body of a mobile card by walking the rows of MobileCardBodyData in list order and
 * emitting one composable per row, chosen by the row's element type, inside a single full-width
 * column padded only at the top. Most content rows are wrapped in a Row with 16dp horizontal
 * padding and the row's own alignment. Spacer, divider and extra-spacing rows go through
 * MobileCardBodySpacing, media rows through CardBodyMediaImage, and key-value rows through
 * CardBodyKeyValueCell. A row whose payload field for its type is null renders no content. The
 * three preview functions build sample data, derive grid dimensions from the screen size, and pass
 * both to preview content composables inside the theme.
 */
@file:OptIn(androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi::class)

package com.sap.cloud.mobile.fiori.compose.card.ui.layout

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import com.sap.cloud.mobile.fiori.compose.avatar.ui.FioriAvatarSystem
import com.sap.cloud.mobile.fiori.compose.calendar.ui.FioriCalendar
import com.sap.cloud.mobile.fiori.compose.calendar.ui.FioriCalendarState
import com.sap.cloud.mobile.fiori.compose.card.model.CardImage
import com.sap.cloud.mobile.fiori.compose.card.model.ImageType
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardBodyData
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardBodyElementType
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardData
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardKeyValueCellData
import com.sap.cloud.mobile.fiori.compose.card.ui.grid.calculateBasicGridDimensions
import com.sap.cloud.mobile.fiori.compose.card.util.ReferenceDevicePreviews
import com.sap.cloud.mobile.fiori.compose.card.util.generateContactListCardData
import com.sap.cloud.mobile.fiori.compose.card.util.generateMobileCardData
import com.sap.cloud.mobile.fiori.compose.card.util.mobileCardDataBodyMarkdown
import com.sap.cloud.mobile.fiori.compose.cardcell.ui.FioriCardCellList
import com.sap.cloud.mobile.fiori.compose.common.FioriDivider
import com.sap.cloud.mobile.fiori.compose.common.FioriDividerPadding
import com.sap.cloud.mobile.fiori.compose.common.FioriHeader
import com.sap.cloud.mobile.fiori.compose.datatable.ui.FioriDataTable
import com.sap.cloud.mobile.fiori.compose.keyvaluecell.ui.ActionableKeyValueCell
import com.sap.cloud.mobile.fiori.compose.keyvaluecell.ui.FioriKeyValueCell
import com.sap.cloud.mobile.fiori.compose.kpi.ui.FioriNumericKpi
import com.sap.cloud.mobile.fiori.compose.kpi.ui.FioriProgressViewKpi
import com.sap.cloud.mobile.fiori.compose.labels.ui.FioriStatusInfoLabel
import com.sap.cloud.mobile.fiori.compose.objectcell.model.CellType
import com.sap.cloud.mobile.fiori.compose.objectcell.ui.FioriObjectCellDefaults
import com.sap.cloud.mobile.fiori.compose.theme.FioriHorizonTheme

/**
 * Mobile Card body layout
 */
@Composable
fun MobileCardBody(
    data: MobileCardBodyData,
    colors: MobileCardColors,
) {
    // column is aligned at the top-start, with padding only at the top
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 0.dp, top = 12.dp, end = 0.dp, bottom = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Each row is emitted in list order, and the trailing-spacer check below runs once per
        // row. Because last() is only reached inside this loop, an empty rows list produces an
        // empty column and never calls last().
        for (bodyRow in data.rows) {
            // Element types without a branch fall to the empty else branch and add nothing except
            // a possible trailing spacer.
            when (bodyRow.bodyElementType) {
                // A plain Spacer row becomes one spacing unit, which is 4dp tall.
                MobileCardBodyElementType.Spacer -> MobileCardBodySpacing(
                    MobileCardBodyElementType.Spacer
                )

                // A Divider row draws a divider inset 16dp on each side, matching the horizontal
                // padding of the content rows.
                MobileCardBodyElementType.Divider -> MobileCardBodySpacing(
                    MobileCardBodyElementType.Divider
                )

                // ExtraSpacing reuses the Spacer path with a multiplier, so numOfSpacings of 3
                // gives 3 * 4dp = 12dp of vertical space.
                MobileCardBodyElementType.ExtraSpacing -> MobileCardBodySpacing(
                    spacingType = MobileCardBodyElementType.Spacer,
                    numberOfSpacing = bodyRow.numOfSpacings
                )

                // Both background colors are transparent so the card's own surface shows through
                // the cells. A missing onCardCellClick is replaced with a no-op lambda because
                // FioriCardCellList is given a non-null click handler.
                MobileCardBodyElementType.CardCell -> {
                    bodyRow.cardCellData?.let {
                        FioriCardCellList(
                            modifier = Modifier.padding(horizontal = 16.dp),
                            cellList = it,
                            onClick = data.onCardCellClick ?: { _, _ -> },
                            colors = FioriObjectCellDefaults.colors(
                                backgroundColor = Color.Transparent,
                                selectedBackgroundColor = Color.Transparent,
                            ),
                            cellStyles = FioriObjectCellDefaults.styles(
                                isInCard = true,
                            )
                        )
                    }
                }

                // This is the same cell list as CardCell, but with the assistant cell type, 6dp
                // top and bottom padding, and at most two lines each for the headline, subheadline
                // and footnote.
                MobileCardBodyElementType.Assistant -> {
                    bodyRow.cardCellData?.let {
                        FioriCardCellList(
                            modifier = Modifier.padding(horizontal = 16.dp),
                            cellList = it,
                            onClick = data.onCardCellClick ?: { _, _ -> },
                            colors = FioriObjectCellDefaults.colors(
                                backgroundColor = Color.Transparent,
                                selectedBackgroundColor = Color.Transparent,
                            ),
                            type = CellType.ASSISTANT,
                            cellStyles = FioriObjectCellDefaults.styles(
                                topPadding = 6.dp,
                                bottomPadding = 6.dp,
                                headlineMaxLines = 2,
                                subheadlineMaxLines = 2,
                                footnoteMaxLines = 2,
                                isInCard = true,
                            )
                        )
                    }
                }

                // The table is not wrapped in a Row, so bodyRow.alignment is not applied to data
                // tables.
                MobileCardBodyElementType.DataTable -> {
                    bodyRow.dataTable?.let {
                        FioriDataTable(
                            data = it,
                            modifier = Modifier.padding(horizontal = 16.dp),
                        )
                    }
                }

                // align here is the Column's horizontal alignment, which positions this padded row
                // within the full-width column. The same pattern is used by most of the branches
                // below.
                MobileCardBodyElementType.KeyValue -> {
                    Row(
                        modifier = Modifier.padding(horizontal = 16.dp).align(bodyRow.alignment),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // CardBodyKeyValueCell decides between the actionable and the plain cell,
                        // based on whether an action callback is present.
                        bodyRow.keyValueCell?.let {
                            CardBodyKeyValueCell(it)
                        }
                    }
                }

                // mergeDescendants makes accessibility services treat the description row as a
                // single node.
                MobileCardBodyElementType.Description -> {
                    Row(
                        modifier =
                            Modifier.padding(horizontal = 16.dp)
                                .align(bodyRow.alignment)
                                .semantics(mergeDescendants = true) { },
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Text longer than numOfLines is cut with an ellipsis. For example, with
                        // numOfLines of 2 the third line and beyond are replaced by "…".
                        bodyRow.description?.let {
                            Text(
                                text = it.value,
                                color = colors.descriptionColor().value,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = it.numOfLines,
                            )
                        }
                    }
                }

                MobileCardBodyElementType.Label -> {
                    Row(
                        modifier = Modifier.padding(horizontal = 16.dp).align(bodyRow.alignment),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // The Row is still emitted when labels is null, but it then has no
                        // content.
                        bodyRow.labels?.let {
                            FioriStatusInfoLabel(data = it)
                        }
                    }
                }

                // The header row merges its semantics like the description row, and tells
                // FioriHeader that it is drawn inside a card.
                MobileCardBodyElementType.Header -> {
                    Row(
                        modifier = Modifier.padding(horizontal = 16.dp)
                            .align(bodyRow.alignment)
                            .semantics(mergeDescendants = true) { },
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        bodyRow.header?.let {
                            FioriHeader(
                                text = it,
                                isInCard = true,
                            )
                        }
                    }
                }

                // The avatar row also merges descendant semantics, so the avatars are read as one
                // accessible element.
                MobileCardBodyElementType.AvatarRow -> {
                    Row(
                        modifier = Modifier.padding(horizontal = 16.dp)
                            .align(bodyRow.alignment)
                            .semantics(mergeDescendants = true) { },
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        bodyRow.avatarRow?.let {
                            FioriAvatarSystem(content = it)
                        }
                    }
                }

                // clearAndSetSemantics with an empty block removes the whole image subtree from
                // accessibility. As a result, the contentDescription given to Image inside it is
                // not exposed.
                MobileCardBodyElementType.Media -> {
                    bodyRow.mediaImage?.let { imageData ->
                        Box(
                            modifier = Modifier.padding(horizontal = 16.dp)
                                .fillMaxWidth(1f)
                                .wrapContentHeight()
                                .clearAndSetSemantics { },
                            contentAlignment = Alignment.TopStart,
                        ) {
                            CardBodyMediaImage(imageData)
                        }
                    }
                }

                // The modifier, title and size come from the row data rather than from this
                // layout. The trailing lambda places the numeric KPI inside the progress view.
                MobileCardBodyElementType.ProgressKpi -> {
                    Row(
                        modifier = Modifier.padding(horizontal = 16.dp).align(bodyRow.alignment),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        bodyRow.progressKpi?.let {
                            FioriProgressViewKpi(
                                progress = it.progress,
                                modifier = it.modifier,
                                title = it.title,
                                size = it.size,
                            ) {
                                // The inner `it` still refers to the progress KPI data, so its
                                // numericKpiData supplies the centre value.
                                FioriNumericKpi(
                                    data = it.numericKpiData
                                )
                            }
                        }
                    }
                }

                // A standalone numeric KPI uses the same padded, aligned Row as the other simple
                // content types.
                MobileCardBodyElementType.NumericKpi -> {
                    Row(
                        modifier = Modifier.padding(horizontal = 16.dp).align(bodyRow.alignment),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        bodyRow.numericKpi?.let {
                            FioriNumericKpi(data = it)
                        }
                    }
                }

                // This is the only wrapped content row with zero horizontal padding, so the
                // calendar can use the card's full width.
                MobileCardBodyElementType.Calendar -> {
                    Row(
                        modifier = Modifier
                            .padding(horizontal = 0.dp)
                            .align(bodyRow.alignment),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // The calendar state is built from calendarData here, and date changes are
                        // reported through the row's own callback.
                        bodyRow.calendarData?.let {
                            FioriCalendar(
                                state = FioriCalendarState(it.calendarData),
                                onDateSelectionChanged = it.onDateSelectionChanged,
                            )
                        }
                    }
                }

                // Unlike the other branches, the wrapping Row is created only when the custom
                // composable is non-null.
                MobileCardBodyElementType.CustomComposable -> {
                    bodyRow.customComposable?.let {
                        Row(
                            modifier = Modifier.padding(horizontal = 16.dp).align(bodyRow.alignment),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            // The lambda is invoked with this RowScope as its receiver, so custom
                            // content can use Row-scoped modifiers such as weight.
                            it(this)
                        }
                    }
                }

                else -> {}
            }

            // if this is the last element and it's not a spacer or divider, add a spacer at the end
            if (data.rows.last() == bodyRow
                && bodyRow.bodyElementType != MobileCardBodyElementType.Spacer
                && bodyRow.bodyElementType != MobileCardBodyElementType.Divider
            ) {
                // A final 4dp spacer is added only after the last row, and only when that row is
                // neither a Spacer nor a Divider. Trailing gaps and dividers therefore do not get
                // extra space.
                MobileCardBodySpacing()
            }
        }
    }
}

/**
 * The cell chooses the actionable key-value cell when a callback exists. Otherwise it falls back
 * to the read-only cell.
 */
@Composable
private fun CardBodyKeyValueCell(
    data: MobileCardKeyValueCellData,
) {
    if (data.onActionPerformed != null) { // if there is onActionPerformed, actionable cell
        ActionableKeyValueCell(
            content = data.content,
            onActionPerformed = data.onActionPerformed,
        )
    } else { // if not, regular cell
        FioriKeyValueCell(
            content = data.content,
        )
    }
}

/**
 * The image type selects how the painter is produced, and then one full-width cropped Image draws
 * the result. The RESOURCE and fallback branches require resId to be non-null, and PAINTER
 * requires painterBuilder to be non-null. A null in any of these throws through the !! operator.
 */
@Composable
private fun CardBodyMediaImage(
    image: CardImage,
) {
    val intrinsicPainter: Painter = when (image.imageType) {
        ImageType.RESOURCE -> {
            painterResource(id = image.resId!!)
        }

        ImageType.URL -> {
            // Coil loads the URL asynchronously with a context from the composition, and applies a
            // rounded-corners transformation with a 4-pixel radius to the loaded bitmap.
            rememberAsyncImagePainter(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(image.url)
                    .transformations(RoundedCornersTransformation(4.0f))
                    .build()
            )
        }

        // An Android Drawable is wrapped by the Accompanist painter. This branch does not assert
        // that the drawable is non-null.
        ImageType.DRAWABLE -> {
            rememberDrawablePainter(drawable = image.drawable)
        }

        ImageType.PAINTER -> {
            // painterBuilder is invoked during composition, so it is called again on every
            // recomposition of this image.
            image.painterBuilder!!()
        }

        else -> {
            // Any other image type is treated as a resource image, so it also needs a non-null
            // resId.
            painterResource(id = image.resId!!)
        }
    }

    // ContentScale.Crop fills the full width and trims the overflow, so images with a different
    // aspect ratio lose their edges rather than being letterboxed.
    Image(
        painter = intrinsicPainter,
        contentDescription = image.contentDescription,
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        contentScale = ContentScale.Crop,
    )
}

// the spacer height is numberOfSpacing multiplied by four dp
@Composable
fun MobileCardBodySpacing(
    spacingType: MobileCardBodyElementType = MobileCardBodyElementType.Spacer,
    numberOfSpacing: Int = 1, // default is one
) {
    // The Divider path ignores numberOfSpacing, so a divider is always a single line regardless of
    // the multiplier.
    if (spacingType == MobileCardBodyElementType.Divider) {
        FioriDivider(
            padding = FioriDividerPadding.CUSTOM,
            1.dp,
            2.dp,
            startPadding = 16.dp,
            endPadding = 16.dp,
        )
    } else {
        // The height scales linearly with the multiplier. The default of 1 gives 4dp, and 0 gives
        // a spacer with no height.
        Spacer(Modifier.height(numberOfSpacing * 4.dp))
    }
}

/**
 * The generated card data is remembered, so recomposition of this preview reuses the same sample
 * instead of building a new one.
 */
@ReferenceDevicePreviews
@Composable
fun MobileCardBodyPreview() {
    val data = remember { generateMobileCardData() }
    // The window size class is computed from the current configuration's screen size in dp, so
    // each reference device preview gets its own class.
    val windowSizeClass = WindowSizeClass.calculateFromSize(
        DpSize(
            width = LocalConfiguration.current.screenWidthDp.dp,
            height = LocalConfiguration.current.screenHeightDp.dp,
        )
    )
    // The grid dimensions for that size class are passed to the preview content together with the
    // data.
    val dimensions = calculateBasicGridDimensions(windowSizeClass)
    FioriHorizonTheme {
        BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
            MobileCardBodyPreviewContent(dimensions, data)
        }
    }
}

@ReferenceDevicePreviews
@Composable
fun MobileCardBodyExamplePreview() {
    // This preview does not remember its contact-list data, so the sample is regenerated whenever
    // the function recomposes.
    val data = generateContactListCardData()
    val windowSizeClass = WindowSizeClass.calculateFromSize(
        DpSize(
            width = LocalConfiguration.current.screenWidthDp.dp,
            height = LocalConfiguration.current.screenHeightDp.dp,
        )
    )
    // The grid dimensions are derived in the same way as in the first preview, so the same device
    // produces the same size class.
    val dimensions = calculateBasicGridDimensions(windowSizeClass)
    FioriHorizonTheme {
        BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
            MobileCardBodyExamplePreviewContent(dimensions, data)
        }
    }
}

@ReferenceDevicePreviews
@Composable
fun MobileCardBodyMarkdownPreview() {
    // This preview reads a shared markdown-body sample value instead of generating data.
    val data: MobileCardData = mobileCardDataBodyMarkdown
    val windowSizeClass = WindowSizeClass.calculateFromSize(
        DpSize(
            width = LocalConfiguration.current.screenWidthDp.dp,
            height = LocalConfiguration.current.screenHeightDp.dp,
        )
    )
    // The grid dimensions are computed the same way in all three previews, so only the data
    // differs between them.
    val dimensions = calculateBasicGridDimensions(windowSizeClass)
    FioriHorizonTheme {
        BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
            MobileCardBodyMarkdownPreviewContent(dimensions, data)
        }
    }
}
