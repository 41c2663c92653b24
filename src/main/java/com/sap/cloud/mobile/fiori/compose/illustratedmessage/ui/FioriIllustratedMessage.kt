/*
 * Renders an illustrated message: an optional image, a headline, an optional description and up to
 * two action buttons, either stacked vertically or with the image beside the text.
 * FioriIllustratedMessage keeps the latest data in state and measures the buttons off screen with
 * getButtonWidthData. On compact-width windows it may let handleDynamicLayout turn a horizontal
 * placement into a vertical one, then hands off to the vertical variant or one of two horizontal
 * variants. Each variant records the pixel width of its content area and passes it, with the
 * button widths, to ButtonLayout. ButtonLayout keeps two buttons in one row only while their
 * combined width fits, and otherwise stacks them at a shared width. For accessibility, the image
 * and the individual texts are hidden, and a single text column carries one merged description.
 */
@file:OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class) // invisibleToUser hides the decorative texts from accessibility

package com.sap.cloud.mobile.fiori.compose.illustratedmessage.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.focused
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.SubcomposeLayout
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import com.sap.cloud.mobile.fiori.common.Utility
import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.button.model.FioriButtonContent
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriFilledButton
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriTextButton
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriTonalButton
import com.sap.cloud.mobile.fiori.compose.common.FioriImage
import com.sap.cloud.mobile.fiori.compose.common.ImageType
import com.sap.cloud.mobile.fiori.compose.common.PainterBuilder
import com.sap.cloud.mobile.fiori.compose.illustratedmessage.model.ContentAlignment
import com.sap.cloud.mobile.fiori.compose.illustratedmessage.model.FioriIllustratedMessageData
import com.sap.cloud.mobile.fiori.compose.illustratedmessage.model.IllustratedMessagePlacement
import com.sap.cloud.mobile.fiori.compose.illustratedmessage.model.IllustrationSize
import com.sap.cloud.mobile.fiori.compose.illustratedmessage.util.generateIllustratedMessageData
import com.sap.cloud.mobile.fiori.compose.illustratedmessage.util.IllustrationExample
import com.sap.cloud.mobile.fiori.compose.signaturecapture.util.toPixels
import com.sap.cloud.mobile.fiori.compose.theme.FioriHorizonTheme
import com.sap.cloud.mobile.fiori.compose.theme.getFioriHorizonAttributes

/**
 * The id of the test tag applied to the image in the FioriIllustratedMessage
 */
const val TAG_IMAGE: String = "IMAGE"

/**
 * The id of the test tag applied for the headline text of the FioriIllustratedMessage
 */
const val TAG_HEADLINE: String = "HEADLINE"

/**
 * The id of the test tag applied for the description text of the FioriIllustratedMessage
 */
const val TAG_DESCRIPTION: String = "DESCRIPTION"

/**
 * The id of the test tag applied for the button on the FioriIllustratedMessage
 */
const val TAG_ACTION_BUTTON: String = "ACTION_BUTTON"

/**
 * The id of the test tag applied for the second button on the FioriIllustratedMessage
 */
const val TAG_ACTION_BUTTON_2: String = "ACTION_BUTTON2"

/**
 * The id of the test tag applied for the button layout on the FioriIllustratedMessage
 */
const val TAG_BUTTON_LAYOUT: String = "BUTTON_LAYOUT"

/**
 * The Fiori Illustrated Message with horizontal or vertical placement of the image
 * within the Fiori design guidelines and SAP user experience style.
 * @param data The data object for the components of the Illustrated Message -
 *             the image, headline, description, button configuration, etc.
 * @param modifier The modifier to be applied to the component
 * @param dimensions The image dimensions, defaults to [FioriIllustratedMessageDefaults.dimensions] if no custom dimensions are provided.
 *        Use with caution as large image size can push the message out of bounds
 * @param styles The styles for components, defaults to
 *        [FioriIllustratedMessageDefaults.styles] if no custom styling is
 *        provided
 */
