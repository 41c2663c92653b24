/*
 * Renders Fiori avatars with Jetpack Compose. FioriAvatarSystem places one avatar area in a
 * ConstraintLayout: a Surface sized and shaped from the construct and styles, whose inner content
 * comes from avatarSystemContent, and an optional badge pinned to that area's bottom-end corner.
 * FioriAvatar draws a single avatar from FioriAvatarData and picks text first, then an image, then
 * an icon, each clipped to the configured shape. Both functions read LocalSkeletonLoading,
 * dropping borders and badges while loading and drawing the animated grey skeleton in their place.
 * The annotated private composables render sample avatars and a hand-built badge layout.
 */
package com.sap.cloud.mobile.fiori.compose.avatar.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import kotlin.math.sqrt

import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.avatar.model.FioriAvatarConstruct
import com.sap.cloud.mobile.fiori.compose.avatar.model.FioriAvatarData
import com.sap.cloud.mobile.fiori.compose.avatar.model.FioriAvatarShape
import com.sap.cloud.mobile.fiori.compose.avatar.model.FioriAvatarType
import com.sap.cloud.mobile.fiori.compose.common.GeneratedOrTest
import com.sap.cloud.mobile.fiori.compose.common.PainterBuilder
import com.sap.cloud.mobile.fiori.compose.objectcell.util.avatar1
import com.sap.cloud.mobile.fiori.compose.objectcell.util.AvatarBase
import com.sap.cloud.mobile.fiori.compose.objectcell.util.AvatarGroup
import com.sap.cloud.mobile.fiori.compose.skeleton.fioriSkeletonGrayedAvatarAnimated
import com.sap.cloud.mobile.fiori.compose.skeleton.LocalSkeletonLoading

/**
 * innerModifier defaults to modifier, so unless a caller passes both, the same modifier reaches
 * the Surface and is also handed to avatarSystemContent.
 */
@Composable
fun FioriAvatarSystem(
    content: FioriAvatarConstruct,
    modifier: Modifier = Modifier,
    innerModifier: Modifier = modifier,
    colors: FioriAvatarColors = FioriAvatarDefaults.colors(),
    textStyles: FioriAvatarTextStyles = FioriAvatarDefaults.textStyles(),
    styles: FioriAvatarStyles = FioriAvatarDefaults.styles(),
) {
    ConstraintLayout() {
        var (avatarArea, avatarBadge) = createRefs()

        var modifierForBorder: Modifier = modifier
        // A border is added only for zero or one avatar entries and outside skeleton loading; in
        // every other case modifierForBorder stays equal to the caller's modifier, and
        // avatarSystemContent also receives it.
        if (content.hasBorder && content.avatarList.size <= 1 && !LocalSkeletonLoading.current.isLoading) {
            modifierForBorder = Modifier.border(
                width = styles.avatarBorder(),
                color = colors.borderColor(),
                shape = when (content.shape) {
                    // The border shape repeats the Surface shape below, so the stroke follows the
                    // clipped outline rather than a rectangle.
                    FioriAvatarShape.ROUNDEDCORNER -> RoundedCornerShape(styles.avatarRoundedCornerShape())
                    FioriAvatarShape.CIRCLE -> CircleShape
                }
            )
        }
        // With more than two entries or a GROUP type the size stays unspecified and the content
        // decides it; otherwise an explicit content.size wins over the style default.
        val avatarSize = if (content.avatarList.size > 2 || content.type== FioriAvatarType.GROUP) {
            Dp.Unspecified
        } else {
            content.size ?: styles.avatarAreaSize()
        }

        // The Surface clips to the shape and fills the background, and it is pinned to the
        // parent's top-start so the badge can be linked to its bottom and end edges.
        Surface(
            modifier = modifier.then(
                    Modifier.size(avatarSize)
                        .then(modifierForBorder)
                        .constrainAs(avatarArea) {
                            top.linkTo(parent.top)
                            start.linkTo(parent.start)
                        }
                ),
            shape = when (content.shape) {
                FioriAvatarShape.ROUNDEDCORNER -> RoundedCornerShape(styles.avatarRoundedCornerShape())
                FioriAvatarShape.CIRCLE -> CircleShape
            },
            color = content.backgroundColor ?: colors.backgroundColor()
        ){
            avatarSystemContent(content,styles,colors,innerModifier, textStyles, modifierForBorder)
        }

        // Every condition must hold for a badge: the flag, a SINGLE type, no skeleton loading and
        // a non-null avatarBadge. The null check is what lets avatarBadge be used below without a
        // null assertion.
        if (content.hasBadge && content.type== FioriAvatarType.SINGLE && !LocalSkeletonLoading.current.isLoading && content.avatarBadge!=null) {
            val badge = PainterBuilder.build(content.avatarBadge)
            val badgeSize = styles.avatarBadgeSize()
            // This repeats the area size without the GROUP test, which the SINGLE check above
            // already rules out. Dp.Unspecified holds NaN, so an unspecified size reaches the
            // inset code as NaN and yields no inset.
            val areaSize = (if (content.avatarList.size > 2) {
                Dp.Unspecified
            } else {
                content.size ?: styles.avatarAreaSize()
            }).value.toDouble()
            Box(
                modifier = Modifier
                    .border(styles.avatarBorder(), colors.badgeBorderColor(),CircleShape)
                    .size(styles.avatarBadgeSize())
                    .constrainAs(avatarBadge){
                        // on a circle, pull the badge in towards where the edge crosses the corner
                        val inset = if (content.shape == FioriAvatarShape.CIRCLE && !areaSize.isNaN()) {
                            (areaSize / 2 * (1 - sqrt(0.5)) - badgeSize.value / 2).coerceAtLeast(0.0).dp
                        } else {
                            0.dp
                        }
                        // The inset is the margin from the area's bottom and end edges. For a 56
                        // dp circle and a 10 dp badge it is 28 × (1 − 0.7071) − 5 ≈ 3.2 dp. For a
                        // 40 dp circle and a 12 dp badge the raw value is about −0.14, which is
                        // clamped to 0. Rounded-corner areas always get 0, so the badge sits flush
                        // in the corner.
                        bottom.linkTo(avatarArea.bottom, inset)
                        end.linkTo(avatarArea.end, inset)
                    }
            ) {
                // The badge icon has an empty content description, is clipped to a circle and is
                // sized to the same style value as its bordered box.
                Icon(
                    badge,
                    contentDescription = "",
                    tint = content.avatarBadge.tint ?: colors.badgeColor(),
                    modifier = Modifier.size(styles.avatarBadgeSize()).clip(CircleShape).fioriSkeletonGrayedAvatarAnimated(id = styles.avatarLoadingIndicatorIcon())
                )
            }
        }
    }
}


