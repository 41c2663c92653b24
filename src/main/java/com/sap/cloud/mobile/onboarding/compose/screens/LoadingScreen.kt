package com.sap.cloud.mobile.onboarding.compose.screens

import android.content.res.Resources
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import com.sap.cloud.mobile.onboarding.compose.R
import kotlinx.coroutines.CoroutineScope

/**
 * A screen with the logo and a busy indicator, with [message] below it. [onLaunched] runs once,
 * when the screen is first shown.
 */
@Composable
fun LoadingScreen(@StringRes message: Int? = null, onLaunched: (suspend CoroutineScope.() -> Unit)? = null) {
    val executed = remember(calculation = ExecutedStateFactory)
    onLaunched?.let { block ->
        LaunchedEffect(Unit) {
            if (!executed.value) {
                executed.value = true
                block()
            }
        }
    }
    val cd = stringResource(R.string.loading_screen_busy_indicator)
    ConstraintLayout(modifier = Modifier.fillMaxSize()) {
        LoadingScreenConstraintContent(this, 0, {}, cd, message)()
    }
}

/** The screen height in dp. */
internal fun screenHeight(): Int = Resources.getSystem().configuration.screenHeightDp
