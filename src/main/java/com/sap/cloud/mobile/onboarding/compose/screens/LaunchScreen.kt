/*
 * Builds a Compose launch screen made of a logo and title, an illustrated message body, an
 * optional terms section, a primary button, an optional secondary button and an optional bottom
 * privacy statement. LaunchScreen takes its settings from the parameter or, failing that, from the
 * composition local. It passes LaunchScreenState into the terms section and uses agreeState as the
 * primary button's enabled flag. Link text is built from Annotation spans in a CharSequence and
 * turned into string annotations on an AnnotatedString. A tap on a link goes to the caller's
 * listener, or else opens an ACTION_VIEW intent. rememberLaunchScreenState keeps the state across
 * recreation through LaunchScreenState.Saver.
 */
package com.sap.cloud.mobile.onboarding.compose.screens

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.text.Annotation
import android.text.SpannedString
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.sap.cloud.mobile.fiori.compose.button.model.FioriButtonContent
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriFilledButton
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriTextButton
import com.sap.cloud.mobile.fiori.compose.common.FioriImage
import com.sap.cloud.mobile.fiori.compose.common.ImageType
import com.sap.cloud.mobile.fiori.compose.illustratedmessage.model.FioriIllustratedMessageData
import com.sap.cloud.mobile.fiori.compose.illustratedmessage.ui.FioriIllustratedMessageDefaults
import com.sap.cloud.mobile.fiori.compose.illustratedmessage.ui.FioriIllustratedMessage
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes
import com.sap.cloud.mobile.fiori.compose.theme.fioriTextStyleBody2
import com.sap.cloud.mobile.fiori.compose.theme.fioriTextStyleH6
import com.sap.cloud.mobile.onboarding.compose.model.ScreenSizeUtil
import com.sap.cloud.mobile.onboarding.compose.settings.LaunchScreenContentSettings
import com.sap.cloud.mobile.onboarding.compose.settings.LaunchScreenSettings
import com.sap.cloud.mobile.onboarding.compose.settings.LocalScreenSettings

/**
 * Represents a screen that is generally shown when a user wants to log in or sign up.
 *
 * @param state Holder of the screen's logic and state
 * @param primaryViewClickListener Callback invoked when the primary button is clicked.
 * @param secondaryViewClickListener Callback invoked when the secondary button is clicked.
 * @param launchScreenSettings DSL object that allows UI customization of the screen.
 * @param linkClickListener If a link is clicked, the listener will be triggered with the [String] being the URL.
 */
@Composable
fun LaunchScreen(
    state: LaunchScreenState = LaunchScreenState(showTermLinks = false, defaultAgreeStatus = true),
    primaryViewClickListener: (() -> Unit)? = null,
    secondaryViewClickListener: (() -> Unit)? = null,
    launchScreenSettings: LaunchScreenSettings? = null,
    linkClickListener: ((String) -> Unit)? = null
) {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    // An explicit launchScreenSettings argument always wins; the composition-local settings are
    // only a fallback, so a caller can override one screen without changing the shared settings.
    val settings = launchScreenSettings ?: LocalScreenSettings.current.launchScreenSettings

    // This runs on every recomposition while the terms section is hidden. A state created with
    // defaultAgreeStatus = false and showTermLinks = false therefore still gets an enabled primary
    // button, because no agreement control is shown to flip the flag.
    if (!state.showTermLinksState.value) {
        // If checkboxes are not effective, we initial pass through.
        state.agreeState.value = true
    }
    OnboardingScreenContainer {
        LaunchScreenHeader(settings)
        Spacer(modifier = Modifier.height(24.dp))
        // On a compact height both gaps are a fixed 24dp. Otherwise the two weight(1f) spacers
        // share the leftover height equally, which places the content midway between the header
        // and the bottom block.
        if (ScreenSizeUtil.isHeightCompact(configuration)) {
            Spacer(modifier = Modifier.height(24.dp))
        } else {
            // Push the content down if there's extra room
            Spacer(modifier = Modifier.weight(1f))
        }
        LaunchScreenContent(settings = settings.contentSettings)
        if (ScreenSizeUtil.isHeightCompact(configuration)) {
            Spacer(modifier = Modifier.height(24.dp))
        } else {
            // Push the bottom to the bottom of the page
            Spacer(modifier = Modifier.weight(1f))
        }
        // Toggling showTermLinksState animates the terms block in or out instead of making it
        // jump, and the buttons below move with it.
        AnimatedVisibility(visible = state.showTermLinksState.value) {
            LaunchScreenTermLinks(
                state = state,
                launchScreenSettings = settings,
                context = context,
                linkClickListener = linkClickListener
            )
        }
        Spacer(modifier = Modifier.height(20.dp))
        // The enabled flag is read from agreeState on each recomposition, so any change to
        // agreement made by the terms section re-enables or disables the primary button.
        LaunchScreenButtons(
            settings = settings,
            primaryButtonEnabled = state.agreeState.value,
            primaryViewClickListener = primaryViewClickListener,
            secondaryViewClickListener = secondaryViewClickListener
        )
        // This is placed after the buttons so the privacy statement, or the spacer that stands in
        // for it, always closes the column.
        BottomViewTermSection(settings, linkClickListener)
    }
}

