/*
 * Draws an object card with Jetpack Compose: a Material 3 Card that holds a header row, an
 * optional description under the header and a row of up to two action buttons. The header row
 * holds an optional thumbnail, the title, subtitle, footnote and status texts, an optional side
 * description and an optional overflow menu. ObjectCardContent settles each card style by taking
 * the value from uiState.styles when the matching uiState flag is set, and otherwise using its own
 * parameter. It then passes the same uiState to CardHeader and ActionButtons, and CardHeader calls
 * ImageThumbnail, HeaderContent and OverflowAction. Each text, image and button shown gets an
 * animated skeleton modifier, and the preview functions draw fixed PreviewBlock samples inside a
 * light or dark theme at set sizes.
 */
@file:Suppress("DEPRECATION_ERROR") // the ripple theme API, deprecated in Compose 1.7

package com.sap.cloud.mobile.fiori.compose.card.ui.components.objectcard

import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.focused
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import com.sap.cloud.mobile.fiori.common.Utility
import com.sap.cloud.mobile.fiori.compose.card.R
import com.sap.cloud.mobile.fiori.compose.card.model.ImageShape
import com.sap.cloud.mobile.fiori.compose.card.model.ImageType
import com.sap.cloud.mobile.fiori.compose.card.model.MenuItem
import com.sap.cloud.mobile.fiori.compose.card.model.ObjectCardStatusCode
import com.sap.cloud.mobile.fiori.compose.card.ui.ListCardDefaults
import com.sap.cloud.mobile.fiori.compose.card.ui.ObjectCardDefaults
import com.sap.cloud.mobile.fiori.compose.card.ui.ObjectCardTextColors
import com.sap.cloud.mobile.fiori.compose.card.ui.ObjectCardTextStyles
import com.sap.cloud.mobile.fiori.compose.card.ui.layout.MobileCardContentFocusedModifier as ContentFocusedModifier
import com.sap.cloud.mobile.fiori.compose.card.ui.layout.MobileCardIconButtonFocusedModifier as IconButtonFocusedModifier
import com.sap.cloud.mobile.fiori.compose.card.ui.theme.CardRippleTheme
import com.sap.cloud.mobile.fiori.compose.card.ui.layout.MainHeaderOverflowActionIconLambda
import com.sap.cloud.mobile.fiori.compose.card.ui.layout.MainHeaderOverflowActionTextLambda
import com.sap.cloud.mobile.fiori.compose.skeleton.fioriSkeletonGrayedSquareAnimated
import com.sap.cloud.mobile.fiori.compose.skeleton.fioriSkeletonGrayedTextAnimated
import com.sap.cloud.mobile.fiori.compose.theme.FioriHorizonTheme
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes

/**
 * Insets of 4.dp at top and end only, since the positional arguments are start, top, end and
 * bottom; as a top-level var, reassigning it changes every later use.
 */
var overflowButtonModifier = Modifier.padding(0.dp, 4.dp, 4.dp, 0.dp)
/**
 * CardHeader passes this modifier to both overflow menu variants; it holds the same insets as
 * overflowButtonModifier.
 */
var overflowButtonModifierCenterAligned = Modifier.padding(0.dp, 4.dp, 4.dp, 0.dp)

/**
 * Each shouldSet* flag that is true requires styles and the matching styles field to be non-null,
 * because the values are read with !! and a null throws NullPointerException. A parameter default
 * is used only when its flag is false. The backgroundColor default itself depends on the theme:
 * surface when darkTheme is true, background otherwise.
 */