@Composable
fun FioriIllustratedMessage(
    data: FioriIllustratedMessageData,
    modifier: Modifier = Modifier,
    dimensions: FioriIllustratedMessageDimensions = FioriIllustratedMessageDefaults.dimensions(data.illustrationSize),
    styles: FioriIllustratedMessageStyles = FioriIllustratedMessageDefaults.styles()
) {
    // Remembers the first data and overwrites it whenever a later call passes a value that is not
    // equal, so every read below goes through dataState.value and sees the current data.
    val dataState: MutableState<FioriIllustratedMessageData> = remember { mutableStateOf(data) }
    if (dataState.value != data) dataState.value = data

    //Get composable width for each button to determine if we exceed the IM's width
    val button1Width: MutableState<Dp> = remember { mutableStateOf(0.dp) }
    // Both widths start at 0.dp and are overwritten on every composition with the values that
    // getButtonWidthData returns.
    val button2Width: MutableState<Dp> = remember { mutableStateOf(0.dp) }

    // On the first composition both widths come back as 0.dp. The real widths are written into
    // state during the measure pass inside getButtonWidthData, and that write recomposes this
    // function with the measured values.
    val buttonWidthData = getButtonWidthData(dataState.value, styles)
    button1Width.value = buttonWidthData.first
    button2Width.value = buttonWidthData.second

    // The requested placement is the starting point; dynamic layout can only switch HORIZONTAL to
    // vertical, never the other way round.
    var verticalLayout = dataState.value.placement == IllustratedMessagePlacement.VERTICAL

    //Dynamic layout is enabled
    if (dataState.value.shouldDynamicLayout) {
        // The dynamic check runs only when Utility reports a compact window width and the
        // placement is not already vertical. On wider windows the requested placement is always
        // kept.
        if (Utility.isWindowWidthSizeCompact(LocalContext.current) && !verticalLayout) {
            verticalLayout = handleDynamicLayout(dataState.value)
        }
    }

    // The measured button widths are passed as a pair so that the chosen variant can forward them
    // to ButtonLayout unchanged.
    if (verticalLayout) {
        FioriIllustratedMessageVertical(dataState.value, modifier, dimensions, styles, Pair(button1Width.value, button2Width.value))
    } else {
        FioriIllustratedMessageHorizontal(dataState.value, modifier, dimensions, styles, Pair(button1Width.value, button2Width.value))
    }
}

/**
 * Stacks the image, the text column and the buttons in one centered column. The width of that
 * column, recorded on each layout pass, is the space ButtonLayout checks the buttons against.
 */
@Composable
fun FioriIllustratedMessageVertical(
    data: FioriIllustratedMessageData,
    modifier: Modifier,
    dimensions: FioriIllustratedMessageDimensions = FioriIllustratedMessageDefaults.dimensions(data.illustrationSize),
    styles: FioriIllustratedMessageStyles = FioriIllustratedMessageDefaults.styles(),
    buttonWidths: Pair<Dp, Dp> = Pair(0.dp, 0.dp)) {

    // Holds the column width in pixels. It stays 0 until the first layout pass reports a size, and
    // each change recomposes ButtonLayout with the new width.
    val columnWidth: MutableIntState = remember { mutableIntStateOf(0) }

    // Default container spacing
    val contentPadding: Dp = 16.dp
    // padding comes before onGloballyPositioned, so the reported width excludes the 16dp on each
    // side. On a 360dp-wide slot the buttons get 328dp to fit into.
    Column(
        Modifier
            .padding(contentPadding)
            .onGloballyPositioned { coordinates ->
                columnWidth.intValue = coordinates.size.width
            }
            .then(modifier),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // dimensions() yields a pair of pixel sizes (width, height), which are converted to Dp
        // below.
        val imageSize = dimensions.dimensions().value

        //Add the image, if applicable
        data.image?.let{
            // Pixel values are turned into Dp with the current density, so the same pair gives the
            // same physical size on any screen.
            val imageWidth: Dp = with(LocalDensity.current) { imageSize.first.toDp() }
            val imageHeight: Dp = with(LocalDensity.current) { imageSize.second.toDp() }

            // PainterBuilder.build turns the FioriImage into a Painter. The horizontal variants
            // resolve the image type inline instead.
            val imagePainter: Painter = PainterBuilder.build(data.image, null)

            // The bottom padding is applied after the fixed width and height, so the 16dp gap is
            // taken from inside imageHeight rather than added below it. clearAndSetSemantics {}
            // removes the image from the accessibility tree.
            Image(
                painter = imagePainter ,
                contentDescription = null, //Handled by the column below
                modifier = Modifier
                    .width(imageWidth)
                    .height(imageHeight)
                    .padding(bottom = contentPadding)
                    .testTag(TAG_IMAGE)
                    .clearAndSetSemantics {},
            )
        }

        // Builds one spoken label from the texts. For example, headline "No results" and
        // description "Try again" give "No results, Try again"; a null or blank description leaves
        // only the headline.
        val contentDescription = data.headline + (if (
            !data.description.isNullOrBlank()
        ) ", " + data.description else "")

        //Add the title
        Column(
            Modifier
                .fillMaxWidth()
                .clearAndSetSemantics {
                    // The text column replaces its children's semantics with this single focused
                    // node carrying the merged label. Because the Text children are also marked
                    // invisibleToUser, the headline and description are announced once, through
                    // this label.
                    focused = true
                    this.contentDescription = contentDescription
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Maps the model's text alignment onto the Compose TextAlign used by both texts. The
            // when lists every ContentAlignment entry the code handles.
            val alignment = when (data.textAlignment) {
                ContentAlignment.START -> TextAlign.Start
                ContentAlignment.CENTER -> TextAlign.Center
                ContentAlignment.END -> TextAlign.End
            }

            // The headline spans the full column width and uses the large or regular style
            // depending on data.largeTextSize. Overflowing text ends in an ellipsis.
            Text(
                text = data.headline,
                modifier = Modifier
                        .wrapContentHeight()
                        .fillMaxWidth()
                        .testTag(TAG_HEADLINE)
                        .semantics { this.invisibleToUser() },
                color = styles.headlineTextColor().value,
                lineHeight = styles.headlineLineHeight().value,
                overflow = TextOverflow.Ellipsis,
                textAlign = alignment,
                style = if (data.largeTextSize) styles.headlineTextStyleLarge().value else styles.headlineTextStyle().value,
            )

            //Add the description text
            if (!data.description.isNullOrBlank()) {
                // The description is only emitted when it is non-blank, matching the condition
                // used for the spoken label above.
                Text(
                    text =  data.description,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 4.dp)
                        .testTag(TAG_DESCRIPTION)
                        .semantics { this.invisibleToUser() },
                    color = styles.descriptionTextColor().value,
                    lineHeight = styles.descriptionLineHeight().value,
                    overflow = TextOverflow.Ellipsis,
                    textAlign = alignment,
                    style = if (data.largeTextSize) styles.descriptionTextStyleLarge().value else styles.descriptionTextStyle().value,
                )
            }
        }

        //Add button if present
        ButtonLayout(buttonWidths, with(LocalDensity.current) {columnWidth.intValue.toDp()}, data, styles, modifier = (Modifier.padding(top = contentPadding)))
    }
}

