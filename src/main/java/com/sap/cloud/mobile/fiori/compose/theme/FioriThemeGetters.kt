/*
 * Exposes theme values and Fiori text styles as plain functions. Each returns the property of the
 * same name, for callers that call getters rather than read properties.
 */
package com.sap.cloud.mobile.fiori.compose.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

// Getter forms of the theme properties, for the callers that read them as functions.

@Composable
fun MaterialTheme.getFioriHorizonAttributes(): BaseAttributes = fioriHorizonAttributes

fun getFioriHorizonMorningColors(): BaseColors = fioriHorizonMorningColors
fun getFioriHorizonEveningColors(): BaseColors = fioriHorizonEveningColors

fun getFioriTextStyleH1() = fioriTextStyleH1
fun getFioriTextStyleH4() = fioriTextStyleH4
fun getFioriTextStyleH6() = fioriTextStyleH6
fun getFioriTextStyleSubtitle1() = fioriTextStyleSubtitle1
fun getFioriTextStyleSubtitle2() = fioriTextStyleSubtitle2
fun getFioriTextStyleSubtitle3() = fioriTextStyleSubtitle3
fun getFioriTextStyleBody1() = fioriTextStyleBody1
fun getFioriTextStyleBody2() = fioriTextStyleBody2
fun getFioriTextStyleCaption2() = fioriTextStyleCaption2

/**
 * Without the JvmName, this function and the MaterialTheme extension above would both compile to a
 * static getFioriHorizonAttributes taking a MaterialTheme, and their JVM signatures would clash.
 */
@Composable
@JvmName("getFioriHorizonAttributesOf")
fun getFioriHorizonAttributes(theme: MaterialTheme): BaseAttributes = theme.fioriHorizonAttributes
