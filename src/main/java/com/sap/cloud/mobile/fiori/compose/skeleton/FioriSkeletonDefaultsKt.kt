@file:JvmName("FioriSkeletonDefaultsKt")

package com.sap.cloud.mobile.fiori.compose.skeleton

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

/**
 * [SkeletonLoading] value represents the "loading state" value for Fiori Skeleton components
 * and is used by all sub components to display as skeleton.
 *
 * If not provided, a default [SkeletonLoading] is used.
 */
public val LocalSkeletonLoading: ProvidableCompositionLocal<SkeletonLoading> =
    compositionLocalOf { SkeletonLoading() }
