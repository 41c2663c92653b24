package com.sap.cloud.mobile.odata;

/**
 * The shared RequestOptions.none: request options with every setting at its default.
 */
class RequestOptionsNone extends RequestOptions {
}
