package com.sap.cloud.mobile.fiori.compose.text.util

import androidx.compose.ui.input.key.KeyEvent
import com.sap.cloud.mobile.fiori.compose.text.ui.FioriBarcodeScanResultListener
import java.util.Timer
import java.util.TimerTask

/**
 * Default implementation of barcode scanner plugged by other barcode scanner to provide common data cleaning logic and validity verification.
 */
internal class DefaultBluetoothBarcodeScanner {
    /**
     * scanStarted is true between a prefix and its suffix. A startDownTime of 0 means no prefix is
     * pending.
     */
    private var scanStarted = false
    private var scanComplete = false
    private var startDownTime: Long = 0
    private var gs1String = ""
    private var barcode = ""
    private var timer: Timer? = null
    private var keyBoardInput = ""
    private var scanConfig: FioriBluetoothScannerConfig =
        FioriBluetoothScannerConfig.Builder().build()

    /**
     * Used to listen for and process decoded barcode data.
     *
     * @param [event] the input key event.
     *
     * @param [scanListener] used to capture the scanner result.
     */
    fun startScan(event: KeyEvent, scanListener: FioriBarcodeScanResultListener) {
        // Key press time in milliseconds, used to measure how long ago the prefix was scanned.
        val downTime = event.nativeKeyEvent.downTime
        //Need to handle scanning interval for all barcode symbologies
        if (scanConfig.scanMode == FioriBluetoothScanMode.TIME_INTERVAL) {
            // Every key event, including key-up, cancels and restarts the timer. The result is
            // reported only after detectionInterval ms with no key input, so with the default 100
            // ms, keys 50 ms apart all extend one scan.
            startScanWatcher(scanConfig.detectionInterval, scanListener)
        } else {
            //========================Prefix/Suffix - Start=================================
            if (startDownTime != 0L && downTime - startDownTime > scanConfig.maxPrefixSuffixScanningInterval) {
                scanStarted = false
                scanComplete = false
                barcode = ""
                keyBoardInput = ""
                startDownTime = 0
                return
            }
        }

        // Only key-down events of printing keys are collected, so key-up events and modifier keys
        // add no characters.
        if (event.nativeKeyEvent.action == android.view.KeyEvent.ACTION_DOWN && event.nativeKeyEvent.isPrintingKey) {
            // Handle GS1 function key
            if (handleGS1FunctionKey(event)) {
                return
            }
            var str: Char? = event.nativeKeyEvent.keyCharacterMap
                ?.get(event.nativeKeyEvent.keyCode, event.nativeKeyEvent.metaState)?.toChar()

            // Alt+0,2,9 sequence stands for the GS1 group separator character
            if (gs1String == "029") {
                // After Alt+0 and Alt+2, the Alt+9 key is replaced by the GS1 group separator
                // 0x1D.
                str = 0x1D.toChar()
                gs1String = ""
            }

            //========================Time interval based scanner - Start=================================
            if (scanConfig.scanMode == FioriBluetoothScanMode.TIME_INTERVAL) {
                barcode += str
                // The separator goes into barcode but not into keyBoardInput, so keyBoardInput
                // holds only typed characters.
                if (str != 0x1D.toChar()) {
                    keyBoardInput += str
                }
                //========================Time interval based scanner - End=================================
            } else {
                //========================Prefix / Suffix scanner - Start=================================
                //if scan has already started and if scanned character is suffix, means scan is completed.
                if (scanStarted) {
                    // The suffix is checked before appending, so it reaches keyBoardInput but not
                    // barcode.
                    if (scanConfig.suffix.equals(str.toString())) {
                        scanComplete = true
                        scanStarted = false
                        keyBoardInput += str
                    }
                }
                if (scanStarted) {
                    barcode += str
                    if (str != 0x1D.toChar()) {
                        keyBoardInput += str
                    }
                }
                //if scanned character is prefix, scan (re)starts, text from now till suffix is actual barcode
                if (scanConfig.prefix.equals(str.toString())) {
                    scanStarted = true
                    startDownTime = downTime
                    scanComplete = false
                    barcode = ""
                    keyBoardInput = str.toString()
                }

                if (scanComplete) {
                    // For example, with prefix "[" and suffix "]", the keys [AB] report barcode
                    // "AB" and keyBoardInput "[AB]".
                    scanListener.onResult(barcode, keyBoardInput)
                    scanComplete = false
                    barcode = ""
                    keyBoardInput = ""
                    startDownTime = 0
                }
                //========================Prefix / Suffix scanner - End=================================
            }
        }
    }

    /**
     * Set Bluetooth scan properties.
     *
     * @param [config] the scanner configuration to apply.
     */
    fun setScanProperties(config: FioriBluetoothScannerConfig) {
        this.scanConfig = config
    }

    private fun startScanWatcher(interval: Long, bluetoothScanListener: FioriBarcodeScanResultListener) {
        timer?.cancel()
        timer = null
        timer = Timer()
        timer?.schedule(
            object : TimerTask() {
                override fun run() {
                    // Runs on the Timer's own thread, not the caller's. A buffer of one character
                    // is discarded without a result.
                    if (barcode.length > 1){
                        bluetoothScanListener.onResult(barcode, keyBoardInput)
                    }
                    barcode = ""
                    keyBoardInput = ""
                    stopScanWatcher()
                }
            },
            interval
        )
    }

    private fun stopScanWatcher() {
        timer?.cancel()
        timer = null
    }

    private fun handleGS1FunctionKey(event: KeyEvent): Boolean {
        // A key without Alt aborts a partly entered Alt sequence.
        if (gs1String.isNotEmpty() && !event.nativeKeyEvent.isAltPressed) {
            gs1String = ""
        }
        if (gs1String.isEmpty() && event.nativeKeyEvent.isAltPressed && event.nativeKeyEvent.displayLabel == '0') {
            gs1String = "0"
            return true
        }
        if (gs1String.length == 1) {
            if (event.nativeKeyEvent.isAltPressed && event.nativeKeyEvent.displayLabel == '2') {
                gs1String += "2"
                return true
            } else {
                // The key that breaks the sequence is still processed normally.
                gs1String = ""
            }
        }
        if (gs1String.length == 2) {
            if (event.nativeKeyEvent.isAltPressed && event.nativeKeyEvent.displayLabel == '9') {
                // Alt+9 is not consumed. Returning false lets startScan turn it into the
                // separator.
                gs1String += "9"
            } else {
                gs1String = ""
            }
        }
        return false
    }
}