/**
 * Text wins over image and image wins over icon. When both text and image are null the icon must
 * be set, or the non-null assertion below throws a NullPointerException.
 */
@Composable
fun FioriAvatar(
    avatarData: FioriAvatarData,
    modifier: Modifier,
    size: Dp? = null,
    hasBorder: Boolean,
    colors: FioriAvatarColors = FioriAvatarDefaults.colors(),
    textStyles: FioriAvatarTextStyles = FioriAvatarDefaults.textStyles(),
    styles: FioriAvatarStyles = FioriAvatarDefaults.styles(),
) {
    // for border
    var modifierForBorder = modifier;
    // While bordered and not loading, the border comes before the caller's modifier in the chain;
    // otherwise the chain is only the caller's modifier.
    if (hasBorder && !LocalSkeletonLoading.current.isLoading) {
        modifierForBorder = Modifier.border(
            styles.avatarBorder(), colors.borderColor(), shape = when (avatarData.shape) {
                FioriAvatarShape.ROUNDEDCORNER -> RoundedCornerShape(styles.avatarRoundedCornerShape())
                FioriAvatarShape.CIRCLE -> CircleShape
            }
        ).then(modifier)
    }

    // The text branch stacks a background box and the text, both centred on the same
    // ConstraintLayout parent.
    if (avatarData.text != null) {
        ConstraintLayout() {
            val (bg, text) = createRefs()
            // Only the size parameter sizes this box, not avatarData.size as in the other
            // branches. The background turns transparent during loading so that only the skeleton
            // shows, and the border modifier is applied after the clip and the background.
            Box(
                Modifier
                    .size(size ?: Dp.Unspecified)
                    .clip(
                        shape = when (avatarData.shape) {
                            FioriAvatarShape.ROUNDEDCORNER -> RoundedCornerShape(styles.avatarRoundedCornerShape())
                            FioriAvatarShape.CIRCLE -> CircleShape
                        }
                    )
                    .background(if (LocalSkeletonLoading.current.isLoading) Color.Transparent else avatarData.backgroundColor ?: colors.textAvatarBackgroundColor())
                    .constrainAs(bg) {
                        centerTo(parent)
                    }
                    .then(modifierForBorder)
                    .fioriSkeletonGrayedAvatarAnimated(id = styles.avatarLoadingIndicatorIcon())
            )


            var textModifier: Modifier = Modifier.constrainAs(text) {
                centerTo(parent)
            }
            // With TalkBack support switched off in the styles, the text's semantics are cleared
            // so screen readers skip the initials.
            if (!styles.talkBackEnable()) {
                textModifier = textModifier.clearAndSetSemantics {}
            }
            // A font size set in the data overrides the style's size, and the colour falls back
            // the same way from data to defaults.
            Text(
                text = avatarData.text,
                color = avatarData.textColor ?: colors.textColor(),
                fontSize = avatarData.textFontSize ?: textStyles.textTextStyle().fontSize,
                style = textStyles.textTextStyle(),
                modifier = textModifier.fioriSkeletonGrayedAvatarAnimated(id = styles.avatarLoadingIndicatorIcon())
            )
        }

    } else if (avatarData.image != null) {
        val avatarImagePainter = PainterBuilder.build(avatarData.image)
        // The tint comes from the image's own colour, then from avatarData.color. If both are
        // null, no colour filter is applied and the image keeps its original colours. The size is
        // taken from avatarData.size, then the size parameter, then the style default.
        Image(
            painter = avatarImagePainter,
            contentDescription = avatarData.image.contentDescription,
            contentScale = avatarData.image.contentScale,
            colorFilter = (avatarData.image.color ?: avatarData.color)?.let {
                ColorFilter.tint(
                    it
                )
            },
            modifier = Modifier
                .clip(
                    shape = when (avatarData.shape) {
                        FioriAvatarShape.ROUNDEDCORNER -> RoundedCornerShape(styles.avatarRoundedCornerShape())
                        FioriAvatarShape.CIRCLE -> CircleShape
                    }
                )
                .size(avatarData.size ?: size ?: styles.avatarSize()).fioriSkeletonGrayedAvatarAnimated(id = styles.avatarLoadingIndicatorIcon())
                .then(modifierForBorder)
        )
    } else {
        // Icon tint falls back from the icon's own tint to avatarData.color and then to the
        // surrounding LocalContentColor. Unlike the other branches, no skeleton modifier is added
        // here.
        val avatarIconPainter = PainterBuilder.build(avatarData.icon!!)
        Icon(
            avatarIconPainter, avatarData.icon.contentDescription,
            Modifier.clip(
                shape = when (avatarData.shape) {
                    FioriAvatarShape.ROUNDEDCORNER -> RoundedCornerShape(styles.avatarRoundedCornerShape())
                    FioriAvatarShape.CIRCLE -> CircleShape
                }
            )
                .size(avatarData.size ?: size ?: styles.avatarSize())
                .then(modifierForBorder)
            ,
            tint = avatarData.icon.tint ?: avatarData.color ?: LocalContentColor.current
        )
    }
}

