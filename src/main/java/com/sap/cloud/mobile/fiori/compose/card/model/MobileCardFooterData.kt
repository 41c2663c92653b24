/*
 * Groups a card footer: a required first button, an optional second button, a layout flag, and an
 * optional overflow icon and menu.
 */
package com.sap.cloud.mobile.fiori.compose.card.model

data class MobileCardFooterData(
        val buttonType: MobileCardFooterButtonType= MobileCardFooterButtonType.TEXT,
        val firstButton: MobileCardFooterButton,
        val secondButton: MobileCardFooterButton?=null,
        val oppositeLayout:Boolean=true,
        val overflowIconButton: CardIcon?=null,
        val overflowMenu: CardOverflowMenu?=null
        )
