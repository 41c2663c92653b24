/*
 * Renders a profile header as a shadowed surface whose body switches between a phone layout and a
 * tablet layout according to the window size class. Both layouts show an avatar, a name limited to
 * one or two lines, an optional title and an optional description. Below or beside these, they
 * show either up to five contact-action icon buttons or a caller-supplied profile action
 * composable, never both. The tablet layout records its sections' sizes after layout in remembered
 * state, then sizes its action area from them on the following recomposition. CharacterAvatar
 * draws one character onto a circular bitmap for use as an avatar, ImageResource decides how any
 * avatar resource is painted, and two overloads forward to the main header with one of the two
 * action modes fixed.
 */
@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)
package com.sap.cloud.mobile.fiori.compose.profileheader.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextUtils
import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.common.collect.Comparators
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriStandardIconButton
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriStandardIconButtonDefaults
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import com.sap.cloud.mobile.fiori.compose.common.FioriImage
import com.sap.cloud.mobile.fiori.compose.common.FioriImageResource
import com.sap.cloud.mobile.fiori.compose.common.GeneratedOrTest
import com.sap.cloud.mobile.fiori.compose.common.PainterBuilder
import com.sap.cloud.mobile.fiori.compose.common.isWindowSizeMediumOrExpanded
import com.sap.cloud.mobile.fiori.compose.profileheader.model.FioriProfileContactAction
import com.sap.cloud.mobile.fiori.compose.profileheader.model.FioriProfileContent
import com.sap.cloud.mobile.fiori.compose.profileheader.model.FioriProfileDescription
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes

/**
 * Log tag used only by the debug message in CharacterAvatar.
 */
private const val TAG = "ProfileHeader"

/**
 * Avatar edge length shared by the tablet avatar box and the bitmap built in CharacterAvatar; the
 * phone layout uses its own 40 dp box instead.
 */
private val AVATAR_SIZE = 48.dp

/**
 * Implementation of ProfileHeader.
 */