/**
 * Keeps the image beside the text and chooses where the buttons go. Stacked buttons sit under the
 * text column next to the image; otherwise the buttons sit under the whole image-and-text row.
 */
@Composable
fun FioriIllustratedMessageHorizontal(
    data: FioriIllustratedMessageData,
    modifier: Modifier,
    dimensions: FioriIllustratedMessageDimensions = FioriIllustratedMessageDefaults.dimensions(data.illustrationSize),
    styles: FioriIllustratedMessageStyles = FioriIllustratedMessageDefaults.styles(),
    buttonWidths: Pair<Dp, Dp> = Pair(0.dp, 0.dp)) {

    // isVerticalButtonLayout selects the variant here, and ButtonLayout reads the same flag again
    // when it decides between a row and a column.
    if (!data.isVerticalButtonLayout) {
        HorizontalLayoutWithButtonHorizontalLayout(data, modifier, dimensions, styles, buttonWidths)
    } else {
        HorizontalLayoutWithButtonVerticalLayout(data, modifier, dimensions, styles, buttonWidths)
    }
}

/**
 * Draws a row of image and text inside a padded column and places ButtonLayout beneath the row.
 * The buttons are therefore checked against the width of the whole row, not just the text.
 */
@Composable
fun HorizontalLayoutWithButtonHorizontalLayout(
    data: FioriIllustratedMessageData,
    modifier: Modifier,
    dimensions: FioriIllustratedMessageDimensions = FioriIllustratedMessageDefaults.dimensions(data.illustrationSize),
    styles: FioriIllustratedMessageStyles = FioriIllustratedMessageDefaults.styles(),
    buttonWidths: Pair<Dp, Dp> = Pair(0.dp, 0.dp)) {

    //Get width available for the content inside the IM
    val rowWidth: MutableIntState = remember { mutableIntStateOf(0) }

    // Default container spacing
    val contentPadding: Dp = 16.dp

    // The outer column applies 16dp padding before the caller's modifier and centers the row and
    // the buttons horizontally.
    Column(
        Modifier
            .padding(contentPadding)
            .then(modifier),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Both callbacks write the same row width in pixels: onSizeChanged fires when the size
        // changes and onGloballyPositioned after each placement. That width, image plus spacer
        // plus text, is what ButtonLayout checks the combined button width against.
        Row(
            Modifier
                .onSizeChanged { size ->
                    rowWidth.intValue = size.width
                }
                .onGloballyPositioned { coordinates ->
                    rowWidth.intValue = coordinates.size.width
                },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            //Add the image, if applicable
            data.image?.let{
                // The image size is only read when an image is present, so an imageless message
                // never asks dimensions for a value.
                val imageSize = dimensions.dimensions().value

                // The same pixel-to-Dp conversion as the vertical variant, without any bottom
                // padding, because the image sits beside the text.
                val imageWidth: Dp = with(LocalDensity.current) { imageSize.first.toDp() }
                val imageHeight: Dp = with(LocalDensity.current) { imageSize.second.toDp() }

                // The painter is picked by image type. RESOURCE needs a non-null resId and PAINTER
                // a non-null painterBuilder, because !! throws otherwise. URL builds a Coil
                // ImageRequest for an async painter, DRAWABLE wraps the drawable, and any other
                // type throws IllegalArgumentException.
                val imagePainter: Painter = when (data.image.imageType) {
                    ImageType.RESOURCE -> painterResource(data.image.resId!!)
                    ImageType.URL -> {
                        val request = ImageRequest.Builder(LocalContext.current).data(data.image.url).build()
                        rememberAsyncImagePainter(request)
                    }
                    ImageType.DRAWABLE -> rememberDrawablePainter(data.image.drawable)
                    ImageType.PAINTER -> data.image.painterBuilder!!.invoke()
                    else -> throw IllegalArgumentException("Unknown image type")
                }

                // The image has no description of its own and no semantics; the text column next
                // to it speaks for the whole message.
                Image(
                    painter = imagePainter,
                    contentDescription = null, //Handled by the column below
                    modifier = Modifier
                        .width(imageWidth)
                        .height(imageHeight)
                        .testTag(TAG_IMAGE)
                        .clearAndSetSemantics {},
                )
            }

            // The spacer sits outside the image block, so the text keeps a 16dp leading gap even
            // when no image is shown.
            Spacer(Modifier.width(contentPadding))

            // This is the same alignment mapping as in the vertical variant, applied to both texts
            // in the column.
            val alignment = when (data.textAlignment) {
                ContentAlignment.START -> TextAlign.Start
                ContentAlignment.CENTER -> TextAlign.Center
                ContentAlignment.END -> TextAlign.End
            }

            // Same merged label as the vertical variant: the headline, plus ", " and the
            // description when the description is non-blank.
            val contentDescription = data.headline + (if (
                !data.description.isNullOrBlank()
            ) ", " + data.description else "")

            //Add the title of the message
            Column(
                Modifier.clearAndSetSemantics {
                    // The column collapses its children into one focused accessibility node that
                    // carries the merged label.
                    focused = true
                    this.contentDescription = contentDescription
                },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // fillMaxWidth here fills only the text column's share of the row, so textAlign
                // positions the headline within that share.
                Text(
                    text = data.headline,
                    modifier = Modifier
                            .wrapContentHeight()
                            .fillMaxWidth()
                            .testTag(TAG_HEADLINE)
                            .semantics {
                                this.invisibleToUser()
                            },
                    color = styles.headlineTextColor().value,
                    lineHeight = styles.headlineLineHeight().value,
                    overflow = TextOverflow.Ellipsis,
                    textAlign = alignment,
                    style = if (data.largeTextSize) styles.headlineTextStyleLarge().value else styles.headlineTextStyle().value,
                )

                //Add the description if applicable
                if (!data.description.isNullOrBlank()) {
                    // The 4dp top padding separates the description from the headline, and the
                    // text is hidden from accessibility because the column label already contains
                    // it.
                    Text(
                        text =  data.description,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 4.dp)
                            .testTag(TAG_DESCRIPTION)
                            .semantics {
                                this.invisibleToUser()
                            },
                        color = styles.descriptionTextColor().value,
                        lineHeight = styles.descriptionLineHeight().value,
                        overflow = TextOverflow.Ellipsis,
                        textAlign = alignment,
                        style = if (data.largeTextSize) styles.descriptionTextStyleLarge().value else styles.descriptionTextStyle().value,
                    )
                }
            }
        }

        //Add the button layout, if a button is present
        ButtonLayout(
            buttonWidths,
            with(LocalDensity.current) {
                // Converts the recorded row width from pixels to Dp. It is 0.dp until the row has
                // been measured.
                rowWidth.intValue.toDp()
            },
            data,
            styles,
            modifier = (Modifier.padding(top = contentPadding))
        )
    }
}

