/*
 * Supplies twelve fixed composable lambdas. Each emits one FioriTextButton or FioriButton setup,
 * or a column of several, and every click handler does nothing. Each lambda is built once, when
 * the object is first initialized, through composableLambdaInstance with its own integer key and
 * tracked set to false, and is stored in a mutable field. When invoked with a Composer and a
 * changed mask, every body runs the same guard: it either composes its buttons or tells the
 * composer to skip the group. The fields share no state, so they can be invoked in any order.
 */
package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.button.model.FioriButtonContent
import com.sap.cloud.mobile.fiori.compose.button.model.FioriButtonSemanticType
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon

/** This object holds the composable lambda singletons of FioriTextButton.kt. */
/* ktlint-disable max-line-length */
object ComposableSingletonsFioriTextButtonKt {
    /**
     * JvmField exposes this var as a plain static field on the object class, with no getter or
     * setter, so Java callers read it directly. In the guard below, the infix and binds tighter
     * than !=, so the mask is applied before the comparison. The body is skipped only when
     * (changed and 0xb) equals 2 and the composer is skipping. For example, changed = 2 gives 2
     * and 11 = 2, so a skipping composer skips. changed = 3 gives 3, which differs from 2, so the
     * button is composed.
     */
    @JvmField
    var lambda_1 = composableLambdaInstance(
        key = -1648893679,
        tracked = false
    ) { composer: Composer, changed: Int ->
        if (changed and 0xb != 2 || !composer.skipping) {
            // This is the baseline case: text only, with every other FioriTextButton parameter
            // left at its default.
            FioriTextButton(
                content = FioriButtonContent(buttonText = "Button"),
                onClick = {}
            )
        } else {
            // Skipping jumps to the end of this group and keeps what the composer already holds
            // for it, instead of emitting the button again.
            composer.skipToGroupEnd()
        }
    }

    @JvmField
    var lambda_2 = composableLambdaInstance(
        key = 164984317,
        tracked = false
    ) { composer: Composer, changed: Int ->
        if (changed and 0xb != 2 || !composer.skipping) {
            // Same text plus an accept icon built by the FioriIcon.icon factory, with tint set to
            // Color.Unspecified.
            FioriTextButton(
                content = FioriButtonContent(
                    buttonText = "Button",
                    fioriIcon = FioriIcon.icon(tint = Color.Unspecified, symbol = R.drawable.ic_sap_icon_accept)
                ),
                onClick = {}
            )
        } else {
            composer.skipToGroupEnd()
        }
    }

    @JvmField
    var lambda_3 = composableLambdaInstance(
        key = 954100110,
        tracked = false
    ) { composer: Composer, changed: Int ->
        if (changed and 0xb != 2 || !composer.skipping) {
            // Differs from lambda_1 only in isStretchedToFillMaxWidth, which is set to true here.
            FioriTextButton(
                content = FioriButtonContent(
                    buttonText = "Button",
                    isStretchedToFillMaxWidth = true
                ),
                onClick = {}
            )
        } else {
            composer.skipToGroupEnd()
        }
    }

    @JvmField
    var lambda_4 = composableLambdaInstance(
        key = -2093133352,
        tracked = false
    ) { composer: Composer, changed: Int ->
        if (changed and 0xb != 2 || !composer.skipping) {
            // Uses FioriButton rather than FioriTextButton, with an edit icon and no explicit
            // tint.
            FioriButton(
                content = FioriButtonContent(
                    buttonText = "button",
                    fioriIcon = FioriIcon.icon(symbol = R.drawable.ic_sap_icon_edit)
                ),
                onClick = {}
            )
        } else {
            composer.skipToGroupEnd()
        }
    }

    @JvmField
    var lambda_5 = composableLambdaInstance(
        key = 911356092,
        tracked = false
    ) { composer: Composer, changed: Int ->
        if (changed and 0xb != 2 || !composer.skipping) {
            // Combines a disabled state with the Negative semantic type, and builds the icon
            // through the FioriIcon constructor instead of the icon factory used in lambda_2.
            FioriTextButton(
                content = FioriButtonContent(
                    buttonText = "button",
                    fioriIcon = FioriIcon(symbol = R.drawable.ic_sap_icon_accept)
                ),
                isEnabled = false,
                semanticType = FioriButtonSemanticType.Negative,
                onClick = {}
            )
        } else {
            composer.skipToGroupEnd()
        }
    }

