/*
 * Chooses how the toolbar reacts to nested scrolling. Each constant's create builds a
 * NestedScrollConnection for a toolbar state, and every constant except Fix first sets that
 * state's actionSource so its delta dispatcher matches the strategy. recover later passes the
 * state on to the connection kept from create. Enum constants are single instances, so the stored
 * connection is shared by every caller of the same constant, and each create call replaces it.
 */
package com.sap.cloud.mobile.fiori.compose.appbar.ui

import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection

enum class FioriScrollStrategy {
    Fix {
        override fun create(
            offsetY: MutableState<Int>,
            toolbarState: FioriToolbarState,
            flingBehavior: FlingBehavior,
            onScrolling: ((Boolean) -> Unit)?
        ): NestedScrollConnection {
            // Fix leaves actionSource untouched and keeps no connection, so its recover has
            // nothing to act on.
            return FixedNestedScrollConnection()
        }

        override suspend fun recover(toolbarState: FioriToolbarState) {

        }
    },

    Floating {
        override fun create(
            offsetY: MutableState<Int>,
            toolbarState: FioriToolbarState,
            flingBehavior: FlingBehavior,
            onScrolling: ((Boolean) -> Unit)?
        ): NestedScrollConnection {
            toolbarState.actionSource = ActionSource.FLOATING
            scrollConnection = FloatingNestedScrollConnection(offsetY, toolbarState, flingBehavior, onScrolling)
            return scrollConnection!!
        }

        override suspend fun recover(toolbarState: FioriToolbarState) {
            // Does nothing until create has run, because the connection is null before that.
            scrollConnection?.recover(toolbarState.height)
        }

        var scrollConnection: FloatingNestedScrollConnection? = null
    },

    Pinned {
        override fun create(
            offsetY: MutableState<Int>,
            toolbarState: FioriToolbarState,
            flingBehavior: FlingBehavior,
            onScrolling: ((Boolean) -> Unit)?
        ): NestedScrollConnection {
            toolbarState.actionSource = ActionSource.PINNED
            scrollConnection = PinnedScrollConnection(offsetY, toolbarState, flingBehavior, onScrolling)
            return scrollConnection
        }

        override suspend fun recover(toolbarState: FioriToolbarState) {
            // create must run first; reading the lateinit connection before that throws
            // UninitializedPropertyAccessException.
            scrollConnection.recover(toolbarState)
        }

        lateinit var scrollConnection: PinnedScrollConnection
    },

    Collapsing {

        override fun create(
            offsetY: MutableState<Int>,
            toolbarState: FioriToolbarState,
            flingBehavior: FlingBehavior,
            onScrolling: ((Boolean) -> Unit)?
        ): NestedScrollConnection {
            toolbarState.actionSource = ActionSource.COLLAPSING
            scrollConnection =
                CasacadingScrollConnection(offsetY, toolbarState, flingBehavior, onScrolling)
            return scrollConnection!!
        }

        override suspend fun recover(toolbarState: FioriToolbarState) {
            // Like Floating, this is a no-op while no connection has been created.
            scrollConnection?.recover(toolbarState)
        }

        var scrollConnection: CasacadingScrollConnection? = null
    },
    ;

    /**
     * onScrolling defaults to null for callers that need no scrolling callback.
     */
    internal abstract fun create(
        offsetY: MutableState<Int>,
        toolbarState: FioriToolbarState,
        flingBehavior: FlingBehavior,
        onScrolling: ((Boolean) -> Unit)? = null
    ): NestedScrollConnection

    internal abstract suspend fun recover(toolbarState: FioriToolbarState)
}