/**
 * A preview-style helper that renders the sample AvatarBase construct through FioriAvatarSystem.
 */
@GeneratedOrTest
@Composable
private fun BaseObjectCellTest() {
    FioriAvatarSystem(content = AvatarBase, modifier = Modifier)
}

@GeneratedOrTest
@Composable
private fun GroupObjectCellTest() {
    // Rendering the group sample leaves the Surface size unspecified whenever AvatarGroup has more
    // than two entries or is typed GROUP.
    FioriAvatarSystem(content = AvatarGroup, modifier = Modifier)
}

/**
 * This builds a badge by hand and does not use FioriAvatarSystem's badge logic: a 10 dp circle
 * pinned to the top-end of a 64 dp cell with no inset.
 */
@GeneratedOrTest
@Composable
private fun BadgeObjectCellTest() {

    ConstraintLayout() {
        val (cell, badge) = createRefs()
        Box(
            Modifier
                .size(64.dp, 64.dp)
                .border(1.dp, Color.Blue)
                .background(Color.Magenta, shape = RoundedCornerShape(8.dp))
                .constrainAs(cell) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                }
        ) {
                FioriAvatar(
                    avatarData = avatar1, modifier = Modifier, hasBorder = false
                )
        }
        Box(
            Modifier
                .border(1.dp, Color.Black, CircleShape)
                .size(10.dp)
                .constrainAs(badge) {
                    top.linkTo(cell.top)
                    end.linkTo(cell.end)
                }
        ) {
            Icon(
                painterResource(id = R.drawable.avatar_badge),
                contentDescription = "",
                tint = Color.Blue,
                modifier = Modifier.size(8.dp).clip(CircleShape)
            )
        }
    }
}

/**
 * The layout matches the badge test above, but inside a 50 dp cell with a circular magenta
 * background.
 */
@GeneratedOrTest
@Composable
private fun TestText() {

    ConstraintLayout() {
        val (cell, badge) = createRefs()
        Box(
            Modifier
                .size(50.dp, 50.dp)
                .border(1.dp, Color.Blue)
                .background(Color.Magenta, shape = CircleShape)
                .constrainAs(cell) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                }
        ) {
            FioriAvatar(
                avatarData = avatar1, modifier = Modifier, hasBorder = false
            )
        }
        Box(
            Modifier
                .border(1.dp, Color.Black, CircleShape)
                .size(10.dp)
                .constrainAs(badge) {
                    top.linkTo(cell.top)
                    end.linkTo(cell.end)
                }
        ) {
            Icon(
                painterResource(id = R.drawable.avatar_badge),
                contentDescription = "",
                tint = Color.Blue,
                modifier = Modifier.size(8.dp).clip(CircleShape)
            )
        }
    }
}