@Composable
fun ObjectCardContent(
    darkTheme: Boolean,
    uiState: ObjectCardUiState,
    modifier: Modifier = Modifier,
    textColors: ObjectCardTextColors = ObjectCardDefaults.textColors(),
    textStyles: ObjectCardTextStyles = ObjectCardDefaults.textStyles(),
    shape: Shape = MaterialTheme.shapes.medium,
    contentColor: Color = MaterialTheme.colorScheme.primary,
    backgroundColor: Color = if (darkTheme)
        MaterialTheme.colorScheme.surface
    else MaterialTheme.colorScheme.background,
    elevation: Dp = 1.dp
) {
    // Provides CardRippleTheme to the whole card subtree, so ripples created below it, including
    // the card's own rememberRipple, take their look from that theme.
    CompositionLocalProvider(LocalRippleTheme provides CardRippleTheme) {
        // Only the description column under the header uses this modifier. mergeDescendants =
        // false keeps the children's semantics separate, and a null contentDesc becomes an empty
        // description.
        val contentModifier = ContentFocusedModifier().then(Modifier.semantics(mergeDescendants = false) {
            contentDescription = uiState.data.contentDesc ?: ""
        })

        val objModifier = modifier
        var objectCardModifier = objModifier
        // The width is set only when the flag asks for it; otherwise the card sizes from the
        // incoming modifier and its content.
        if (uiState.shouldSetCardWidth) {
            objectCardModifier = objectCardModifier.then(Modifier.width(uiState.styles?.cardWidth!!.dp))
        }
        if (uiState.shouldSetCardHeight) {
            objectCardModifier = objectCardModifier.then(Modifier.height(uiState.styles?.cardHeight!!.dp))
        }
        // The card becomes clickable only when cardClickable is true and a handler exists; with
        // either one missing there is no click and no ripple. Because remember sits inside this
        // condition, a flag that flips between recompositions makes a new interaction source.
        if (uiState.cardClickable && uiState.data.onCardClick != null) {
            val interactionSource = remember { MutableInteractionSource() }
            // The ripple stays inside the card bounds and spreads out to a radius of 160.dp.
            val indication = rememberRipple(bounded = true, radius = 160.dp)
            objectCardModifier =
                objectCardModifier.then(
                    Modifier.clickable(
                        interactionSource = interactionSource,
                        indication = indication,
                        onClick = uiState.data.onCardClick!!
                    )
                )
        }
        val cardShape = if (uiState.shouldSetShape) {
            uiState.styles?.shape!!
        } else {
            shape
        }
        // Each theme has its own override flag. For example, darkTheme = true with only
        // shouldSetBackgroundColor set falls back to the backgroundColor parameter, so the light
        // override is ignored in dark mode.
        val cardBackgroundColor =
            if (darkTheme) {
                if (uiState.shouldSetBackgroundColorDark) {
                    uiState.styles?.backgroundColorDark!!
                } else {
                    backgroundColor
                }
            } else {
                if (uiState.shouldSetBackgroundColor) {
                    uiState.styles?.backgroundColor!!
                } else {
                    backgroundColor
                }
            }
        val cardContentColor = if (uiState.shouldSetContentColor) {
            uiState.styles?.contentColor!!
        } else {
            contentColor
        }
        val cardColors = CardDefaults.cardColors(
            containerColor = cardBackgroundColor,
            contentColor = cardContentColor
        )
        // The elevation chosen here is used only as the Card's default elevation; the pressed and
        // focused elevations keep the library defaults.
        val cardElevation = if (uiState.shouldSetElevation) {
            uiState.styles?.elevation!!
        } else {
            elevation
        }
        // Card lays out its children in a column: header first, then the optional description,
        // then the button row.
        Card(
            modifier = objectCardModifier,
            shape = cardShape,
            colors = cardColors,
            elevation = CardDefaults.cardElevation(
                defaultElevation = cardElevation
            )
        ) {
            CardHeader(darkTheme, uiState, textColors, textStyles)
            // The description appears here only when both flags are true; when
            // shouldShowContentDescriptionBelowHeader is false, CardHeader draws it beside the
            // header text instead.
            if (uiState.shouldShowContentDescription && uiState.shouldShowContentDescriptionBelowHeader) {
                Column(modifier = contentModifier) {
                    // A composable contentDescription slot takes precedence over the contentDesc
                    // string. When the slot is null, contentDesc must be non-null or the !!
                    // throws.
                    if (uiState.data.contentDescription != null) {
                        uiState.data.contentDescription?.invoke()
                    } else {
                        ContentDescription(uiState.data.contentDesc!!, textColors, textStyles)
                    }
                }
            }
            // ActionButtons is always called. With no button that has a non-blank label it draws
            // an empty padded row.
            ActionButtons(uiState)
        }
    }
}

/**
 * The outer row splits the width between a weighted inner row, which holds the thumbnail, texts
 * and side description, and an overflow column or a 4.dp spacer on the far end. A titleOnly card
 * centers its children vertically; any other card aligns them to the top.
 */
