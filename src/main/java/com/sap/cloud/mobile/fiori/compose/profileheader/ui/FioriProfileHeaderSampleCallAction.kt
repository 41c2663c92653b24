/*
 * A private do-nothing callback object that satisfies the () -> Unit function type.
 */
package com.sap.cloud.mobile.fiori.compose.profileheader.ui

import com.sap.cloud.mobile.fiori.compose.common.GeneratedOrTest

private object FioriProfileHeaderSampleCallAction : () -> Unit {
  @GeneratedOrTest
  override fun invoke() {
    // Insert desired Action
  }
}