/**
 * Puts the image beside a column that holds the texts and, below them, the buttons. The text
 * column takes weight(1, fill = false), so it can shrink to leave room for the image without being
 * stretched wider than its content. The buttons are checked against the width of the text block
 * only.
 */
@Composable
fun HorizontalLayoutWithButtonVerticalLayout(
    data: FioriIllustratedMessageData,
    modifier: Modifier,
    dimensions: FioriIllustratedMessageDimensions = FioriIllustratedMessageDefaults.dimensions(data.illustrationSize),
    styles: FioriIllustratedMessageStyles = FioriIllustratedMessageDefaults.styles(),
    buttonWidths: Pair<Dp, Dp> = Pair(0.dp, 0.dp)) {

    //Get width available for the content inside the IM
    val columnWidth: MutableIntState = remember { mutableIntStateOf(0) }

    val textBottomY = remember { mutableFloatStateOf(0F) }

    // Default container spacing
    val contentPadding: Dp = 16.dp

    //Create row that has Image + title + description, Center horizontal arrangement will
    //guide the layout if one of image/title/description are absent
    Row(
        Modifier
            .padding(contentPadding)
            .then(modifier),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The path of the image and its content to render
        data.image?.let{
            //Add the image in the row
            val imageSize = dimensions.dimensions().value

            // The image width and height come from the same pixel pair as the other variants.
            val imageWidth: Dp = with(LocalDensity.current) { imageSize.first.toDp() }
            val imageHeight: Dp = with(LocalDensity.current) { imageSize.second.toDp() }

            // The painter is resolved by the same type rules as the row variant: RESOURCE and
            // PAINTER require their fields to be non-null, and unknown types throw.
            val imagePainter: Painter = when (data.image.imageType) {
                ImageType.RESOURCE -> painterResource(data.image.resId!!)
                ImageType.URL -> {
                    val request = ImageRequest.Builder(LocalContext.current)
                        .data(data.image.url)
                        .build()
                    rememberAsyncImagePainter(request)
                }
                ImageType.DRAWABLE -> rememberDrawablePainter(data.image.drawable)
                ImageType.PAINTER -> data.image.painterBuilder!!.invoke()
                else -> throw IllegalArgumentException("Unknown image type")
            }

            // align(Alignment.CenterVertically) centers the image against the text-and-button
            // column, whichever of the two is taller.
            Image(
                painter = imagePainter,
                contentDescription = null, //Handled by the text column
                modifier = Modifier
                    .width(imageWidth)
                    .height(imageHeight)
                    .testTag(TAG_IMAGE)
                    .clearAndSetSemantics {}
                    .align(Alignment.CenterVertically),
            )
        }

        //Create a column with the title and text to be placed in the row defined above
        Column(
            Modifier
                .weight(1F, fill = false)
                .align(Alignment.CenterVertically)
                .padding(start = contentPadding),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            // The alignment is computed inside the outer text column and is shared by the headline
            // and description below.
            val alignment = when (data.textAlignment) {
                ContentAlignment.START -> TextAlign.Start
                ContentAlignment.CENTER -> TextAlign.Center
                ContentAlignment.END -> TextAlign.End
            }

            // The merged spoken label follows the same rule as the other variants, so all three
            // layouts announce the same text.
            val contentDescription = data.headline + (if (
                !data.description.isNullOrBlank()
            ) ", " + data.description else "")

            //Place the headline and description inside the new Column
            Column(
                Modifier
                    .clearAndSetSemantics {
                        // Besides merging semantics, this inner column reports its width, which
                        // becomes the space the buttons must fit into underneath.
                        focused = true
                        this.contentDescription = contentDescription
                    }
                    .onSizeChanged { size ->
                        columnWidth.intValue = size.width
                    }
                    .onGloballyPositioned { coordinates ->
                        columnWidth.intValue = coordinates.size.width
                        textBottomY.floatValue = (coordinates.positionInRoot().y + coordinates.size.height) //Y position of the bottom of text/description
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The headline uses the regular or large style according to data.largeTextSize,
                // like every other variant.
                Text(
                    text = data.headline,
                    modifier = Modifier
                            .wrapContentHeight()
                            .fillMaxWidth()
                            .testTag(TAG_HEADLINE)
                            .semantics {
                                this.invisibleToUser()
                            },
                    color = styles.headlineTextColor().value,
                    lineHeight = styles.headlineLineHeight().value,
                    overflow = TextOverflow.Ellipsis,
                    textAlign = alignment,
                    style = if (data.largeTextSize) styles.headlineTextStyleLarge().value else styles.headlineTextStyle().value,
                )

                // A null or blank description adds nothing, so the inner column then holds only
                // the headline and its width follows the headline alone.
                if (!data.description.isNullOrBlank()) {
                    // The description carries its own test tag and is hidden from accessibility
                    // like the headline, because the column label already includes it.
                    Text(
                        text =  data.description,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 4.dp)
                            .testTag(TAG_DESCRIPTION)
                            .semantics {
                                this.invisibleToUser()
                            },
                        color = styles.descriptionTextColor().value,
                        lineHeight = styles.descriptionLineHeight().value,
                        overflow = TextOverflow.Ellipsis,
                        textAlign = alignment,
                        style = if (data.largeTextSize) styles.descriptionTextStyleLarge().value else styles.descriptionTextStyle().value,
                    )
                }
            }

            //Add the buttons below the column with the title and description of the IM
            ButtonLayout(
                buttonWidths,
                 with(LocalDensity.current) {columnWidth.intValue.toDp()}, //columnWidth
                data,
                styles,
                modifier = (Modifier.padding(top = contentPadding))
            )
        }
    }
}

