/*
 * The fragment hosts Compose card content inside a view-binding layout. onCreateView inflates the
 * binding and lets a subclass choose the view model through setViewModel. It then initializes that
 * view model with the model and reads the card list and full-page flag once. Last, it renders
 * ComposeCard inside the Fiori Horizon theme, following the system dark mode. ComposeCard is empty
 * here, so subclasses supply the actual cards. onDestroyView drops both the binding and the view
 * model reference.
 */
package com.sap.mdk.client.ui.fiorijc.sections.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.ViewModelProvider

import com.sap.cloud.mobile.fiori.compose.theme.FioriHorizonTheme
import com.sap.mdk.client.ui.R
import com.sap.mdk.client.ui.databinding.FragmentBaseCardCollectionBinding
import com.sap.mdk.client.ui.fiori.sections.models.BaseTableModel
import com.sap.mdk.client.ui.fiorijc.sections.viewModels.BaseCardCollectionViewModel

open class BaseCardCollectionFragment(
    open var model: BaseTableModel
) : BaseFragment(R.layout.fragment_base_card_collection) {
    private var _binding: FragmentBaseCardCollectionBinding? = null
    /**
     * This getter throws if it is read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!
    open var _viewModel: BaseCardCollectionViewModel? = null
    /**
     * Like binding, this throws while _viewModel is null, that is, before setViewModel runs or
     * after onDestroyView.
     */
    val viewModel: BaseCardCollectionViewModel get() = _viewModel!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentBaseCardCollectionBinding.inflate(inflater, container, false)
        val view = binding.root
        // This must come before initialize, because the viewModel getter throws until setViewModel
        // has assigned _viewModel.
        setViewModel()
        viewModel.initialize(requireContext(), model)
        val isFullPageList = viewModel.isFullPageList
        val cardList: List<Any> = viewModel.cardList
        val composeView = binding.composeView
        // The composition is disposed when the view lifecycle is destroyed, which matches the
        // point where onDestroyView clears the binding.
        composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner)
        )
        composeView.setContent {
            // remember keeps the list captured in onCreateView for the life of this composition,
            // so a recomposition reuses that same list object.
            val cardItems = remember { cardList }
            FioriHorizonTheme(isSystemInDarkTheme()) {
                ComposeCard(cardItems, isFullPageList)
            }
        }
        return view
    }

    @Composable
    open fun ComposeCard(cardList: List<Any>, isFullPageList: Boolean) {}

    open fun setViewModel() {
        _viewModel = ViewModelProvider(this)[BaseCardCollectionViewModel::class.java]
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        _viewModel = null
    }
}
