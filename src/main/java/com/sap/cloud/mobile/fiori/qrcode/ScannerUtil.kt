/*
 * Drives hardware barcode scanners by sending broadcast intents to their scanner services and
 * collecting their output through one registered ScannerReceiver. Each method checks the device
 * manufacturer or the ScannerStatusRegistry install checks, then sends only the intents for the
 * matching service; the checks are independent, so more than one branch can fire on a device.
 * registerReceivers must run first: it initialises ScannerStatusRegistry, builds the intent
 * filter, and stores the new receiver in myBroadcastReceiver. getReceiver, setReceiverListener and
 * the direct callback in requestLaserScannerStatus all act on that stored receiver.
 * unRegisterReceivers undoes the registration and releases a scanner that registerReceivers
 * claimed.
 */
package com.sap.cloud.mobile.fiori.qrcode

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class ScannerUtil {

    /**
     * Null until registerReceivers runs, so the ?. calls elsewhere in this class do nothing before
     * that.
     */
    private var myBroadcastReceiver: ScannerReceiver? = null
    private val logger: Logger = LoggerFactory.getLogger(ScannerUtil::class.java)

    /**
     * Register receivers of the scanner
     *
     * @param context The context
     * @param listener The listener for result callback
     * @param intentOutputAction Intent action of the profile
     */
    fun registerReceivers(context: Context, listener: ScannerReceiver.OnResultReceivedListener, intentOutputAction: String) {
        // Initialised before the filter is built, because isProGloveInstalled is consulted a few
        // lines below.
        ScannerStatusRegistry.init(context)
        val intentFilter = IntentFilter()
        if (isZebraDevice()) {
            intentFilter.addAction("com.symbol.datawedge.api.RESULT_ACTION")
        }
        if (ScannerStatusRegistry.isProGloveInstalled()) {
            intentFilter.addAction("com.proglove.api.BARCODE")
            intentFilter.addAction("com.proglove.api.SCANNER_STATE")
        }
        // The caller's output action is added on every device, so scans configured by
        // createDefaultProfile or claimScanner to use this action reach the receiver alongside the
        // fixed service actions.
        intentFilter.addAction(intentOutputAction)
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT)
        // Each call builds a new receiver, bound to the given listener and output action, and
        // overwrites the stored reference.
        myBroadcastReceiver = ScannerReceiver(listener, intentOutputAction)
        // From API level 34, a runtime-registered receiver must state whether it is exported;
        // older levels use the overload without that flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // The receiver is registered as exported so that the scanner services can reach it.
            context.registerReceiver(myBroadcastReceiver, intentFilter, Context.RECEIVER_EXPORTED)
        } else {
            context.registerReceiver(myBroadcastReceiver, intentFilter)
        }

        // The claim comes after registration, and it names intentOutputAction as the data action,
        // so decoded scans are sent to the receiver just registered.
        if (isHoneyWellDevice()) {
            claimScanner(context, intentOutputAction)
        }
    }

    /**
     * @return The scanner receiver
     */
    fun getReceiver(): ScannerReceiver? {
        return myBroadcastReceiver
    }

    /**
     *  Request Laser Scanner Status
     *
     *  @param context The context
     */
    fun requestLaserScannerStatus(context: Context) {
        // A status request goes to each detected service in turn; replies arrive as broadcasts on
        // the receiver, not as return values.
        if (isZebraDevice()) {
            val requestScanStatusIntent = Intent()
            requestScanStatusIntent.action = "com.symbol.datawedge.api.ACTION"
            requestScanStatusIntent.putExtra("com.symbol.datawedge.api.ENUMERATE_SCANNERS", "")
            context.sendBroadcast(requestScanStatusIntent)
        }

        if (isHoneyWellDevice()) {
            // No query is sent on this manufacturer; the listener is told a scanner is present at
            // once. This does nothing if registerReceivers has not run.
            myBroadcastReceiver?.listener?.onScannerDetected(true)
        }
        if (ScannerStatusRegistry.isQwedgeInstalled()) {
            val getConnectionStateIntent= Intent()
            getConnectionStateIntent.action = "com.ipc.qwedge.api.ACTION"
            getConnectionStateIntent.putExtra("com.ipc.qwedge.api.GET_PARAMETER", "CONNECTION_STATE")
            context.sendBroadcast(getConnectionStateIntent)
        }
        // The SCANNER_STATE action that registerReceivers added to the filter is where a reply to
        // this request can be received.
        if (ScannerStatusRegistry.isProGloveInstalled()) {
            val getConnectionStateIntent= Intent()
            getConnectionStateIntent.action = "com.proglove.api.GET_SCANNER_STATE"
            context.sendBroadcast(getConnectionStateIntent)        }
    }

    /**
     * Start soft scan
     *
     * @param context The context
     */
    fun startSoftScan(context: Context) {
        // This branch asks to toggle the scan trigger, while the other branches ask to start a
        // scan.
        if (isZebraDevice()) {
            context.sendBroadcast(Intent("com.symbol.datawedge.api.ACTION").putExtra("com.symbol.datawedge.api.SOFT_SCAN_TRIGGER", "TOGGLE_SCANNING"))
        }
        if (isHoneyWellDevice()) {
            // setPackage makes this broadcast explicit, so only that service package receives it.
            context.sendBroadcast(
                Intent("com.honeywell.aidc.action.ACTION_CONTROL_SCANNER").setPackage("com.intermec.datacollectionservice")
                    .putExtra("com.honeywell.aidc.extra.EXTRA_DECODE", true)
                    .putExtra("com.honeywell.aidc.extra.EXTRA_SCAN", true))
        }
        if (ScannerStatusRegistry.isQwedgeInstalled()) {
            // The app's own package name goes with the trigger; stopQwedgeSoftScan sends the
            // matching STOP_SCANNING with the same name.
            context.sendBroadcast(Intent("com.ipc.qwedge.api.ACTION").putExtra("com.ipc.qwedge.api.PACKAGE_NAME", context.packageName).putExtra("com.ipc.qwedge.api.SOFT_SCAN_TRIGGER", "START_SCANNING"))
        }
    }

    /**
     * Stop qwedge soft scan
     *
     * @param context The context
     */
    fun stopQwedgeSoftScan(context: Context) {
        if (ScannerStatusRegistry.isQwedgeInstalled()) {
            context.sendBroadcast(Intent("com.ipc.qwedge.api.ACTION").putExtra("com.ipc.qwedge.api.PACKAGE_NAME", context.packageName).putExtra("com.ipc.qwedge.api.SOFT_SCAN_TRIGGER", "STOP_SCANNING"))
        }
    }

    /**
     * set listener for scanner receiver
     *
     * @param listener The listener that handles receiver result
     */
    fun setReceiverListener(listener: ScannerReceiver.OnResultReceivedListener) {
        // Replaces the callback on the existing receiver without registering it again; has no
        // effect before registerReceivers.
        myBroadcastReceiver?.listener = listener
    }

    /**
     * Create default profile
     *
     * @param context The context
     * @param intentOutputAction Intent action of the scanner profile
     * @param profileName the name of the profile
     * @param appName the name of the app context
     */
    fun createDefaultProfile(context: Context, intentOutputAction: String, profileName: String, appName: String?) {
        if (isZebraDevice()) {
            // The configuration is nested: the plugin's PARAM_LIST sits inside PLUGIN_CONFIG,
            // which sits inside the profile bundle sent as SET_CONFIG.
            val profileConfig = Bundle()
            val appConfig = Bundle()
            val intentConfig = Bundle()
            val pluginConfig = Bundle()

            // The intent output plugin is set to send scans with intentOutputAction and the
            // DEFAULT category, which matches the filter that registerReceivers builds.
            pluginConfig.putString("intent_output_enabled", "true")
            pluginConfig.putString("intent_action", intentOutputAction)
            pluginConfig.putString("intent_category", Intent.CATEGORY_DEFAULT)
            pluginConfig.putInt("intent_delivery", 2)
            intentConfig.putString("PLUGIN_NAME",
                "INTENT"
            )
            intentConfig.putString("RESET_CONFIG", "false")
            intentConfig.putBundle("PARAM_LIST", pluginConfig)
            profileConfig.putBundle("PLUGIN_CONFIG", intentConfig)
            profileConfig.putString("PROFILE_NAME", profileName)

            profileConfig.putString("PROFILE_ENABLED", "true")
            profileConfig.putString(
                "CONFIG_MODE",
                "CREATE_IF_NOT_EXIST"
            )  // Create profile if it does not exist
            // Apps will automatically be assigned to this profile
            if (appName != null && 0 < appName.length) {
                // When appName is null or empty, no APP_LIST goes into the profile. The single "*"
                // entry stands for every activity of that package.
                appConfig.putString("PACKAGE_NAME", appName)
                appConfig.putStringArray(
                    "ACTIVITY_LIST",
                    arrayOf("*")
                )
                profileConfig.putParcelableArray("APP_LIST", arrayOf(appConfig))
            }
            context.sendBroadcast(
                Intent("com.symbol.datawedge.api.ACTION").putExtra("com.symbol.datawedge.api.SET_CONFIG", profileConfig)
                    .putExtra("SEND_RESULT", "LAST_RESULT")
                    .putExtra("SEND_RESULT", "true")
            )
        }

        // This runs independently of the branch above. It enables the hardware trigger and points
        // output at the same intentOutputAction, so its scans reach the same receiver.
        if (ScannerStatusRegistry.isQwedgeInstalled()) {
            val profileConfig = Bundle()
            profileConfig.putBoolean("enableHardwareButtonTrigger", true)
            profileConfig.putString("intentAction", intentOutputAction)
            context.sendBroadcast(Intent("com.ipc.qwedge.api.ACTION").putExtra("com.ipc.qwedge.api.SET_CONFIG", profileConfig)
            )
        }
    }

    internal fun isZebraDevice(): Boolean {
        // Case-insensitive prefix match, so a manufacturer string such as "zebra technologies"
        // also counts.
        return Build.MANUFACTURER.startsWith("Zebra", true)
    }

    internal fun isHoneyWellDevice(): Boolean {
        return Build.MANUFACTURER.startsWith("Honeywell", true)
    }

    /**
     * True when startSoftScan has at least one branch that would send. The ProGlove check is not
     * included, because startSoftScan sends nothing for it.
     */
    fun isSoftScanSupport(context: Context) : Boolean {
        return isZebraDevice() || isHoneyWellDevice() || ScannerStatusRegistry.isQwedgeInstalled()
    }


    fun claimScanner(context: Context, intentOutputAction: String) {
        // The manufacturer is checked again here, so a direct call on another device sends
        // nothing.
        if (isHoneyWellDevice()) {
            val properties = Bundle()
            // These properties ask the service to deliver decoded data as intents with the
            // caller's action, so it must match the action passed to registerReceivers.
            properties.putBoolean("DPR_DATA_INTENT", true)
            properties.putString("DPR_DATA_INTENT_ACTION", intentOutputAction)
            val claimIntent = Intent()
            claimIntent.action = "com.honeywell.aidc.action.ACTION_CLAIM_SCANNER"
            claimIntent.setPackage("com.intermec.datacollectionservice")
            claimIntent.putExtra("com.honeywell.aidc.extra.EXTRA_SCANNER", "dcs.scanner.imager")
            claimIntent.putExtra("com.honeywell.aidc.extra.EXTRA_PROFILE", "DEFAULT")
            claimIntent.putExtra("com.honeywell.aidc.extra.EXTRA_PROPERTIES", properties)
            context.sendBroadcast(claimIntent)
            logger.debug("Scanner claimed.")
        }
    }

    /**
     * Counterpart to claimScanner; does nothing on other manufacturers.
     */
    fun releaseScanner(context: Context) {
        if (isHoneyWellDevice()) {
            val releaseIntent = Intent()
            releaseIntent.action = "com.honeywell.aidc.action.ACTION_RELEASE_SCANNER"
            context.sendBroadcast(releaseIntent)
        }
    }

    fun unRegisterReceivers(context: Context) {
        // The field is not cleared afterwards, so getReceiver still returns the unregistered
        // receiver.
        myBroadcastReceiver?.let {
            context.unregisterReceiver(it)
        }

        if (isHoneyWellDevice()) {
            releaseScanner(context)
        }
    }

    /**
     * Send display screen intent to ProGlove
     *
     * @param context The context
     * @param id The template layout resource id
     * @param content Layout content
     * @param rightHeaders Right headers string
     * @param separator Content separator
     * @param durationMs Display time, defaults to 0
     * @param refreshType Refresh type of the screen
     */

    fun sendScreenToProGlove(context: Context, id:String, content: String, rightHeaders:String?, separator :String, durationMs: Int = 0, refreshType: String?= null) {
        // Returns without sending anything, and without reporting an error, when the ProGlove app
        // is not detected.
        if (!ScannerStatusRegistry.isProGloveInstalled()) {
            return
        }
        val intent = Intent()
        intent.action = "com.proglove.api.SET_DISPLAY_SCREEN"
        intent.putExtra("com.proglove.api.extra.TEMPLATE_ID", id)
        intent.putExtra("com.proglove.api.extra.DATA", content)
        // The optional extras are left out entirely when null, rather than being sent with a null
        // value.
        if (rightHeaders != null) {
            intent.putExtra("com.proglove.api.extra.RIGHT_HEADERS", rightHeaders)
        }
        intent.putExtra("com.proglove.api.extra.SEPARATOR", separator)
        // The duration is always sent, as 0 when the caller gives none.
        intent.putExtra("com.proglove.api.extra.DURATION", durationMs)
        if (refreshType != null) {
            intent.putExtra("com.proglove.api.extra.REFRESH_TYPE", refreshType)
        }
        context.sendBroadcast(intent)
    }
}