/**
 * Emits no buttons, one button, or two. With two, it puts them in a row when their combined
 * measured width fits within columnWidth and data does not ask for a vertical layout. Otherwise it
 * stacks them, each as wide as the wider one. The content alignment decides where the buttons sit
 * horizontally.
 */
@Composable
fun ButtonLayout(buttonWidths: Pair<Dp, Dp>, columnWidth: Dp, data: FioriIllustratedMessageData, styles: FioriIllustratedMessageStyles, modifier: Modifier = Modifier) {

    //Has primary and/or secondary button
    val hasButton = (data.buttonContent != null)
    // The null checks here are what make the later !! on the button contents succeed in each
    // branch.
    val hasSecondaryButton = (data.button2Content != null)
    // For example, buttons measured at 120dp and 96dp combine to 216dp. Against a 200dp column
    // they are stacked; against 240dp they share a row.
    val combinedButtonWidth = buttonWidths.first + buttonWidths.second
    // Takes the wider of the two measured widths by going through pixels and back to Dp. Used as
    // the common width when the buttons are stacked, so both match the wider one.
    val maxComposableWidth: Dp = with(LocalDensity.current) {
        val maxButtonWidthInPixels = maxOf(buttonWidths.first.toPixels(), buttonWidths.second.toPixels())
        maxButtonWidthInPixels.toDp()
    }

    // Each branch below assigns both vals exactly once: one value for the stacked column, one for
    // the side-by-side row.
    val buttonHorizontalAlignment: Alignment.Horizontal
    val buttonArrangement: Arrangement.Horizontal

    // START, CENTER and END map to the matching Alignment for the column case and Arrangement for
    // the row case.
    when (data.buttonAlignment) {
        ContentAlignment.START -> {
            buttonHorizontalAlignment = Alignment.Start
            buttonArrangement = Arrangement.Start
        }
        ContentAlignment.CENTER -> {
            buttonHorizontalAlignment = Alignment.CenterHorizontally
            buttonArrangement = Arrangement.Center
        }
        ContentAlignment.END -> {
            buttonHorizontalAlignment = Alignment.End
            buttonArrangement = Arrangement.End
        }
    }

    // Only with both buttons present do the measured widths matter. A single button is always
    // placed in a column.
    if (hasButton && hasSecondaryButton) {
        var verticalButtonLayout = data.isVerticalButtonLayout

        //Switch to a vertical layout when the buttons don't fit in the available width
        if (combinedButtonWidth > columnWidth && !verticalButtonLayout) {
            // Overflow forces stacking even when the data asks for a row. While every width is
            // still 0.dp the test is false, so the row is kept until measurements arrive and the
            // check reruns on recomposition.
            verticalButtonLayout = true
        }

        //Both primary and secondary action button present
        if (verticalButtonLayout) {
            // The stacked layout fills the available width so that horizontalAlignment can move
            // the equal-width buttons to the start, center or end.
            val verticalModifier = Modifier
                .fillMaxWidth()
                .testTag(TAG_BUTTON_LAYOUT)

            // The caller's modifier, here a top padding, is added after the test tag.
            Column(
                verticalModifier.then(modifier),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = buttonHorizontalAlignment
            ) {
                // maxComposableWidth gives both stacked buttons the width of the wider one.
                EqualWidthButtons(maxComposableWidth, data, styles)
            }
        } else {
            // In the row, the secondary button comes first, then a 12dp gap, then the primary
            // button.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag(TAG_BUTTON_LAYOUT)
                    .then(modifier),
                horizontalArrangement = buttonArrangement,
                verticalAlignment = Alignment.Top
            ) {
                // A missing click handler falls back to an empty lambda, so the button still
                // renders but does nothing when tapped.
                ButtonForIllustratedMessage(
                    data.button2Content!!,
                    modifier = Modifier.testTag(TAG_ACTION_BUTTON_2),
                    data.button2OnClick ?: {},
                    styles.button2Type().value
                )

                // This 12dp gap matches the vertical gap used between stacked buttons.
                Spacer(Modifier.width(12.dp))

                // The primary button uses its own style type, so the two buttons can be styled
                // differently.
                ButtonForIllustratedMessage(
                    data.buttonContent!!,
                    modifier = Modifier.testTag(TAG_ACTION_BUTTON),
                    data.buttonOnClick ?: {},
                    styles.buttonType().value
                )
            }
        }
    } else if (hasButton) {
        // With only the primary button, a full-width column aligns it, and the measured widths are
        // not used.
        Column(
            Modifier
                .fillMaxWidth()
                .then(modifier),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = buttonHorizontalAlignment
        ) {
            ButtonForIllustratedMessage(
                data.buttonContent!!,
                modifier =  Modifier.testTag(TAG_ACTION_BUTTON),
                data.buttonOnClick ?: {},
                styles.buttonType().value
            )
        }
    } else if (hasSecondaryButton) {
        // With only the secondary button, it is laid out the same way under its own tag and style.
        Column(
            Modifier
                .fillMaxWidth()
                .then(modifier),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = buttonHorizontalAlignment
        ) {
             // This !! is covered by the hasSecondaryButton check that leads to this branch.
             ButtonForIllustratedMessage(
                 data.button2Content!!,
                 modifier = Modifier.testTag(TAG_ACTION_BUTTON_2),
                 data.button2OnClick ?: {},
                 styles.button2Type().value
            )
        }
    }
}

