package com.sap.cloud.mobile.foundation.networking

import com.sap.jdsr.util.ConvertHelper
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import java.util.UUID

/**
 * A passport travels in a request header so the back end can relate its traces to the calling
 * component. Built by [MeteringPassportBuilder] and extended by [E2ETracingPassportBuilder].
 *
 * The header value is the hex form of a fixed-size record: version, trace flag, component type,
 * component name, action, previous component name, user id, transaction id, connection id and
 * connection counter. Text fields are US-ASCII, cut or space-padded to their size.
 */
class Passport internal constructor(
    val componentName: String,
    val action: String,
    val componentType: ComponentType,
    val prevComponentName: String,
    val traceFlag: TraceFlag = TraceFlag.TRCLVL_NONE,
    val userId: String = ""
) {

    /**
     * @param transactionId hex transaction id (32 characters for a UUID); null leaves it blank.
     * @param connectionId 16 bytes identifying the connection; null gives zeros.
     * @param connectionCounter number of the request on that connection.
     */
    fun getHeaderValue(transactionId: String?, connectionId: ByteArray?, connectionCounter: Int): String {
        val buffer = ByteBuffer.allocate(RECORD_SIZE)
        buffer.put(VERSION.toByte())
        buffer.putShort(traceFlag.code.toShort())
        buffer.putShort(componentType.code.toShort())
        putText(buffer, componentName, NAME_SIZE)
        putText(buffer, action, ACTION_SIZE)
        putText(buffer, prevComponentName, NAME_SIZE)
        putText(buffer, userId, USER_SIZE)
        putText(buffer, transactionId ?: "", TRANSACTION_SIZE)
        val connection = ByteArray(CONNECTION_SIZE)
        connectionId?.copyInto(connection, endIndex = minOf(connectionId.size, CONNECTION_SIZE))
        buffer.put(connection)
        buffer.putInt(connectionCounter)
        return ConvertHelper.byteArrayToHex(buffer.array())
    }

    private fun putText(buffer: ByteBuffer, text: String, size: Int) {
        val bytes = text.padEnd(size).substring(0, size).toByteArray(StandardCharsets.US_ASCII)
        buffer.put(bytes)
    }

    companion object {
        private const val VERSION = 1
        private const val NAME_SIZE = 32
        private const val ACTION_SIZE = 40
        private const val USER_SIZE = 32
        private const val TRANSACTION_SIZE = 32
        private const val CONNECTION_SIZE = 16
        private const val RECORD_SIZE =
            1 + 2 + 2 + NAME_SIZE + ACTION_SIZE + NAME_SIZE + USER_SIZE + TRANSACTION_SIZE + CONNECTION_SIZE + 4

        /**
         * The 16 bytes of the UUID, most significant half first.
         */
        @JvmStatic
        fun getBytesFromUUID(uuid: UUID): ByteArray =
            ByteBuffer.allocate(16).putLong(uuid.mostSignificantBits).putLong(uuid.leastSignificantBits).array()
    }
}
