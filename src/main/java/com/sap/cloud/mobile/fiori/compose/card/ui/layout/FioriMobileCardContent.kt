/*
 * Builds the composable content lambda for a mobile card from its UI state flags and data. An
 * outer column either shows one state display for an empty card or an ENTIRE_CARD state, or nests
 * a header+body column, then a header column and a body column, and a footer column after them.
 * Each of these may be made clickable with its own handler. The state's displayMode chooses which
 * of these regions a state display replaces: the whole card, header plus body, body plus footer,
 * or body only. Bottom padding is split between the outer column and the body column, so a
 * clickable body's ripple reaches the card's bottom edge when there is no footer.
 */
@file:Suppress("DEPRECATION_ERROR") // the ripple theme API, deprecated in Compose 1.7

package com.sap.cloud.mobile.fiori.compose.card.ui.layout

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardData
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardStateDisplayMode
import com.sap.cloud.mobile.fiori.compose.card.model.defaultEmptyCardStateData

/**
 * Default MobileCard Content.
 *
 * @param minHeight The card default min height.
 * @param uiState The card UI state.
 * @param data The card data.
 * @param mainHeaderUiState The main header state.
 * @param colors The default color to use for the card and it's components.
 * @param textStyles The default text styles used for the card and it's components.
 * @param extendedHeaderUiState The extended header state.
 */
@Composable
internal fun fioriMobileCardContent(
    minHeight: Dp,
    uiState: MobileCardUiState,
    data: MobileCardData,
    mainHeaderUiState: MobileCardMainHeaderUiState,
    colors: MobileCardColors,
    textStyles: MobileCardTextStyles,
    extendedHeaderUiState: MobileCardExtendedHeaderUiState,
): @Composable () -> Unit = {
    Column(
        modifier =
        Modifier
            .heightIn(minHeight)
            .fillMaxWidth()
            .padding(bottom = if (!uiState.hasMediaHeaderOnly && (uiState.hasFooter || !uiState.cardBodyClickable)) 10.dp else 0.dp), // last content element should have 10dp bottom padding, except for media header only and a clickable body without footer.
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start,
    ) {
        // An empty card takes precedence over any state in data and shows the default empty-card
        // state instead of all other content.
        if (uiState.isEmptyCard) {
            MobileCardStateDisplay(
                stateData = defaultEmptyCardStateData(),
            )
        } else if (uiState.hasEmptyState && data.state?.displayMode == MobileCardStateDisplayMode.ENTIRE_CARD) {
            // The ENTIRE_CARD state replaces header, body and footer, so no clickable regions are
            // built in this case.
            MobileCardStateDisplay(
                stateData = data.state,
            )
        } else {
            // Wraps header and body together so one click target and ripple can cover both when
            // the header-body is clickable.
            Column(
                modifier =
                if (uiState.cardHeaderBodyClickable) {
                    // A missing onHeaderBodyClick falls back to an empty lambda, so the region
                    // still shows a ripple but does nothing.
                    Modifier.clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = rememberRipple(bounded = true),
                        onClick = data.interactions.onHeaderBodyClick ?: {},
                    )
                } else {
                    Modifier
                }.semantics {},
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // A HEADER_BODY state replaces both the header and the body but leaves the footer
                // check below unaffected.
                if (uiState.hasEmptyState && data.state?.displayMode == MobileCardStateDisplayMode.HEADER_BODY) {
                    MobileCardStateDisplay(
                        stateData = data.state,
                    )
                } else {
                    // The header's own click target is nested inside the header-body one and
                    // covers only the media, main and extended headers.
                    Column(
                        modifier =
                        if (uiState.cardHeaderClickable) {
                            Modifier.clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = rememberRipple(bounded = true),
                                onClick = data.interactions.onHeaderClick ?: {},
                            )
                        } else {
                            Modifier
                        }.semantics {},
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // The media header gets both the main header state and the whole card
                        // state, unlike the other headers.
                        if (uiState.hasMediaHeader) {
                            MobileCardMediaHeader(
                                data = data,
                                uiState = mainHeaderUiState,
                                cardUiState = uiState,
                                colors = colors,
                                textStyles = textStyles,
                            )
                        } else {
                            // Keeps 4dp of top spacing so the main header does not touch the card
                            // edge.
                            Spacer(Modifier.height(4.dp)) // no media header present, but still display 4dp at the top of the card.
                        }
                        // Both the flag and a non-null mainHeader are needed; if either is
                        // missing, nothing is drawn here.
                        if (uiState.hasMainHeader) {
                            data.mainHeader?.let { mainHeader ->
                                MobileCardMainHeader(
                                    data = mainHeader,
                                    uiState = mainHeaderUiState,
                                    colors = colors,
                                    textStyles = textStyles,
                                )
                            }
                        }
                        // As with the main header, a null extendedHeader is skipped even when the
                        // flag is set.
                        if (uiState.hasExtendedHeader) {
                            data.extendedHeader?.let { extendedHeader ->
                                MobileCardExtendedHeader(
                                    data = extendedHeader,
                                    uiState = extendedHeaderUiState,
                                    colors = colors,
                                )
                            }
                        }
                    }
                    // A BODY_FOOTER state takes the body's place here, and the footer block below
                    // is then suppressed so the state covers both.
                    if (uiState.hasEmptyState && data.state?.displayMode == MobileCardStateDisplayMode.BODY_FOOTER) {
                        MobileCardStateDisplay(
                            stateData = data.state,
                        )
                    } else {
                        Column(
                            modifier =
                            if (uiState.cardBodyClickable) {
                                // For example, with a clickable body and no footer the outer
                                // column adds 0dp, so the 10dp bottom padding is added here
                                // instead. This puts the padding inside the ripple area. With a
                                // footer, the footer ends the card and no padding is added here.
                                Modifier
                                    .clickable(
                                        interactionSource = remember { MutableInteractionSource() },
                                        indication = rememberRipple(bounded = true),
                                        onClick = data.interactions.onBodyClick ?: {},
                                    )
                                    .then(if (!uiState.hasFooter) Modifier.padding(bottom = 10.dp) else Modifier) // last content element should have 10dp bottom padding (always), except for footer.
                            } else {
                                Modifier
                            }.semantics {},
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                        ) {
                            // A BODY state replaces only the body inside the body column, so the
                            // body's click handling and padding still apply around it.
                            if (uiState.hasEmptyState && data.state?.displayMode == MobileCardStateDisplayMode.BODY) {
                                MobileCardStateDisplay(
                                    stateData = data.state,
                                )
                            } else {
                                // A null body renders an empty column that is still clickable if
                                // cardBodyClickable is set.
                                data.body?.let { body ->
                                    MobileCardBody(
                                        data = body,
                                        colors = colors,
                                    )
                                }
                            }
                        }
                    }
                }
            }
            // The footer is skipped when a BODY_FOOTER state is shown, because that state display
            // already covers the footer's place.
            if (uiState.hasFooter && !(uiState.hasEmptyState && data.state?.displayMode == MobileCardStateDisplayMode.BODY_FOOTER)) {
                // The "Footer" test tag lets UI tests find this column.
                Column(
                    modifier = Modifier.testTag("Footer"),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // A null footer leaves an empty tagged column in place.
                    data.footer?.let { footer ->
                        MobileCardFooter(
                            data = footer,
                        )
                    }
                }
            }
        }
    }
}
