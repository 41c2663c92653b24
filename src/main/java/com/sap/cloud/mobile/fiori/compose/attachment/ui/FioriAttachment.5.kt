package com.sap.cloud.mobile.fiori.compose.attachment.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.sap.cloud.mobile.fiori.compose.common.isWindowSizeMediumOrExpanded

// On medium or expanded windows an editable header with actions is placed in a box together
// with the action menu; otherwise the header is shown alone.
@Composable
private fun AttachmentHeader(
    editable: Boolean,
    headerLabel: String,
    addButtonLabel: String,
    showAction: Boolean,
    attachmentsCount: Int,
    viewModeType: MutableState<FioriAttachmentViewModeType>,
    openActionContainer: MutableState<Boolean>,
    onAddButtonClicked: (() -> Boolean)? = null,
    colors: FioriAttachmentColors,
    textStyles: FioriAttachmentTextStyles,
    styles: FioriAttachmentStyles,
    actionMenu: @Composable () -> Unit
) {
    // The action menu is composed only when all three conditions hold. On compact windows, or when
    // the header is read-only or shows no actions, it never appears.
    if (isWindowSizeMediumOrExpanded() && editable && showAction) {
        // Box stacks its children, so the action menu is drawn over the header, anchored at the
        // top start corner.
        Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
            // The literal true arguments match the editable and showAction flags already checked
            // above.
            FioriHeaderForAttachment(
                true,
                headerLabel,
                addButtonLabel,
                true,
                attachmentsCount,
                viewModeType,
                openActionContainer,
                onAddButtonClicked,
                colors,
                textStyles,
                styles
            )
            if (isWindowSizeMediumOrExpanded()) {
                actionMenu()
            }
        }
    } else {
        // The caller's flags pass through unchanged here, and actionMenu is not composed.
        FioriHeaderForAttachment(
            editable,
            headerLabel,
            addButtonLabel,
            showAction,
            attachmentsCount,
            viewModeType,
            openActionContainer,
            onAddButtonClicked,
            colors,
            textStyles,
            styles,
        )
    }
}