@Composable
fun CardHeader(darkTheme: Boolean, uiState: ObjectCardUiState, textColors: ObjectCardTextColors, textStyles: ObjectCardTextStyles) {
    val contentFocusedModifier = ContentFocusedModifier()
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = if (uiState.titleOnly)
            Alignment.CenterVertically
        else
            Alignment.Top
    ) {
        // The weight of 1f gives this inner row all the width the overflow column leaves. Its
        // merged semantics make the header one accessibility node described by the title.
        Row(
            Modifier
                .padding(start = 16.dp, end = 0.dp, top = 16.dp, bottom = 0.dp)
                .weight(1f)
                .then(
                    contentFocusedModifier.semantics(mergeDescendants = true) {
                        // Marks the merged node as focused in semantics whatever the real input
                        // focus is, and announces the title as its description.
                        focused = true
                        contentDescription = uiState.data.title
                    }
                ),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = if (uiState.titleOnly)
                Alignment.CenterVertically
            else
                Alignment.Top
        ) {
            // A 4.dp spacer takes the place of the thumbnail, so the text keeps some offset from
            // the card edge.
            if (uiState.data.imageThumbnail != null)
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    ImageThumbnail(darkTheme, uiState)
                }
            else
                Spacer(Modifier.width(4.dp)) // acts as padding when there is no image shown
            // Main data and options
            Column(
                Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                HeaderContent(uiState, textColors, textStyles)
            }
            // The side description also has weight 1f, so it and the HeaderContent column split
            // the width left after the thumbnail equally.
            if (uiState.shouldShowContentDescription && !uiState.shouldShowContentDescriptionBelowHeader) {
                Column(
                    Modifier
                        .weight(1f)
                        .padding(top = 16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    if (uiState.data.contentDescription != null) {
                        uiState.data.contentDescription?.invoke()
                    } else {
                        ContentDescription(uiState.data.contentDesc!!, textColors, textStyles)
                    }
                }
            }
        }
        // Plain menu items win over icon menu items when both flags are set. The label/action
        // pairs go through getNewMenuItems on every recomposition.
        if (uiState.hasOverflowMenuItems) {
            Column(
                modifier = Modifier.align(Alignment.Top),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                OverflowAction(getNewMenuItems(uiState.data.menuItems!!), overflowButtonModifierCenterAligned)
            }
        } else if (uiState.hasOverflowMenuItemsWithIcon) {
            Column(
                modifier = Modifier.align(Alignment.Top),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                OverflowAction(uiState.data.menuItemsWithIcon!!, overflowButtonModifierCenterAligned)
            }
        } else
            Spacer(Modifier.width(4.dp)) // acts as padding when there is no overflow menu shown
    }
}

/**
 * Draws nothing when imageThumbnail is null. The background behind the image comes first from the
 * image-specific color for the current theme, then from the card background override for that
 * theme, and otherwise there is none. For example, a light theme with only
 * shouldSetBackgroundColor set puts the card's custom background behind the image.
 */
