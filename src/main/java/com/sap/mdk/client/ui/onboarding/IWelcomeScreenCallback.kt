package com.sap.mdk.client.ui.onboarding

/**
 * Implemented by the host to receive results from onboarding and restore. ChangePasscodeActivity
 * reports its outcome through finishedRestoringWithParams.
 */
interface IWelcomeScreenCallback {
    /**
     * On Boarding complete callback
     */
    fun finishedOnboardingWithParams(data: MutableMap<String, String>)

    /**
     * Restore complete callback
     */
    fun finishedRestoringWithParams(data: MutableMap<String, String>)

    /**
     * @param appUrl the application URL read from the scanned QR code
     */
    fun qrCodeScanComplete(appUrl: String)
    fun resetClientComplete(success: Boolean)
    fun updateStoredApplicationVersion()

    /**
     * Retry uploading the failed transactions
     * @param onboardedUserId id of the onboarded user
     */
    fun retryUploadPendingTxns(onboardedUserId: String?)
    fun setPasscodeTimeout(passcodeTimeout: Int?)

    fun resetInitializedOData()

    fun setOnboardingStage(stage: String)

    fun finishedDemoModeForceEula()
}
