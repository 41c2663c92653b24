package com.sap.cloud.mobile.fiori.compose.attachment.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * This is a view model factory designed for creating [FioriAttachmentViewModel].
 *
 * You can also implement a ViewModelFactory to create [FioriAttachmentViewModel] using
 * custom-made repositories.
 *
 * @param actionRepository Used to create the [FioriAttachmentViewModel.actionRepository]
 * for the view model
 * @param attachmentRepository Used to create the
 * [FioriAttachmentViewModel.attachmentRepository] for the view model
 */
class FioriAttachmentViewModelFactory(
    private val actionRepository: FioriAttachmentActionRepository,
    private val attachmentRepository: FioriAttachmentItemRepository
) : ViewModelProvider.Factory {
    /**
     * modelClass is ignored. This always builds a FioriAttachmentViewModel from the two
     * repositories, so the unchecked cast holds only when that class, or a supertype, is
     * requested.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        FioriAttachmentViewModel(
            actionRepository,
            attachmentRepository
        ) as T
}
