/*
 * Tests the client-instance registration calls against an in-process OData server whose schema has
 * only an empty entity container. One test fetches an id, deletes it, checks through a separate
 * online service that no client is still registered, and then deletes again. The other test points
 * the fetch at an unreachable local address and expects the fetch error code.
 */
package com.sap.cloud.mobile.odata.offline.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import com.sap.cloud.mobile.odata.OnlineDataService;
import com.sap.cloud.mobile.odata.OnlineODataProvider;
import com.sap.cloud.mobile.odata.offline.OfflineODataException;

import odata.ODataServiceServer;

import okhttp3.OkHttpClient;

import org.junit.Test;

public class MbtClientRegisterTest {
    /**
     * The tests need no entity sets, so the container is left empty.
     */
    private static final String CSDL = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
        + "<edmx:Edmx Version=\"4.0\" xmlns:edmx=\"http://docs.oasis-open.org/odata/ns/edmx\"><edmx:DataServices>"
        + "<Schema Namespace=\"Shop\" xmlns=\"http://docs.oasis-open.org/odata/ns/edm\">"
        + "<EntityContainer Name=\"Service\"/></Schema></edmx:DataServices></edmx:Edmx>";

    @Test
    public void fetchesAndDeletesTheClientInstanceId() throws Exception {
        OkHttpClient client = new OkHttpClient();
        try (ODataServiceServer server = new ODataServiceServer(CSDL)) {
            String id = MbtClientRegister.fetchClientInstanceId(client, "app1", server.getServiceRoot());
            assertNotNull(id);
            assertEquals(36, id.length());

            MbtClientRegister.deleteClientInstanceId(client, "app1", server.getServiceRoot());
            // A separate online service with the same root and app id reads the server's state, so
            // this check does not rely on the register's own view.
            OnlineDataService service = new OnlineDataService(new OnlineODataProvider("app1", server.getServiceRoot(), client));
            assertFalse(service.isClientRegistered());
            // Deleting again, with no client registered, does nothing.
            MbtClientRegister.deleteClientInstanceId(client, "app1", server.getServiceRoot());
        }
    }

    @Test
    public void reportsAnUnreachableServiceWithTheFetchErrorCode() {
        try {
            // Nothing is expected to listen at this local address, so fail() is reached only if
            // the fetch returns normally.
            MbtClientRegister.fetchClientInstanceId(new OkHttpClient(), "app1", "http://127.0.0.1:9/shop/");
            fail();
        } catch (OfflineODataException e) {
            assertEquals(ErrorCode.ERROR_FETCHING_CLIENT_INSTANCE_ID.getCode(), e.getErrorCode());
        }
    }
}