/**
 * Draws the bottom privacy statement only when settings.bottomPrivacyUrl is non-null, with 32dp
 * above and 12dp below it. When the URL is null, one 44dp spacer is used instead. Since 32 + 12 =
 * 44, the gap under the buttons is the same either way, apart from the height of the text itself.
 * The statement text comes from viewTermStatement, and only its "term" annotation gets the URL.
 */
@Composable
private fun BottomViewTermSection(
    settings: LaunchScreenSettings,
    linkClickListener: ((String) -> Unit)?
) {
    val context = LocalContext.current
    val bottomTermUrl = settings.bottomPrivacyUrl
    bottomTermUrl?.let { url ->
        // an extra spacer to separate with contents above
        Spacer(modifier = Modifier.height(32.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ServiceTermAndPrivacyPolicy(
                modifier = Modifier.wrapContentSize(),
                spannedRes = settings.viewTermStatement(context),
                termUrl = url,
                textStyle = MaterialTheme.fioriHorizonAttributes.sapFioriTextAppearanceCaption1.copy(
                    color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1,
                    textAlign = TextAlign.Start
                ),
                linkClickListener = linkClickListener
            )
        }
        Spacer(modifier = Modifier.height(12.dp))
    }
    if (bottomTermUrl == null) {
        // Using the same spec with bottom button distance to maintain a consistent distance.
        Spacer(modifier = Modifier.height(44.dp))
    }
}

/**
 * Shows the logo and then the title, with the title marked as a heading in semantics so screen
 * readers can jump to it.
 */
@Composable
private fun LaunchScreenHeader(
    setting: LaunchScreenSettings
) {
    val context = LocalContext.current
    ScreenLogo()
    Spacer(Modifier.height(24.dp))

    Text(
        text = setting.title(context),
        modifier = Modifier
            .semantics {
                heading()
            }
            .fillMaxWidth()
            .wrapContentHeight(),
        color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1,
        style = MaterialTheme.fioriHorizonAttributes.sapFioriTextAppearanceH5B,
        textAlign = TextAlign.Center,
    )
}

/**
 * The primary button is always shown, and when its listener is null a click does nothing. The
 * secondary button and its 8dp gap exist only when a secondary listener is passed, so passing null
 * removes that button entirely. The test tags on both buttons are what UI tests use to find them.
 */
@Composable
private fun LaunchScreenButtons(
    settings: LaunchScreenSettings,
    primaryButtonEnabled: Boolean = false,
    primaryViewClickListener: (() -> Unit)? = null,
    secondaryViewClickListener: (() -> Unit)? = null,
) {
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth()
    ) {
        FioriFilledButton(
            modifier = Modifier
                .testTag("tag_launch_primary_button")
                .fillMaxWidth(),
            buttonContent = FioriButtonContent(settings.primaryButtonCaption(context)),
            enabled = primaryButtonEnabled,
            onClick = {
                primaryViewClickListener?.invoke()
            }
        )
        secondaryViewClickListener?.let { secondaryListener ->
            Spacer(modifier = Modifier.height(8.dp))
            FioriTextButton(
                modifier = Modifier
                    .testTag("tag_launch_secondary_button")
                    .fillMaxWidth(),
                buttonContent = FioriButtonContent(settings.secondaryButtonCaption(context)),
                onClick = { secondaryListener() }
            )
        }
    }
}

