/*
 * Wraps a media3 Player so that seeking forward and back moves by the increments passed in, and
 * reports those increments back. All other calls go to the wrapped player.
 */
package com.sap.cloud.mobile.fiori.compose.nativefileviewer.ui

import androidx.annotation.OptIn
import androidx.media3.common.ForwardingPlayer
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi

/**
 * To set custom step forward value
 */
@OptIn(UnstableApi::class)
class FioriCustomForwardPlayer(
    private val player: Player,
    private var customSeekForwardIncrement: Long,
    private var customSeekBackIncrement: Long
) :
    ForwardingPlayer(player) {
    override fun seekForward() {
        // At 10000 ms with a 5000 increment, this seeks to 15000.
        player.seekTo(currentPosition + customSeekForwardIncrement)
    }

    override fun seekBack() {
        player.seekTo(currentPosition - customSeekBackIncrement)
    }

    override fun getSeekForwardIncrement(): Long {
        return customSeekForwardIncrement
    }

    override fun getSeekBackIncrement(): Long {
        return customSeekBackIncrement
    }
}
