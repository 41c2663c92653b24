@file:OptIn(androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi::class)

@file:Suppress("DEPRECATION_ERROR") // the ripple theme API, deprecated in Compose 1.7

package com.sap.cloud.mobile.fiori.compose.card.ui.layout

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.material3.windowsizeclass.WindowHeightSizeClass
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriFilledButton
import com.sap.cloud.mobile.fiori.compose.card.R
import com.sap.cloud.mobile.fiori.compose.card.model.ImageType
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardData
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardStateData
import com.sap.cloud.mobile.fiori.compose.card.ui.grid.BasicGridDimensions
import com.sap.cloud.mobile.fiori.compose.card.ui.grid.calculateBasicGridDimensions
import com.sap.cloud.mobile.fiori.compose.card.ui.theme.CardRippleTheme
import com.sap.cloud.mobile.fiori.compose.card.util.ReferenceDevicePreviews
import com.sap.cloud.mobile.fiori.compose.card.util.mobileCardDataLongTitle
import com.sap.cloud.mobile.fiori.compose.card.util.mobileCardDataRegular
import com.sap.cloud.mobile.fiori.compose.card.util.mobileCardMediaHeaderOnly
import com.sap.cloud.mobile.fiori.compose.illustratedmessage.ui.FioriIllustratedMessage
import com.sap.cloud.mobile.fiori.compose.skeleton.MobileCardPlaceHolderSize
import com.sap.cloud.mobile.fiori.compose.theme.FioriHorizonTheme
import com.sap.cloud.mobile.fiori.compose.theme.getFioriHorizonAttributes
import com.sap.cloud.mobile.fiori.compose.theme.getFioriTextStyleBody1
import com.sap.cloud.mobile.fiori.compose.theme.getFioriTextStyleBody2

/**
 * [FioriMobileCard] displays a Mobile Card.
 *
 * To provide the data to fill in the Composable content, use a [MobileCardData] object.
 * The card is built on the [MobileCardUiState], [MobileCardMainHeaderUiState] and
 * [MobileCardExtendedHeaderUiState] derived from that data.
 *
 * @param [mobileCardData] The card data including the header and all the sections below
 * @param [modifier] The modifier for the whole Mobile Card
 * @param [colors] The card colors including container and content colors
 * @param [textStyles] The card text styles
 * @param [styles] The basic parameters to determine the style of card
 * @param [borderColors] The card colors for border focuses
 * @param [width] specify card width, only applied when greater than 0
 * @param [minHeight] specify card minimum height
 * @param [maxHeight] specify card maximum height
 * @param [inSameHeightCarousel] when true, the card is displayed with [FioriMobileCardInCarouselSameHeight]
 * @param [placeHolderSize] The card skeleton size, defaults to [MobileCardPlaceHolderSize.Medium]
 */
