package com.sap.cloud.mobile.flows.compose.flows

/**
 * Marks composables of the flows that wrap onboarding screens in a form that may still change.
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION)
annotation class ExperimentalOnboardingCompose