@Composable
fun ImageThumbnail(darkTheme: Boolean, uiState: ObjectCardUiState) {
    uiState.data.imageThumbnail?.let { imageThumbnail ->
        val thumbnailType: Enum<ImageType>? = uiState.data.imageThumbnail?.imageType
        val imageBackgroundModifier =
            if (darkTheme) {
                if (uiState.shouldSetImageBackgroundColorDark) {
                    Modifier.background(color = uiState.styles?.imageBackgroundColorDark!!)
                } else if (uiState.shouldSetBackgroundColorDark) {
                    Modifier.background(color = uiState.styles?.backgroundColorDark!!)
                } else {
                    Modifier
                }
            } else {
                if (uiState.shouldSetImageBackgroundColor)
                    Modifier.background(color = uiState.styles?.imageBackgroundColor!!)
                else if (uiState.shouldSetBackgroundColor)
                    Modifier.background(color = uiState.styles?.backgroundColor!!)
                else
                    Modifier
            }

        // Each type needs its own field: RESOURCE and the else branch need resId, and PAINTER
        // needs painterBuilder, all read with !!. URL images load through Coil, and Coil's
        // RoundedCornersTransformation radius of 4.0f is in pixels, not dp.
        val painter: Painter =
            when (thumbnailType) {
                ImageType.RESOURCE -> painterResource(id = imageThumbnail.resId!!)
                ImageType.URL -> {
                    // LocalContext is read only on the URL branch, where the ImageRequest builder
                    // needs a context.
                    val context = LocalContext.current
                    rememberAsyncImagePainter(
                        ImageRequest.Builder(context)
                            .data(imageThumbnail.url)
                            .transformations(RoundedCornersTransformation(4.0f))
                            .build()
                    )
                }
                ImageType.DRAWABLE -> {
                    rememberDrawablePainter(drawable = imageThumbnail.drawable)
                }
                ImageType.PAINTER -> {
                    imageThumbnail.painterBuilder!!.invoke()
                }
                else -> {
                    painterResource(id = imageThumbnail.resId!!)
                }
            }

        val thumbnailContentDesc = imageThumbnail.imageDesc
        // The when covers every ImageShape value with no else branch. The resulting shape is used
        // only to clip the 40.dp image.
        val shapeValue = when (imageThumbnail.imageShape) {
            ImageShape.ROUNDEDCORNER -> RoundedCornerShape(4.dp)
            ImageShape.CIRCLE -> CircleShape
        }

        // The modifier order matters: the image is sized to 40.dp, then clipped. The background
        // added after the clip is drawn inside the clipped shape, so it follows the rounded
        // corners or circle.
        Image(
            painter = painter,
            contentDescription = thumbnailContentDesc,
            modifier =
            Modifier
                .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                .size(40.dp)
                .clip(shapeValue)
                .fioriSkeletonGrayedSquareAnimated(true)
                .then(imageBackgroundModifier) // add background color
        )
    }
}

/**
 * The expanded flag is local to this call site. The icon button opens the menu, and either a
 * dismiss request or an item click closes it.
 */
@Composable
fun OverflowAction(menuItems: List<MenuItem>, modifier: Modifier = Modifier) {
    val focusedModifier = IconButtonFocusedModifier()
    var expanded by remember { mutableStateOf(false) }

    val objectCardModifier = modifier.then(
        focusedModifier
    )
    // IconButtonFocusedModifier is appended after the caller's padding, so the padding applies
    // first in the chain.
    IconButton(
        onClick = { expanded = true },
        modifier = objectCardModifier
    ) {
        Icon(
            painterResource(id = R.drawable.overflow_action),
            ""
        )
    }
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = { expanded = false }
    ) {
        // An item click closes the menu before it runs the item's action. The item text and
        // trailing icon come from the shared header lambda builders, and the items keep the order
        // of the list.
        menuItems.forEach { menuItem ->
            DropdownMenuItem(
                text = MainHeaderOverflowActionTextLambda(menuItem),
                onClick = {
                    expanded = false
                    menuItem.action()
                },
                modifier = IconButtonFocusedModifier(),
                trailingIcon = MainHeaderOverflowActionIconLambda(menuItem),
                contentPadding = PaddingValues(start = 16.dp, end = 0.dp, top = 0.dp, bottom = 0.dp)
            )
        }
    }
}

/**
 * Stacks up to four lines (title, subtitle, footnote, status) with 4.dp gaps, pushed toward the
 * bottom of the column. Each line appears only when its data is present. The title is capped at
 * two lines and ends in an ellipsis when it overflows.
 */
