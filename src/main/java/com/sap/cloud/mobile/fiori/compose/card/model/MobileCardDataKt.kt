/*
 * Builds the default empty-state data for a card: a vertical, medium-size illustrated message with
 * a localized headline, description and general empty-state image, using display mode ENTIRE_CARD.
 */
package com.sap.cloud.mobile.fiori.compose.card.model

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.sap.cloud.mobile.fiori.compose.card.R
import com.sap.cloud.mobile.fiori.compose.common.FioriImage
import com.sap.cloud.mobile.fiori.compose.illustratedmessage.model.FioriIllustratedMessageData
import com.sap.cloud.mobile.fiori.compose.illustratedmessage.model.IllustratedMessagePlacement
import com.sap.cloud.mobile.fiori.compose.illustratedmessage.model.IllustrationSize

/**
 * Default card empty state data
 */
@Composable
fun defaultEmptyCardStateData() : MobileCardStateData {
    // The headline and description come from stringResource, so they are read from the current
    // composition's resources and follow its locale; this is why the function must be @Composable
    // and can only be called during composition.
    return MobileCardStateData(
        illustratedMessageData = FioriIllustratedMessageData(
            placement = IllustratedMessagePlacement.VERTICAL,
            illustrationSize = IllustrationSize.M,
            headline = stringResource(R.string.mobile_card_empty_state_default_headline),
            description = stringResource(R.string.mobile_card_empty_state_default_description),
            image = FioriImage(com.sap.cloud.mobile.fiori.compose.R.drawable.sap_im_empty_general_m, "")
        ),
        displayMode = MobileCardStateDisplayMode.ENTIRE_CARD
    )
}