/**
 * Measures the present buttons without showing them and returns their widths in Dp as (primary,
 * secondary). Because of listOfNotNull, indices follow only the buttons present: a lone secondary
 * button is measured at index 0 and stored in the first slot. ButtonLayout reads the widths only
 * when both buttons exist.
 */
@Composable
fun getButtonWidthData(
    data: FioriIllustratedMessageData,
    styles: FioriIllustratedMessageStyles
    ): Pair<Dp, Dp> {

    // Density is captured during composition so the measure lambda can convert pixels to Dp.
    val layoutDensity = LocalDensity.current

    // The values are kept in remembered state so that writes made during measurement survive and
    // trigger recomposition of readers.
    val button1Width = remember{mutableStateOf(0.dp)} //Collect button 1 width
    val button2Width = remember{mutableStateOf(0.dp)} //Collect button 2 width

    // Either content may be null, and a null content is skipped in measurement.
    val button1 = data.buttonContent //Primary action button
    val button2 = data.button2Content //Secondary action button

    // SubcomposeLayout composes and measures each button inside the layout phase. Each button gets
    // its own slot id, measure-0 or measure-1, so the two subcompositions stay separate between
    // passes.
    SubcomposeLayout { constraints ->
        listOfNotNull(button1, button2).forEachIndexed { index, content ->

            val buttonWidth = subcompose("measure-$index") {
                // The value returned by ButtonWidthContentLambda is invoked as the slot's content.
                // Only the first measurable it emits is measured, using the incoming constraints.
                ButtonWidthContentLambda(content, index, styles)()
            }
            .first()
            .measure(constraints)
            .width

            with(layoutDensity) {
                // The measured pixel width is converted to Dp with the density captured above.
                val widthDp = buttonWidth.toDp()

                // Index 0 is the first present button, which is the primary one whenever the
                // primary button exists.
                if (index == 0) {
                    //Button 1 measured
                    button1Width.value = widthDp
                } else {
                    //Button 2 measured
                    button2Width.value = widthDp
                }
            }
        }

        // The layout reports 0x0 and places nothing, so the measured buttons never appear on
        // screen and take up no space.
        layout(0, 0) {} //Empty layout with no dimensions, invisible and not occupy space
    }

    // Reads the stored widths during composition. Before the first measure pass these are 0.dp,
    // which ButtonLayout treats as fitting in a row.
    return Pair(button1Width.value, button2Width.value)
}