@Composable
fun HeaderContent(
    uiState: ObjectCardUiState,
    textColors: ObjectCardTextColors,
    textStyles: ObjectCardTextStyles
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 4.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp, Alignment.Bottom),
        horizontalAlignment = Alignment.Start
    ) {
        val title: String = uiState.data.title
        // Whether the title shows depends on the titleEmpty flag, not on the string itself; when
        // titleEmpty is true the title line is skipped completely.
        if (!uiState.titleEmpty) {
            Text(
                text = title,
                modifier = (Modifier
                        .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                        .fillMaxWidth()
                        .wrapContentWidth(align = Alignment.Start)).fioriSkeletonGrayedTextAnimated(true),
                color = textColors.titleColor().value,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = textStyles.titleStyle().value
            )
        }
        val subtitle: String? = uiState.data.subtitle
        if (subtitle != null) {
            Text(
                text = subtitle,
                modifier =
                (Modifier
                        .fillMaxWidth()
                        .align(Alignment.Start)
                        .padding(0.dp)).fioriSkeletonGrayedTextAnimated(true),
                color = textColors.subtitleColor().value,
                style = textStyles.subtitleStyle().value
            )
        }
        val footnotes: String? = uiState.data.footnote
        if (footnotes != null) {
            Text(
                text = footnotes,
                modifier = (Modifier
                        .fillMaxWidth()
                        .align(Alignment.Start)
                        .padding(0.dp)).fioriSkeletonGrayedTextAnimated(true),
                color = textColors.footnoteColor().value,
                style = textStyles.footnoteStyle().value
            )
        }
        // The first value of the pair is the text shown, and the second picks the semantic color.
        // The when lists all three status codes, so it needs no else branch.
        val status: Pair<String, ObjectCardStatusCode>? = uiState.data.status
        if (status != null) {
            val statusColor =
                when (status.second) {
                    ObjectCardStatusCode.POSITIVE -> {
                        MaterialTheme.fioriHorizonAttributes.sapFioriColorSemanticPositive
                    }
                    ObjectCardStatusCode.NEGATIVE -> {
                        MaterialTheme.fioriHorizonAttributes.sapFioriColorSemanticNegative
                    }
                    ObjectCardStatusCode.NEUTRAL -> {
                        MaterialTheme.fioriHorizonAttributes.sapFioriColorSemanticNeutral
                    }
                }
            Text(
                text = status.first,
                modifier =
                (Modifier
                        .fillMaxWidth()
                        .align(Alignment.Start)
                        .padding(0.dp)).fioriSkeletonGrayedTextAnimated(true),
                color = statusColor,
                style = textStyles.statusStyle().value
            )
        }
    }
}

/**
 * The first value of the pair picks the fill color, positive when true and negative when false,
 * and the second is the label. The empty onClick means a tap on the button has no effect.
 */
@Composable
fun StatusButton(
    statusButton: Pair<Boolean, String>
) {
    val buttonColor =
        if (statusButton.first) {
            ButtonDefaults.buttonColors(containerColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorSemanticPositive)
        } else {
            ButtonDefaults.buttonColors(containerColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorSemanticNegative)
        }
    Button(
        onClick = { },
        modifier = Modifier
            .defaultMinSize(minHeight = 1.dp),
        shape = RoundedCornerShape(8.dp),
        colors = buttonColor,
        contentPadding = PaddingValues(0.dp)
    ) {
        // The 8.dp by 2.dp padding on the text forms the button's whole inset, because the
        // button's own contentPadding is 0.dp.
        Text(
            text = statusButton.second,
            modifier =
            Modifier
                .padding(horizontal = 8.dp, vertical = 2.dp)
                .align(Alignment.CenterVertically),
            color = MaterialTheme.colorScheme.onPrimary,
            style = MaterialTheme.fioriHorizonAttributes.textAppearanceButton
        )
    }
}

/**
 * The line limit depends on the device: six lines on a tablet and two elsewhere. The skeleton
 * placeholder gets the same line count so that it matches the text.
 */
@Composable
fun ContentDescription(contentDesc: String, textColors: ObjectCardTextColors, textStyles: ObjectCardTextStyles) {
    Text(
        text = contentDesc,
        modifier =
        (Modifier
                .wrapContentWidth(align = Alignment.Start)
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp)).fioriSkeletonGrayedTextAnimated(true, if (Utility.isTablet(LocalContext.current)) 6 else 2),
        color = textColors.contentDescriptionColor().value,
        overflow = TextOverflow.Ellipsis,
        maxLines = if (Utility.isTablet(LocalContext.current)) 6 else 2,
        style = textStyles.contentDescriptionStyle().value
    )
}

/**
 * The three remembered values keep the focus border state. The two colors are separate, but
 * borderWidth is shared by both buttons. For example, when the primary button gains focus the
 * width becomes 2.dp for both borders, yet the secondary border stays invisible because its color
 * is still transparent.
 */
