package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.Action0;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Settings that a generated proxy service places on its provider: where its metadata text comes
 * from (null: the provider's own source), the CSDL options to parse it with, and an action that
 * merges the proxy's built-in metadata into what the provider loaded.
 */
public final class ProxyInternal {
    private static final class Settings {
        Object csdlFetcher;
        int csdlOptions;
        Action0 mergeAction;
    }

    private static final Map<DataServiceProvider, Settings> settings = new WeakHashMap<>();

    private ProxyInternal() {
    }

    private static synchronized Settings of(DataServiceProvider provider) {
        Settings s = settings.get(provider);
        if (s == null) {
            s = new Settings();
            settings.put(provider, s);
        }
        return s;
    }

    public static void setCsdlFetcher(DataServiceProvider provider, Object fetcher) {
        of(provider).csdlFetcher = fetcher;
    }

    public static int getCsdlOptions(DataServiceProvider provider) {
        return of(provider).csdlOptions;
    }

    public static void setCsdlOptions(DataServiceProvider provider, int options) {
        of(provider).csdlOptions = options;
    }

    /**
     * Sets the merge action; when the provider already has metadata it is merged at once.
     */
    public static void setMergeAction(DataServiceProvider provider, Action0 merge) {
        of(provider).mergeAction = merge;
        if (merge != null && provider.hasMetadata()) {
            merge.call();
        }
    }

    /**
     * Reloads the service's metadata with the given settings, then merges.
     */
    public static void refreshMetadata(DataService service, Object fetcher, int options, Action0 merge) {
        DataServiceProvider provider = service.getProvider();
        setCsdlFetcher(provider, fetcher);
        setCsdlOptions(provider, options);
        of(provider).mergeAction = merge;
        provider.unloadMetadata();
        provider.loadMetadata(com.sap.cloud.mobile.odata.http.HttpHeaders.empty, RequestOptions.none);
        if (merge != null) {
            merge.call();
        }
    }
}
