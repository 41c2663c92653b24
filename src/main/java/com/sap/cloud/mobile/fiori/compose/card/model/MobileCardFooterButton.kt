/*
 * Describes one footer button: its style, optional text or icon content, click handler, modifier
 * and enabled flag.
 */
package com.sap.cloud.mobile.fiori.compose.card.model

import androidx.compose.ui.Modifier

data class MobileCardFooterButton(
        val style: MobileCardFooterButtonStyle= MobileCardFooterButtonStyle.CONTAINED,
        val textButton: MobileCardFooterTextButton?=null,
        val iconButton: MobileCardFooterIconButton?=null,
        var onClick: () -> Unit= {},
        val modifier: Modifier= Modifier,
        val enabled: Boolean=true
    )
