package com.sap.cloud.mobile.fiori.compose.appbar.ui

import com.sap.cloud.mobile.fiori.compose.ComposeScreen
import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.appbar.model.ActionImage
import com.sap.cloud.mobile.fiori.compose.appbar.model.FioriTopAppBarModel
import com.sap.cloud.mobile.fiori.compose.appbar.model.LeadingAction
import com.sap.cloud.mobile.fiori.compose.appbar.model.TopAppBarAction
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FioriTopAppBarActionsTest {

    @Test
    fun navigationAction_actionAndOverflowMenuItem_reachTheirCallbacks() {
        val clicks = mutableListOf<String>()
        val screen = ComposeScreen {
            FioriTopAppBar(
                toolbarState = rememberFioriToolbarState(),
                leadingAction = LeadingAction(
                    ActionImage(FioriIcon(R.drawable.ic_sap_icon_navigation_left_arrow, contentDescription = "Back")),
                    action = { clicks += "back" }
                ),
                content = FioriTopAppBarModel(title = "Inbox"),
                actions = listOf("Edit", "Share", "Delete", "Archive").map { name -> TopAppBarAction(title = name, action = { clicks += name }) }
            )
        }
        screen.tap("Edit")
        screen.tap("More")
        screen.tap("Archive")
        screen.tap("Back")
        assertEquals(listOf("Edit", "Archive", "back"), clicks)
    }
}
