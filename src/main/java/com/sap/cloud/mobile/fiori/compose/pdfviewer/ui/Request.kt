package com.sap.cloud.mobile.fiori.compose.pdfviewer.ui

/**
 * Used for obtaining update within the state holder scope.
 */
class Request(
    val req0: Int = -1, // target page of the most likely next rastering operation
    val req1: Int = -1, // the current page
    val req2: Int = -1, // target page of the second most likely next rastering operation
    val req1P: Int = -1, // proxy request for the current page, as a low-res placeholder before high res page is reloaded while scrolling
    val req3: Int = -1, // index of cache buffer to free
) {
    /**
     * Order is req0, req1, req2, req1P, req3. Every unset slot stays at -1.
     */
    val allRequests = listOf(req0, req1, req2, req1P, req3)

    override fun equals(other: Any?): Boolean {
        // This also returns false for null, since null has no javaClass.
        if (javaClass != other?.javaClass) return false

        other as Request

        return other.req0 == req0
                && other.req1 == req1
                && other.req2 == req2
                && other.req1P == req1P
                && other.req3 == req3
    }

    override fun toString(): String {
        return "req:{req0:$req0, req1:$req1, req2:$req2, req3:$req3 , req1P:$req1P}"
    }

    /**
     * Only req0, req1 and req2 feed the hash. Equal requests still hash alike because equals
     * compares these fields too.
     */
    override fun hashCode(): Int {
        var result = req0
        result = 31 * result + req1
        result = 31 * result + req2
        return result
    }
}
