package com.sap.cloud.mobile.onboarding.compose.screens

import android.content.Context
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes
import com.sap.cloud.mobile.onboarding.compose.settings.OfflineSyncScreenSettings

/**
 * Base container for Offline Sync Screen in the offline onboarding flow.
 *
 * @property settings Instance of [OfflineSyncScreenSettings] for customizing the Title, Description.
 * @property onHelpersChanged Called when the constraint helpers changed during composition.
 * @property progress a function that returns the progress value of the indicator (0..1)
 * @param constraintScope A scope for Constraint Layout.
 * @param context Context.
 */
internal class OfflineSyncContent(
    private val constraintScope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val progress: () -> Float,
    private val settings: OfflineSyncScreenSettings,
    private val context: Context
) {

    @Composable
    operator fun invoke() {
        with(constraintScope) {
            // This clears the references and helpers left from the previous composition, so
            // createRefs hands out the same ids again on each recomposition.
            reset()
            val (progressRef, titleRef, descriptionRef) = createRefs()
            // remember is keyed on the lambda, so the same ProgressValue is kept until a different
            // progress function is passed.
            LinearProgressIndicator(
                progress = remember(progress) { ProgressValue(progress) },
                modifier = Modifier.constrainAs(progressRef, ProgressBarConstraints),
                color = MaterialTheme.fioriHorizonAttributes.sapFioriColorS2,
                trackColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorS2.copy(alpha = 0.2f)
            )
            // The title is marked as a heading so accessibility services can navigate straight to
            // it.
            Text(
                modifier = Modifier
                    .semantics { heading() }
                    .constrainAs(titleRef, remember(progressRef) { TitleConstraints(progressRef) }),
                text = settings.title(context),
                textAlign = TextAlign.Center,
                style = MaterialTheme.fioriHorizonAttributes.textAppearanceHeadline6.copy(
                color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1)
            )
            Text(
                modifier = Modifier.constrainAs(descriptionRef, remember(titleRef) { DescriptionConstraints(titleRef) }),
                text = settings.description(context),
                textAlign = TextAlign.Center,
                style = MaterialTheme.fioriHorizonAttributes.textAppearanceSubtitle1.copy(
                color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1)
            )
        }
    }
}