    @JvmField
    var lambda_6 = composableLambdaInstance(
        key = -24534478,
        tracked = false
    ) { composer: Composer, changed: Int ->
        if (changed and 0xb != 2 || !composer.skipping) {
            // Stacks seven FioriTextButton variants top to bottom and start-aligned inside one
            // lambda. The guard wraps the whole column, so a single skip bypasses all seven
            // buttons.
            Column(
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top
            ) {
                // The first three buttons take defaultFioriButtonFont() and copy it with only
                // fontSize changed, to 32, 28 and 24 sp in turn, then pass the result through
                // FioriTextButtonDefault.font.
                FioriTextButton(
                    content = FioriButtonContent(buttonText = "Button"),
                    font = FioriTextButtonDefault.font(
                        font = defaultFioriButtonFont().copy(fontSize = 32.sp)
                    ),
                    onClick = {}
                )
                FioriTextButton(
                    content = FioriButtonContent(
                        buttonText = "Button",
                        fioriIcon = FioriIcon(
                            symbol = R.drawable.ic_sap_icon_accept
                        )
                    ),
                    font = FioriTextButtonDefault.font(
                        font = defaultFioriButtonFont().copy(fontSize = 28.sp)
                    ),
                    onClick = {}
                )
                // Sets isStretchedToFillMaxWidth to false explicitly, while the button above
                // leaves it at its default.
                FioriTextButton(
                    content = FioriButtonContent(
                        buttonText = "Button",
                        fioriIcon = FioriIcon(
                            symbol = R.drawable.ic_sap_icon_accept
                        ),
                        isStretchedToFillMaxWidth = false
                    ),
                    font = FioriTextButtonDefault.font(
                        font = defaultFioriButtonFont().copy(fontSize = 24.sp)
                    ),
                    onClick = {}
                )
                // Pairs a red icon tint with a green content color passed through
                // FioriTextButtonDefault.color. This button and the next are identical except for
                // isEnabled, which is true here and false below.
                FioriTextButton(
                    content = FioriButtonContent(
                        buttonText = "Button",
                        fioriIcon = FioriIcon(
                            tint = Color.Red,
                            symbol = R.drawable.ic_sap_icon_accept,
                            contentDescription = "accept"
                        )
                    ),
                    colors = FioriTextButtonDefault.color(
                        contentColor = Color.Green
                    ),
                    isEnabled = true,
                    onClick = {}
                )
                // Disabled twin of the button above, keeping the same red tint, green content
                // color and accept content description.
                FioriTextButton(
                    content = FioriButtonContent(
                        buttonText = "Button",
                        fioriIcon = FioriIcon(
                            tint = Color.Red,
                            symbol = R.drawable.ic_sap_icon_accept,
                            contentDescription = "accept"
                        )
                    ),
                    colors = FioriTextButtonDefault.color(
                        contentColor = Color.Green
                    ),
                    isEnabled = false,
                    onClick = {}
                )
                // Sets custom alphas: 0.9 for pressed and hovered, 0.1 for disabled. This button
                // leaves isEnabled at its default, and the next one repeats the same alphas with
                // isEnabled false.
                FioriTextButton(
                    content = FioriButtonContent(
                        buttonText = "Button",
                        fioriIcon = FioriIcon(
                            symbol = R.drawable.ic_sap_icon_accept,
                            contentDescription = "accept"
                        )
                    ),
                    colors = FioriTextButtonDefault.color(
                        pressedAlpha = 0.9f,
                        hoveredAlpha = 0.9f,
                        disabledAlpha = 0.1f
                    ),
                    onClick = {}
                )
                // Disabled twin of the button above, so the only change between the two is the
                // enabled flag.
                FioriTextButton(
                    content = FioriButtonContent(
                        buttonText = "Button",
                        fioriIcon = FioriIcon(
                            symbol = R.drawable.ic_sap_icon_accept,
                            contentDescription = "accept"
                        )
                    ),
                    colors = FioriTextButtonDefault.color(
                        pressedAlpha = 0.9f,
                        hoveredAlpha = 0.9f,
                        disabledAlpha = 0.1f
                    ),
                    isEnabled = false,
                    onClick = {}
                )
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    @JvmField
    var lambda_7 = composableLambdaInstance(
        key = -237031811,
        tracked = false
    ) { composer: Composer, changed: Int ->
        if (changed and 0xb != 2 || !composer.skipping) {
            // Applies the Emphasized semantic type to a text-only button.
            FioriTextButton(
                content = FioriButtonContent(buttonText = "button"),
                semanticType = FioriButtonSemanticType.Emphasized,
                onClick = {}
            )
        } else {
            composer.skipToGroupEnd()
        }
    }

    @JvmField
    var lambda_8 = composableLambdaInstance(
        key = -1875093378,
        tracked = false
    ) { composer: Composer, changed: Int ->
        if (changed and 0xb != 2 || !composer.skipping) {
            // Applies the Negative semantic type to an enabled button with an icon, unlike
            // lambda_5, which pairs Negative with a disabled state.
            FioriTextButton(
                content = FioriButtonContent(
                    buttonText = "button",
                    fioriIcon = FioriIcon.icon(symbol = R.drawable.ic_sap_icon_accept)
                ),
                semanticType = FioriButtonSemanticType.Negative,
                onClick = {}
            )
        } else {
            composer.skipToGroupEnd()
        }
    }

    @JvmField
    var lambda_9 = composableLambdaInstance(
        key = 752843176,
        tracked = false
    ) { composer: Composer, changed: Int ->
        if (changed and 0xb != 2 || !composer.skipping) {
            // FioriButton with text only and no icon, in contrast to the edit-icon FioriButton in
            // lambda_4.
            FioriButton(
                content = FioriButtonContent(
                    buttonText = "edit"
                ),
                onClick = {}
            )
        } else {
            composer.skipToGroupEnd()
        }
    }

    @JvmField
    var lambda_10 = composableLambdaInstance(
        key = 2035883512,
        tracked = false
    ) { composer: Composer, changed: Int ->
        if (changed and 0xb != 2 || !composer.skipping) {
            // "More information " has 17 characters, counting the trailing space. The
            // linkThreshold of 15 here therefore lies below the text length; lambda_11 uses 17,
            // equal to the length, and lambda_12 uses 19.
            FioriTextButton(
                content = FioriButtonContent(
                    buttonText = "More information "
                ),
                linkThreshold = 15,
                onClick = {}
            )
        } else {
            composer.skipToGroupEnd()
        }
    }

    @JvmField
    var lambda_11 = composableLambdaInstance(
        key = -908082904,
        tracked = false
    ) { composer: Composer, changed: Int ->
        if (changed and 0xb != 2 || !composer.skipping) {
            // Same text as lambda_10, but linkThreshold is 17, exactly the text length.
            FioriTextButton(
                content = FioriButtonContent(
                    buttonText = "More information "
                ),
                linkThreshold = 17,
                onClick = {}
            )
        } else {
            composer.skipToGroupEnd()
        }
    }

    @JvmField
    var lambda_12 = composableLambdaInstance(
        key = -380411056,
        tracked = false
    ) { composer: Composer, changed: Int ->
        if (changed and 0xb != 2 || !composer.skipping) {
            // Uses a sentence far longer than 19 characters with linkThreshold 19, so the text
            // length exceeds the threshold by a wide margin, unlike the two cases above.
            FioriTextButton(
                content = FioriButtonContent(
                    buttonText = "Returns the largest long value less than or equal to this floating-point value. This value is in a repeating "
                ),
                linkThreshold = 19,
                onClick = {}
            )
        } else {
            // As in every lambda here, this branch runs only when the mask check equals 2 and the
            // composer reports skipping.
            composer.skipToGroupEnd()
        }
    }
}
/* ktlint-enable max-line-length */
