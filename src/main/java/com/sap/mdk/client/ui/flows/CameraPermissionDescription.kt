/*
 * Gives the camera permission description as a non-null string: the customized text when the
 * params lookup returns one, else a string resource from the flows compose R, not the fiori one.
 */
package com.sap.mdk.client.ui.flows

import android.content.Context
import com.sap.mdk.client.ui.common.optStringOrNull
import com.sap.mdk.client.ui.onboarding.getOnboardingCustomizationParams

object CameraPermissionDescription : (Context) -> String {
    override fun invoke(context: Context): String =
        getOnboardingCustomizationParams().optStringOrNull("cameraPermissionDescriptionString")
            ?: context.getString(com.sap.cloud.mobile.flows.compose.R.string.privacy_camera_description)
}
