/*
 * Marks classes and functions as experimental; kept in compiled output but invisible to
 * reflection.
 */
package com.sap.cloud.mobile.flows.compose.core

@Retention(AnnotationRetention.BINARY)
@Target(
    AnnotationTarget.CLASS,
    AnnotationTarget.FUNCTION,
)
annotation class ExperimentalFlowsApi
