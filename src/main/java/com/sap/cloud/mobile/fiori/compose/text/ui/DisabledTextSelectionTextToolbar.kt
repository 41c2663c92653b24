package com.sap.cloud.mobile.fiori.compose.text.ui

import android.view.View
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.platform.TextToolbar
import androidx.compose.ui.platform.TextToolbarStatus

/**
 * Text toolbar of a read-only field whose text is not selectable: it never shows the copy, paste,
 * cut or select-all menu over [view].
 */
internal class DisabledTextSelectionTextToolbar(private val view: View) : TextToolbar {
    override val status: TextToolbarStatus
        get() = TextToolbarStatus.Hidden

    override fun showMenu(
        rect: Rect,
        onCopyRequested: (() -> Unit)?,
        onPasteRequested: (() -> Unit)?,
        onCutRequested: (() -> Unit)?,
        onSelectAllRequested: (() -> Unit)?
    ) {
        // No menu: the text offers no selection actions.
    }

    override fun hide() {}
}
