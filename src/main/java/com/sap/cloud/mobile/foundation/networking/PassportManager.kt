package com.sap.cloud.mobile.foundation.networking

import com.sap.jdsr.util.ConvertHelper
import java.util.UUID

/**
 * Manager to hold the app passport and exposes the passport headers.
 *
 */
object PassportManager {
    private var connectionID: ByteArray? = null
    private var connectionCounter: Int = 0
    private var transactionID: String? = null

    // The SDK version number.
    private val versionCode: String = "24.8.3".split('-')[0]

    // The passport component identifier. It is made up out of the prefix +
    // the versionCode.
    internal val componentName: String = "SAPCPSDKFORADR-" + versionCode

    // A metering passport is used if no other passport is set or after clear() has been called.
    private val defaultPassport: Passport = MeteringPassportBuilder()
        .setAction("HTTP_Request")
        .setComponentName(componentName)
        .setComponentType(ComponentType.TRACELIB)
        .setPrevComponentName(componentName)
        .build()

    /* Passport that should be used for the action. */
    private var passportIsNull = false
    /**
     * clear() only sets a flag. The next read swaps in defaultPassport, and a set after clear()
     * resets the flag, so the newly set passport is kept.
     */
    var passport: Passport = defaultPassport
        set(newPassport) {
            field = newPassport
            passportIsNull = false
        }
        get() {
            if (passportIsNull) {
                field = defaultPassport
                passportIsNull = false
            }
            return field
        }

    /**
     * Reset the passport to the default passport.
     */
    fun clear() {
        passportIsNull = true
    }

    /**
     * Get the full passport header value with a new transaction id.
     * @return Full HTTP header value for passport header.
     */
    fun getPassportHeader(): String {
        // Every call makes a new random transaction id. It is stored so headerForTest reproduces
        // the last header. connectionID and connectionCounter are never changed in this object, so
        // they stay null and 0.
        val uuid = UUID.randomUUID()
        val transaction = ConvertHelper.byteArrayToHex(Passport.getBytesFromUUID(uuid))
        transactionID = transaction
        return passport.getHeaderValue(transactionID, connectionID, connectionCounter)
    }

    /**
     * Get the full passport header value (for tests).
     * @return Full HTTP header value for passport header.
     */
    internal val headerForTest: String
        get() = passport.getHeaderValue(transactionID, connectionID, connectionCounter)
}