@Composable
fun ActionButtons(uiState: ObjectCardUiState) {
    var secondaryActionButtonBorderColor by remember {
        mutableStateOf(Color.Transparent)
    }
    var primaryActionButtonBorderColor by remember {
        mutableStateOf(Color.Transparent)
    }
    var borderWidth by remember {
        mutableStateOf(0.dp)
    }

    // The border color is read once per composition and copied into the focus state only when a
    // button gains focus.
    val buttonBorderColor = ListCardDefaults.borderColors().buttonBorderColor().value
    val customBorderWidth = 2.dp
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.Top
    ) {
        val secondaryActionButton = uiState.data.secondaryActionButton
        // A button shows only when it is non-null and its label is not blank. Arrangement.End puts
        // both buttons at the right edge with the secondary first, and the 8.dp spacer follows
        // only the secondary button.
        if (secondaryActionButton != null && secondaryActionButton.label.isNotBlank()) {
            val action = secondaryActionButton.action
            // A custom backgroundColor becomes the text button's container color; otherwise the
            // default text button colors apply.
            val colors = if (secondaryActionButton.backgroundColor != null) {
                ButtonDefaults.textButtonColors(
                    containerColor = secondaryActionButton.backgroundColor!!
                )
            } else {
                ButtonDefaults.textButtonColors()
            }

            TextButton(
                onClick = action,
                modifier = (Modifier
                        .wrapContentWidth(Alignment.CenterHorizontally)
                        .height(40.dp)
                        .onFocusChanged {
                            if (it.isFocused) {
                                secondaryActionButtonBorderColor = buttonBorderColor
                                borderWidth = customBorderWidth
                            } else {
                                secondaryActionButtonBorderColor = Color.Transparent
                                borderWidth = 0.dp
                            }
                        }
                        .clip(RoundedCornerShape(8.dp))).fioriSkeletonGrayedSquareAnimated(true),
                shape = RoundedCornerShape(8.dp),
                colors = colors,
                border = BorderStroke(borderWidth, secondaryActionButtonBorderColor),
                contentPadding = PaddingValues(0.dp)
            ) {
                // With no textColor given, the label uses the theme's sapFioriColorT4 color, at a
                // fixed 16.sp in bold with the button font family.
                Text(
                    text = secondaryActionButton.label,
                    style = TextStyle(
                        color = secondaryActionButton.textColor ?: MaterialTheme.fioriHorizonAttributes.sapFioriColorT4,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = MaterialTheme.fioriHorizonAttributes.textAppearanceButton.fontFamily
                    ),
                    modifier = Modifier
                        .padding(horizontal = 12.dp)
                        .align(Alignment.CenterVertically)
                )
            }
            Spacer(Modifier.width(8.dp))
        }

        val primaryActionButton = uiState.data.primaryActionButton
        if (primaryActionButton != null && primaryActionButton.label.isNotBlank()) {
            val action = primaryActionButton.action
            // Setting elevation to null removes the button's elevation. Without a custom color the
            // container uses the color scheme's secondary color, and the label falls back to
            // sapFioriColorT5.
            Button(
                onClick = action,
                modifier = (Modifier
                        .wrapContentWidth(Alignment.CenterHorizontally)
                        .height(40.dp)
                        .onFocusChanged {
                            if (it.isFocused) {
                                primaryActionButtonBorderColor = buttonBorderColor
                                borderWidth = customBorderWidth
                            } else {
                                primaryActionButtonBorderColor = Color.Transparent
                                borderWidth = 0.dp
                            }
                        }
                        .clip(RoundedCornerShape(8.dp))).fioriSkeletonGrayedSquareAnimated(true),
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = primaryActionButton.backgroundColor ?: MaterialTheme.colorScheme.secondary
                ),
                elevation = null,
                border = BorderStroke(borderWidth, primaryActionButtonBorderColor),
                contentPadding = PaddingValues(0.dp)
            ) {
                Text(
                    text = primaryActionButton.label,
                    style = TextStyle(
                        color = primaryActionButton.textColor ?: MaterialTheme.fioriHorizonAttributes.sapFioriColorT5,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = MaterialTheme.fioriHorizonAttributes.textAppearanceButton.fontFamily,
                        background = Color.Transparent
                    ),
                    modifier = Modifier
                        .padding(horizontal = 24.dp)
                        .align(Alignment.CenterVertically)
                )
            }
        }
    }
}

