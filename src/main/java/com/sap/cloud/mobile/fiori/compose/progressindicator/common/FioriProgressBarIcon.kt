package com.sap.cloud.mobile.fiori.compose.progressindicator.common

import androidx.compose.runtime.Composable
import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon

/** Icon shown for the error state. */
@Composable
fun IconError() = FioriIcon(resId = R.drawable.ic_sap_icon_message_error)
/** Icon shown for the success state. */
@Composable
fun IconSuccess() = FioriIcon(resId = R.drawable.ic_sap_icon_message_success)
