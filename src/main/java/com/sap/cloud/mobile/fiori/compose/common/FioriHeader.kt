package com.sap.cloud.mobile.fiori.compose.common

import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

import com.sap.cloud.mobile.fiori.compose.button.model.FioriButtonContent
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriStandardIconButton
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriTextButton
import com.sap.cloud.mobile.fiori.compose.theme.FioriHorizonTheme

/**
 * Header Item.
 *
 * This header appears in a [Card] component or inside general views.
 *
 * It can accommodate up to three lines of text. For longer text, it truncates and appends an ellipsis at the end to indicate overflow. No auto-shrink. It consists of a text and optionally a text button or a [FioriIcon] button after it.
 *
 * Usage Of The Common Header Component:
 * - Use the *Regular* header inside a general view or *FioriItem* as a: *ActionItemHeader, ClickableHeader, HeaderOnly, HeaderWhiteBackground, HeaderWithDetailsAction, HeaderWithInfo, HeaderWithTabs, CardWithListHeader, CardHeader, CardWithImageHeader and CardWithListHeader*
 * - Use the *ForCard* header inside a *FioriCard* as a *HeaderOnly* or *HeaderTextButton*.
 *
 * Example inside a card:
 * ```
 * val card=FioriCard{
 *    FioriHeader(text = "Header for card item.", isInCard = true)
 *    //Rest of the card implementation
 *  }
 * ```
 *
 * @param text The text displayed for the header.
 * @param modifier The modifier for the overall header item, enabling custom layout, size, and style adjustments.
 * @param isInCard If true, FioriHeaderForCard component will be used, otherwise FioriHeaderRegular.
 * @param textButton An optional [FioriButtonContent] displayed along with the header content.
 * @param iconButton An optional [FioriIcon] displayed along with the header content.
 * @param onClick The action invoked when the text button or the icon button is clicked.
 * @param colors [FioriHeaderColorsImpl] for background and text color.
 * @param typography [FioriHeaderTypography] text styles for heading and subheading.
 *
 */
@Composable
fun FioriHeader(
    text: String,
    modifier: Modifier = Modifier,
    isInCard: Boolean = false,
    textButton: FioriButtonContent? = null,
    iconButton: FioriIcon? = null,
    onClick: () -> Unit = {},
    colors: FioriHeaderColors = FioriHeaderDefaults.colors(isSystemInDarkTheme()),
    typography: FioriHeaderTypography = FioriHeaderDefaults.headerTypography(isInCard),
) {
    // In the card branch textButton, iconButton and onClick are never passed on, so a card header
    // shows text only. The default typography also depends on isInCard.
    if (isInCard) {
        FioriHeaderForCard(
            modifier = modifier,
            text = text,
            colors = colors,
            typography = typography,
        )
    } else {
        // Here the styles parameter is left out, so the regular header always uses
        // FioriHeaderDefaults.styles().
        FioriHeaderRegular(
            text = text,
            textButton = textButton,
            iconButton = iconButton,
            onClick = onClick,
            colors = colors,
            typography = typography,
            modifier = modifier,
        )
    }
}

/**
 * Header Item.
 *
 * This header appears in a general view component.
 *
 * It can accommodate up to three lines of text. For longer text, it truncates and appends an ellipsis at the end to indicate overflow. No auto-shrink. It consists of a text and optionally a text button or a [FioriIcon] button after it.
 *
 * Usage Of The Header Regular Component:
 * - Use the header inside a general view or FioriItem as a: *ActionItemHeader, ClickableHeader, HeaderOnly, HeaderWhiteBackground, HeaderWithDetailsAction, HeaderWithInfo, HeaderWithTabs, CardWithListHeader, CardHeader, CardWithImageHeader and CardWithListHeader*
 *
 * Example:
 * ```
 * FioriHeaderRegular(
 * text = "Header for card item.",
 * textButton = FioriTextButton("Action", itemType = FioriTextButton.PRIMARY),
 * onClick = { Logger.info { "Header clicked" } },
 * modifier = Modifier
 * )
 * ```
 *
 * @param text The text displayed for the header.
 * @param modifier The modifier for the overall header item, enabling custom layout, size, and style adjustments.
 * @param textButton An optional [FioriButtonContent] displayed along with the header content.
 * @param iconButton An optional [FioriIcon] displayed along with the header content.
 * @param onClick The action invoked when the text button or the icon button is clicked.
 * @param colors [FioriHeaderColorsImpl] for background and text color.
 * @param typography [FioriHeaderTypography] text styles for heading and subheading.
 * @param styles The styles for the header container.
 *
 */
