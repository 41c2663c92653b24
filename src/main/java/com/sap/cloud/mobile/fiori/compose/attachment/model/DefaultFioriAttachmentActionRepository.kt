/*
 * Keeps attachment actions in a list supplied by the caller. Each suspend operation changes that
 * list in place and returns the same instance, so anyone holding an earlier result also sees the
 * changes.
 */
package com.sap.cloud.mobile.fiori.compose.attachment.model

internal class DefaultFioriAttachmentActionRepository(internal var actions: MutableList<FioriAttachmentAction>) :
    FioriAttachmentActionRepository {

    override suspend fun fetch(): List<FioriAttachmentAction> = actions

    override suspend fun addAll(actions: List<FioriAttachmentAction>): List<FioriAttachmentAction> =
        this.actions.apply {
            this.addAll(actions)
        }

    override suspend fun remove(action: FioriAttachmentAction): List<FioriAttachmentAction> =
        this.actions.apply {
            // Removes only the first equal element and leaves the list unchanged if none matches.
            this.remove(action)
        }

    override suspend fun remove(index: Int): List<FioriAttachmentAction> =
        this.actions.apply {
            // Throws IndexOutOfBoundsException when the index is outside the list.
            this.removeAt(index)
        }
}
