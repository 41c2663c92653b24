package com.sap.cloud.mobile.fiori.compose.calendar.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.MediumTopAppBar
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.sap.cloud.mobile.fiori.compose.calendar.model.HeaderType
import com.sap.cloud.mobile.fiori.compose.common.LocalWindowWidthSizeHorizontalPaddings
import com.sap.cloud.mobile.fiori.compose.common.WindowWidthSizeHorizontalPaddings
import com.sap.cloud.mobile.fiori.compose.common.getHorizontalPaddingBasedOnWindowWidthSize

/**
 * Start-aligned title with an optional second line. A null title renders as an empty line, so the
 * title row keeps its height.
 */
@Composable
private fun FioriCalendarHeaderTopTitle(
    title: String?,
    colors: FioriCalendarColors,
    textStyles: FioriCalendarTextStyles,
    subtitle: String?
) {
    Column {
        Text(
            modifier = Modifier.fillMaxWidth(),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis, // ellipsize the title if too long to fit a single line
            fontWeight = FontWeight.Bold,
            color = colors.headerTextColor(),
            style = textStyles.headerTitleTextStyle(),
            textAlign = TextAlign.Justify,
            text = title ?: ""
        )
        subtitle?.let {
            // A blank or whitespace-only subtitle is skipped along with its spacer, so no empty
            // gap appears under the title.
            if (it.trim().isNotEmpty()) {
                Spacer(modifier = Modifier.height(2.dp))
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis, // ellipsize the subtitle if too long to fit a single line
                    fontWeight = FontWeight.Normal,
                    color = colors.headerTextColor(),
                    style = textStyles.headerSubtitleTextStyle(),
                    text = it
                )
            }
        }
    }
}

/**
 * Center-aligned variant. Both lines fill the width and are centered, so they stay aligned with
 * each other between the navigation icon and the actions.
 */
@Composable
private fun FioriCalendarHeaderCenterTitle(
    title: String?,
    colors: FioriCalendarColors,
    textStyles: FioriCalendarTextStyles,
    subtitle: String?
) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            modifier = Modifier.fillMaxWidth(),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis, // ellipsize the title if too long to fit a single line
            fontWeight = FontWeight.Bold,
            color = colors.headerTextColor(),
            style = textStyles.headerTitleTextStyle(),
            textAlign = TextAlign.Center,
            text = title ?: ""
        )
        subtitle?.let {
            // A blank or whitespace-only subtitle is skipped along with its spacer, so no empty
            // gap appears under the title.
            if (it.trim().isNotEmpty()) {
                Spacer(modifier = Modifier.height(2.dp))
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis, // ellipsize the subtitle if too long to fit a single line
                    fontWeight = FontWeight.Normal,
                    color = colors.headerTextColor(),
                    style = textStyles.headerSubtitleTextStyle(),
                    textAlign = TextAlign.Center,
                    text = it
                )
            }
        }
    }
}

/**
 * Single-line title for the LARGE header. It has no subtitle parameter, and a null title renders
 * as an empty string.
 */
@Composable
private fun FioriCalendarHeaderLargeTitle(
    title: String?,
    colors: FioriCalendarColors,
    textStyles: FioriCalendarTextStyles
) {
    Text(
        modifier = Modifier.fillMaxWidth(),
        maxLines = 1,
        overflow = TextOverflow.Ellipsis, // ellipsize the title if too long to fit a single line
        fontWeight = FontWeight.Bold,
        color = colors.headerTextColor(),
        style = textStyles.headerTitleTextStyle(),
        text = title ?: ""
    )

}

/**
 * The composable for a [FioriCalendar]'s primary header.
 * The header shows a [title] and an optional [subtitle], an optional [navigationIcon], and [actions].
 * The default header type is [HeaderType.START].
 *
 * @param state The calendar state.
 * @param title Optional title text.
 * @param subtitle Optional subtitle text.
 * @param navigationIcon The navigation icon composable to show at the start side of the top app bar.
 * @param actions Action commands to display in the top app bar.
 * @param type Alignment of the title:  See [HeaderType]. Default is [HeaderType.START].
 * @param colors See [FioriCalendarColors].
 * @param textStyles See [FioriCalendarTextStyles].
 * @param styles See [FioriCalendarStyles].
 * @param modifier A Modifier for styling.
 */