@Composable
fun FioriProfileHeader(
    modifier: Modifier = Modifier,
    avatar: FioriImageResource = FioriProfileHeaderDefaults.defaultAvatar,
    content: FioriProfileContent,
    maxLinesForName: Int = 1,
    contactActions: List<FioriProfileContactAction> = emptyList(),
    profileAction: (@Composable () -> Unit)? = null,
    colors: FioriProfileHeaderColor = FioriProfileHeaderDefaults.color(),
    fonts: FioriProfileHeaderTypography = FioriProfileHeaderDefaults.typography()
) {
    // The elevation is read from a composition local, so a caller can change it for a whole
    // subtree; the same value drives both the shadow and the bottom padding below.
    val elevation = FioriProfileHeaderDefaults.LocalShadowElevation.current
    Surface(
        modifier = modifier
            .wrapContentHeight()
            .fillMaxWidth()
            // Bottom padding equal to the shadow elevation
            .padding(bottom = elevation),
        shadowElevation = elevation
    ) {
        // Both layout variants get the same fixed 8 dp gap above and 24 dp gap below from this
        // column.
        Column(
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(8.dp))
            // The branch is re-evaluated on each composition, so a resize or rotation that crosses
            // the size class swaps layouts, and the remembered measurements inside the tablet
            // variant are dropped when it leaves composition.
            if (isWindowSizeMediumOrExpanded()) {
                FioriProfileHeaderTablet(
                    avatar,
                    content,
                    maxLinesForName,
                    contactActions,
                    profileAction,
                    colors,
                    fonts
                )
            } else {
                FioriProfileHeaderPhone(
                    avatar,
                    content,
                    maxLinesForName,
                    contactActions,
                    profileAction,
                    colors,
                    fonts
                )
            }
            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}

/**
 * FioriProfileHeaderPhone ProfileHeader Implementation for Compact Windows.
 */
@Composable
fun FioriProfileHeaderPhone(
    avatar: FioriImageResource = FioriProfileHeaderDefaults.defaultAvatar,
    content: FioriProfileContent,
    maxLinesForName: Int = 1,
    contactActions: List<FioriProfileContactAction> = emptyList(),
    profileAction: (@Composable () -> Unit)? = null,
    colors: FioriProfileHeaderColor = FioriProfileHeaderDefaults.color(),
    fonts: FioriProfileHeaderTypography = FioriProfileHeaderDefaults.typography()
) {
    // Any requested count is forced into the range 1 to 2: for example 0 becomes 1 and 5 becomes
    // 2.
    val clampedMaxLinesForName = maxLinesForName.coerceIn(1, 2)
    // Phone row from the start edge: a 16 dp gutter, a 40 dp avatar, a 16 dp gap, then a text
    // column taking the remaining width less 32 dp of end padding.
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Spacer(modifier = Modifier.width(16.dp))
        Box(
            modifier = Modifier
                .size(40.dp)
                .align(Alignment.Top),
            contentAlignment = Alignment.TopStart
        ) {
            // ImageResource chooses between Image and Icon painting based on the concrete resource
            // type.
            ImageResource(modifier = Modifier.fillMaxSize(), imageResource = avatar)
        }
        Spacer(modifier = Modifier.width(16.dp))
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(end = 32.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = content.name,
                maxLines = clampedMaxLinesForName,
                color = colors.nameColor().value,
                style = fonts.nameStyle().value
            )
            // The title is shown only when non-null, as a single line with 3 dp above it.
            if (content.title != null) {
                Spacer(modifier = Modifier.height(3.dp))
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = content.title,
                    maxLines = 1,
                    color = colors.titleColor().value,
                    style = fonts.titleStyle().value
                )
            }
            // The description block appears only when the description object is non-null; its main
            // text is limited to one line.
            if (content.description != null) {
                // Space between title and description
                Spacer(modifier = Modifier.height(12.dp))
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = content.description.description,
                    maxLines = 1,
                    color = colors.descriptionColor().value,
                    style = fonts.descriptionStyle().value
                )
                // The second description line has no spacer above it, so it sits directly under
                // the first, and it may wrap to two lines in the same color and style.
                if (content.description.advancedDescription != null) {
                    Text(
                        modifier = Modifier.fillMaxWidth(),
                        text = content.description.advancedDescription!!,
                        maxLines = 2,
                        color = colors.descriptionColor().value,
                        style = fonts.descriptionStyle().value
                    )
                }
            }
            // When a profileAction is supplied, contactActions are ignored completely, so the two
            // modes are mutually exclusive.
            if (profileAction == null) {
                Spacer(modifier = Modifier.height(14.dp))
                // The offset moves the button row 14 dp toward the start edge without changing its
                // measured size, so it draws past the text column's start.
                Row(
                    modifier = Modifier
                        .offset(x = -14.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Only the first five actions are shown.
                    contactActions.forEachIndexed { index, action ->
                        if (index < 5) {
                            // An action's own icon tint, when set, takes precedence over the
                            // header's iconTint color; clicking invokes the action's lambda.
                            FioriStandardIconButton(
                                onClick = { action.action() },
                                enabled = action.enabled,
                                colors = FioriStandardIconButtonDefaults.colors(
                                    contentColor = action.icon.tint ?: colors.iconTint().value
                                )
                            ) { iconModifier: Modifier, iconColor: Color ->
                                Icon(
                                    painter = PainterBuilder.build(action.icon),
                                    contentDescription =
                                    if (TextUtils.isEmpty(action.description)) {
                                        // TextUtils.isEmpty treats both null and "" as empty, so
                                        // in either case the icon's own content description is
                                        // used.
                                        action.icon.contentDescription
                                    } else {
                                        action.description
                                    },
                                    modifier = iconModifier,
                                    tint = iconColor
                                )
                            }
                            // A 10 dp gap follows every shown button, including the last one.
                            Spacer(modifier = Modifier.width(10.dp))
                        }
                    }
                }
            } else {
                // The custom composable gets the same 14 dp gap above it that the button row would
                // get.
                Spacer(modifier = Modifier.height(14.dp))
                profileAction()
            }
        }
    }
}

