/*
 * Holds three composable lambdas, each created once and reused wherever its field is read. Each
 * one remembers five generated rail entries with LabelVisibility.LABELED and renders a
 * FioriNavigationRail from them. The first two differ only in their keys. The third also overrides
 * the container, indicator, selected-item and content colors.
 */
package com.sap.cloud.mobile.fiori.compose.navigation.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color

import com.sap.cloud.mobile.fiori.compose.navigation.model.LabelVisibility
import com.sap.cloud.mobile.fiori.compose.navigation.util.generateFioriNavigationRailData

internal object ComposableSingletonsFioriNavigationRailKt {
    internal var lambda_1: @Composable () -> Unit = composableLambdaInstance(
            key = 1937365982,
            tracked = false,
            block = @Composable {
                    // remember keeps the list across recompositions, so
                    // generateFioriNavigationRailData runs once while this lambda stays in the
                    // composition.
                    val items = remember {
                        generateFioriNavigationRailData(5, LabelVisibility.LABELED)
                    }
                    FioriNavigationRail(data = items)
                }
    ) as @Composable () -> Unit

    internal var lambda_2: @Composable () -> Unit = composableLambdaInstance(
            key = -66995796,
            tracked = false,
            block = @Composable {
                    val items = remember {
                        generateFioriNavigationRailData(5, LabelVisibility.LABELED)
                    }
                    FioriNavigationRail(data = items)
                }
    ) as @Composable () -> Unit

    internal var lambda_3: @Composable () -> Unit = composableLambdaInstance(
            key = 322841226,
            tracked = false,
            block = @Composable {
                    val items = remember {
                        generateFioriNavigationRailData(5, LabelVisibility.LABELED)
                    }
                    // parseColor turns the hex string into an ARGB int, which the Compose
                    // Color(Int) constructor wraps. A six-digit "#rrggbb" string gets full alpha,
                    // and an unparseable string makes parseColor throw IllegalArgumentException.
                    FioriNavigationRail(data = items, containerColor = Color.LightGray,
                        indicatorColor = Color.Cyan, selectedItemColor = Color.Red, contentColor = Color(
                            android.graphics.Color.parseColor("#f7d8f6"))
                    )
                }
    ) as @Composable () -> Unit
}
