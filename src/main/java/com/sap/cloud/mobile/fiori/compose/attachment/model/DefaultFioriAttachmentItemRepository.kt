/*
 * Keeps attachment items in a list supplied by the caller. Each suspend operation changes that
 * list in place and returns the same instance, so anyone holding an earlier result also sees the
 * changes.
 */
package com.sap.cloud.mobile.fiori.compose.attachment.model

internal class DefaultFioriAttachmentItemRepository(internal var attachments: MutableList<FioriAttachmentItem>) :
    FioriAttachmentItemRepository {

    override suspend fun fetch(): List<FioriAttachmentItem> = attachments

    override suspend fun addAll(attachments: List<FioriAttachmentItem>): List<FioriAttachmentItem> =
        this.attachments.apply {
            this.addAll(attachments)
        }

    override suspend fun remove(attachment: FioriAttachmentItem): List<FioriAttachmentItem> =
        this.attachments.apply {
            // Removes only the first equal item; an absent item leaves the list unchanged.
            this.remove(attachment)
        }

    override suspend fun remove(index: Int): List<FioriAttachmentItem> =
        this.attachments.apply {
            // Throws IndexOutOfBoundsException when the index is outside the list.
            this.removeAt(index)
        }
}
