package com.sap.cloud.mobile.fiori.compose.card.ui.components.datatablecard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Static singletons for compiled composable lambdas.
 */
@kotlin.Suppress("unused", "UNCHECKED_CAST")
public object ComposableSingletonsDataTableCardContentKt {
    /**
     * Each numeric key is distinct within this object, so a new instance needs a key of its own.
     * The cast is unchecked, which is why UNCHECKED_CAST is suppressed, and the parameter types
     * are not verified at runtime.
     */
    @JvmField
    public var lambda_1: (Composer, Int) -> Unit = composableLambdaInstance(135760233, false,
        @Composable { DataTableCardContentSample() }) as (Composer, Int) -> Unit

    @JvmField
    public var lambda_2: (Composer, Int) -> Unit = composableLambdaInstance(-88281295,
        false, @Composable { DataTableCardContentThreeRowsSample() }) as (Composer, Int) -> Unit

    @JvmField
    public var lambda_3: (Composer, Int) -> Unit =
        composableLambdaInstance(-793878818, false,
        @Composable { DataTableCardContentAspectRatioSample() }) as (Composer, Int) -> Unit

    @JvmField
    public var lambda_4: (Composer, Int) -> Unit = composableLambdaInstance(210540584, false,
        @Composable { DataTableCardContentTrendSample() }) as (Composer, Int) -> Unit

    @JvmField
    public var lambda_5: (Composer, Int) -> Unit =
        composableLambdaInstance(1693744160, false,
        @Composable { DataTableCardContentNoTimestampSample() }) as (Composer, Int) -> Unit

    @JvmField
    public var lambda_6: (Composer, Int) -> Unit = composableLambdaInstance(-1489002105, false,
        @Composable { DataTableCardContentLongTitleSample() }) as (Composer, Int) -> Unit

    @JvmField
    public var lambda_7: (Composer, Int) -> Unit =
        composableLambdaInstance(-887175870, false,
        @Composable { DataTableCardContentLongTitleNoTimestampSample() }) as (Composer, Int) -> Unit

    @JvmField
    public var lambda_8: (Composer, Int) -> Unit =
        composableLambdaInstance(222437669, false,
        @Composable { DataTableCardContentNoImageSample() }) as (Composer, Int) -> Unit

    @JvmField
    public var lambda_9: (Composer, Int) -> Unit =
        composableLambdaInstance(-745994129, false,
        @Composable { DataTableCardContentTitleOnlySample() }) as (Composer, Int) -> Unit

    @JvmField
    public var lambda_10: (Composer, Int) -> Unit =
        composableLambdaInstance(-1758904439, false,
        @Composable { DataTableCardContentEmptyStateOnlyTitleSample() }) as (Composer, Int) -> Unit

    @JvmField
    public var lambda_11: (Composer, Int) -> Unit =
        composableLambdaInstance(1732757208, false,
        @Composable { DataTableCardContentEmptyStateTitleAndSubtitleSample() }) as (Composer, Int) -> Unit

    @JvmField
    public var lambda_12: (Composer, Int) -> Unit =
        composableLambdaInstance(-1597875473, false,
        @Composable { DataTableCardContentEmptyStateSample() }) as (Composer, Int) -> Unit

    @JvmField
    public var lambda_13: (Composer, Int) -> Unit =
        composableLambdaInstance(-166965375, false,
        @Composable { DataTableCardContentEmptyStateFullScreenNoButtonSample() }) as (Composer, Int) -> Unit

    @JvmField
    public var lambda_14: (Composer, Int) -> Unit =
        composableLambdaInstance(-821680060, false,
        @Composable { DataTableCardContentEmptyStateFullScreenOnlyTitleSample() }) as (Composer, Int) -> Unit

    @JvmField
    public var lambda_15: (Composer, Int) -> Unit = composableLambdaInstance(-1456954412, false,
        @Composable { DataTableCardContentEmptyStateFullScreenSample() }) as (Composer, Int) -> Unit

    @JvmField
    public var lambda_16: (Composer, Int) -> Unit =
        composableLambdaInstance(-954947611, false,
        @Composable { DataTableCardContentCustomTextColorsSample() }) as (Composer, Int) -> Unit

    @JvmField
    public var lambda_17: (Composer, Int) -> Unit =
        composableLambdaInstance(-1751815885, false,
        @Composable { DataTableCardContentCustomTextStylesSample() }) as (Composer, Int) -> Unit

    public fun `getLambda_1$fiori_compose_card_release`(): (Composer, Int) -> Unit = lambda_1

    public fun `getLambda_10$fiori_compose_card_release`(): (Composer, Int) -> Unit = lambda_10

    public fun `getLambda_11$fiori_compose_card_release`(): (Composer, Int) -> Unit = lambda_11

    public fun `getLambda_12$fiori_compose_card_release`(): (Composer, Int) -> Unit = lambda_12

    public fun `getLambda_13$fiori_compose_card_release`(): (Composer, Int) -> Unit = lambda_13

    public fun `getLambda_14$fiori_compose_card_release`(): (Composer, Int) -> Unit = lambda_14

    public fun `getLambda_15$fiori_compose_card_release`(): (Composer, Int) -> Unit = lambda_15

    public fun `getLambda_16$fiori_compose_card_release`(): (Composer, Int) -> Unit = lambda_16

    public fun `getLambda_17$fiori_compose_card_release`(): (Composer, Int) -> Unit = lambda_17

    public fun `getLambda_2$fiori_compose_card_release`(): (Composer, Int) -> Unit = lambda_2

    public fun `getLambda_3$fiori_compose_card_release`(): (Composer, Int) -> Unit = lambda_3

    public fun `getLambda_4$fiori_compose_card_release`(): (Composer, Int) -> Unit = lambda_4

    public fun `getLambda_5$fiori_compose_card_release`(): (Composer, Int) -> Unit = lambda_5

    public fun `getLambda_6$fiori_compose_card_release`(): (Composer, Int) -> Unit = lambda_6

    public fun `getLambda_7$fiori_compose_card_release`(): (Composer, Int) -> Unit = lambda_7

    public fun `getLambda_8$fiori_compose_card_release`(): (Composer, Int) -> Unit = lambda_8

    public fun `getLambda_9$fiori_compose_card_release`(): (Composer, Int) -> Unit = lambda_9
}