@Composable
fun FioriMobileCard(
    mobileCardData: MobileCardData,
    modifier: Modifier = Modifier,
    colors: MobileCardColors = MobileCardDefaults.colors(),
    textStyles: MobileCardTextStyles = MobileCardDefaults.textStyles(),
    styles: MobileCardStyles = MobileCardDefaults.styles(),
    borderColors: MobileCardBorderColors = MobileCardDefaults.borderColors(),
    width: Dp = 0.dp,
    minHeight: Dp = 0.dp,
    maxHeight: Dp = 0.dp,
    inSameHeightCarousel: Boolean = false,
    placeHolderSize: MobileCardPlaceHolderSize = MobileCardPlaceHolderSize.Medium
) {
    // check if developer wants card to be in carousel, and wants same height attribute
    if (inSameHeightCarousel) {
        // Carousel cards take a separate path that lays out on a Surface rather than a Card; only
        // width and minHeight are forwarded as size limits.
        FioriMobileCardInCarouselSameHeight(
            mobileCardData = mobileCardData,
            modifier = modifier,
            colors = colors,
            textStyles = textStyles,
            styles = styles,
            borderColors = borderColors,
            width = width,
            minHeight = minHeight,
            placeHolderSize = placeHolderSize,
        )
    } else {
        // These UI states are rebuilt from mobileCardData on every recomposition and are not
        // remembered, so they always reflect the current data.
        val mobileCardUiState = MobileCardUiState(mobileCardData)
        val mobileCardMainHeaderUiState = MobileCardMainHeaderUiState(mobileCardData)
        val mobileCardExtendedHeaderUiState = MobileCardExtendedHeaderUiState(mobileCardData)

        // Mobile Card custom ripple theme to override default Material ripple theme.
        CompositionLocalProvider(LocalRippleTheme provides CardRippleTheme) {
            // Handle the focus of the Mobile Card.
            val borderColor = remember { mutableStateOf(Color.Transparent) }
            val borderStroke = remember { mutableStateOf(0.dp) }
            val stateLayerColor = remember { mutableStateOf(Color.Transparent) }

            // The focus color is read during composition. Keying the remembered lambda on it gives
            // a new lambda capturing the new color when the color changes, while the three state
            // holders above keep their values.
            val focusColor = borderColors.contentBorderColor().value
            val focusModifier: (FocusState) -> Unit = remember(focusColor) {
                {
                    // A focused card gets a 2.dp border in the content border color. Losing focus
                    // resets it to a 0.dp transparent border. Because Card reads these states, a
                    // focus change recomposes it.
                    when (it.isFocused) {
                        true -> {
                            borderColor.value = focusColor
                            borderStroke.value = 2.dp
                            stateLayerColor.value = Color.Transparent
                        }

                        false -> {
                            borderColor.value = Color.Transparent
                            borderStroke.value = 0.dp
                            stateLayerColor.value = Color.Transparent
                        }
                    }
                }
            }

            // The caller's modifier and the focus handling go on the inner content, not on the
            // Card, which only receives the width. onFocusChanged must come before focusable() to
            // observe that element's focus state.
            var mobileCardContentModifier = modifier
                .then(
                    Modifier
                        .clip(styles.shape().value)
                        .onFocusChanged(focusModifier)
                        .focusable()
                )

            // Set the Mobile Card clickability based on the content and card data.
            if (mobileCardUiState.cardContainerClickable) {
                // This throws if cardContainerClickable is true while onCardClick is null. The
                // click handler is only attached when the UI state marks the container clickable.
                val onCardClick = mobileCardData.interactions.onCardClick!!
                // The interaction source is remembered so press and ripple state survive
                // recomposition.
                val interactionSource = remember { MutableInteractionSource() }
                // clickable is chained after clip, so the bounded ripple is clipped to the card
                // shape.
                mobileCardContentModifier = mobileCardContentModifier.then(
                    Modifier.clickable(
                        interactionSource = interactionSource,
                        // Apply ripple to the Mobile Card.
                        indication = rememberRipple(bounded = true),
                        onClick = onCardClick
                    )
                )
            }

            Column {
                // A width of 0.dp or less leaves the Card unconstrained, so it sizes to its
                // content.
                Card(
                    modifier = if (width > 0.dp) Modifier.width(width) else Modifier,
                    shape = styles.shape().value,
                    colors = CardDefaults.cardColors(
                        containerColor = colors.containerColor().value,
                        contentColor = colors.contentColor().value
                    ),
                    elevation = CardDefaults.cardElevation(
                        defaultElevation = styles.elevation().value,
                        pressedElevation = styles.elevation().value
                    ),
                    border = BorderStroke(borderStroke.value, borderColor.value)
                ) {
                    // Build the contents within the Mobile Card.
                    Column {
                        // minHeight is handed to the content as cardHeight. The Card itself gets
                        // no height constraint.
                        mobileCardContent(
                            mobileCardContentModifier = mobileCardContentModifier,
                            mobileCardPlaceHolderSize = placeHolderSize,
                            cardHeight = minHeight,
                            mobileCardUiState = mobileCardUiState,
                            mobileCardData = mobileCardData,
                            mobileCardMainHeaderUiState = mobileCardMainHeaderUiState,
                            mobileCardColors = colors,
                            mobileCardTextStyles = textStyles,
                            mobileCardExtendedHeaderUiState = mobileCardExtendedHeaderUiState
                        )
                    }
                }
            }
        }
    }
}

