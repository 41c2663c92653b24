/*
 * Holds five composable lambdas as fields of one object, so each is built once, on first access to
 * the object, and the same instance is reused after that.
 */
package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Singleton instances of the composable lambdas declared in FioriFilledButton.kt.
 */
@Suppress("UNCHECKED_CAST")
object ComposableSingletonsFioriFilledButtonKt {
    /**
     * Each entry wraps its body with composableLambdaInstance, passing a fixed integer key and
     * false as the tracked flag, then casts the result to the plain function type that takes a
     * Composer and an Int.
     */
    internal val lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -331234756, false, `ComposableSingletons$FioriFilledButtonKt$1`.INSTANCE
    ) as Function2<Composer, Int, Unit>

    internal val lambda_2: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -951202776, false, `ComposableSingletons$FioriFilledButtonKt$2`.INSTANCE
    ) as Function2<Composer, Int, Unit>

    internal val lambda_3: Function2<Composer, Int, Unit> = composableLambdaInstance(
        1474830201, false, `ComposableSingletons$FioriFilledButtonKt$3`.INSTANCE
    ) as Function2<Composer, Int, Unit>

    internal val lambda_4: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -741645144, false, `ComposableSingletons$FioriFilledButtonKt$4`.INSTANCE
    ) as Function2<Composer, Int, Unit>

    internal val lambda_5: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -1090146117, false, `ComposableSingletons$FioriFilledButtonKt$5`.INSTANCE
    ) as Function2<Composer, Int, Unit>
}