/**
 * Stacks the secondary button above the primary one, both forced to the given width. Both contents
 * must be non-null, which ButtonLayout ensures by calling this only when both buttons are present.
 */
@Composable
fun EqualWidthButtons(width: Dp, data: FioriIllustratedMessageData, styles: FioriIllustratedMessageStyles) {
    ButtonForIllustratedMessage(
        data.button2Content!!,
        modifier = Modifier
            .width(width)
            .testTag(TAG_ACTION_BUTTON_2),
        data.button2OnClick ?: {},
        styles.button2Type().value
    )

    // A 12dp vertical gap between the stacked buttons, matching the horizontal gap used in the row
    // layout.
    Spacer(Modifier.height(12.dp))

    ButtonForIllustratedMessage(
        data.buttonContent!!,
        modifier = Modifier
            .width(width)
            .testTag(TAG_ACTION_BUTTON),
        data.buttonOnClick ?: {},
        styles.buttonType().value
    )
}

/**
 * Draws one button in the visual style chosen by buttonType: filled, tonal or text. The same
 * content, modifier and click handler are passed through to whichever Fiori button is chosen.
 */
@Composable
fun ButtonForIllustratedMessage(buttonContent: FioriButtonContent,
                                modifier: Modifier = Modifier,
                                onClick: () -> Unit = {},
                                buttonType: IllustratedMessageButtonType){
    // Modifier.then(modifier) yields the caller's modifier itself, so each branch receives it
    // unchanged.
    when (buttonType) {
        IllustratedMessageButtonType.Filled -> FioriFilledButton(Modifier.then(modifier), buttonContent, onClick = onClick)
        IllustratedMessageButtonType.Tonal -> FioriTonalButton(Modifier.then(modifier), buttonContent, onClick = onClick)
        IllustratedMessageButtonType.Text -> FioriTextButton(Modifier.then(modifier), buttonContent, onClick = onClick)
    }
}

/**
 * Decides whether a horizontal message should switch to vertical, using the font scale, the
 * illustration size and the text length. It returns true when any rule matches. Size checks
 * compare declaration order in IllustrationSize, so "ordinal > M" means a size declared after M.
 */
@Composable
fun handleDynamicLayout(data: FioriIllustratedMessageData): Boolean {

    //Scale factor for accessibility checks
    val systemScale = LocalConfiguration.current.fontScale.toDouble()
    // Several rules key on this size's declaration order, so reordering IllustrationSize entries
    // would change which messages switch layout.
    val illustrationSize = data.illustrationSize

    //Total headline and description character count
    val additionalTextCount = data.description?.let { if (it.isBlank()) 0 else it.length } ?: 0
    // For example, a 40-character headline and a 100-character description give 140, which exceeds
    // the 130 threshold used below.
    val combinedCount = data.headline.length + additionalTextCount

    // Inside this block, this is the font scale. Rules only ever set vertical to true, so their
    // order does not matter: the result is the OR of all of them.
    with(systemScale) {
        var vertical = false

        // At a font scale above 1.15, any size declared after M goes vertical.
        if (this > 1.15 && illustrationSize.ordinal > IllustrationSize.M.ordinal) {
            //Font scale 115%
            vertical = true
        }

        // Above 1.5, the threshold drops to sizes declared after S.
        if (this > 1.5 && illustrationSize.ordinal > IllustrationSize.S.ordinal) {
            //Font scale 150%
            vertical = true
        }

        // Above 1.7, any size declared after XS goes vertical.
        if (this > 1.7 && illustrationSize.ordinal > IllustrationSize.XS.ordinal) {
            //Font scale 170%
            vertical = true
        }

        // This matches only a scale of exactly 2.0. For example, 1.9 does not hit this rule,
        // though it may match one of the others.
        if (this == 2.0) {
            //Font scale 200%
            vertical = true
        }

        // An XL illustration always goes vertical, whatever the font scale or text length.
        if (illustrationSize == IllustrationSize.XL) {
            vertical = true
        }

        // Large text combined with a scale above 1.3 pushes sizes declared after S to vertical.
        if (this > 1.3 && data.largeTextSize && illustrationSize.ordinal > IllustrationSize.S.ordinal) {
            vertical = true
        }

        // Long text alone forces vertical once the scale exceeds 1.3, for any illustration size.
        if (this > 1.3 && combinedCount > 130) {
            vertical = true
        }

        // For example, scale 1.2, a size declared after S and the 140 characters above make this
        // rule true.
        if (this > 1.15 && illustrationSize.ordinal > IllustrationSize.S.ordinal && combinedCount > 130) {
            vertical = true
        }

        // At any scale above default, sizes declared after M switch once the text exceeds 130
        // characters.
        if (this > 1.0 && illustrationSize.ordinal > IllustrationSize.M.ordinal && combinedCount > 130) {
            vertical = true
        }

        // Sizes declared after L switch at a lower text threshold of 75 characters when the scale
        // is above 1.0.
        if (this > 1.0 && illustrationSize.ordinal > IllustrationSize.L.ordinal && combinedCount > 75) {
            vertical = true
        }

        // Even below the default scale, down to just above 0.8, sizes declared after M with text
        // over 130 characters go vertical.
        if (this > 0.8 && illustrationSize.ordinal > IllustrationSize.M.ordinal && combinedCount > 130) {
            vertical = true
        }

        // False means the caller keeps the requested horizontal placement.
        return vertical
    }
}

