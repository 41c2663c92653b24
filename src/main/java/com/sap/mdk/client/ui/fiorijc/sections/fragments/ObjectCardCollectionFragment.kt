/*
 * Renders an object card collection section in Compose from the card list held by the fragment's
 * view model. ComposeCard picks one of three layouts from the model's layout type and the
 * full-page flag. It then appends an inline loading indicator and, when there are no cards, an
 * empty-section message. setViewModel supplies the view model that all of these composables read.
 */
package com.sap.mdk.client.ui.fiorijc.sections.fragments

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import com.sap.mdk.client.ui.fiori.sections.models.BaseTableModel
import com.sap.mdk.client.ui.fiorijc.compose.EmptySection
import com.sap.mdk.client.ui.fiorijc.compose.LoadingIndicator
import com.sap.mdk.client.ui.fiorijc.compose.ObjectCardColumn
import com.sap.mdk.client.ui.fiorijc.compose.ObjectCardRow
import com.sap.mdk.client.ui.fiorijc.compose.StaticObjectCardColumn
import com.sap.mdk.client.ui.fiorijc.sections.viewModels.ObjectCardCollectionViewModel

class ObjectCardCollectionFragment (
    override var model: BaseTableModel
) : BaseCardCollectionFragment(model) {

    @Composable
    override fun ComposeCard(cardList: List<Any>, isFullPageList: Boolean) {
        // Horizontal scrolling ignores isFullPageList; only the vertical layouts choose between a
        // full-page column and a static column.
        if (model.layoutType == "HorizontalScroll") {
            val screenType = getScreenType(requireContext())
            ObjectCardRow(cardList, screenType, viewModel)
        }
        else {
            if (isFullPageList) {
                ObjectCardColumn(cardList, viewModel)
            } else {
                StaticObjectCardColumn(cardList, viewModel)
            }
        }
        // Inline loading indicator
        if (viewModel.loading.value && viewModel.isLazyLoadingIndicatorEnabled) {
            LoadingIndicator(viewModel.loadingIndicatorText)
        }
        // An empty list draws nothing when the caption is empty, since the view model's text stays
        // "" unless the model supplies a caption.
        if (cardList.isEmpty()) {
            // On empty data, show an empty section message with section style if present.
            val emptySectionText = viewModel.emptySectionText
            if (emptySectionText.isNotEmpty()) {
                EmptySection(
                    emptySectionText,
                    viewModel.emptySectionTextStyle,
                    getScreenType(requireContext())
                )
            }
        }
    }

    override fun setViewModel() {
        _viewModel = ViewModelProvider(this)[ObjectCardCollectionViewModel::class.java]
    }
}
