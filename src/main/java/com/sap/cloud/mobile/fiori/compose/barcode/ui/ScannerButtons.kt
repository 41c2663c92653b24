/*
 * Three Compose buttons for a scanner overlay, each a clickable Box that forwards taps to the
 * caller's onClick. FlashButton reads the nullable flashOn from FlashState. From it, the button
 * picks its accessibility labels and icon, and it passes the value to the FlashStateOwner while
 * composing. The cancel and gallery buttons are plain, stateless wrappers.
 */
package com.sap.cloud.mobile.fiori.compose.barcode.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.unit.dp

import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes
import com.sap.cloud.mobile.fiori.compose.vision.ui.FlashState
import com.sap.cloud.mobile.fiori.compose.vision.ui.FlashStateOwner

@Composable
fun FlashButton(
    flashStateOwner: FlashStateOwner,
    flashState: FlashState,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {

    // The test against false matches only false. Both null and true take the else branch, but a
    // null value renders nothing below anyway.
    val stateDesc = if (flashState.flashOn == false) {
        stringResource(R.string.flash_unselect_status)
    } else {
        stringResource(R.string.barcode_flash_selected)
    }
    val action = if (flashState.flashOn == false) {
        stringResource(R.string.use_flash)
    } else {
        stringResource(R.string.barcode_stop_using_flash)
    }

    // While flashOn is null, nothing is emitted, so the button stays hidden until the flash state
    // is known.
    flashState.flashOn?.let { flashOn ->
        Box(
            modifier
                .clickable(onClickLabel = action, role = Role.Button, onClick = onClick)
                .semantics {
                    role = Role.Button
                    stateDescription = stateDesc
                },
            Alignment.TopStart
        ) {
            // The owner receives the displayed value each time this content composes, so the flash
            // follows what the icon shows.
            flashStateOwner.toggleFlash(flashOn)
            // The icon and its description both come from the same flashOn value. For example,
            // true gives the flash-on drawable with its matching text.
            Image(
                painter = painterResource(
                    if (flashOn) R.drawable.ic_sap_icon_flash_on
                    else R.drawable.ic_sap_icon_flash_off
                ),
                contentDescription = stringResource(
                    if (flashOn) R.string.barcode_flash_on_desc
                    else R.string.barcode_flash_off_desc
                ),
                colorFilter = ColorFilter.tint(Color.White))
        }
    }
}

@Composable
fun CancelButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    Box(
        modifier.clickable(
            onClickLabel = stringResource(R.string.barcode_close_desc),
            role = Role.Button, onClick = onClick
        ),
        Alignment.TopStart
    ) {
        // The content description is null, so the Box's click label is the only accessible text.
        Image(
            painter = painterResource(R.drawable.ic_sap_icon_decline),
            contentDescription = null,
            colorFilter = ColorFilter.tint(Color.White)
        )
    }
}

@Composable
fun PictureChooserButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    Box(
        modifier.clickable(
            onClickLabel = stringResource(R.string.qr_error_button_gallery),
            role = Role.Button, onClick = onClick
        ),
        Alignment.TopStart
    ) {
        // RoundedCornerShape(50) means 50 percent corners, which makes the 40dp square a circle.
        Surface(
            modifier = Modifier
                .size(40.dp),
            shape = RoundedCornerShape(50),
            color = MaterialTheme.fioriHorizonAttributes.sapFioriColorS2
        ) {}
    }
}
