package com.sap.cloud.mobile.odata.offline;

import com.sap.cloud.mobile.odata.core.CheckProperty;

/**
 * Static methods to manage access to the built-in `OfflineOData` proxy service.
 */
public abstract class BuiltinProxyServiceManager {

	/**
	 * Get the {@link BuiltinProxyService} instance currently being used.
	 *
     * @return The proxy service being used.
     */
    public static BuiltinProxyService getService() {
        // Reads and writes lock the same class object, so a caller sees the latest service set.
        // The stored value goes through CheckProperty.isDefined before the cast.
        synchronized (BuiltinProxyServiceManager.class) {
            return CheckProperty.isDefined(BuiltinProxyServiceManager.class, "service (static)", service_);
        }
    }

	/**
	 * Set the {@link BuiltinProxyService} instance to be used.
	 *
     * @param proxyService The service instance to be used.
     */
    public static void setService(final BuiltinProxyService proxyService) {
        // Uses the same lock as getService. The argument is stored as given.
        synchronized (BuiltinProxyServiceManager.class) {
            service_ = proxyService;
        }
    }

    private static BuiltinProxyService service_;
}
