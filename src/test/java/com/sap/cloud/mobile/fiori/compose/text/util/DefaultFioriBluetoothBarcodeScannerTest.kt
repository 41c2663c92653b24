package com.sap.cloud.mobile.fiori.compose.text.util

import androidx.compose.ui.input.key.KeyEvent
import com.sap.cloud.mobile.fiori.compose.text.ui.FioriBarcodeScanResultListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import android.view.KeyEvent as AndroidKeyEvent

/** A Bluetooth scanner types a barcode as keystrokes; the scanner tells the barcode from the typing around it. */
@RunWith(RobolectricTestRunner::class)
class DefaultFioriBluetoothBarcodeScannerTest {

    private val results = mutableListOf<Pair<String?, String?>>()
    private val scanner = DefaultFioriBluetoothBarcodeScanner().apply {
        setResultListener(object : FioriBarcodeScanResultListener {
            override fun onResult(barcode: String?, bluetoothScanInput: String?) { results += barcode to bluetoothScanInput }
        })
    }

    private fun key(code: Int, downTime: Long, meta: Int = 0) =
        scanner.requestScan(KeyEvent(AndroidKeyEvent(downTime, downTime, AndroidKeyEvent.ACTION_DOWN, code, 0, meta)))

    @Test
    fun prefixAndSuffixFrameTheBarcodeAndAGs1SeparatorIsKeptOnlyInTheBarcode() {
        scanner.config(FioriBluetoothScannerConfig.Builder().setScanMode(FioriBluetoothScanMode.PREFIX_SUFFIX)
            .setPrefix("*").setSuffix("#").build())
        key(AndroidKeyEvent.KEYCODE_1, 1)                 // typing before the prefix is not part of a scan
        key(AndroidKeyEvent.KEYCODE_STAR, 10)
        key(AndroidKeyEvent.KEYCODE_4, 11)
        key(AndroidKeyEvent.KEYCODE_2, 12)
        // Alt+0, Alt+2, Alt+9 types the GS1 group separator
        listOf(AndroidKeyEvent.KEYCODE_0, AndroidKeyEvent.KEYCODE_2, AndroidKeyEvent.KEYCODE_9).forEach {
            key(it, 13, AndroidKeyEvent.META_ALT_ON or AndroidKeyEvent.META_ALT_LEFT_ON)
        }
        key(AndroidKeyEvent.KEYCODE_7, 14)
        key(AndroidKeyEvent.KEYCODE_POUND, 15)
        assertEquals(listOf<Pair<String?, String?>>("42\u001D7" to "*427#"), results)

        // a suffix that comes too long after its prefix ends nothing: the scan was dropped
        key(AndroidKeyEvent.KEYCODE_STAR, 100)
        key(AndroidKeyEvent.KEYCODE_5, 101)
        key(AndroidKeyEvent.KEYCODE_POUND, 100 + 5001)
        assertEquals(1, results.size)
    }

    @Test
    fun inTimeIntervalModeWhatIsTypedWithinTheIntervalIsOneBarcode() {
        scanner.config(FioriBluetoothScannerConfig.Builder().setScanMode(FioriBluetoothScanMode.TIME_INTERVAL).build())
        listOf(AndroidKeyEvent.KEYCODE_8, AndroidKeyEvent.KEYCODE_0, AndroidKeyEvent.KEYCODE_1).forEachIndexed { i, code -> key(code, i.toLong()) }
        repeat(50) { if (results.isEmpty()) Thread.sleep(20) }
        assertEquals(listOf<Pair<String?, String?>>("801" to "801"), results)
    }
}
