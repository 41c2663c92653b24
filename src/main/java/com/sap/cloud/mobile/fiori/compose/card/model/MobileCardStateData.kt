package com.sap.cloud.mobile.fiori.compose.card.model

import com.sap.cloud.mobile.fiori.compose.button.model.FioriButtonContent
import com.sap.cloud.mobile.fiori.compose.illustratedmessage.model.FioriIllustratedMessageData

/**
 * A type wrapper that holds the data needed for any of the available cards state display modes.
 *
 * @param title The '[String]' to set the title.
 * @param illustratedMessageData Illustrated message data.
 * @param description The '[String]' to set the description, which is only visible when [MobileCardState.Error] or [MobileCardState.EmptyStateTitleBody] card is used.
 * @param image Image data to populate the image when [MobileCardState.Error] or [MobileCardState.EmptyStateTitleBody] card is used.
 * @param buttonContent Button content to make it clickable.
 * @param buttonOnClick Click handler.
 * @param displayMode Display Mode.
 */
data class MobileCardStateData(
    val title: String = "",
    val illustratedMessageData: FioriIllustratedMessageData? = null,
    val description: String? = null,
    val image: CardImage? = null,
    val buttonContent: FioriButtonContent? = null,
    var buttonOnClick: (() -> Unit)? = null,
    val displayMode: MobileCardStateDisplayMode = MobileCardStateDisplayMode.BODY
)
