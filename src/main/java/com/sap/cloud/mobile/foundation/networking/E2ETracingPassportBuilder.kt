package com.sap.cloud.mobile.foundation.networking

/**
 * Extends a passport with the end-to-end tracing fields: trace level and user.
 */
class E2ETracingPassportBuilder(private val passport: Passport) {
    private var traceFlag = passport.traceFlag
    private var userId = passport.userId

    fun setTraceFlag(traceFlag: TraceFlag) = apply { this.traceFlag = traceFlag }

    fun setUserID(userId: String) = apply { this.userId = userId }

    fun build(): Passport = Passport(
        passport.componentName, passport.action, passport.componentType, passport.prevComponentName,
        traceFlag, userId
    )
}
