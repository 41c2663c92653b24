/*
 * A callback that flips a shared boolean state on each call and sets a shared title state to match
 * it.
 */
package com.sap.cloud.mobile.fiori.compose.profileheader.ui

import androidx.compose.runtime.MutableState

/** Sample profile action */
private class FioriProfileHeaderSampleProfileAction(
  private val profileActionStarted: MutableState<Boolean>,
  private val profileActionTitle: MutableState<String>
) : () -> Unit {
  override fun invoke() {
    // The flip comes first, so a false start becomes true and the title becomes "END 1:1".
    profileActionStarted.value = !profileActionStarted.value
    if (profileActionStarted.value) {
      profileActionTitle.value = "END 1:1"
    } else {
      profileActionTitle.value = "START 1:1"
    }
  }
}
