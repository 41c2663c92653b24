package com.sap.mdk.client.ui.fiorijc.compose.alertdialog

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.dp
import androidx.fragment.app.DialogFragment

import com.sap.cloud.mobile.fiori.compose.dialog.FioriAlertDialog
import com.sap.cloud.mobile.fiori.compose.theme.FioriHorizonTheme

@Composable
fun MDKAlertDialog(model: MDKFioriAlertDialogModel, callback: IAlertDialogCallback?, showAlertDialog: MutableState<Boolean>, dialogFragment: DialogFragment) {

    // remember returns the MutableState passed on first composition, so setting openDialog also
    // writes the caller's showAlertDialog; a different state passed later is ignored.
    var openDialog by remember { showAlertDialog }

    if (openDialog) {
        // Colours follow the system dark-mode setting.
        FioriHorizonTheme (isSystemInDarkTheme()) {
            // Each button reports "ok" or "cancel" to the optional callback first, then clears the
            // state and dismisses the hosting fragment.
            FioriAlertDialog(
                text = model.configureTextFont(),
                modifier = Modifier.shadow(
                    elevation = 16.dp,
                    shape = RoundedCornerShape(16.dp)
                ).semantics { testTagsAsResourceId = true },
                textColor = model.configureTextColors(),
                title = model.title,
                message = model.message,
                okText = model.okCaption,
                dismissText = model.cancelCaption,
                onOK = {
                    callback?.onPress("ok")
                    openDialog = false
                    dialogFragment.dismiss()
                },
                onDismiss = {
                    callback?.onPress("cancel")
                    openDialog = false
                    dialogFragment.dismiss()
                },
                dialogBackground = model.getDialogBackgroundColor(),
            )
        }
    }
}
