/*
 * Renders one card's content as a column with a minimum height, picking one of three layouts: an
 * empty-card placeholder, a state display that replaces the whole card, or nested header, body and
 * footer sections. Flags on MobileCardUiState decide which sections appear and which can be
 * tapped. The state's display mode decides which section a state display replaces. Each clickable
 * region has its own interaction source, ripple and semantics description, so taps on the header,
 * the body or the combined header-body area are reported separately. The footer comes last, and
 * SpaceBetween pushes it to the bottom when the minimum height is larger than the content.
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardData
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardStateDisplayMode
import com.sap.cloud.mobile.fiori.compose.card.model.defaultEmptyCardStateData

/**
 * Card content laid out with a minimum height, used by FioriMobileCardInCarouselSameHeight.
 */
@Composable
internal fun FioriMobileCardInCarouselSameHeightContent(
    mobileCardData: MobileCardData,
    mobileCardMainHeaderUiState: MobileCardMainHeaderUiState,
    mobileCardUiState: MobileCardUiState,
    mobileCardExtendedHeaderUiState: MobileCardExtendedHeaderUiState,
    colors: MobileCardColors,
    textStyles: MobileCardTextStyles,
    minHeight: Float
) {
    // minHeight is a Float turned into dp, so 200f sets a 200.dp floor, while taller content still
    // makes the column grow.
    Column(
        modifier = Modifier
            /*
              The card content layout should be flexible enough to change in size if some content is not there.
              So .heightIn() is used instead of .height()
            */
            .heightIn(minHeight.dp)
            // Need to make it fill width so each card occupy the entire width
            .fillMaxWidth()
            .padding(
                bottom = when {
                    // The first matching branch wins, so a media-header-only card gets zero bottom
                    // padding even if it also has a footer or a body that cannot be clicked.
                    mobileCardUiState.hasMediaHeaderOnly -> {
                        0.dp
                    }

                    // The 10.dp bottom gap goes on the outer column when there is a footer or the
                    // body is not clickable. When the body is clickable and there is no footer,
                    // the body column adds the gap itself.
                    mobileCardUiState.hasFooter || !mobileCardUiState.cardBodyClickable -> {
                        10.dp
                    }

                    else -> {
                        // This is the case of a clickable body with no footer, where the body's
                        // own 10.dp padding sits inside its clickable area, so the tap area and
                        // ripple include that gap.
                        0.dp
                    }
                }
            ),
        // Must set verticalArrangement to Arrangement.SpaceBetween so the footer can be pushed to the end of the card
        verticalArrangement = Arrangement.SpaceBetween
    ) {
        // The generic empty-card placeholder is checked first, so it wins over any supplied state.
        // An ENTIRE_CARD state then replaces everything, including the footer.
        if (mobileCardUiState.isEmptyCard) {
            // Display an empty card state
            MobileCardStateDisplay(stateData = defaultEmptyCardStateData())
        } else if (mobileCardUiState.hasEmptyState && mobileCardData.state?.displayMode == MobileCardStateDisplayMode.ENTIRE_CARD) {
            // The state replaces all of the card's content
            MobileCardStateDisplay(stateData = mobileCardData.state)
        } else {
            Column(
                modifier = if (mobileCardUiState.cardHeaderBodyClickable) {
                    // remember keeps the interaction source across recompositions. A null
                    // onHeaderBodyClick becomes an empty lambda, so the region still shows a
                    // ripple but does nothing when tapped.
                    Modifier.clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = rememberRipple(),
                        onClick = mobileCardData.interactions.onHeaderBodyClick ?: { }
                    )
                } else {
                    Modifier
                }.semantics { contentDescription = HeaderBodySemanticsDescription }
            ) {
                // A HEADER_BODY state replaces both the header and the body columns, but the
                // footer below still renders if hasFooter is set.
                if (mobileCardUiState.hasEmptyState &&
                    mobileCardData.state?.displayMode == MobileCardStateDisplayMode.HEADER_BODY
                ) {
                    MobileCardStateDisplay(stateData = mobileCardData.state)
                } else {
                    Column(
                        modifier = if (mobileCardUiState.cardHeaderClickable) {
                            // This is nested inside the header-body clickable, so a header tap
                            // goes to onHeaderClick, or does nothing if that is null, instead of
                            // onHeaderBodyClick.
                            Modifier.clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = rememberRipple(),
                                onClick = mobileCardData.interactions.onHeaderClick ?: { }
                            )
                        } else {
                            Modifier
                        }.semantics { contentDescription = HeaderSemanticsDescription }
                    ) {
                        if (mobileCardUiState.hasMediaHeader) {
                            MobileCardMediaHeader(
                                mobileCardData,
                                mobileCardMainHeaderUiState,
                                mobileCardUiState,
                                colors,
                                textStyles
                            )
                        } else {
                            // With no media header, a 4.dp spacer keeps a small gap above the main
                            // header.
                            Spacer(modifier = Modifier.height(4.dp))
                        }

                        // hasMainHeader alone does not render anything. If mainHeader is null, let
                        // skips it and nothing is shown.
                        if (mobileCardUiState.hasMainHeader) {
                            mobileCardData.mainHeader?.let {
                                MobileCardMainHeader(it, mobileCardMainHeaderUiState, colors, textStyles)
                            }
                        }
                        if (mobileCardUiState.hasExtendedHeader) {
                            mobileCardData.extendedHeader?.let {
                                MobileCardExtendedHeader(it, mobileCardExtendedHeaderUiState, colors)
                            }
                        }
                    }
                    // A BODY_FOOTER state replaces the body column here, and the footer condition
                    // further down also hides the footer in this case.
                    if (mobileCardUiState.hasEmptyState &&
                        mobileCardData.state?.displayMode == MobileCardStateDisplayMode.BODY_FOOTER
                    ) {
                        MobileCardStateDisplay(stateData = mobileCardData.state)
                    } else {
                        Column(
                            modifier = if (mobileCardUiState.cardBodyClickable) {
                                // The padding is chained after clickable, so the extra 10.dp for a
                                // footerless card falls inside the tap area.
                                Modifier.clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = rememberRipple(),
                                    onClick = mobileCardData.interactions.onBodyClick ?: { }
                                ).then(
                                    if (!mobileCardUiState.hasFooter) {
                                        Modifier.padding(bottom = 10.dp)
                                    } else {
                                        Modifier
                                    }
                                )
                            } else {
                                Modifier
                            }.semantics { contentDescription = BodySemanticsDescription }
                        ) {
                            // A BODY state replaces only what the body column holds, so the body
                            // column stays clickable and the footer still shows.
                            if (mobileCardUiState.hasEmptyState &&
                                mobileCardData.state?.displayMode == MobileCardStateDisplayMode.BODY
                            ) {
                                MobileCardStateDisplay(stateData = mobileCardData.state)
                            } else {
                                mobileCardData.body?.let {
                                    MobileCardBody(it, colors)
                                }
                            }
                        }
                    }
                }
            }

            // if there is no hasEmptyState, display footer; else, do not display footer if state is display body and footer state.
            if (mobileCardUiState.hasFooter &&
                (!mobileCardUiState.hasEmptyState ||
                    mobileCardData.state?.displayMode != MobileCardStateDisplayMode.BODY_FOOTER)
            ) {
                // The "Footer" test tag lets UI tests find this column. If footer is null, the
                // tagged column stays empty.
                Column(modifier = Modifier.testTag("Footer")) {
                    mobileCardData.footer?.let {
                        MobileCardFooter(it)
                    }
                }
            }
        }
    }
}
