/*
 * Provides fixed sample object cards. PreviewBlock holds one ObjectCardData and derives its
 * variants either by copy or by building new data. Each variant goes through ObjectCardContent
 * with a fresh ObjectCardUiState and the system dark-theme setting. Card instead builds its data
 * from boolean flags and renders it with ObjectCard.
 */
package com.sap.cloud.mobile.fiori.compose.card.ui.components.objectcard

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontStyle
import com.sap.cloud.mobile.fiori.compose.card.R
import com.sap.cloud.mobile.fiori.compose.card.model.ImageThumbnail
import com.sap.cloud.mobile.fiori.compose.card.model.ImageType
import com.sap.cloud.mobile.fiori.compose.card.model.MenuItem
import com.sap.cloud.mobile.fiori.compose.card.model.ObjectCardData
import com.sap.cloud.mobile.fiori.compose.card.model.ObjectCardStatusCode
import com.sap.cloud.mobile.fiori.compose.card.ui.ObjectCardDefaults
import com.sap.cloud.mobile.fiori.compose.card.ui.ObjectCardTextColors
import com.sap.cloud.mobile.fiori.compose.card.ui.ObjectCardTextStyles
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes

/** The sample object cards the previews of ObjectCardContent show. */
internal object PreviewBlock {
    /**
     * Shared by the sample and the title-only variant, so both show the same placeholder resource.
     */
    private val thumbnail = ImageThumbnail(imageType = ImageType.RESOURCE, resId = R.drawable.object_placeholder)
    private val sample = ObjectCardData(
        title = "Object Card Title",
        subtitle = "Subtitle",
        footnote = "Footnote",
        status = Pair("Active", ObjectCardStatusCode.POSITIVE),
        imageThumbnail = thumbnail,
        contentDesc = "A description of the object the card stands for.",
        menuItemsWithIcon = listOf(MenuItem(text = "Share") {}, MenuItem(text = "Delete") {})
    )

    /**
     * The state is created on every call without remember, and dark mode always follows the system
     * setting.
     */
    @Composable
    private fun Sample(data: ObjectCardData = sample) = ObjectCardContent(isSystemInDarkTheme(), ObjectCardUiState(data))

    @Composable
    fun Content() = Sample()

    /**
     * Same output as Content; it only looks dark when isSystemInDarkTheme returns true.
     */
    @Composable
    fun ContentDark() = Sample()

    /**
     * Only the title color is overridden; all other text colors keep their defaults.
     */
    @Composable
    fun FullHeaderCustomColor() = ObjectCardContent(
        isSystemInDarkTheme(), ObjectCardUiState(sample),
        textColors = ObjectCardDefaults.textColors(titleColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorT4)
    )

    /**
     * Copy keeps every other field of the sample and swaps in a thumbnail that is loaded from a
     * URL.
     */
    @Composable
    fun ImageUrl() = Sample(
        sample.copy(imageThumbnail = ImageThumbnail(imageType = ImageType.URL, url = "https://image.example/thumbnail.png"))
    )

    /**
     * A new ObjectCardData, so every field except the title and the thumbnail takes its default.
     */
    @Composable
    fun TitleOnly() = Sample(ObjectCardData(title = sample.title, imageThumbnail = thumbnail))

    /**
     * The smallest variant: only the title is set, with no thumbnail.
     */
    @Composable
    fun TitleOnlyMinimum() = Sample(ObjectCardData(title = sample.title))

    /**
     * A title of one space is not empty, unlike the empty-string title of the next variant.
     */
    @Composable
    fun BlankTitle() = Sample(sample.copy(title = " "))

    @Composable
    fun EmptyTitle() = Sample(sample.copy(title = ""))

    /**
     * Subtitle turns red and footnote blue; title and description keep their default colors.
     */
    @Composable
    fun CustomTextColors() = ObjectCardContent(
        isSystemInDarkTheme(), ObjectCardUiState(sample),
        textColors = ObjectCardDefaults.textColors(subtitleColor = Color.Red, footnoteColor = Color.Blue)
    )

    /**
     * The subtitle starts from the default subtitle style, so it keeps its size and family and
     * only becomes italic.
     */
    @Composable
    fun CustomTextStyles() = ObjectCardContent(
        isSystemInDarkTheme(), ObjectCardUiState(sample),
        textStyles = ObjectCardDefaults.textStyles(
            subtitleStyle = ObjectCardDefaults.textStyles().subtitleStyle().value.copy(fontStyle = FontStyle.Italic)
        )
    )
}

/**
 * The sample object card of the ObjectCard previews, with parts switched off by the flags.
 */
@Composable
internal fun Card(
    hasContentDescription: Boolean = true,
    showActions: Boolean = true,
    hasHeaderOnly: Boolean = false,
    oneHeaderLine: Boolean = false,
    colors: ObjectCardTextColors = ObjectCardDefaults.textColors(),
    styles: ObjectCardTextStyles = ObjectCardDefaults.textStyles()
) {
    // oneHeaderLine drops the subtitle and footnote, hasHeaderOnly drops the status and
    // description, and the description also needs hasContentDescription. For example,
    // hasHeaderOnly and oneHeaderLine together leave the title and thumbnail, plus the menu when
    // showActions is true.
    ObjectCard(
        ObjectCardData(
            title = "Object Card Title",
            subtitle = if (oneHeaderLine) null else "Subtitle",
            footnote = if (oneHeaderLine) null else "Footnote",
            status = if (hasHeaderOnly) null else Pair("Active", ObjectCardStatusCode.POSITIVE),
            imageThumbnail = ImageThumbnail(imageType = ImageType.RESOURCE, resId = R.drawable.object_placeholder),
            contentDesc = if (hasContentDescription && !hasHeaderOnly) "A description of the object the card stands for." else null,
            menuItemsWithIcon = if (showActions) listOf(MenuItem(text = "Share") {}, MenuItem(text = "Delete") {}) else emptyList()
        ),
        colors = colors,
        styles = styles
    )
}
