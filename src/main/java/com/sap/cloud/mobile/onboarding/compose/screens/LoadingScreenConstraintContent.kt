/*
 * Draws a loading screen inside a ConstraintLayout: a logo column with an indeterminate Fiori
 * circular progress indicator below it, both centred horizontally. The class is itself a
 * composable lambda, so an instance built with a scope and labels can be passed as content.
 * Invoking it resets the scope, creates two references and offsets each child from the parent top.
 */
package com.sap.cloud.mobile.onboarding.compose.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.sap.cloud.mobile.fiori.compose.progressindicator.FioriCircularProgressIndicator
import com.sap.cloud.mobile.fiori.compose.progressindicator.FioriProgressIndicatorState

class LoadingScreenConstraintContent(
    private val scope: ConstraintLayoutScope,
    private val changed: Int,
    private val onHelpersChanged: () -> Unit,
    private val cd: String,
    private val message: Int?
): @Composable () -> Unit {
    @Composable
    override fun invoke() {
        with(scope) {
            // Clears references from earlier compositions so createRefs hands out fresh ones on
            // each recomposition.
            reset()

            val (logoArea, loadingProgress) = createRefs()

            Column(modifier = Modifier
                .wrapContentSize()
                .constrainAs(logoArea) {
                    // The top offset is a quarter of screenHeight() in dp; 800 gives 200.dp.
                    top.linkTo(parent.top, (screenHeight() / 4).dp)
                    centerHorizontallyTo(parent)
                }
            ) {
                ScreenLogo()
            }

            FioriCircularProgressIndicator(
                progressIndicatorState = FioriProgressIndicatorState(FioriProgressIndicatorState.ProgressState.STATE_INDETERMINATE),
                modifier = Modifier
                    .constrainAs(loadingProgress) {
                        // Half of screenHeight(), so 800 places the indicator 400.dp down, below
                        // the logo.
                        top.linkTo(parent.top, (screenHeight() / 2).dp)
                        centerHorizontallyTo(parent)
                    }
                    .semantics {
                        contentDescription = cd
                    },
                messageText = message?.let {
                    stringResource(id = it)
                }
            )
        }
    }
}
