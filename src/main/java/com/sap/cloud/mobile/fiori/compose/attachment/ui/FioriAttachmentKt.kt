package com.sap.cloud.mobile.fiori.compose.attachment.ui

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.button.model.FioriButtonContent
import com.sap.cloud.mobile.fiori.compose.common.FioriHeaderDefaults
import com.sap.cloud.mobile.fiori.compose.common.FioriHeaderRegular
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import kotlinx.coroutines.launch

// Header for the attachment area: in edit mode it offers an add button, otherwise
// a toggle between the list and grid view.
@Composable
private fun FioriHeaderForAttachment(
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
    styles: FioriAttachmentStyles
){
    val headerTapped = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    val headerAddButtonEnabled = rememberSaveable { mutableStateOf(false) }
    // The add button is enabled only below the limit and when the style allows it: with a maximum
    // of 5 it is enabled at 4 attachments and disabled at 5.
    val isEnabled = ((attachmentsCount < styles.maxAttachmentsNumber().value)
            && styles.enableAddButton().value)
    // This is recomputed on every recomposition, so the saved value is always overwritten by the
    // current count and style.
    headerAddButtonEnabled.value = isEnabled
    val headerStyles = FioriHeaderDefaults.styles(
        defaultHeaderContainerPaddings = styles.headerStyles().headerContainerPaddings(null).value,
        headerContainerPaddingsWithButton = styles.headerStyles().headerContainerPaddings(true).value,
        stackedHeaderContainerPaddings = styles.headerStyles().headerContainerPaddings(false).value,
        textButtonStyles = styles.headerStyles().textButtonStyles(),
        iconButtonStyles = styles.headerStyles().iconButtonStyles(),
        textButtonEnabled = headerAddButtonEnabled.value,
        iconButtonEnabled = styles.headerStyles().iconButtonEnabled().value
    )
    val headerHeight = styles.headerHeight().value
    FioriHeaderRegular(
        title = headerLabel,
        buttonContent = (if (editable && showAction) FioriButtonContent(addButtonLabel) else null),
        icons = (
                if (!editable && attachmentsCount > 0 && (viewModeType.value == FioriAttachmentViewModeType.LIST
                            || viewModeType.value == FioriAttachmentViewModeType.GRID))
                    FioriIcon(
                        resId = when (viewModeType.value) {
                            // The icon shows the view a tap switches to, so LIST shows the grid
                            // icon.
                            FioriAttachmentViewModeType.LIST -> R.drawable.ic_view_module_black_24dp
                            else -> R.drawable.ic_list_24dp
                        },
                        desc = when (viewModeType.value) {
                            // The description follows the same rule as the icon, naming the target
                            // view.
                            FioriAttachmentViewModeType.LIST -> stringResource(R.string.attachment_grid_view_button_desc)
                            else-> stringResource(R.string.attachment_list_view_button_desc)
                        }
                    ) else null),
        onButtonClicked = {
            if (editable && showAction) {
                // A tap is ignored while headerTapped is set. A null callback always opens the
                // action container; a callback returning false leaves it closed and the flag
                // unset. The launched coroutine receives the flag so it can clear it later.
                if (!headerTapped.value && (onAddButtonClicked==null || onAddButtonClicked.invoke())) {
                    headerTapped.value = true
                    openActionContainer.value = true
                    scope.launch {
                        fioriHeaderForAttachmentClickReset(headerTapped)
                    }
                }
            } else {
                if (!editable) {
                    // These are the same conditions under which the icon is drawn, so a tap
                    // without a visible icon changes nothing.
                    if (attachmentsCount > 0 && (viewModeType.value == FioriAttachmentViewModeType.LIST || viewModeType.value == FioriAttachmentViewModeType.GRID)) {
                        if (!headerTapped.value) {
                            headerTapped.value = true
                            if (viewModeType.value == FioriAttachmentViewModeType.LIST)
                                viewModeType.value = FioriAttachmentViewModeType.GRID
                            else if (viewModeType.value == FioriAttachmentViewModeType.GRID) {
                                viewModeType.value = FioriAttachmentViewModeType.LIST
                            }
                            // headerTapped stays set until the launched toggle call handles it, so
                            // further taps are ignored meanwhile.
                            scope.launch {
                                fioriHeaderForAttachmentViewToggle(headerTapped)
                            }
                        }
                    }
                }
            }
        },
        colors = colors.headerColors(),
        textStyles = textStyles.headerTextStyles(),
        paddingValues = headerStyles,
        modifier = Modifier.height(headerHeight)
    )
}