/**
 * [FioriMobileCardInCarouselSameHeight] designate this card to be in a carousel & to have all mobile cards to have the same height
 *
 * @param [mobileCardData] The card data including the header and all the sections below
 * @param [modifier] The modifier for the whole Mobile Card
 * @param [colors] The card colors including container and content colors
 * @param [textStyles] The card text styles
 * @param [styles] The basic parameters to determine the style of card
 * @param [borderColors] The card colors for border focuses
 * @param [width] specify card width, only applied when greater than 0
 * @param [minHeight] specify card minimum height
 * @param [placeHolderSize] The card skeleton size, defaults to [MobileCardPlaceHolderSize.Medium]
 */
@Composable
fun FioriMobileCardInCarouselSameHeight(
    mobileCardData: MobileCardData,
    modifier: Modifier = Modifier,
    colors: MobileCardColors = MobileCardDefaults.colors(),
    textStyles: MobileCardTextStyles = MobileCardDefaults.textStyles(),
    styles: MobileCardStyles = MobileCardDefaults.styles(),
    borderColors: MobileCardBorderColors = MobileCardDefaults.borderColors(),
    width: Dp = 0.dp,
    minHeight: Dp = 0.dp,
    placeHolderSize: MobileCardPlaceHolderSize = MobileCardPlaceHolderSize.Medium
) {
    // As in FioriMobileCard, these states are derived fresh from the data on each recomposition.
    val mobileCardUiState = MobileCardUiState(mobileCardData)
    val mobileCardMainHeaderUiState = MobileCardMainHeaderUiState(mobileCardData)
    val mobileCardExtendedHeaderUiState = MobileCardExtendedHeaderUiState(mobileCardData)

    // Mobile Card custom ripple theme to override default Material ripple theme.
    CompositionLocalProvider(LocalRippleTheme provides CardRippleTheme) {
        // Handle the focus of the Mobile Card.
        val borderColor = remember { mutableStateOf(Color.Transparent) }
        val borderStroke = remember { mutableStateOf(0.dp) }
        val stateLayerColor = remember { mutableStateOf(Color.Transparent) }
        val focusColor = borderColors.contentBorderColor().value
        // Keyed on focusColor so a changed border color replaces the captured lambda. The state
        // holders persist across recompositions.
        val focusModifier: (FocusState) -> Unit = remember(focusColor) {
            {
                when (it.isFocused) {
                    true -> {
                        borderColor.value = focusColor
                        borderStroke.value = 2.dp
                        stateLayerColor.value = Color.Transparent
                    }

                    false -> {
                        borderColor.value = Color.Transparent
                        borderStroke.value = 0.dp
                        stateLayerColor.value = Color.Transparent
                    }
                }
            }
        }

        // Here the width is applied to the outer modifier chain rather than to an inner Card.
        val modifierIfWidthExists = if (width > 0.dp) modifier.then(Modifier.width(width)) else modifier
        // There is no focusable() in this variant. Only the clickable() added below makes the card
        // focusable, so the focus border appears only on clickable cards.
        var mobileCardContentModifier = modifierIfWidthExists.then(
            Modifier
                .onFocusChanged(focusModifier)
        )

        // set the Mobile Card clickable based on the content and card data
        if (mobileCardUiState.cardContainerClickable) {
            // The preview key handler is placed before clickable, so it receives key events before
            // clickable's own key handling.
            mobileCardContentModifier =
                mobileCardContentModifier.then(Modifier.onPreviewKeyEvent(previewKeyEventHandler(mobileCardData)))
            // This throws if the container is marked clickable but onCardClick is null.
            val onCardClick = mobileCardData.interactions.onCardClick!!
            val interactionSource = remember { MutableInteractionSource() }
            mobileCardContentModifier = mobileCardContentModifier.then(
                Modifier.clickable(
                    interactionSource = interactionSource,
                    // Apply ripple to the Compose Mobile Card
                    indication = rememberRipple(bounded = true),
                    onClick = onCardClick
                )
            )
        }

        // stringResource is composable and cannot be called inside the non-composable semantics
        // block, so the description is resolved here first.
        val cardSemanticContentDescription = stringResource(
            R.string.mobile_card_content_description
        )

        // Surface gets the container color directly rather than through a colors object
        Surface(
            modifier = mobileCardContentModifier.semantics {
                // The semantics are applied last, on top of the focus, key and click modifiers.
                contentDescriptionSemantics(cardSemanticContentDescription)
            },
            shape = styles.shape().value,
            color = colors.containerColor().value,
            contentColor = colors.contentColor().value,
            tonalElevation = styles.elevation().value,
            shadowElevation = styles.elevation().value,
            border = BorderStroke(borderStroke.value, borderColor.value)
        ) {
            // Unlike the Card path, the content gets no separate content modifier; all interaction
            // modifiers sit on the Surface.
            inSameHeightCardContent(
                mobileCardPlaceHolderSize = placeHolderSize,
                cardHeight = minHeight,
                mobileCardUiState = mobileCardUiState,
                mobileCardData = mobileCardData,
                mobileCardMainHeaderUiState = mobileCardMainHeaderUiState,
                mobileCardColors = colors,
                mobileCardTextStyles = textStyles,
                mobileCardExtendedHeaderUiState = mobileCardExtendedHeaderUiState
            )
        }
    }
}

