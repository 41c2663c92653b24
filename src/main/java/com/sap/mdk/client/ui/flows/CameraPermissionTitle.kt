/*
 * Gives the camera permission title as a non-null string: the customized text when the params
 * lookup returns one, otherwise the fiori compose string resource.
 */
package com.sap.mdk.client.ui.flows

import android.content.Context
import com.sap.mdk.client.ui.common.optStringOrNull
import com.sap.mdk.client.ui.onboarding.getOnboardingCustomizationParams

object CameraPermissionTitle : (Context) -> String {
    override fun invoke(context: Context): String =
        getOnboardingCustomizationParams().optStringOrNull("cameraPermissionTitleString")
            ?: context.getString(com.sap.cloud.mobile.fiori.compose.R.string.privacy_notice_camera_title)
}
