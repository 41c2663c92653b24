package com.sap.cloud.mobile.foundation.authentication

import android.app.Activity
import android.webkit.ClientCertRequest

/**
 * Answers a client certificate request of a sign-in page, by calling [ClientCertRequest.proceed]
 * with a key and chain, or [ClientCertRequest.cancel].
 */
interface CertificateProvider {
    fun provideCertificate(activity: Activity, request: ClientCertRequest)
}
