package com.sap.cloud.mobile.fiori.compose.tag.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes

/**
 * Contains the default values used by [FioriTagsRow]
 */
object FioriTagsRowDefaults {

    /**
     * Creates a [FioriTagsRowColors] to customize the stock theme for [FioriTagsRow].
     * @param accent1 the primary tag colors of an [accentType][FioriTag.accentType] is [FioriTag.Accent.AccentType.Accent1]
     * @param accent2 the primary tag colors of an [accentType][FioriTag.accentType] is [FioriTag.Accent.AccentType.Accent2]
     * @param accent3 the primary tag colors of an [accentType][FioriTag.accentType] is [FioriTag.Accent.AccentType.Accent3]
     * @param accent4 the primary tag colors of an [accentType][FioriTag.accentType] is [FioriTag.Accent.AccentType.Accent4]
     * @param accent5 the primary tag colors of an [accentType][FioriTag.accentType] is [FioriTag.Accent.AccentType.Accent5]
     * @param accent6 the primary tag colors of an [accentType][FioriTag.accentType] is [FioriTag.Accent.AccentType.Accent6]
     * @param accent7 the primary tag colors of an [accentType][FioriTag.accentType] is [FioriTag.Accent.AccentType.Accent7]
     * @param accent8 the primary tag colors of an [accentType][FioriTag.accentType] is [FioriTag.Accent.AccentType.Accent8]
     * @param accent9 the primary tag colors of an [accentType][FioriTag.accentType] is [FioriTag.Accent.AccentType.Accent9]
     * @return the default [FioriTagsRowColors] to be used
     */
    @Deprecated("Please use MaterialTheme to customize Accent colors.")
    @Composable
    fun colors(
        accent1: Pair<Color, Color> = MaterialTheme.fioriHorizonAttributes.sapFioriColorAccent1 to MaterialTheme.fioriHorizonAttributes.sapFioriColorAccentBackground1,
        accent2: Pair<Color, Color> = MaterialTheme.fioriHorizonAttributes.sapFioriColorAccent2 to MaterialTheme.fioriHorizonAttributes.sapFioriColorAccentBackground2,
        accent3: Pair<Color, Color> = MaterialTheme.fioriHorizonAttributes.sapFioriColorAccent3 to MaterialTheme.fioriHorizonAttributes.sapFioriColorAccentBackground3,
        accent4: Pair<Color, Color> = MaterialTheme.fioriHorizonAttributes.sapFioriColorAccent4 to MaterialTheme.fioriHorizonAttributes.sapFioriColorAccentBackground4,
        accent5: Pair<Color, Color> = MaterialTheme.fioriHorizonAttributes.sapFioriColorAccent5 to MaterialTheme.fioriHorizonAttributes.sapFioriColorAccentBackground5,
        accent6: Pair<Color, Color> = MaterialTheme.fioriHorizonAttributes.sapFioriColorAccent6 to MaterialTheme.fioriHorizonAttributes.sapFioriColorAccentBackground6,
        accent7: Pair<Color, Color> = MaterialTheme.fioriHorizonAttributes.sapFioriColorAccent7 to MaterialTheme.fioriHorizonAttributes.sapFioriColorAccentBackground7,
        accent8: Pair<Color, Color> = MaterialTheme.fioriHorizonAttributes.sapFioriColorAccent8 to MaterialTheme.fioriHorizonAttributes.sapFioriColorAccentBackground8,
        accent9: Pair<Color, Color> = MaterialTheme.fioriHorizonAttributes.sapFioriColorAccent9 to MaterialTheme.fioriHorizonAttributes.sapFioriColorAccentBackground9,
    ): FioriTagsRowColors {
        // Arguments are passed by name, so their order here does not matter and accent2 still
        // lands in its own slot. Each pair is (accent color, accent background color), as the
        // theme defaults show. The default pairs are read from
        // MaterialTheme.fioriHorizonAttributes at composition time, so callers who leave them out
        // follow the current theme.
        return DefaultFioriTagsRowColors(
            tagColorMango = accent1,
            tagColorRaspberry = accent3,
            tagColorPink = accent4,
            tagColorIndigo = accent5,
            tagColorBlue = accent6,
            tagColorTeal = accent7,
            tagColorGreen = accent8,
            tagColorGray = accent9,
            tagColorRed = accent2
        )
    }

    /**
     * Creates a [FioriTagsRowTextStyles] to customize the stock text styles for [FioriTagsRow].
     * @param style the text style to be used
     * @return the default [FioriTagsRowTextStyles] to be used
     */
    @Composable
    fun textStyles(style: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceBody2): FioriTagsRowTextStyles{
        // The default style is the theme's textAppearanceBody2, resolved in the calling
        // composition. A caller-supplied style is used as given and is not merged with that
        // default.
        return DefaultFioriTagsRowTextStyles(tagTextStyle = style)
    }

    /**
     * Creates a [FioriTagsRowStyles] to customize the stock style for [FioriTagsRow].
     * @param horizontalSpacing the horizontal spacing between tags
     * @param verticalSpacing the vertical spacing between tags
     * @param tagHeight the height of a [FioriTag]
     * @param tagTextHorizontalPadding the horizontal padding of the tag's text
     * @param talkBackEnable enable for declaring Talkback
     * @return the default [FioriTagsRowStyles] to be used
     */
    @Composable
    fun styles(
        horizontalSpacing: Dp = 8.dp,
        verticalSpacing: Dp = 8.dp,
        tagHeight: Dp = 24.dp,
        tagTextHorizontalPadding: Dp = 8.dp,
        talkBackEnable: Boolean = true,
    ): FioriTagsRowStyles {
        // Values are passed through unchanged, with no clamping or checks, so a zero or negative
        // Dp reaches the row as given. With no arguments, tags get 8.dp spacing both ways, a 24.dp
        // tag height and 8.dp text padding. The padding also applies to the trailing icon.
        // TalkBack support is on unless the caller passes false.
        return DefaultFioriTagsRowStyles(
            horizontalSpacing = horizontalSpacing,
            verticalSpacing =verticalSpacing,
            tagHeight= tagHeight,
            tagTextHorizontalPadding = tagTextHorizontalPadding,
            talkBackEnable = talkBackEnable
        )
    }
}
