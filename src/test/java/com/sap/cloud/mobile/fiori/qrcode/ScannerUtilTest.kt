/*
 * Registers ScannerUtil's receivers with a listener that collects barcodes, sends the broadcast
 * one scanner route expects, idles the main looper so it is delivered, and checks the barcode
 * string that arrives; the receiver is unregistered after each test.
 */
package com.sap.cloud.mobile.fiori.qrcode

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Build
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class ScannerUtilTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val barcodes = mutableListOf<String>()
    private val listener = object : ScannerReceiver.OnResultReceivedListener {
        override fun onScannerDetected(enabled: Boolean) {}
        override fun onBarcodeDetected(barcode: String) { barcodes.add(barcode) }
    }
    private val util = ScannerUtil()

    @After
    fun tearDown() {
        // getReceiver may answer null, in which case there is nothing to unregister.
        util.getReceiver()?.let { context.unregisterReceiver(it) }
    }

    @Test
    fun zebraBroadcastReachesOnBarcodeDetected() {
        // Build.MANUFACTURER is static and is set by reflection before registerReceivers, so
        // registration sees this value.
        ReflectionHelpers.setStaticField(Build::class.java, "MANUFACTURER", "Zebra Technologies")
        // The third argument is the action the first test broadcasts, so the receiver must listen
        // for it.
        util.registerReceivers(context, listener, "sap.mdkclient.SCAN")
        context.sendBroadcast(Intent("sap.mdkclient.SCAN").putExtra("com.symbol.datawedge.data_string", "4006381333931"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("4006381333931"), barcodes)
    }

    @Test
    fun proGloveBarcodeIsReadOnceTheRegistryKnowsTheApp() {
        ReflectionHelpers.setStaticField(Build::class.java, "MANUFACTURER", "Generic")
        // The package is installed before registration so that any lookup made while registering
        // finds it.
        shadowOf(context.packageManager).installPackage(PackageInfo().apply { packageName = "de.proglove.connect" })
        util.registerReceivers(context, listener, "sap.mdkclient.SCAN")
        context.sendBroadcast(Intent("com.proglove.api.BARCODE").putExtra("com.proglove.api.extra.BARCODE_DATA", "QR-42"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("QR-42"), barcodes)
    }
}