/**
 * Returns null when AppCompatResources.getDrawable yields no drawable. A BitmapDrawable hands over
 * its own bitmap directly. Any other drawable, such as a vector, is drawn into a new ARGB_8888
 * bitmap at its intrinsic size. An intrinsic size of -1 means the drawable has none, so that side
 * falls back to 1px. For example, a ColorDrawable reports -1 by -1 and becomes a 1x1 bitmap.
 */
private fun imageBitmapFromResourceId(context: Context, id: Int): ImageBitmap? {
    val drawable = AppCompatResources.getDrawable(context, id)
    return when (drawable) {
        null -> null
        is BitmapDrawable -> drawable.bitmap.asImageBitmap()
        else -> {
            val bitmap = Bitmap.createBitmap(
                drawable.intrinsicWidth.takeIf { it != -1 } ?: 1,
                drawable.intrinsicHeight.takeIf { it != -1 } ?: 1,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            // A drawable's bounds start as an empty rectangle, so without setBounds the draw call
            // would paint nothing and leave the bitmap transparent.
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
            bitmap.asImageBitmap()
        }
    }
}

/**
 * LaunchScreenContent shows the title, image and text of the launch screen as an illustrated message.
 *
 * @param modifier The Compose modifier to be applied to the layout corresponding to the content portion.
 * @param settings A configurable [LaunchScreenContentSettings] that specifies the UI components of the content.
 */
@Composable
fun LaunchScreenContent(
    modifier: Modifier = Modifier,
    settings: LaunchScreenContentSettings
) {
    // A null title becomes an empty headline. If the content image resource cannot be loaded, the
    // image is passed as null rather than failing. The bitmap is converted back to an Android
    // Bitmap because FioriImage takes that type.
    val context = LocalContext.current
    FioriIllustratedMessage(
        data = FioriIllustratedMessageData(
            headline = settings.title(context) ?: "",
            illustrationSize = settings.contentImageSize,
            image = imageBitmapFromResourceId(context, settings.contentImage)?.let { bitmap ->
                FioriImage(
                    imageType = ImageType.BITMAP,
                    bitmap = bitmap.asAndroidBitmap(),
                    contentScale = ContentScale.Fit,
                    contentDescription = settings.contentImageContentDescription(context)
                )
            },
            description = settings.content(context)
        ),
        modifier = modifier.fillMaxWidth().wrapContentHeight(),
        styles = FioriIllustratedMessageDefaults.styles(headlineTextStyle = fioriTextStyleH6, descriptionTextStyle = fioriTextStyleBody2)
    )
}

/**
 * Makes the Annotation spans in spannedRes tappable. A resource string such as <annotation
 * key="term">…</annotation> yields an Annotation with key "key" and value "term". That span is
 * linked to termUrl, and a "eula" span is linked only when eulaUrl is non-null. Text with no
 * Annotation spans is shown plain and has nothing to tap.
 */
@Composable
internal fun ServiceTermAndPrivacyPolicy(
    modifier: Modifier,
    spannedRes: CharSequence,
    eulaUrl: String? = null,
    termUrl: String,
    textStyle: TextStyle,
    linkClickListener: ((String) -> Unit)?,
) {
    val context = LocalContext.current
    // The spans are copied into a SpannedString so that getSpans, getSpanStart and getSpanEnd can
    // be called on them.
    val spannedString = SpannedString(spannedRes)
    val spnnedAnnotations = spannedString.getSpans(
        0, spannedString.length, Annotation::class.java
    )
    val aStr: AnnotatedString = buildAnnotatedString {
        // The whole plain text is appended first, so the span offsets read from spannedString can
        // be used unchanged as offsets into the AnnotatedString.
        append(spannedString.toString())
        spnnedAnnotations.forEach {
            val start = spannedString.getSpanStart(it)
            val end = spannedString.getSpanEnd(it)
            if (it.key == "key") {
                if (it.value == "eula") {
                    eulaUrl?.let { url ->
                        addStringAnnotation(
                            "tag_eula_link_annotation", url, start, end
                        )
                    }
                } else if (it.value == "term") {
                    addStringAnnotation(
                        "tag_privacy_notice_annotation", termUrl, start, end
                    )
                }
            }
            // Every Annotation span gets the underline and link colour whatever its key or value.
            // This includes a "eula" span when eulaUrl is null, which then looks like a link but
            // carries no URL.
            addStyle(
                SpanStyle(
                    color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT4,
                    textDecoration = TextDecoration.Underline
                ), start, end
            )
        }
    }
    ClickableText(
        modifier = modifier.testTag("tag_launch_privacy_link"),
        text = aStr,
        style = textStyle,
        onClick = { offset ->
            aStr.getStringAnnotations(offset, offset).firstOrNull()?.let {
                if (linkClickListener != null) {
                    linkClickListener(it.item)
                } else {
                    // With no listener, the URL is opened by whichever app handles ACTION_VIEW.
                    // Any exception is caught so a tap cannot crash the screen, for example an
                    // ActivityNotFoundException when no app can handle the URL.
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(it.item))
                        context.startActivity(intent)
                    } catch (_: Exception) {
                        // ignore failures to open the link
                    }
                }
            }
        }
    )
}

