package com.sap.cloud.mobile.fiori.compose.common

/**
 * FlowCrossAxisAlignment
 * This class is to include three values to represent  Start,End and Center.
 */
enum class FlowCrossAxisAlignment {
    /**
     * Where children sit on the axis across the flow.
     */
    Center,
    Start,
    End,
}