/**
 * [MobileCardStateDisplay] displays a card state, either as an illustrated message or as an optional image,
 * a title, an optional description and an optional button.
 */
@Composable
fun MobileCardStateDisplay(stateData: MobileCardStateData) {
    // An illustrated message takes precedence. When present, the image, title, description and
    // button fields are not rendered.
    if (stateData.illustratedMessageData != null) {
        FioriIllustratedMessage(stateData.illustratedMessageData)
        return
    }

    val horizontalAlignment = Alignment.CenterHorizontally
    Column(
        modifier = Modifier
            .padding(16.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = horizontalAlignment
    ) {
        // Whether the button shows depends only on buttonContent. buttonOnClick is then asserted
        // non-null when the button is built.
        val isWithButton = stateData.buttonContent != null
        stateData.image?.let {
            val painter = when (it.imageType) {
                ImageType.RESOURCE -> {
                    // For RESOURCE images, resId must be non-null or this throws.
                    painterResource(id = it.resId!!)
                }

                ImageType.URL -> {
                    // The context is read only in the URL branch; the image is loaded
                    // asynchronously from it.url.
                    val context = LocalContext.current
                    rememberAsyncImagePainter(
                        ImageRequest.Builder(context)
                            .data(it.url)
                            .build()
                    )
                }

                ImageType.DRAWABLE -> {
                    rememberDrawablePainter(it.drawable)
                }

                ImageType.PAINTER -> {
                    // For PAINTER images, painterBuilder must be non-null. It is invoked during
                    // composition, so it is called again on each recomposition of this block.
                    val painterBuilder = it.painterBuilder!!
                    painterBuilder()
                }

                else -> {
                    // Any image type not handled above fails fast instead of rendering without a
                    // painter.
                    throw IllegalArgumentException("Unknown image type")
                }
            }
            // State images are drawn at a fixed 128.dp square regardless of the source size.
            val cardStateImageModifier =
                Modifier
                    .size(128.dp)
                    .semantics(mergeDescendants = false) {
                        imageSemantics()
                    }

            // A null or blank description falls back to a generic string resource, so the image is
            // never announced without a label.
            val imageContentDescription = if (it.contentDescription.isNullOrBlank()) {
                stringResource(R.string.data_table_card_empty_state_content_description)
            } else {
                it.contentDescription
            }

            Image(
                painter = painter,
                contentDescription = imageContentDescription,
                modifier = cardStateImageModifier,
            )
            // This is an 18.dp gap between the image and the title, emitted only when an image
            // exists.
            Spacer(Modifier.height(18.dp))
        }
        // Only increase the height as needed
        // Use height(206.dp) when no image, description and button are available. When one
        // of these elements exists, the title will be displayed at its regular height.
        val heightModifier =
            if (stateData.image != null || stateData.description != null || isWithButton) {
                // With any other element present, the title takes only its natural height.
                Modifier
            } else {
                // For a title-only state, the height is fixed at 206.dp. wrapContentHeight then
                // measures the text at its own height and centers it vertically inside that box.
                Modifier.height(height = 206.dp).wrapContentHeight()
            }
        val titleModifier =
            Modifier
                .semantics(false) { titleSemantics() }
                .then(heightModifier)
        // The title text is always shown, centered, in the T1 color with the Body1 style.
        Text(
            text = stateData.title,
            modifier = titleModifier,
            color = MaterialTheme.getFioriHorizonAttributes().sapFioriColorT1,
            textAlign = TextAlign.Center,
            lineHeight = getFioriTextStyleBody1().lineHeight,
            style = MaterialTheme.getFioriHorizonAttributes().textAppearanceBody1
        )
        // The description is optional. When present, it sits 8.dp below the title in the T2 color
        // with the Body2 style.
        stateData.description?.let {
            Text(
                text = it,
                modifier = Modifier
                    .padding(top = 8.dp)
                    .semantics(mergeDescendants = false) { descriptionSemantics() },
                color = MaterialTheme.getFioriHorizonAttributes().sapFioriColorT2,
                textAlign = TextAlign.Center,
                lineHeight = getFioriTextStyleBody2().lineHeight,
                style = MaterialTheme.getFioriHorizonAttributes().textAppearanceBody2,
            )
        }
        // With a button, a 16.dp gap precedes it. Without one, an 8.dp bottom spacer ends the
        // column instead.
        if (isWithButton) {
            Spacer(Modifier.height(16.dp))
            FioriFilledButton(
                modifier = Modifier.semantics(mergeDescendants = false) { buttonSemantics() },
                buttonContent = stateData.buttonContent!!,
                onClick = stateData.buttonOnClick!!,
            )
        } else {
            Spacer(Modifier.height(8.dp))
        }
    }
}

/**
 * [MobileCardContentFocusedModifier] to be added to a card content to make it focusable.
 *
 * @return Modifier, that should be added to a card content.
 */
@Composable
fun MobileCardContentFocusedModifier(): Modifier {
    // The border states are remembered so focus changes persist across recompositions of the
    // caller.
    val borderColor = remember { mutableStateOf(Color.Transparent) }
    val borderStroke = remember { mutableStateOf(0.dp) }
    val stateLayerColor = remember { mutableStateOf(Color.Transparent) }

    // The focus color always comes from the default border colors; this function takes no color
    // parameter.
    val focusColor = MobileCardDefaults.borderColors().contentBorderColor().value

    val onFocusChanged: (FocusState) -> Unit = remember(focusColor) {
        {
            when (it.isFocused) {
                true -> {
                    borderColor.value = focusColor
                    borderStroke.value = 2.dp
                    stateLayerColor.value = Color.Transparent
                }

                false -> {
                    borderColor.value = Color.Transparent
                    borderStroke.value = 0.dp
                    stateLayerColor.value = Color.Transparent
                }
            }
        }
    }

    // onFocusChanged precedes focusable so it observes this element's focus. The interaction
    // source is remembered so the focusable keeps the same source across recompositions.
    return Modifier
        .onFocusChanged(onFocusChanged)
        .focusable(interactionSource = remember { MutableInteractionSource() })
}

/**
 * [MobileCardIconButtonFocusedModifier] to be added to an icon button to support border focus.
 *
 * The button shows a border while it is focused.
 *
 * @param [mobileCardBorderColors] The card colors for border focuses.
 * @param [circleShaped] Boolean value to have rounded corner button (true: circle; false: rectangle).
 */
@Composable
fun MobileCardIconButtonFocusedModifier(
    mobileCardBorderColors: MobileCardBorderColors = MobileCardDefaults.borderColors(),
    circleShaped: Boolean = true
): Modifier {
    val borderColor = remember { mutableStateOf(Color.Transparent) }
    val borderStroke = remember { mutableStateOf(0.dp) }
    val stateLayerColor = remember { mutableStateOf(Color.Transparent) }

    // Both colors are read at composition. The lambda below is re-created when either changes, so
    // it never applies stale colors.
    val buttonBorderColor = mobileCardBorderColors.buttonBorderColor().value
    val buttonBackgroundColor = mobileCardBorderColors.focusBackgroundColor().value

    // The border is built from the current state values. A focus change updates the states and
    // recomposes this modifier with a 2.dp or 0.dp stroke.
    val borderModifier = if (circleShaped) {
        // With circleShaped true the border follows a CircleShape. Otherwise it uses the default
        // rectangular shape.
        Modifier.border(borderStroke.value, borderColor.value, CircleShape)
    } else {
        Modifier.border(borderStroke.value, borderColor.value)
    }
    val onFocusChanged: (FocusState) -> Unit = remember(buttonBorderColor, buttonBackgroundColor) {
        {
            when (it.isFocused) {
                true -> {
                    borderColor.value = buttonBorderColor
                    borderStroke.value = 2.dp
                    stateLayerColor.value = buttonBackgroundColor
                }

                false -> {
                    borderColor.value = Color.Transparent
                    borderStroke.value = 0.dp
                    stateLayerColor.value = Color.Transparent
                }
            }
        }
    }

    // No focus target is added here. The focus callback only fires if a focusable element, such as
    // the button's own clickable, follows this modifier in the caller's chain.
    return borderModifier.onFocusChanged(onFocusChanged)
}

@ReferenceDevicePreviews
@Composable
fun MobileCardPreview() {
    val mobileCardData = mobileCardDataRegular
    // The window size class comes from the current configuration's screen size in dp, so previews
    // follow the device size shown.
    val dimensions =
        calculateBasicGridDimensions(WindowSizeClass.calculateFromSize(DpSize(LocalConfiguration.current.screenWidthDp.dp, LocalConfiguration.current.screenHeightDp.dp)))
    FioriHorizonTheme {
        BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
            MobileCardPreviewContent(dimensions, mobileCardData)
        }
    }
}

@ReferenceDevicePreviews
@Composable
fun MobileCardLongTitlePreview() {
    val mobileCardData = mobileCardDataLongTitle
    val dimensions =
        calculateBasicGridDimensions(WindowSizeClass.calculateFromSize(DpSize(LocalConfiguration.current.screenWidthDp.dp, LocalConfiguration.current.screenHeightDp.dp)))
    FioriHorizonTheme {
        BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
            MobileCardLongTitlePreviewContent(dimensions, mobileCardData)
        }
    }
}

@ReferenceDevicePreviews
@Composable
fun MobileCardMediaOnlyPreview() {
    val mobileCardData = mobileCardMediaHeaderOnly
    val dimensions = calculateBasicGridDimensions(WindowSizeClass.calculateFromSize(DpSize(LocalConfiguration.current.screenWidthDp.dp, LocalConfiguration.current.screenHeightDp.dp)))
    FioriHorizonTheme {
        BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
            MobileCardMediaOnlyPreviewContent(dimensions, mobileCardData)
        }
    }
}