@Composable
fun FioriHeaderRegular(
    text: String,
    textButton: FioriButtonContent? = null,
    iconButton: FioriIcon? = null,
    onClick: () -> Unit = {},
    colors: FioriHeaderColors = FioriHeaderDefaults.colors(isSystemInDarkTheme()),
    typography: FioriHeaderTypography = FioriHeaderDefaults.headerTypography(false),
    styles: FioriHeaderStyles = FioriHeaderDefaults.styles(),
    modifier: Modifier,
) {
    // The style is read once and shared by every branch below. Only some of its fields reach the
    // text; see FioriHeaderText.
    val headerStyle = typography.headerTypography().value

    // The branches are checked in order. If both textButton and iconButton are given, only the
    // text button is shown and iconButton is ignored.
    if (textButton == null && iconButton == null) {
        // With no button, start and end padding come from the window-width helper. The style's
        // container paddings are used only for top and bottom, looked up with a null key.
        Row(
            modifier = modifier.then(
                Modifier
                    .fillMaxWidth()
                    .background(color = colors.backgroundColor().value)
                    .padding(
                        start = getHorizontalPaddingBasedOnWindowWidthSize(),
                        top = styles.headerContainerPaddings(null).value.calculateTopPadding(),
                        end = getHorizontalPaddingBasedOnWindowWidthSize(),
                        bottom = styles.headerContainerPaddings(null).value.calculateBottomPadding(),
                    ),
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            FioriHeaderText(
                text = text,
                style = headerStyle,
                color = colors.textColor().value,
                maxLines = 3,
            )
        }
    } else if (textButton != null) {
        // The text-button layout uses headerContainerPaddings(false), and the icon-button layout
        // uses headerContainerPaddings(true). Start and end are resolved as Ltr, then applied
        // through the direction-aware start/end padding.
        Row(
            modifier = modifier.then(
                Modifier
                    .fillMaxWidth()
                    .background(color = colors.backgroundColor().value)
                    .padding(
                        start = styles.headerContainerPaddings(false).value.calculateStartPadding(
                            LayoutDirection.Ltr,
                        ),
                        top = styles.headerContainerPaddings(false).value.calculateTopPadding(),
                        end = styles.headerContainerPaddings(false).value.calculateEndPadding(
                            LayoutDirection.Ltr,
                        ),
                        bottom = styles.headerContainerPaddings(false).value.calculateBottomPadding(),
                    ),
            ),
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the text all the width the button leaves free, so the button keeps
            // its own size. The 16dp end padding is the gap between text and button.
            Row(
                modifier = Modifier
                    .weight(1f)
                    .padding(end = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // fillMaxWidth fills only the weighted cell, not the whole row, so up to three
                // lines wrap before the button.
                FioriHeaderText(
                    text = text,
                    style = headerStyle,
                    color = colors.textColor().value,
                    modifier = Modifier.fillMaxWidth(),
                    maxLines = 3,
                )
            }
            // Whether the button is enabled comes from styles, not from a parameter of this
            // function. onClick is wired only to the button, not to the header row.
            FioriTextButton(
                enabled = styles.textButtonEnabled().value,
                buttonContent = textButton,
                colors = colors.textButtonColor(),
                styles = styles.textButtonStyles(),
                onClick = onClick,
            )
        }
    } else if (iconButton != null) {
        // This branch is reached only when textButton is null and iconButton is not null.
        Row(
            modifier = modifier.then(
                Modifier
                    .fillMaxWidth()
                    .background(color = colors.backgroundColor().value)
                    .padding(
                        start = styles.headerContainerPaddings(true).value.calculateStartPadding(
                            LayoutDirection.Ltr,
                        ),
                        top = styles.headerContainerPaddings(true).value.calculateTopPadding(),
                        end = styles.headerContainerPaddings(true).value.calculateEndPadding(
                            LayoutDirection.Ltr,
                        ),
                        bottom = styles.headerContainerPaddings(true).value.calculateBottomPadding(),
                    ),
            ),
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // This is the same weighted text cell with the same 16dp gap as the text-button
            // layout, so both layouts line up.
            Row(
                modifier = Modifier
                    .weight(1f)
                    .padding(end = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                FioriHeaderText(
                    text = text,
                    style = headerStyle,
                    color = colors.textColor().value,
                    modifier = Modifier.fillMaxWidth(),
                    maxLines = 3,
                )
            }
            // Here too, enabled comes from styles, and onClick is the only click target.
            FioriStandardIconButton(
                icon = iconButton,
                colors = colors.iconButtonColors(),
                styles = styles.iconButtonStyles(),
                onClick = onClick,
                enabled = styles.iconButtonEnabled().value,
            )
        }
    }
}

/**
 * Header Item.
 *
 * This header appears in a *FioriCard*.
 * It can accommodate one line of text.
 *
 * Usage Of The Header For Card:
 * - Use the header inside *FioriCard* as a *HeaderOnly* or *HeaderTextButton*.
 *
 * Example:
 * ```
 * val card = FioriCard {
 *     FioriHeaderForCard(
 *         text = "Header for card item.",
 *     )
 *     // The rest of the implementation of the card.
 * }
 * ```
 *
 * @param text The text displayed for the header.
 * @param modifier The modifier for the overall header item, enabling custom layout, size, and style adjustments.
 * @param colors [FioriHeaderColorsImpl] for background and text color.
 * @param typography [FioriHeaderTypography] text styles for heading and subheading.
 *
 */
@Composable
fun FioriHeaderForCard(
    modifier: Modifier = Modifier,
    text: String,
    colors: FioriHeaderColors = FioriHeaderDefaults.colors(isSystemInDarkTheme()),
    typography: FioriHeaderTypography = FioriHeaderDefaults.headerTypography(true),
) {
    val headerStyle = typography.headerTypography().value

    // Unlike the regular header, no background is drawn and padding is zero. colors is used only
    // for the text color.
    Row(
        modifier = modifier.then(
            Modifier
                .fillMaxWidth()
                .padding(
                    0.dp,
                ),
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The card header is limited to one line; longer text ends in an ellipsis.
        FioriHeaderText(
            text = text,
            style = headerStyle,
            color = colors.textColor().value,
            maxLines = 1,
        )
    }
}

@Composable
private fun FioriHeaderText(
    text: String,
    style: TextStyle,
    color: Color,
    modifier: Modifier = Modifier,
    maxLines: Int = 3,
) {
    // Only fontSize, fontWeight, fontStyle and letterSpacing are copied from style. Other
    // TextStyle fields such as fontFamily or lineHeight are not applied through this span, and
    // color comes from the separate parameter.
    val annotatedString = buildAnnotatedString {
        withStyle(
            SpanStyle(
                color = color,
                fontSize = style.fontSize,
                fontWeight = style.fontWeight,
                fontStyle = style.fontStyle,
                letterSpacing = style.letterSpacing,
            ),
        ) {
            append(text)
        }
    }

    // Past maxLines the text is cut with an ellipsis. No font shrinking is done.
    Text(
        text = annotatedString,
        modifier = modifier,
        overflow = TextOverflow.Ellipsis,
        maxLines = maxLines,
    )
}

@Preview
@Composable
private fun FioriHeaderPreview() {
    // The preview shows three variants: plain regular, regular with a text button, and card.
    FioriHorizonTheme {
        Column(
            modifier = Modifier
                .fillMaxSize(),
        ) {
            val text =
                "Loremm ipsum dolor sit amet, consetetur sadipscing elitr, sed diam nonumy eirmod tempor."
            FioriHeader(
                modifier = Modifier,
                text = text,
            )
            // The button label reuses the long header text, so both compete for width in the
            // weighted row.
            FioriHeader(
                modifier = Modifier,
                text = text,
                textButton = FioriButtonContent(title = text),
            )
            val headerText = "Header for card."
            Column {
                // isInCard = true routes to FioriHeaderForCard, so this header renders on one line
                // with no background.
                FioriHeader(text = headerText, isInCard = true)
            }
        }
    }
}
