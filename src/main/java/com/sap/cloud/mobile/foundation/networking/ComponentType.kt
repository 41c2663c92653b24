package com.sap.cloud.mobile.foundation.networking

/**
 * Kind of component that writes a passport. The code is the value carried in the passport.
 */
enum class ComponentType(val code: Int) {
    UNDEFINED(0),
    TRACELIB(1)
}
