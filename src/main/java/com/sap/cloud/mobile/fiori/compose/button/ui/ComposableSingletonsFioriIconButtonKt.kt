/*
 * Holds a single object whose composable lambdas are stored as vals, so each one is built once
 * when the object initializes and every read returns that same instance. There are two shapes of
 * lambda. The parameterless ones call a same-numbered function. The ones taking a Modifier and a
 * Color pass both values straight through to a same-numbered function. Only lambda_16 and
 * lambda_17 draw directly, rendering the accept drawable as a Material 3 Icon. The object itself
 * holds no mutable state, and its entries can be read in any order.
 */
package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.common.GeneratedOrTest

// Shared composable lambda instances used by the icon button composables.
internal object ComposableSingletonsFioriIconButtonKt {
    /**
     * Parameterless entry that calls the function with the matching number and passes it nothing;
     * the lambda instance is the same on every read.
     */
    internal val lambda_1: @Composable () -> Unit = { ComposableSingletonsFioriIconButtonKt1() }

    /**
     * Forwards the caller's modifier and color positionally, so the Modifier-then-Color order here
     * must match the callee's parameter order.
     */
    internal val lambda_2: @Composable (Modifier, Color) -> Unit = { modifier, color -> ComposableSingletonsFioriIconButtonKt2(modifier, color) }

    internal val lambda_3: @Composable (Modifier, Color) -> Unit = { modifier, color -> ComposableSingletonsFioriIconButtonKt3(modifier, color) }

    internal val lambda_4: @Composable (Modifier, Color) -> Unit = { modifier, color -> ComposableSingletonsFioriIconButtonKt4(modifier, color) }

    internal val lambda_5: @Composable (Modifier, Color) -> Unit = { modifier, color -> ComposableSingletonsFioriIconButtonKt5(modifier, color) }

    internal val lambda_6: @Composable () -> Unit = { ComposableSingletonsFioriIconButtonKt6() }

    internal val lambda_7: @Composable () -> Unit = { ComposableSingletonsFioriIconButtonKt7() }

    internal val lambda_8: @Composable (Modifier, Color) -> Unit = { modifier, color -> ComposableSingletonsFioriIconButtonKt8(modifier, color) }

    internal val lambda_9: @Composable (Modifier, Color) -> Unit = { modifier, color -> ComposableSingletonsFioriIconButtonKt9(modifier, color) }

    internal val lambda_10: @Composable (Modifier, Color) -> Unit = { modifier, color -> ComposableSingletonsFioriIconButtonKt10(modifier, color) }

    internal val lambda_11: @Composable (Modifier, Color) -> Unit = { modifier, color -> ComposableSingletonsFioriIconButtonKt11(modifier, color) }

    /**
     * The numbering mixes both lambda shapes, so a caller must pick the entry whose type fits the
     * slot it fills.
     */
    internal val lambda_12: @Composable () -> Unit = { ComposableSingletonsFioriIconButtonKt12() }

    internal val lambda_13: @Composable () -> Unit = { ComposableSingletonsFioriIconButtonKt13() }

    internal val lambda_14: @Composable (Modifier, Color) -> Unit = { modifier, color -> ComposableSingletonsFioriIconButtonKt14(modifier, color) }

    internal val lambda_15: @Composable (Modifier, Color) -> Unit = { modifier, color -> ComposableSingletonsFioriIconButtonKt15(modifier, color) }

    /**
     * Resolves the accept drawable with painterResource during composition, applies the caller's
     * modifier to the Icon and uses the color as its tint.
     */
    @GeneratedOrTest
    internal val lambda_16: @Composable (Modifier, Color) -> Unit = { modifier: Modifier, color: Color ->
        Icon(
            painter = painterResource(id = R.drawable.ic_sap_icon_accept),
            contentDescription = "icon button",
            modifier = modifier,
            tint = color
        )
    }

    /**
     * Has the same body as lambda_16, including the fixed description text, so an edit to one
     * entry does not carry over to the other.
     */
    @GeneratedOrTest
    internal val lambda_17: @Composable (Modifier, Color) -> Unit = { modifier: Modifier, color: Color ->
        Icon(
            painter = painterResource(id = R.drawable.ic_sap_icon_accept),
            contentDescription = "icon button",
            modifier = modifier,
            tint = color
        )
    }

    internal val lambda_18: @Composable (Modifier, Color) -> Unit = { modifier, color -> ComposableSingletonsFioriIconButtonKt18(modifier, color) }

    internal val lambda_19: @Composable (Modifier, Color) -> Unit = { modifier, color -> ComposableSingletonsFioriIconButtonKt19(modifier, color) }

    internal val lambda_20: @Composable () -> Unit = { ComposableSingletonsFioriIconButtonKt20() }

    internal val lambda_21: @Composable () -> Unit = { ComposableSingletonsFioriIconButtonKt21() }

    internal val lambda_22: @Composable (Modifier, Color) -> Unit = { modifier, color -> ComposableSingletonsFioriIconButtonKt22(modifier, color) }

    internal val lambda_23: @Composable (Modifier, Color) -> Unit = { modifier, color -> ComposableSingletonsFioriIconButtonKt23(modifier, color) }

    internal val lambda_24: @Composable (Modifier, Color) -> Unit = { modifier, color -> ComposableSingletonsFioriIconButtonKt24(modifier, color) }

    internal val lambda_25: @Composable (Modifier, Color) -> Unit = { modifier, color -> ComposableSingletonsFioriIconButtonKt25(modifier, color) }

    internal val lambda_26: @Composable (Modifier, Color) -> Unit = { modifier, color -> ComposableSingletonsFioriIconButtonKt26(modifier, color) }

    internal val lambda_27: @Composable (Modifier, Color) -> Unit = { modifier, color -> ComposableSingletonsFioriIconButtonKt27(modifier, color) }

    internal val lambda_28: @Composable () -> Unit = { ComposableSingletonsFioriIconButtonKt28() }

    internal val lambda_29: @Composable (Modifier, Color) -> Unit = { modifier, color -> ComposableSingletonsFioriIconButtonKt29(modifier, color) }

    /**
     * This is the last entry, and like the other parameterless ones it takes no modifier or color
     * from its caller.
     */
    internal val lambda_30: @Composable () -> Unit = { ComposableSingletonsFioriIconButtonKt30() }
}