/**
 * Turns each label/action pair into a MenuItem in the same order. An empty input gives an empty
 * list.
 */
fun getNewMenuItems(menuItems: List<Pair<String, () -> Unit>>): List<MenuItem> {
    val newMenuItems = mutableListOf<MenuItem>()
    menuItems.forEach { menuItem ->
        newMenuItems.add(MenuItem(menuItem.first, action = menuItem.second))
    }
    return newMenuItems
}

/**
 * Light-theme preview of the sample card with content, drawn 320 by 130 dp.
 */
@Preview(
    name = "with card content",
    showBackground = true,
    widthDp = 320,
    heightDp = 130
)
@Composable
private fun ObjectCardContentPreview() {
    FioriHorizonTheme(darkTheme = false) {
        PreviewBlock.Content()
    }
}

/**
 * Dark counterpart on a black background, with both the night UI mode and the theme's darkTheme
 * set.
 */
@Preview(
    name = "with card content dark",
    showBackground = true,
    widthDp = 320,
    heightDp = 130,
    backgroundColor = 0xFF000000,
    uiMode = UI_MODE_NIGHT_YES
)
@Composable
private fun ObjectCardContentPreviewDark() {
    FioriHorizonTheme(darkTheme = true) {
        PreviewBlock.ContentDark()
    }
}

@Preview(
    name = "with card full header custom color",
    showBackground = true,
    widthDp = 320,
    heightDp = 130
)
@Composable
private fun ObjectCardFullHeaderCustomColorPreview() {
    FioriHorizonTheme(darkTheme = false) {
        PreviewBlock.FullHeaderCustomColor()
    }
}

@Preview(
    name = "with card content, image is url",
    showBackground = true,
    widthDp = 320,
    heightDp = 130
)
@Composable
private fun ObjectCardContentPreviewImageUrl() {
    FioriHorizonTheme(darkTheme = false) {
        PreviewBlock.ImageUrl()
    }
}

/**
 * Title-only sample, drawn at a lower height of 70 dp to show the vertically centered header.
 */
@Preview(
    name = "with card title only",
    showBackground = true,
    widthDp = 320,
    heightDp = 70
)
@Composable
private fun ObjectCardTitleOnlyPreview() {
    FioriHorizonTheme(darkTheme = false) {
        PreviewBlock.TitleOnly()
    }
}

@Preview(
    name = "with card title only and minimum content",
    showBackground = true,
    widthDp = 220,
    heightDp = 70
)
@Composable
private fun ObjectCardTitleOnlyMinimumPreview() {
    FioriHorizonTheme(darkTheme = false) {
        PreviewBlock.TitleOnlyMinimum()
    }
}

/**
 * Narrow 200 dp preview of a card with a blank title and regular content.
 */
@Preview(
    name = "with card blank title and regular content",
    showBackground = true,
    widthDp = 200,
    heightDp = 100
)
@Composable
private fun ObjectCardRegularBlankTitlePreview() {
    FioriHorizonTheme(darkTheme = false) {
        PreviewBlock.BlankTitle()
    }
}

@Preview(
    name = "with card empty title default width",
    showBackground = true,
    widthDp = 320,
    heightDp = 70
)
@Composable
private fun ObjectCardTitleEmptyPreview() {
    FioriHorizonTheme(darkTheme = false) {
        PreviewBlock.EmptyTitle()
    }
}

@Preview(
    name = "with card content with custom text colors",
    showBackground = true,
    widthDp = 260,
    heightDp = 130
)
/**
 * Unlike the previews above, this one is public and calls FioriHorizonTheme without a darkTheme
 * argument, so it takes that theme's default.
 */
@Composable
fun ObjectCardContentPreviewCustomTextColorsPreview() {
    FioriHorizonTheme {
        PreviewBlock.CustomTextColors()
    }
}

@Preview(
    name = "with card content with custom text styles",
    showBackground = true,
    widthDp = 260,
    heightDp = 140
)
/**
 * Custom text styles sample, drawn a little taller at 140 dp.
 */
@Composable
fun ObjectCardContentPreviewCustomTextStylesPreview() {
    FioriHorizonTheme {
        PreviewBlock.CustomTextStyles()
    }
}
