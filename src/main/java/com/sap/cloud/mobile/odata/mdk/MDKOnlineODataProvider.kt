/*
 * Runs every OData query on a worker thread from a pool owned by this provider while the calling
 * thread waits for the result. It also offers callback-style wrappers for getting an access token
 * and a CSRF token. Errors raised on the worker are unwrapped, so callers see a
 * DataServiceException instead of the executor's wrapper.
 */
package com.sap.cloud.mobile.odata.mdk

import com.sap.cloud.mobile.odata.DataQuery
import com.sap.cloud.mobile.odata.DataService
import com.sap.cloud.mobile.odata.DataServiceException
import com.sap.cloud.mobile.odata.OnlineODataProvider
import com.sap.cloud.mobile.odata.QueryResult
import com.sap.cloud.mobile.odata.RequestOptions
import com.sap.cloud.mobile.odata.core.Action0
import com.sap.cloud.mobile.odata.core.Action1
import com.sap.cloud.mobile.odata.http.HttpHeaders
import com.sap.mdk.client.foundation.mdcError

import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import okhttp3.OkHttpClient

@Suppress("unused")
class MDKOnlineODataProvider constructor(serviceName: String, serviceRoot: String, client: OkHttpClient) : OnlineODataProvider(serviceName, serviceRoot, client) {

    /**
     * At most ten queries from this provider run at the same time, and any further submissions
     * wait in the pool's queue.
     */
    val executorService: ExecutorService = Executors.newFixedThreadPool(10) // 10 threads

    fun acquireTokenAsync(dataService : DataService, successHandler : Action0, failureHandler : Action1<RuntimeException>) {
        dataService.asyncAction( { super.acquireToken()}, successHandler, failureHandler)
    }

    fun getCsrfTokenAsync(dataService : DataService, successHandler : Action1<String>, failureHandler : Action1<RuntimeException>) {
        dataService.asyncFunction( { getCsrfToken()} , successHandler, failureHandler)
    }

    fun getCsrfToken(): String {
        acquireToken()
        val headers = sessionHeaders as HttpHeaders
        // Returns the X-CSRF-TOKEN header value when the session headers have it, and otherwise
        // the value stored under Fetch.
        return if (headers!!.has("X-CSRF-TOKEN"))
            headers.get("X-CSRF-TOKEN")
        else headers.get("Fetch")
    }

    override fun executeQuery(query: DataQuery, headers: HttpHeaders, options: RequestOptions): QueryResult {
        val c = Callable { super.executeQuery(query, headers, options) }
        var result: QueryResult? = null
        try {
            // submit hands the call to a pool thread, and get blocks this thread until that call
            // ends, so executeQuery stays synchronous for its callers.
            result = executorService.submit(c).get()
        } catch (e: ExecutionException) {
            val cause = e.cause
            // Rethrowing the original exception keeps the error type that a direct super call
            // would raise. Any other cause becomes a RuntimeException that carries only the
            // wrapper's message.
            if (cause is DataServiceException) {
                throw cause
            }
            throw RuntimeException(e.message)
        } catch (e: InterruptedException) {
            mdcError("Error in %s : %s", TAG, e.message)
            // Catching InterruptedException clears the thread's interrupt flag, so it is set again
            // here for code further up the stack.
            Thread.currentThread().interrupt()
            throw RuntimeException(e.message)
        }
        return result!!
    }

    companion object {
        private const val TAG = "MDKOnlineODataProvider"
    }
}
