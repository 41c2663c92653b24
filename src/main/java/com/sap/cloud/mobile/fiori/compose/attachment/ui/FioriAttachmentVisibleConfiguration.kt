package com.sap.cloud.mobile.fiori.compose.attachment.ui

/**
 * Properties are var, so equals and hashCode follow current values and change after mutation.
 */
data class FioriAttachmentVisibleConfiguration(
    /** The number of visible attachments. */
    var visibleCount: Int,
    /** The label shown on the button while more items are hidden. */
    var expandLabel: String? = null,
    /** The label shown on the button while all items are displayed. */
    var collapseLabel: String? = null,
    /** The click callback with button after clicked. */
    var onButtonClicked: (() -> Unit)? = null
)
