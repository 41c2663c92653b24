/*
 * Declares the composable dimension lookups for the privacy notice layout: the content width cap,
 * the padding, and the spacing and size of the logo, image, title, description and button. Each
 * lookup returns a Compose State, so it must be called from a composition and can read theme
 * values there. The deprecated entries defer to FioriIllustratedMessage's own defaults.
 */
package com.sap.cloud.mobile.fiori.compose.privacy

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Dp

interface FioriPrivacyNoticeStyles {

    /**
     * Returned as State<Dp>, so an implementation can supply a value that changes over time
     * instead of a fixed constant.
     */
    @Composable
    fun maxContentWidth(): State<Dp>

    @Composable
    fun paddingSize(): State<Dp>

    @Composable
    fun logoTopSpace(): State<Dp>

    @Composable
    fun logoWidth(): State<Dp>

    @Composable
    fun logoHeight(): State<Dp>

    @Composable
    fun imageTopSpace(): State<Dp>

    /**
     * Use default setting of FioriIllustratedMessage
     */
    @Composable
    @Deprecated("Use default setting of FioriIllustratedMessage")
    fun imageWidth(): State<Dp>

    /**
     * Use default setting of FioriIllustratedMessage
     */
    @Composable
    @Deprecated("Use default setting of FioriIllustratedMessage")
    fun imageHeight(): State<Dp>

    /**
     * Use default setting of FioriIllustratedMessage
     */
    @Composable
    @Deprecated("Use default setting of FioriIllustratedMessage")
    fun titleTopSpace(): State<Dp>

    /**
     * Use default setting of FioriIllustratedMessage
     */
    @Composable
    @Deprecated("Use default setting of FioriIllustratedMessage")
    fun titleHeight(): State<Dp>

    /**
     * Use default setting of FioriIllustratedMessage
     */
    @Composable
    @Deprecated("Use default setting of FioriIllustratedMessage")
    fun titlePaddings(): State<PaddingValues>

    /**
     * Use default setting of FioriIllustratedMessage
     */
    @Composable
    @Deprecated("Use default setting of FioriIllustratedMessage")
    fun descriptionTopSpace(): State<Dp>

    /**
     * Use default setting of FioriIllustratedMessage
     */
    @Composable
    @Deprecated("Use default setting of FioriIllustratedMessage")
    fun descriptionHeight(): State<Dp>

    /**
     * Use default setting of FioriIllustratedMessage
     */
    @Composable
    @Deprecated("Use default setting of FioriIllustratedMessage")
    fun descriptionPaddings(): State<PaddingValues>

    /**
     * The three button lookups give its top spacing, its height and its PaddingValues; the last
     * describes padding per side rather than a single Dp.
     */
    @Composable
    fun buttonTopSpace(): State<Dp>

    @Composable
    fun buttonHeight(): State<Dp>

    @Composable
    fun buttonPaddings(): State<PaddingValues>
}
