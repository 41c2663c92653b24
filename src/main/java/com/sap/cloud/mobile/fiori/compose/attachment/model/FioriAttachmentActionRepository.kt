package com.sap.cloud.mobile.fiori.compose.attachment.model

/**
 * Every operation suspends, so callers need a coroutine; the mutating calls also return a list of
 * actions, and fetch yields those added through addAll.
 */
interface FioriAttachmentActionRepository {

    /**
     * Add a list of actions to the repository of [FioriAttachmentAction]s.
     */
    suspend fun addAll(actions: List<FioriAttachmentAction>): List<FioriAttachmentAction>

    /**
     * Removes a [FioriAttachmentAction] from the repository of [FioriAttachmentAction]s.
     */
    suspend fun remove(action: FioriAttachmentAction): List<FioriAttachmentAction>

    /**
     * Removes the [FioriAttachmentAction] of the index specified from the repository of [FioriAttachmentAction]s.
     */
    suspend fun remove(index: Int): List<FioriAttachmentAction>

    /**
     * Fetches the list of [FioriAttachmentAction] items from the repository of [FioriAttachmentAction]s added to this instance
     * through the [addAll] function.
     * @return The set of configured actions
     */
    suspend fun fetch(): List<FioriAttachmentAction>
}
