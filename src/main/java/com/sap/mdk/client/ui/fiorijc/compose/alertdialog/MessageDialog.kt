package com.sap.mdk.client.ui.fiorijc.compose.alertdialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment

import com.sap.mdk.client.foundation.mdcError

import org.json.JSONObject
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
import com.sap.cloud.mobile.fiori.compose.dialog.FioriAlertDialog
import com.sap.cloud.mobile.fiori.compose.theme.FioriHorizonTheme
import androidx.compose.ui.ExperimentalComposeUiApi

class MessageDialog : DialogFragment() {

    private var _callback: IAlertDialogCallback? = null
    private var _params: JSONObject? = null
    /**
     * Shared with the composable, which can set it to false to hide the dialog.
     */
    private var _showAlertDialog = mutableStateOf(true)
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {

        // Params and callback live only in fields, not in fragment arguments, so a recreated
        // fragment builds its model from null data and has no callback.
        var messageData = MDKFioriAlertDialogModel(0, _params)

        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree lifecycle is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MDKAlertDialog(messageData, _callback, _showAlertDialog, this@MessageDialog)
            }
        }
    }

    fun showMessageDialog(
        appForegroundActivity: AppCompatActivity,
        params: JSONObject?,
        callback: IAlertDialogCallback?
    ) {
        // Failures, such as showing after state is saved, are only logged, so the caller gets no
        // signal.
        try {
            _params = params
            _callback = callback
            show(appForegroundActivity.supportFragmentManager, TAG)
        } catch (e: Exception) {
            mdcError("Error in %s : %s", TAG, e.message)
        }
    }

    fun closeDialog() {
        // Dismisses only when the fragment is shown as a dialog.
        if (showsDialog)
            dismiss()
    }

    companion object {
        private const val TAG = "MessageDialog"
    }
}

@OptIn(ExperimentalComposeUiApi::class)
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
