/*
 * Lays out the offline transaction issue screen inside a caller's ConstraintLayout as one vertical
 * column: a heading, a first subtitle, a circle holding the user's initial, the user name, the
 * email, a second subtitle and a filled button. The caller builds the object from a
 * ConstraintLayoutScope and calls invoke from composable code. Each element's top is linked to the
 * bottom of the one before it, so the order of the links sets the order on screen. Captions come
 * from the settings object, resolved with the given Context, and the button runs the supplied
 * click callback.
 */
package com.sap.cloud.mobile.onboarding.compose.screens

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.sap.cloud.mobile.fiori.compose.button.model.FioriButtonContent
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriFilledButton
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes
import com.sap.cloud.mobile.onboarding.compose.settings.OfflineTransactionIssueScreenSettings
import java.util.Locale

/**
 * The userName and email values are shown exactly as given, while the title, both subtitles and
 * the button caption are looked up in settings with context on each composition.
 */
internal class OfflineTransactionIssueConstraintContent(private val scope: ConstraintLayoutScope, private val onHelpersChanged: () -> Unit, private val settings: OfflineTransactionIssueScreenSettings, private val context: Context, private val userName: String, private val email: String, private val onMainButtonClick: () -> Unit) {
    @Composable operator fun invoke() {
        with(scope) {
            // Clears the references made by an earlier composition of this same scope, so that
            // createRefs below starts from an empty set each time invoke runs.
            scope.reset()
            // Destructuring gives one reference per element, seven in all, and each is bound to
            // exactly one constrainAs call below.
            val (title, subtitle1, logo, user_name, user_id, subtitle2, next) = createRefs()
            Text(settings.title(context), modifier = Modifier
                .semantics { heading() }
                .constrainAs(title) {
                    // The heading is the only element tied to the parent's top, and every later
                    // element hangs from it through the chain of top links.
                    top.linkTo(parent.top)
                },
                textAlign = TextAlign.Center,
                style = MaterialTheme.fioriHorizonAttributes.textAppearanceHeadline6.copy(color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1))

            Text(settings.subTitle1(context), modifier = Modifier.constrainAs(subtitle1) {
                top.linkTo(title.bottom, 35.dp)
            }, textAlign = TextAlign.Center,
                style = MaterialTheme.fioriHorizonAttributes.textAppearanceSubtitle1.copy(color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1))

            // background with user initial
            Box(modifier = Modifier
                .constrainAs(logo) {
                    top.linkTo(subtitle1.bottom, 40.dp)
                }
                .size(80.dp)
                .clip(CircleShape)
                .background(MaterialTheme.fioriHorizonAttributes.sapFioriColorS2), contentAlignment = Alignment.Center) {
                // Shows the first character of userName in upper case; Locale.ROOT keeps the
                // result the same whatever the device language, so "alice" shows "A", and an empty
                // name leaves the circle blank.
                Text(userName.take(1).uppercase(Locale.ROOT),
                    style = MaterialTheme.fioriHorizonAttributes.textAppearanceSubtitle2.copy(color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT5, fontSize = 36.sp)
                )
            }

            Text(userName, modifier = Modifier.constrainAs(user_name) {
                top.linkTo(logo.bottom, 40.dp)
            }, textAlign = TextAlign.Center,
                style = MaterialTheme.fioriHorizonAttributes.textAppearanceSubtitle1.copy(color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1, fontWeight = FontWeight.Bold)
            )

            Text(email, modifier = Modifier.constrainAs(user_id) {
                top.linkTo(user_name.bottom, 8.dp)
            }, textAlign = TextAlign.Center,
                style = MaterialTheme.fioriHorizonAttributes.textAppearanceSubtitle2.copy(color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1, fontWeight = FontWeight.Normal)
            )

            Text(settings.subTitle2(context), modifier = Modifier.constrainAs(subtitle2) {
                top.linkTo(user_id.bottom, 40.dp)
            }, textAlign = TextAlign.Center,
                style = MaterialTheme.fioriHorizonAttributes.textAppearanceSubtitle1.copy(color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1)
            )

            FioriFilledButton(modifier  = Modifier
                .testTag("tag_offline_txn_return_btn")
                .constrainAs(next) {
                top.linkTo(subtitle2.bottom, 54.dp)
                // The button is linked both to subtitle2 above it and to the parent's bottom, so
                // the vertical gaps in the chain add up to 35 + 40 + 40 + 8 + 40 + 54 + 55 = 272
                // dp, on top of the heights of the text, the 80 dp circle and the button.
                bottom.linkTo(parent.bottom, 55.dp)
            }, buttonContent = FioriButtonContent(settings.buttonCaption(context)), onClick = onMainButtonClick)
        }
    }
}
