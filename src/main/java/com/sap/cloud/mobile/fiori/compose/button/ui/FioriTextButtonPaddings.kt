/*
 * Stacks three text buttons in one column so that different ways of removing padding can be
 * compared side by side. Each button has zero top and bottom padding and a 10 dp minimum width and
 * height. The first two buttons carry an accept icon and the third has text only. Every click
 * handler is empty.
 */
package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.button.model.FioriButtonContent
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import com.sap.cloud.mobile.fiori.compose.common.GeneratedOrTest

/**
 * A composable for test use only of different paddings
 */
internal val FioriTextButtonPaddings = @GeneratedOrTest @Composable {
    // The Modifier is passed bare, and Arrangement.Top with Alignment.Start places each button
    // against the top and start edges, one below the other.
    Column(modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Only the label's start and end padding are zeroed here, so the symbol padding keeps its
        // default. The 10 dp minimums are small enough that they barely constrain the button's
        // size.
        FioriTextButton(
            buttonContent = FioriButtonContent(text = "button", icon = FioriIcon(id = R.drawable.ic_sap_icon_accept)),
            styles = FioriTextButtonDefault.styles(
                labelStartPadding = 0.dp,
                labelEndPadding = 0.dp,
                topPadding = 0.dp,
                bottomPadding = 0.dp,
                minWidth = 10.dp,
                minHeight = 10.dp
            ),
            onButtonClick = {},
        )
        // Sets iconAtEnd to false. It zeroes the symbol's start and end padding instead of the
        // label's, which leaves the label padding at its default.
        FioriTextButton(
            buttonContent = FioriButtonContent(
                text = "button",
                icon = FioriIcon(id = R.drawable.ic_sap_icon_accept),
                iconAtEnd = false
            ),
            styles = FioriTextButtonDefault.styles(
                symbolStartPadding = 0.dp,
                symbolEndPadding = 0.dp,
                topPadding = 0.dp,
                bottomPadding = 0.dp,
                minWidth = 10.dp,
                minHeight = 10.dp
            ),
            onButtonClick = {},
        )
        // Text only, with no icon, yet symbolEndPadding is still zeroed along with labelEndPadding.
        FioriTextButton(
            buttonContent = FioriButtonContent(text = "button"),
            styles = FioriTextButtonDefault.styles(
                labelEndPadding = 0.dp,
                symbolEndPadding = 0.dp,
                topPadding = 0.dp,
                bottomPadding = 0.dp,
                minWidth = 10.dp,
                minHeight = 10.dp
            ),
            onButtonClick = {},
        )
    }
}
