package com.sap.cloud.mobile.fiori.compose.attachment.model

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * This is a view model designed for holding [FioriAttachmentView] presentation data and
 * provides asynchronous methods to interact with repositories.
 *
 * It should be initialized via [FioriAttachmentViewModelFactory] or by overriding this if
 * you are using custom-made repositories.
 */
open class FioriAttachmentViewModel(
    internal val actionRepository: FioriAttachmentActionRepository,
    internal val attachmentRepository: FioriAttachmentItemRepository
) : ViewModel() {
    /**
     * Mutable state holding the running action or null if there is no running action
     */
    internal val runningActionState: MutableState<FioriAttachmentAction?> = mutableStateOf(null)

    /**
     * List of attachment actions
     *
     * This LiveData data can be get from the `FioriAttachmentActionRepository`
     */
    private val _actions = MutableLiveData<List<FioriAttachmentAction>>(emptyList())
    /**
     * distinctUntilChanged drops a list that equals the last one this wrapper emitted. The getter
     * builds a new wrapper on every read, so observers should keep the instance they observe.
     */
    val actions: LiveData<List<FioriAttachmentAction>>
        get() = _actions.distinctUntilChanged()

    /**
     * List of attachment items
     *
     * This LiveData data can be get from the `FioriAttachmentItemRepository`
     */
    private val _attachments = MutableLiveData<List<FioriAttachmentItem>>(emptyList())
    /**
     * As with actions, an equal list is not emitted again, and each read returns a fresh wrapper.
     */
    val attachments: LiveData<List<FioriAttachmentItem>>
        get() = _attachments.distinctUntilChanged()

    /**
     * Update actions list. It will call the object's
     * `FioriAttachmentActionRepository.fetch()`
     */
    open fun fetchActions() {
        // viewModelScope cancels this work when the view model is cleared, so a fetch still
        // running then posts nothing.
        viewModelScope.launch {
            // postValue hands the list to the main thread. If several posts land before it runs,
            // observers see only the last. Overlapping calls post in the order they finish, not
            // the order they were made.
            _actions.postValue(actionRepository.fetch())
        }
    }

    /**
     * Add a list of actions. It will call the object's
     * `FioriAttachmentActionRepository.addAll()`
     */
    open fun addActions(actions: List<FioriAttachmentAction>) {
        viewModelScope.launch {
            _actions.postValue(actionRepository.addAll(actions))
        }
    }

    /**
     * Remove an action from the list. It will call the object's
     * `FioriAttachmentActionRepository.remove()`
     */
    open fun removeAction(action: FioriAttachmentAction) {
        viewModelScope.launch {
            _actions.postValue(actionRepository.remove(action))
        }
    }

    /**
     * Remove an action from the list. It will call the object's
     * `FioriAttachmentActionRepository.remove()`
     */
    open fun removeAction(index: Int) {
        viewModelScope.launch {
            _actions.postValue(actionRepository.remove(index))
        }
    }

    /**
     * Update attachments list. It will call the object's
     * `FioriAttachmentItemRepository.fetch()`
     */
    open fun fetchAttachments() {
        viewModelScope.launch {
            // The list the repository returns replaces the whole attachments value.
            _attachments.postValue(attachmentRepository.fetch())
        }
    }

    /**
     * Add a list of attachments. It will call the object's
     * `FioriAttachmentItemRepository.addAll()`
     */
    open fun addAttachments(attachments: List<FioriAttachmentItem>) {
        viewModelScope.launch {
            _attachments.postValue(attachmentRepository.addAll(attachments))
        }
    }

    /**
     * Remove an attachment from the list. It will call the object's
     * `FioriAttachmentItemRepository.remove()`
     */
    open fun removeAttachment(attachment: FioriAttachmentItem) {
        viewModelScope.launch {
            _attachments.postValue(attachmentRepository.remove(attachment))
        }
    }

    /**
     * Remove an attachment from the list. It will call the object's
     * `FioriAttachmentItemRepository.remove()`
     */
    open fun removeAttachment(index: Int) {
        viewModelScope.launch {
            _attachments.postValue(attachmentRepository.remove(index))
        }
    }

    /**
     * Update the running action. This function will be called in [FioriAttachmentView]
     * when an [FioriAttachmentAction] is clicked.
     * @param action Action to be set to [runningActionState]. By default it will be
     * null which means the action have finished.
     */
    internal fun updateRunningAction(action: FioriAttachmentAction? = null) {
        // Composables reading runningActionState recompose on this write. Null means no action is
        // running.
        runningActionState.value = action
    }
}
