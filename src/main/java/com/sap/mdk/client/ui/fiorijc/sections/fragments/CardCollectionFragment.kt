/*
 * The fragment picks a card layout from model.layoutType: a horizontal row, a masonry column or a
 * plain column. Each layout comes in a lazy variant when isFullPageList is true and a static
 * variant otherwise. After the cards it can add a loading indicator and an empty-section message.
 * It supplies CardCollectionViewModel to the base class through setViewModel.
 */
package com.sap.mdk.client.ui.fiorijc.sections.fragments

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider

import com.sap.mdk.client.ui.fiori.sections.models.BaseTableModel
import com.sap.mdk.client.ui.fiorijc.compose.CardColumn
import com.sap.mdk.client.ui.fiorijc.compose.CardRow
import com.sap.mdk.client.ui.fiorijc.compose.EmptySection
import com.sap.mdk.client.ui.fiorijc.compose.LoadingIndicator
import com.sap.mdk.client.ui.fiorijc.compose.MasonryCardColumn
import com.sap.mdk.client.ui.fiorijc.compose.StaticCardColumn
import com.sap.mdk.client.ui.fiorijc.compose.StaticCardRow
import com.sap.mdk.client.ui.fiorijc.compose.StaticMasonryCardColumn
import com.sap.mdk.client.ui.fiorijc.sections.viewModels.CardCollectionViewModel

class CardCollectionFragment(override var model: BaseTableModel): BaseCardCollectionFragment(model) {
    @Composable
    override fun ComposeCard(
        cardList: List<Any>,
        isFullPageList: Boolean
    ) {
        if (model.layoutType == "HorizontalScroll") {
            // The screen type is computed only for the horizontal layouts, which take it as a size
            // argument.
            val screenType = getScreenType(requireContext())
            if (isFullPageList) {
                CardRow(cardList, screenType, viewModel)
            } else {
                StaticCardRow(cardList, screenType, viewModel)
            }
        } else if (model.layoutType == "Masonry" && ((!viewModel._isPhone && viewModel.numberOfColumns != 1) || viewModel._isPhone)) {
            if (isFullPageList) {
                MasonryCardColumn(cardList, viewModel)
            } else {
                StaticMasonryCardColumn(cardList, viewModel)
            }
        } else {
            if (isFullPageList) {
                CardColumn(cardList, viewModel)
            } else {
                StaticCardColumn(cardList, viewModel)
            }
        }
        // The indicator is drawn only while loading is true and lazy loading is enabled; a
        // disabled flag suppresses it even during a load.
        if (viewModel.loading.value && viewModel.isLazyLoadingIndicatorEnabled) {
            LoadingIndicator(viewModel.loadingIndicatorText)
        }
        val emptySectionText = viewModel.emptySectionText
        // The empty message needs both an empty card list and non-empty text, so an empty section
        // with blank text shows nothing.
        if (cardList.isEmpty() && emptySectionText.isNotEmpty()) {
            EmptySection(
                emptySectionText,
                viewModel.emptySectionTextStyle,
                getScreenType(requireContext())
            )
        }
    }
    override fun setViewModel() {
        // The base class calls this hook before initialize, so its viewModel getter returns this
        // instance typed as BaseCardCollectionViewModel.
        _viewModel = ViewModelProvider(this)[CardCollectionViewModel::class.java]
    }
}