@Composable
private fun IllustratedMessageInCard() {
    val title = "A Really Long Message Title in Case an Illustration Message Needs it"

    //Using M for the image size
    val data = com.sap.cloud.mobile.fiori.compose.illustratedmessage.model.FioriIllustratedMessageData(
        IllustratedMessagePlacement.HORIZONTAL,
        IllustrationSize.M,
        title,
        FioriImage(ImageType.RESOURCE, R.drawable.sap_im_no_activities_m),
        "A long description. This is not recommended but it is possible to add many lines and the text will not be truncated. This is certainly an extreme case. In this, case its for a demo.",
        false,
        FioriButtonContent("Action"),
        {},
        FioriButtonContent("Action 2"),
        {},
        isVerticalButtonLayout = false,
        textAlignment = com.sap.cloud.mobile.fiori.compose.illustratedmessage.model.ContentAlignment.CENTER,
        buttonAlignment = com.sap.cloud.mobile.fiori.compose.illustratedmessage.model.ContentAlignment.CENTER
    )

    Surface(
        shape = RoundedCornerShape(20.dp),
        color = MaterialTheme.getFioriHorizonAttributes().sapFioriColorS1,
        tonalElevation = 2.dp,
        shadowElevation = 2.dp,
    ) {
        FioriIllustratedMessage(data)
    }
}

@Composable
private fun IllustratedMessageInCardJoule() {

    //Using S for the image size
    val data = com.sap.cloud.mobile.fiori.compose.illustratedmessage.model.FioriIllustratedMessageData(
        IllustratedMessagePlacement.HORIZONTAL,
        IllustrationSize.S,
        "Message Title",
        FioriImage(ImageType.RESOURCE, R.drawable.sap_im_no_filter_results_s),
        "This is short description text that can go to two lines.",
        false,
        FioriButtonContent("Action"),
        {},
        FioriButtonContent("Action 2"),
        {},
        isVerticalButtonLayout = false,
        textAlignment = com.sap.cloud.mobile.fiori.compose.illustratedmessage.model.ContentAlignment.CENTER,
        buttonAlignment = com.sap.cloud.mobile.fiori.compose.illustratedmessage.model.ContentAlignment.CENTER
    )

    Surface(
        shape = RoundedCornerShape(20.dp),
        color = MaterialTheme.getFioriHorizonAttributes().sapFioriColorS1,
        tonalElevation = 2.dp,
        shadowElevation = 2.dp,
    ) {
        FioriIllustratedMessage(data)
    }
}

/**
 * This preview renders a horizontal message built by generateIllustratedMessageData inside the
 * Fiori Horizon theme.
 */
@ReferenceDevicePreviews
@Composable
private fun FioriIllustratedMessageHorizontalPreview() {
    // remember builds the sample data once, so preview recompositions pass FioriIllustratedMessage
    // an equal value and its data state stays unchanged.
    val data = remember {
        generateIllustratedMessageData(
            IllustratedMessagePlacement.HORIZONTAL, true, IllustrationSize.M,
            false, false, false,
            false, true, false,
            {}, IllustrationExample.UNABLE_CONNECT, true, null, false, ContentAlignment.CENTER,
            ContentAlignment.CENTER, ContentAlignment.CENTER
        )
    }
    FioriHorizonTheme {
        // The surface is fixed at 800 by 500dp, which gives the horizontal layout a known width to
        // lay its buttons out against.
        Surface(modifier = Modifier.width(800.dp).height(500.dp)) {
            FioriIllustratedMessage(data)
        }
    }
}
