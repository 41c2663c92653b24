package com.sap.cloud.mobile.fiori.compose.common

/**
 * Marks code that is generated or only serves previews and tests.
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY, AnnotationTarget.CONSTRUCTOR)
annotation class GeneratedOrTest
