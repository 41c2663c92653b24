package com.sap.mdk.client.foundation

/** Promise's callback */
interface IPromiseCallback {
    /**
     * The method called when the promise object is successfully executed
     * @param result The result of executing the promise
     */
    fun onResolve(result: Any?)

    /**
     * The method called when the promise object fails
     * @param error The Error object describing what failed.
     */
    fun onRejected(code: String?, message: String?, error: Exception?)
}
