/*
 * Builds an SAP passport header value for outgoing requests. getHeaderValue fills empty arguments
 * with defaults and maps the trace flag and component type strings to SDK enums by name. It then
 * builds a metering passport, wraps it in an end-to-end tracing passport, and renders it with
 * fresh random transaction and conversation IDs. It also records the effective previous component
 * name in object state, one field shared by all callers and readable through getPrevComponentName.
 */
package com.sap.mdk.client.foundation

import com.sap.cloud.mobile.foundation.networking.ComponentType
import com.sap.cloud.mobile.foundation.networking.E2ETracingPassportBuilder
import com.sap.cloud.mobile.foundation.networking.MeteringPassportBuilder
import com.sap.cloud.mobile.foundation.networking.TraceFlag
import com.sap.jdsr.util.ConvertHelper
import java.nio.ByteBuffer
import java.util.Locale
import java.util.UUID

internal object PassportBridge {

    private const val TAG = "Passport"
    private const val defaultAction = "HTTP_Request"
    private const val defaultComponentName = "MDK"
    private const val defaultUserId = "<dummy>"
    private const val defaultTraceFlag = "TRCLVL_LOW"
    private const val defaultComponentType = "UNDEFINED"

    private var prevComponentName =""

    fun getPrevComponentName() = prevComponentName

    fun getHeaderValue(
        componentName: String,
        action: String?,
        traceFlag: String?,
        componentType: String?,
        prevComponentName: String?,
        userId: String?): String{

        var mComponentName = componentName
        var mAction = action
        var mTraceFlag = traceFlag
        var mPrevComponentName = prevComponentName
        var mComponentType = componentType
        var mUserId = userId
        var result = ""

        PassportBridge.prevComponentName = ""

        if (mComponentName.isEmpty())
            mComponentName = defaultComponentName

        if (mAction.isNullOrEmpty())
            mAction = defaultAction

        if (mTraceFlag.isNullOrEmpty())
            mTraceFlag = defaultTraceFlag

        // Falls back to the already-defaulted component name, so componentName "" and
        // prevComponentName null give "MDK" for both.
        if (mPrevComponentName.isNullOrEmpty())
            mPrevComponentName = mComponentName

        if (mComponentType.isNullOrEmpty())
            mComponentType = defaultComponentType

        if (mUserId.isNullOrEmpty())
            mUserId = defaultUserId

        PassportBridge.prevComponentName = mPrevComponentName


        // Both lookups are case-insensitive. A string with no matching enum constant leaves its
        // type null, and the method then returns "".
        var traceFlagType: TraceFlag? = null
        for (traceFlag in TraceFlag.values()) {
            if (mTraceFlag.uppercase(Locale.getDefault()) == traceFlag.name) {
                traceFlagType = traceFlag
                break
            }
        }

        var componentTypeType: ComponentType? = null
        for (compType in ComponentType.values()) {
            if (mComponentType.uppercase(Locale.ROOT) == compType.name) {
                componentTypeType = compType
                break
            }
        }

        if (traceFlagType != null && componentTypeType != null) {
            val meteringPassport = MeteringPassportBuilder()
                .setComponentName(mComponentName)
                .setAction(mAction)
                .setPrevComponentName(mPrevComponentName)
                .setComponentType(componentTypeType)
                .build()
            val e2ETracingPassport = E2ETracingPassportBuilder(meteringPassport)
                .setTraceFlag(traceFlagType)
                .setUserID(mUserId).build()


            // Each call gets new transaction and conversation IDs.
            val transactionId = UUID.randomUUID()
            val conversationId = UUID.randomUUID()

            // The transaction ID goes in as a 32-character hex string of its 16 bytes, and the
            // conversation ID as the raw 16 bytes.
            result = e2ETracingPassport.getHeaderValue(ConvertHelper.byteArrayToHex(getBytesFromUUID(transactionId)), getBytesFromUUID(conversationId), 0)
        }
        return result
    }

    private fun getBytesFromUUID(uuid: UUID): ByteArray {
        // ByteBuffer is big-endian by default, so the 16 bytes are the most significant long
        // followed by the least significant one.
        val byteBuffer = ByteBuffer.wrap(ByteArray(16))
        byteBuffer.putLong(uuid.mostSignificantBits)
        byteBuffer.putLong(uuid.leastSignificantBits)
        return byteBuffer.array()
    }
}
