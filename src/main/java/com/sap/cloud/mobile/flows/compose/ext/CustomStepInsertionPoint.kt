package com.sap.cloud.mobile.flows.compose.ext

/**
 * Being sealed, this set of insertion points is closed, so a when over it needs no else branch.
 * The points are listed in onboarding order, from before the EULA to just before finish.
 */
sealed class CustomStepInsertionPoint {
    /**
     * Insert the custom step before the EULA step.
     * If that step is skipped/missing, this installs at the end of Pre-Activation steps.
     */
    data object BeforeEula: CustomStepInsertionPoint()

    /**
     * Insert the custom step before the Activation screen, if onboarding steps are customized.
     */
    data object BeforeActivation: CustomStepInsertionPoint()

    /**
     * Insert the custom step after Activation and before Authentication, if onboarding steps are customized.
     */
    data object BeforeAuthentication: CustomStepInsertionPoint()

    /**
     * Insert the custom step after Authentication and before consents, if onboarding steps are customized.
     */
    data object BeforeConsents: CustomStepInsertionPoint()

    /**
     * Insert the custom step after Consents and before SetPasscode step.
     * If that step is skipped/missing, this installs at the end of Post-Activation steps.
     */
    data object BeforeSetPasscode: CustomStepInsertionPoint()

    /**
     * Insert the custom step as the last step prior to completion of normal onboarding.
     */
    data object BeforeOnboardingFinish: CustomStepInsertionPoint()
}