/**
 * Both inputs are keys of rememberSaveable, so a change to either one throws away the saved state
 * and builds a new one from the new defaults. The Saver keeps the state through configuration
 * changes and process recreation.
 */
@Composable
fun rememberLaunchScreenState(
    showTermLinks: Boolean = false,
    defaultAgreeStatus: Boolean = false
): LaunchScreenState {
    return rememberSaveable(
        showTermLinks, defaultAgreeStatus,
        saver = LaunchScreenState.Saver
    ) {
        LaunchScreenState(
            showTermLinks = showTermLinks,
            defaultAgreeStatus = defaultAgreeStatus
        )
    }
}

/**
 * Shows the terms section with agreement off, so the primary button starts disabled, along with a
 * bottom privacy statement and both buttons.
 */
@Preview
@Composable
fun PreviewLaunchScreenTablet() {
    LaunchScreen(
        state = LaunchScreenState(showTermLinks = true, defaultAgreeStatus = false),
        primaryViewClickListener = { },
        secondaryViewClickListener = { },
        launchScreenSettings = LaunchScreenSettings(bottomPrivacyUrl = "https://www.vendor.example"),
        linkClickListener = {}
    )
}

/**
 * Same setup as the tablet preview, so both previews render the same screen state.
 */
@Preview
@Composable
fun PreviewLaunchScreenPhone() {
    LaunchScreen(
        state = LaunchScreenState(showTermLinks = true, defaultAgreeStatus = false),
        primaryViewClickListener = { },
        secondaryViewClickListener = { },
        launchScreenSettings = LaunchScreenSettings(bottomPrivacyUrl = "https://www.vendor.example"),
        linkClickListener = {}
    )
}
