/*
 * Supplies fixed layout sizes for the privacy notice through the FioriPrivacyNoticeStyles
 * contract, each read inside a composable call and exposed as a State through
 * rememberUpdatedState. Nine constructor values back the live getters. The deprecated title,
 * description and image getters ignore every constructor value and report Dp.Unspecified, or
 * padding made of it, as their deprecation messages point sizing to FioriIllustratedMessage.
 * Equality and hashing look at seven of the nine values, leaving out maxContentWidth and
 * paddingSize.
 */
package com.sap.cloud.mobile.fiori.compose.privacy

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.unit.Dp

internal class DefaultFioriPrivacyNoticeStyles(
    private val logoHeight: Dp,
    private val logoWidth: Dp,
    private val buttonHeight: Dp,
    private val buttonPaddings: PaddingValues,
    private val logoTopSpace: Dp,
    private val imageTopSpace: Dp,
    private val buttonTopSpace: Dp,
    private val maxContentWidth: Dp,
    private val paddingSize: Dp
) : FioriPrivacyNoticeStyles {

    /**
     * rememberUpdatedState keeps one State per call site and overwrites its value with the current
     * logoHeight on each recomposition, so readers holding the State see a new size without the
     * State object being replaced.
     */
    @Composable
    override fun logoHeight(): State<Dp> = rememberUpdatedState(logoHeight)

    @Composable
    override fun logoWidth(): State<Dp> = rememberUpdatedState(logoWidth)

    /**
     * Has no backing field. The returned State holds Dp.Unspecified whatever the instance was
     * built with, as do the other deprecated sizing getters in this class.
     */
    @Deprecated("Use default setting of FioriIllustratedMessage", replaceWith = ReplaceWith(""))
    @Composable
    override fun imageHeight(): State<Dp> = rememberUpdatedState(Dp.Unspecified)

    @Deprecated("Use default setting of FioriIllustratedMessage", replaceWith = ReplaceWith(""))
    @Composable
    override fun imageWidth(): State<Dp> = rememberUpdatedState(Dp.Unspecified)

    @Deprecated("Use default setting of FioriIllustratedMessage", replaceWith = ReplaceWith(""))
    @Composable
    override fun titleHeight(): State<Dp> = rememberUpdatedState(Dp.Unspecified)

    @Deprecated("Use default setting of FioriIllustratedMessage", replaceWith = ReplaceWith(""))
    @Composable
    override fun titlePaddings(): State<PaddingValues> = rememberUpdatedState(PaddingValues(Dp.Unspecified))

    @Deprecated("Use default setting of FioriIllustratedMessage", replaceWith = ReplaceWith(""))
    @Composable
    override fun descriptionHeight(): State<Dp> = rememberUpdatedState(Dp.Unspecified)

    @Deprecated("Use default setting of FioriIllustratedMessage", replaceWith = ReplaceWith(""))
    @Composable
    override fun descriptionPaddings(): State<PaddingValues> = rememberUpdatedState(PaddingValues(Dp.Unspecified))

    @Composable
    override fun buttonHeight(): State<Dp> = rememberUpdatedState(buttonHeight)

    @Composable
    override fun buttonPaddings(): State<PaddingValues> = rememberUpdatedState(buttonPaddings)

    @Composable
    override fun logoTopSpace(): State<Dp> = rememberUpdatedState(logoTopSpace)

    @Deprecated("Use default setting of FioriIllustratedMessage", replaceWith = ReplaceWith(""))
    @Composable
    override fun titleTopSpace(): State<Dp> = rememberUpdatedState(Dp.Unspecified)

    @Deprecated("Use default setting of FioriIllustratedMessage", replaceWith = ReplaceWith(""))
    @Composable
    override fun descriptionTopSpace(): State<Dp> = rememberUpdatedState(Dp.Unspecified)

    /**
     * Stays backed by a constructor value, unlike the deprecated imageHeight and imageWidth, which
     * report Dp.Unspecified.
     */
    @Composable
    override fun imageTopSpace(): State<Dp> = rememberUpdatedState(imageTopSpace)

    @Composable
    override fun buttonTopSpace(): State<Dp> = rememberUpdatedState(buttonTopSpace)

    @Composable
    override fun maxContentWidth(): State<Dp> = rememberUpdatedState(maxContentWidth)

    @Composable
    override fun paddingSize(): State<Dp> = rememberUpdatedState(paddingSize)

    /**
     * Checks only the seven values that also feed hashCode. Two instances that differ only in
     * maxContentWidth or paddingSize compare equal, and they also hash alike, so equals stays
     * consistent with hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as DefaultFioriPrivacyNoticeStyles
        if (logoHeight != other.logoHeight) return false
        if (logoWidth != other.logoWidth) return false
        if (buttonHeight != other.buttonHeight) return false
        if (buttonPaddings != other.buttonPaddings) return false
        if (logoTopSpace != other.logoTopSpace) return false
        if (imageTopSpace != other.imageTopSpace) return false
        if (buttonTopSpace != other.buttonTopSpace) return false
        return true
    }

    /**
     * Folds each value in as 31 * result + next. For example, two values hashing to 2 and 5 give
     * 31 * 2 + 5 = 67. The order of the values here differs from the order in equals. That changes
     * the final number but not which instances hash alike.
     */
    override fun hashCode(): Int {
        var result = logoHeight.hashCode()
        result = 31 * result + logoWidth.hashCode()
        result = 31 * result + logoTopSpace.hashCode()
        result = 31 * result + buttonHeight.hashCode()
        result = 31 * result + buttonPaddings.hashCode()
        result = 31 * result + imageTopSpace.hashCode()
        result = 31 * result + buttonTopSpace.hashCode()
        return result
    }
}
