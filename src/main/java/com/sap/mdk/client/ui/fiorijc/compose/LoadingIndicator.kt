/*
 * Draws a small circular progress spinner with a caption centered beneath it, stacked from the top
 * in a column.
 */
package com.sap.mdk.client.ui.fiorijc.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun LoadingIndicator(text: String) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // No progress value is passed, so the spinner is indeterminate and animates continuously;
        // it is a fixed 25dp square with 14dp of space above.
        CircularProgressIndicator(
            modifier = Modifier
                .padding(bottom = 0.dp, start = 0.dp, end = 0.dp, top = 14.dp)
                .width(25.dp)
                .height(25.dp),
            color = Color(0, 112, 251),
        )

        // The caption sits 5dp under the spinner with 15dp below it, so the whole block is 14 + 25
        // + 5 + text height + 15 dp tall.
        Text(
            text = text,
            modifier = Modifier.padding(
                top = 5.dp,
                bottom = 15.dp,
                start = 0.dp,
                end = 0.dp,
            ))
    }
}
