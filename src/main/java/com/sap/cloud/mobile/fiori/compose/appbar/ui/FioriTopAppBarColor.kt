/*
 * Supplies the top app bar colors. Each getter is called in composition and returns State, so the
 * bar reads the value again whenever an implementation changes it.
 */
package com.sap.cloud.mobile.fiori.compose.appbar.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

interface FioriTopAppBarColor {
    @Composable
    fun titleColor(): State<Color>

    @Composable
    fun subtitleColor(): State<Color>

    @Composable
    fun buttonTextColor(): State<Color>


    @Composable
    fun iconTint(): State<Color>

    @Composable
    fun containerBackground(): State<Color>

    @Composable
    fun dropdownMenuColor(): State<Color>

    @Composable
    fun dropdownMenuTextColor(): State<Color>
}