/**
 * FioriProfileHeaderTablet ProfileHeader Implementation for Medium and Expanded Windows.
 */
@Composable
fun FioriProfileHeaderTablet(
    avatar: FioriImageResource = FioriProfileHeaderDefaults.defaultAvatar,
    content: FioriProfileContent,
    maxLinesForName: Int = 1,
    contactActions: List<FioriProfileContactAction> = emptyList(),
    profileAction: (@Composable () -> Unit)? = null,
    colors: FioriProfileHeaderColor = FioriProfileHeaderDefaults.color(),
    fonts: FioriProfileHeaderTypography = FioriProfileHeaderDefaults.typography()
) {
    // Same 1 to 2 clamp as the phone layout, e.g. 3 becomes 2.
    val clampedMaxLinesForName = maxLinesForName.coerceIn(1, 2)
    // Pixel density factor used to turn measured pixel sizes into dp; for example 120 px at
    // density 2.0 becomes 60 dp.
    val density = LocalDensity.current.density
    // Last measured height of the left section. It starts at 0 dp until the first layout pass
    // reports a size, and is remembered across recompositions.
    var section0Height by remember {
        mutableStateOf(0.dp)
    }
    // Last measured height of the middle, description section, updated the same way as
    // section0Height.
    var section1Height by remember {
        mutableStateOf(0.dp)
    }
    // Height given to the action section; it is reassigned on every composition from the two
    // measured heights.
    var rowHeight by remember {
        mutableStateOf(0.dp)
    }
    // A Row measures each child against the width still left, so the fractions compound: at 900 dp
    // the left section gets 300 dp, the middle gets half of the remaining 600 dp (300 dp), and the
    // action section fills the last 300 dp.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Left section holding the avatar, name and title; its measured height is written to
        // section0Height after each layout.
        Row(
            modifier = Modifier
                .fillMaxWidth(1.0f / 3.0f)
                .onGloballyPositioned { section0Height = (it.size.height / density).dp },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The start gutter is 24 dp here, compared with 16 dp in the phone layout.
            Spacer(modifier = Modifier.width(24.dp))

            // The avatar box uses the shared 48 dp AVATAR_SIZE instead of the phone layout's 40
            // dp.
            Box(
                modifier = Modifier
                    .size(AVATAR_SIZE)
                    .align(Alignment.Top),
                contentAlignment = Alignment.TopStart
            ) {
                ImageResource(modifier = Modifier.fillMaxSize(), imageResource = avatar)
            }

            Spacer(modifier = Modifier.width(16.dp))
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // 3 dp spacing above the name
                Spacer(modifier = Modifier.height(3.dp))
                // The name uses the clamped line limit; with 2, a long name wraps onto a second
                // line instead of being cut after one.
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = content.name,
                    maxLines = clampedMaxLinesForName,
                    color = colors.nameColor().value,
                    style = fonts.nameStyle().value
                )
                // Unlike the phone layout, the title follows the name with no spacer and is
                // limited to one line.
                if (content.title != null) {
                    Text(
                        modifier = Modifier.fillMaxWidth(),
                        text = content.title,
                        maxLines = 1,
                        color = colors.titleColor().value,
                        style = fonts.titleStyle().value
                    )
                }
            }
        }

        // Middle section with the description lines only; when the description is null, it
        // contains just the spacer and an empty column, so its measured height is zero.
        Row(
            modifier = Modifier
                .fillMaxWidth(1.0f / 2.0f)
                .onGloballyPositioned { section1Height = (it.size.height / density).dp },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Spacer(modifier = Modifier.width(24.dp))
            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Same description rules as the phone layout: one line for the main text, up to
                // two for the second line.
                if (content.description != null) {
                    Text(
                        modifier = Modifier.fillMaxWidth(),
                        text = content.description.description,
                        maxLines = 1,
                        color = colors.descriptionColor().value,
                        style = fonts.descriptionStyle().value
                    )
                    // As in the phone layout, the second description line is shown only when it is
                    // non-null and sits directly under the first.
                    if (content.description.advancedDescription != null) {
                        Text(
                            modifier = Modifier.fillMaxWidth(),
                            text = content.description.advancedDescription!!,
                            maxLines = 2,
                            color = colors.descriptionColor().value,
                            style = fonts.descriptionStyle().value
                        )
                    }
                }
            }
        }

        // Guava's Comparators.max returns the larger of two Comparable values, here two Dp
        // heights: for example, 60 dp on the left and 40 dp in the middle give 60 dp. On first
        // composition both are 0 dp, so the action row starts with zero height and takes its size
        // once the positioning callbacks update state and trigger recomposition.
        rowHeight = Comparators.max(section0Height, section1Height)
        // Measured width of the action column, remembered inside the outer row's content and
        // starting at 0 dp.
        var section2Width by remember {
            mutableStateOf(0.dp)
        }
        // The action section fills the width left by the two text sections and is fixed to the
        // height of the taller text section.
        Row(
            modifier = Modifier.fillMaxWidth().height(rowHeight),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Spacer(modifier = Modifier.width(24.dp))
            // Because onGloballyPositioned comes after the end padding, it reports the width
            // inside that padding: a 300 dp section, less the 24 dp spacer and 18 dp padding,
            // gives 258 dp.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(end = 18.dp)
                    .onGloballyPositioned { section2Width = (it.size.width / density).dp },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // As in the phone layout, a supplied profileAction replaces the contact buttons
                // entirely.
                if (profileAction == null) {
                    // The button row is aligned to the column's end edge, so fewer than five
                    // actions cluster toward the end.
                    Row(
                        modifier = Modifier
                            .fillMaxHeight()
                            .align(Alignment.End),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        contactActions.size.coerceAtMost(5)
                        // Only the first five actions are shown.
                        contactActions.forEachIndexed { index, action ->
                            if (index < 5) {
                                // Each shown action gets a slot of one fifth of the measured
                                // width, e.g. 258 dp / 5 = 51.6 dp, whatever the number of
                                // actions. Before the first measurement the width is 0 dp, so the
                                // slots start at zero width.
                                Row(
                                    modifier = Modifier.width(section2Width / 5.0f),
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.Top
                                ) {
                                    // The button fills 90% of its slot in both directions and is
                                    // centered vertically in it.
                                    FioriStandardIconButton(
                                        modifier = Modifier
                                            .fillMaxSize(0.9f)
                                            .align(Alignment.CenterVertically),
                                        onClick = { action.action() },
                                        enabled = action.enabled,
                                        colors = FioriStandardIconButtonDefaults.colors(
                                            contentColor = action.icon.tint ?: colors.iconTint().value
                                        )
                                    ) { iconModifier: Modifier, iconColor: Color ->
                                        Icon(
                                            painter = PainterBuilder.build(action.icon),
                                            contentDescription =
                                            if (TextUtils.isEmpty(action.description)) {
                                                // Same fallback as the phone layout: an empty or
                                                // null action description falls back to the icon's
                                                // description.
                                                action.icon.contentDescription
                                            } else {
                                                action.description
                                            },
                                            modifier = iconModifier,
                                            tint = iconColor
                                        )
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // The custom composable is placed in the action column, whose height is
                    // bounded by rowHeight.
                    profileAction()
                }
            }
        }
    }
}

/**
 * CharacterAvatar create an avatar for character character.
 *
 * @param c char
 * @param backgroundColor background color
 * @param textColor text color
 * @param textSize text Size
 *
 * @return a FioriImageResource which is a avatar for the character.
 */
@Composable
fun CharacterAvatar(
    c: Char,
    backgroundColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorAccentBackground9,
    textColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT4,
    textSize: TextUnit = 20.sp
): FioriImageResource {
    // This runs on every composition of the caller, and each run builds a new bitmap.
    Log.d(TAG, "characterAvatar converting")
    val resourceSize = AVATAR_SIZE
    val density = LocalDensity.current
    // The bitmap side is AVATAR_SIZE in whole pixels, e.g. 48 dp at density 2.0 gives 96 px; the
    // text size is converted to pixels the same way.
    val avatarSize = with(density) { resourceSize.toPx().toInt() }
    val textPixelSize = with(density) { textSize.toPx() }
    // ARGB_8888 keeps an alpha channel, so the area outside the drawn circle stays transparent.
    val bitmap = Bitmap.createBitmap(avatarSize, avatarSize, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = textColor.toArgb()
        this.textSize = textPixelSize
    }
    val textRect = Rect()
    // Measures the tight pixel bounds of the single character's glyph at the chosen paint size.
    textPaint.getTextBounds(c.toString(), 0, 1, textRect)
    // Only the bounds' width and height are used, with integer division. The y value is the text
    // baseline, pushed down by half the glyph height: for a 96 px bitmap and a 24×28 px glyph, x
    // is 36 and y is 62.
    val centerX = (bitmap.width - textRect.width()) / 2
    val centerY = (bitmap.height + textRect.height()) / 2
    val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = backgroundColor.toArgb()
    }
    // A radius of half the side makes the circle touch all four edges. The background is drawn
    // before the text, so the character appears on top.
    val radius = avatarSize * 0.5f
    canvas.drawCircle(radius, radius, radius, bgPaint)
    canvas.drawText(c.toString(),
        centerX * 1.0f,
        centerY * 1.0f,
        textPaint)
    // The returned resource wraps the already drawn bitmap in a BitmapPainter each time toPainter
    // is called.
    return object : FioriImageResource() {
        @Composable
        override fun toPainter(): Painter = BitmapPainter(image = bitmap.asImageBitmap())
    }
}

/**
 * FioriProfileHeader alternative signature without profileAction.
 */
@Composable
fun FioriProfileHeader(
    modifier: Modifier = Modifier,
    avatar: FioriImageResource = FioriProfileHeaderDefaults.defaultAvatar,
    content: FioriProfileContent = FioriProfileContent(),
    maxLinesForName: Int = 1,
    contactActions: List<FioriProfileContactAction> = emptyList(),
    colors: FioriProfileHeaderColor = FioriProfileHeaderDefaults.color(),
    fonts: FioriProfileHeaderTypography = FioriProfileHeaderDefaults.typography()
) {
    // Passes null as profileAction, so the header always shows the contact-action buttons; content
    // defaults to FioriProfileContent().
    FioriProfileHeader(
        modifier,
        avatar,
        content,
        maxLinesForName,
        contactActions,
        null,
        colors,
        fonts
    )
}

/**
 * FioriProfileHeader alternative signature with custom profileAction.
 */
@Composable
fun FioriProfileHeader(
    modifier: Modifier = Modifier,
    avatar: FioriImageResource = FioriProfileHeaderDefaults.defaultAvatar,
    content: FioriProfileContent = FioriProfileContent(),
    maxLinesForName: Int = 1,
    colors: FioriProfileHeaderColor = FioriProfileHeaderDefaults.color(),
    fonts: FioriProfileHeaderTypography = FioriProfileHeaderDefaults.typography(),
    profileAction: @Composable () -> Unit
) {
    // Passes an empty action list together with the required profileAction, so only the custom
    // composable appears. Because profileAction is the last parameter, callers can pass it as a
    // trailing lambda.
    FioriProfileHeader(
        modifier,
        avatar,
        content,
        maxLinesForName,
        emptyList(),
        profileAction,
        colors,
        fonts
    )
}

/**
 * Chooses how an avatar is painted from its runtime type, checking FioriImage first, then
 * FioriIcon.
 */
@Composable
private fun ImageResource(
    modifier: Modifier,
    imageResource: FioriImageResource,
) {
    // A FioriImage is drawn untinted with its own content description.
    if (imageResource is FioriImage){
        Image(
            painter = imageResource.toPainter(),
            contentDescription = imageResource.contentDescription,
            modifier = modifier
        )
    } else if (imageResource is FioriIcon) {
        // For a FioriIcon with a null or Unspecified tint, the painter comes from PainterBuilder
        // and Icon applies its default tint. Otherwise the resource's own painter is drawn with
        // the given tint.
        val tint = imageResource.tint
        if (tint == null || tint == Color.Unspecified) {
            Icon(
                painter = PainterBuilder.build(imageResource),
                contentDescription = imageResource.contentDescription,
                modifier = modifier
            )
        } else {
            Icon(
                painter = imageResource.toPainter(),
                contentDescription = imageResource.contentDescription,
                tint = tint,
                modifier = modifier
            )
        }
    } else {
        // Any other resource type is drawn as a plain Image with an empty content description.
        Image(
            painter = imageResource.toPainter(),
            contentDescription = "",
            modifier = modifier
        )
    }
}

/**
 * Preview with a long name at the default one-line limit, the default avatar, and two contact
 * actions.
 */
@GeneratedOrTest
@Composable
private fun display() {
    FioriProfileHeader(
        content = FioriProfileContent(
            name = "Jordan Rivera Long Name Example",
            title = "Senior Consultant",
            description = FioriProfileDescription(
                "One line of description",
                "Two lines of description"
            )
        ),
        contactActions = listOf(FioriProfileContactAction.CALL, FioriProfileContactAction.MESSAGE),
    )
}

@GeneratedOrTest
@Composable
private fun sample() {
    // CALL action with an empty click handler attached through onClick, used alongside the plain
    // MESSAGE action.
    val callAction = FioriProfileContactAction.CALL.onClick { }
    // Uses a two-line name limit and the default avatar with two contact actions.
    FioriProfileHeader(
        avatar = FioriProfileHeaderDefaults.defaultAvatar,
        content = FioriProfileContent(
            name = "Jordan Rivera",
            title = "Senior Consultant",
            description = FioriProfileDescription(
                "Next 1:1 in 6 days",
                "3 Recent Updates, 1 Urgent"
            )
        ),
        maxLinesForName = 2,
        contactActions = listOf(
            callAction,
            FioriProfileContactAction.MESSAGE)
    )
}

@GeneratedOrTest
@Composable
private fun sample2() {
    // Remembered state lets the custom action's label toggle between its two texts on each click.
    var profileActionTitle by remember { mutableStateOf("START 1:1") }
    var profileActionStarted by remember { mutableStateOf(false) }
    // A custom action composable: bold body text that flips the started flag and its label when
    // clicked.
    val profileAction : @Composable () -> Unit = {
        val textStyle : TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceBodyLarge.copy(fontWeight = FontWeight.Bold)
        Text(
            text = profileActionTitle,
            modifier = Modifier.clickable(onClick = {
                profileActionStarted = !profileActionStarted
                profileActionTitle = if (profileActionStarted) "END 1:1" else "START 1:1"
            }),
            style = textStyle
        )
    }
    // Supplies profileAction by name, so this header shows no contact buttons.
    FioriProfileHeader(
        avatar = FioriProfileHeaderDefaults.defaultAvatar,
        content = FioriProfileContent(
            name = "Jordan Rivera",
            title = "Senior Consultant",
            description = FioriProfileDescription(
                "Next 1:1 in 6 days",
                "3 Recent Updates, 1 Urgent"
            )
        ),
        maxLinesForName = 2,
        profileAction = profileAction
    )
}
