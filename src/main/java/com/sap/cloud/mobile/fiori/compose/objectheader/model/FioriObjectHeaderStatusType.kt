package com.sap.cloud.mobile.fiori.compose.objectheader.model

/**
 * An enum FioriObjectHeaderStatusType indicates the status type.
 */
public enum class FioriObjectHeaderStatusType {

    /**
     * Default Neutral status.
     */
    Neutral,

    /**
     * Positive status.
     */
    Positive,

    /**
     * Critical status.
     */
    Critical,

    /**
     * Negative status.
     */
    Negative,
}
