package com.sap.cloud.mobile.fiori.compose.attachment.model

/**
 * Interface describing capabilities to remove and add single entity or changing all [FioriAttachmentItem]'s
 */
interface FioriAttachmentItemRepository {

    /**
     * fetch all available [FioriAttachmentItem]'s
     * */
    suspend fun fetch(): List<FioriAttachmentItem>

    /**
     * add list of [FioriAttachmentItem]'s to list
     * */
    suspend fun addAll(attachments: List<FioriAttachmentItem>): List<FioriAttachmentItem>

    /**
     * remove one entity
     * */
    suspend fun remove(attachment: FioriAttachmentItem): List<FioriAttachmentItem>

    /**
     * remove by index
     * */
    suspend fun remove(index: Int): List<FioriAttachmentItem>

}
