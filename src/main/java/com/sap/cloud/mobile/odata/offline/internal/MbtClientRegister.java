/*
 * Registers and unregisters a client instance with a service over a caller-supplied OkHttp client,
 * building a new online provider and data service on each call. Fetching registers first and then
 * reads the instance ID from that provider, while deleting unregisters only if the service reports
 * a registration. Either method rethrows any exception as an OfflineODataException with its own
 * error code.
 */
package com.sap.cloud.mobile.odata.offline.internal;

import com.sap.cloud.mobile.odata.OnlineDataService;
import com.sap.cloud.mobile.odata.OnlineODataProvider;
import com.sap.cloud.mobile.odata.offline.OfflineODataException;

import okhttp3.OkHttpClient;

/**
 * Class working with the MBT Client ID resource
 */
public final class MbtClientRegister {

	/**
	 * Private because the class only has static methods.
	 */
	private MbtClientRegister() {
		// do nothing
	}
	
	/**
	 * Gets the Client Instance ID
	 * 
	 * @return the Client Instance id
	 */
	public static String fetchClientInstanceId(OkHttpClient okHttpClient, String applicationId, String serviceUrl) 
			throws OfflineODataException {
		try {
			OnlineODataProvider provider = new OnlineODataProvider(applicationId, serviceUrl, okHttpClient);
			OnlineDataService service = new OnlineDataService(provider);

			service.registerClient();
			// registerClient must run first; the ID is then read from the same provider the
			// service used.
			return provider.getServiceOptions().getClientInstanceID();

		} catch (Exception e) {
			throw OfflineODataConverter.createOfflineODataException(ErrorCode.ERROR_FETCHING_CLIENT_INSTANCE_ID.getCode(), e);
		}
	}

	/**
	 * Deletes the Client Instance ID
	 */
	public static void deleteClientInstanceId(OkHttpClient okHttpClient, String applicationId, String serviceUrl) 
			throws OfflineODataException {
		try {
			OnlineODataProvider provider = new OnlineODataProvider(applicationId, serviceUrl, okHttpClient);
			OnlineDataService service = new OnlineDataService(provider);
			
			// Checks first so that unregistering is attempted only when a registration exists.
			if (service.isClientRegistered()) {
				service.unregisterClient();
			}
		} catch (Exception e) {
			throw OfflineODataConverter.createOfflineODataException(ErrorCode.ERROR_DELETING_CLIENT_INSTANCE_ID.getCode(), e);
		}
	}
}
