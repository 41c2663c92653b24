/*
 * Holds four composable lambdas. Each is built once, when the object is initialised, and every
 * caller that reads its field shares that instance. The first draws an empty box with a 2 dp
 * border in the theme's selected-border color. The other three remember a three-item data list and
 * render a FioriNavigationBar from it. The last of those also sets all four bar colors itself.
 */
package com.sap.cloud.mobile.fiori.compose.navigation.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.unit.dp

import com.sap.cloud.mobile.fiori.compose.navigation.util.generateNavigationBarData
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes

internal object ComposableSingletonsFioriNavigationBarKt {
    /**
     * The "focusedIndicator" layout id lets a parent layout pick this box out from its
     * measurables. The background and the border use the same
     * FioriNavigationDefaults.ActiveIndicatorShape, so the transparent fill and the outline follow
     * the same corners.
     */
    internal var lambda_1: @Composable () -> Unit = composableLambdaInstance(
            key = 1067944636,
            tracked = false,
            block = @Composable { Box(
                modifier = Modifier.layoutId("focusedIndicator")
                    .background(color = Color.Transparent,
                        shape = FioriNavigationDefaults.ActiveIndicatorShape)
                    .border(width = 2.dp,
                        color = MaterialTheme.fioriHorizonAttributes.sapFioriColorBorderSelected,
                        shape = FioriNavigationDefaults.ActiveIndicatorShape),
            )
        }
    ) as @Composable () -> Unit

    internal var lambda_2: @Composable () -> Unit = composableLambdaInstance(
            key = -700493278,
            tracked = false,
            block = @Composable {
                    // remember keeps the generated list across recompositions. The bar therefore
                    // gets the same data instance each time, and generateNavigationBarData(3) runs
                    // once while this lambda stays in the composition.
                    val items = remember {
                        generateNavigationBarData(3)
                    }
                    FioriNavigationBar(data = items)
                }
    ) as @Composable () -> Unit

    internal var lambda_3: @Composable () -> Unit = composableLambdaInstance(
            key = 320883568,
            tracked = false,
            block = @Composable {
                // This block matches lambda_2, but it has its own key, so it has its own
                // remembered list.
                val items = remember {
                    generateNavigationBarData(3)
                }
                FioriNavigationBar(data = items)
            }
    ) as @Composable () -> Unit

    internal var lambda_4: @Composable () -> Unit = composableLambdaInstance(
            key = -572564530,
            tracked = false,
            block = @Composable {
                    val items = remember {
                        generateNavigationBarData(3)
                    }
                    // Uses the same three generated items as the other bar lambdas but overrides
                    // every color. Only the coloring differs from lambda_2 and lambda_3.
                    FioriNavigationBar(
                        data = items,
                        containerColor = Color.Gray,
                        indicatorColor = Color.Cyan,
                        selectedItemColor = Color.Red,
                        contentColor = Color.Yellow
                    )
                }
    ) as @Composable () -> Unit
}
