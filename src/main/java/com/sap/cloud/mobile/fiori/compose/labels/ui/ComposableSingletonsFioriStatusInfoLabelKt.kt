/*
 * Builds preview variants of the status info label. Six label calls cover three data sets
 * (previewData, previewDataNoSeparator, previewDataColumn), using default settings, nowrap =
 * false, or maxLines = 20. Each framing lambda invokes the label lambda just above it inside a
 * Surface. The lambdas are fields that are read only when invoked, so a frame can refer to its
 * label regardless of field order.
 */
package com.sap.cloud.mobile.fiori.compose.labels.ui

import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Status Info Label Composables.
 *
 * Each odd lambda renders a [FioriStatusInfoLabel] preview; the following even lambda
 * wraps it in a size-constrained [Surface].
 */
internal object ComposableSingletonsFioriStatusInfoLabelKt {

	internal val lambda_1: @Composable () -> Unit = @Composable {
        FioriStatusInfoLabel(
            data = previewData,
            modifier = Modifier,
        )
    }

	/**
	 * Because padding follows widthIn, the 8.dp inset sits inside the cap, so a 250.dp maximum
	 * leaves the label at most 234.dp.
	 */
	internal val lambda_2: @Composable () -> Unit = @Composable {Surface(modifier = Modifier
        .widthIn(max = 250.dp)
        .padding(8.dp)) {
        lambda_1()
    }
    }

	/**
	 * Differs from lambda_1 only by passing nowrap = false.
	 */
	internal val lambda_3: @Composable () -> Unit = @Composable {
        FioriStatusInfoLabel(
            previewData,
            nowrap = false,
            modifier = Modifier,
        )
    }

	/**
	 * Subtracting 16.dp of padding from 480.dp gives the label up to 464.dp, wider than the 234.dp
	 * in lambda_2.
	 */
	internal val lambda_4: @Composable () -> Unit = @Composable {Surface(modifier = Modifier.widthIn(max = 480.dp).padding(8.dp)) {
        lambda_3()
    }
    }

	internal val lambda_5: @Composable () -> Unit = @Composable {
        FioriStatusInfoLabel(
            previewData,
            nowrap = false,
            maxLines = 20,
            modifier = Modifier,
        )
    }

	/**
	 * The 120.dp cap leaves the label at most 104.dp after padding, the narrowest frame here,
	 * paired with maxLines = 20.
	 */
	internal val lambda_6: @Composable () -> Unit = @Composable {Surface(modifier = Modifier.widthIn(max = 120.dp).padding(8.dp)) {
        lambda_5()
    }
    }

	/**
	 * Renders previewDataNoSeparator with default options; lambda_9 repeats it with nowrap =
	 * false, mirroring the lambda_1 and lambda_3 pair.
	 */
	internal val lambda_7: @Composable () -> Unit = @Composable {
        FioriStatusInfoLabel(
            previewDataNoSeparator,
            modifier = Modifier,
        )
    }

	internal val lambda_8: @Composable () -> Unit = @Composable {Surface(modifier = Modifier.widthIn(max = 480.dp).padding(8.dp)) {
        lambda_7()
    }
    }

	internal val lambda_9: @Composable () -> Unit = @Composable {
        FioriStatusInfoLabel(
            previewDataNoSeparator,
            nowrap = false,
            modifier = Modifier,
        )
    }

	internal val lambda_10: @Composable () -> Unit = @Composable {Surface(modifier = Modifier.widthIn(max = 480.dp).padding(8.dp)) {
        lambda_9()
    }
    }

	internal val lambda_11: @Composable () -> Unit = @Composable {
        FioriStatusInfoLabel(
            previewDataColumn,
            modifier = Modifier,
        )
    }

	/**
	 * Unlike the other frames, width is fixed at 200.dp (184.dp after padding) and only height is
	 * capped, at 480.dp, which leaves up to 464.dp for the column data.
	 */
	internal val lambda_12: @Composable () -> Unit = @Composable {Surface(modifier = Modifier.heightIn(max = 480.dp).width(200.dp).padding(8.dp)) {
        lambda_11()
    }
    }
}