@Composable
fun FioriCalendarHeader(
    state: FioriCalendarState,
    title: String? = null,
    subtitle: String? = null,
    navigationIcon: @Composable () -> Unit = {},
    actions: @Composable RowScope.() -> Unit =
        {
            Row(verticalAlignment = Alignment.Top) {
                // The default actions take the same state, so they act on the calendar this header
                // belongs to.
                FioriCalendarHeaderDefaultActions(state = state)
            }
        },
    type: HeaderType = HeaderType.START,
    colors: FioriCalendarColors = FioriCalendarDefaults.colors(),
    textStyles: FioriCalendarTextStyles = FioriCalendarDefaults.textStyles(),
    styles: FioriCalendarStyles = FioriCalendarDefaults.styles(),
    modifier: Modifier = Modifier
) {
    // determine paddings based on window size
    var startPadding = 0.dp
    // Each provider overrides LocalWindowWidthSizeHorizontalPaddings only for its content, so
    // getHorizontalPaddingBasedOnWindowWidthSize reads the header's own paddings rather than the
    // ambient ones. The tablet value fills both the second and third slots.
    CompositionLocalProvider(
        LocalWindowWidthSizeHorizontalPaddings provides
            WindowWidthSizeHorizontalPaddings(
                styles.headerPaddingLeft(),
                styles.tabletHeaderPaddingLeft(),
                styles.tabletHeaderPaddingLeft()
            )
    ) {
        // The content lambda runs right away during composition, so startPadding is set before the
        // Surface below reads it.
        startPadding = getHorizontalPaddingBasedOnWindowWidthSize()
    }
    var endPadding = 0.dp
    // Start and end need separate providers because the helper returns one padding from whichever
    // set is currently provided.
    CompositionLocalProvider(
        LocalWindowWidthSizeHorizontalPaddings provides
            WindowWidthSizeHorizontalPaddings(
                styles.headerPaddingRight(),
                styles.tabletHeaderPaddingRight(),
                styles.tabletHeaderPaddingRight()
            )
    ) {
        endPadding = getHorizontalPaddingBasedOnWindowWidthSize()
    }

    // The background comes before the padding, so the container color also fills the start and end
    // padding areas.
    Surface(
        modifier =
            modifier
                .background(color = colors.headerContainerColor())
                .padding(start = startPadding, end = endPadding),
        content = {
            when (type) {
                HeaderType.LARGE -> {
                    // The LARGE type passes no subtitle, so a subtitle given with this type is
                    // never shown. The pinned scroll behavior keeps the bar from collapsing on
                    // scroll.
                    MediumTopAppBar(
                        title = { FioriCalendarHeaderLargeTitle(title, colors, textStyles) },
                        navigationIcon = navigationIcon,
                        actions = actions,
                        windowInsets = WindowInsets(0, 0, 0, 0),
                        colors =
                            TopAppBarDefaults.mediumTopAppBarColors(
                                containerColor = colors.headerContainerColor()
                            ),
                        scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior()
                    )
                }
                // A subtitle is shown in CENTER and START only.
                HeaderType.CENTER -> {
                    CenterAlignedTopAppBar(
                        title = {
                            FioriCalendarHeaderCenterTitle(title, colors, textStyles, subtitle)
                        },
                        navigationIcon = navigationIcon,
                        actions = actions,
                        windowInsets = WindowInsets(0, 0, 0, 0),
                        colors =
                            TopAppBarDefaults.centerAlignedTopAppBarColors(
                                containerColor = colors.headerContainerColor()
                            )
                    )
                }

                else -> { // HeaderType.START
                    // This branch covers START and any other HeaderType value that is not LARGE or
                    // CENTER.
                    TopAppBar(
                        title = {
                            FioriCalendarHeaderTopTitle(title, colors, textStyles, subtitle)
                        },
                        navigationIcon = navigationIcon,
                        actions = actions,
                        windowInsets = WindowInsets(0, 0, 0, 0),
                        colors =
                            TopAppBarDefaults.topAppBarColors(
                                containerColor = colors.headerContainerColor()
                            )
                    )
                }
            }
        }
    )
}
