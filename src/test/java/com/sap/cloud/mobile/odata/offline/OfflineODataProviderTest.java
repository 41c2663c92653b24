/*
 * Tests the offline provider end to end against a local ODataServiceServer that serves one
 * Customers entity set. Open downloads the defining query into a local store, and reads and edits
 * through a DataService then work on that store, with each edit queued as a request until upload
 * sends it. An OnlineODataProvider talks to the same server directly, both to change data behind
 * the store's back and to check what an upload left there. RecordingDelegate captures the
 * callbacks, while BuiltinProxyService exposes the request queue, error archive and event log of
 * the same store. Each test uses a fresh store path and deletes its files in finally.
 */
package com.sap.cloud.mobile.odata.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.cloud.mobile.odata.DataQuery;
import com.sap.cloud.mobile.odata.DataService;
import com.sap.cloud.mobile.odata.EntityKey;
import com.sap.cloud.mobile.odata.EntitySet;
import com.sap.cloud.mobile.odata.EntityValue;
import com.sap.cloud.mobile.odata.EntityValueList;
import com.sap.cloud.mobile.odata.LongValue;
import com.sap.cloud.mobile.odata.OnlineODataProvider;
import com.sap.cloud.mobile.odata.Property;
import com.sap.cloud.mobile.odata.RequestOptions;
import com.sap.cloud.mobile.odata.StringValue;
import com.sap.cloud.mobile.odata.file.FileManager;

import odata.ODataServiceServer;

import okhttp3.OkHttpClient;

import org.json.JSONObject;
import org.junit.Test;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class OfflineODataProviderTest {
    private static final String CSDL = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
        + "<edmx:Edmx Version=\"4.0\" xmlns:edmx=\"http://docs.oasis-open.org/odata/ns/edmx\"><edmx:DataServices>"
        + "<Schema Namespace=\"Shop\" xmlns=\"http://docs.oasis-open.org/odata/ns/edm\">"
        + "<EntityType Name=\"Customer\"><Key><PropertyRef Name=\"ID\"/></Key>"
        + "<Property Name=\"ID\" Type=\"Edm.Int64\" Nullable=\"false\"/><Property Name=\"Name\" Type=\"Edm.String\"/></EntityType>"
        + "<EntityContainer Name=\"Service\"><EntitySet Name=\"Customers\" EntityType=\"Shop.Customer\"/></EntityContainer>"
        + "</Schema></edmx:DataServices></edmx:Edmx>";

    /**
     * Records the state names in order and every failed request, but keeps only the latest byte
     * counts, since each progress call overwrites the previous value rather than adding to it.
     */
    static final class RecordingDelegate extends OfflineODataDelegate {
        final List<String> states = new ArrayList<>();
        long bytesReceived;
        long bytesSent;
        final List<OfflineODataFailedRequest> failed = new ArrayList<>();

        @Override public void updateDownloadProgress(OfflineODataProvider provider, OfflineODataProgress progress) { bytesReceived = progress.getBytesReceived(); }
        @Override public void updateFileDownloadProgress(OfflineODataProvider provider, OfflineODataFileDownloadProgress progress) { }
        @Override public void updateUploadProgress(OfflineODataProvider provider, OfflineODataProgress progress) { bytesSent = progress.getBytesSent(); }
        @Override public void updateFailedRequest(OfflineODataProvider provider, OfflineODataFailedRequest request) { failed.add(request); }
        @Override public void updateStoreState(OfflineODataProvider provider, OfflineODataStoreState state) { states.add(state.name()); }
        @Override public void updateSendStoreProgress(OfflineODataProvider provider, OfflineODataSendStoreProgress progress) { }
    }

    @Test
    public void downloadsChangesOfflineUploadsAndKeepsDataOnReopen() throws Exception {
        FileManager.setLocalDirectory(System.getProperty("java.io.tmpdir"));
        // The nanoTime suffix gives each run its own store files under the temp directory.
        String store = new File(System.getProperty("java.io.tmpdir"), "offline" + System.nanoTime()).getAbsolutePath();
        try (ODataServiceServer server = new ODataServiceServer(CSDL).withEntitySet("Customers", "ID")) {
            server.put("Customers", new JSONObject().put("ID", 1).put("Name", "Ann"));
            server.put("Customers", new JSONObject().put("ID", 2).put("Name", "Bob"));
            RecordingDelegate delegate = new RecordingDelegate();
            OfflineODataProvider provider = new OfflineODataProvider("shop", new URL(server.getServiceRoot()), store, new OkHttpClient(), delegate);
            provider.addDefiningQuery(new OfflineODataDefiningQuery("customers", "Customers", false));
            // Open creates the store and downloads both customers, passing through Downloading and
            // ending in Open.
            provider.open();
            assertEquals("Open", delegate.states.get(delegate.states.size() - 1));
            assertTrue(delegate.states.contains("Downloading"));
            assertTrue(delegate.bytesReceived > 0);

            DataService service = new DataService(provider);
            EntitySet customers = provider.getMetadata().getEntitySet("Customers");
            Property id = customers.getEntityType().getProperty("ID");
            Property name = customers.getEntityType().getProperty("Name");
            // Ordering by ID puts Ann (ID 1) at index 0 and Bob (ID 2) at index 1.
            EntityValueList offline = service.executeQuery(new DataQuery().from(customers).orderBy(id)).getEntityList();
            assertEquals(2, offline.length());

            EntityValue bob = offline.get(1);
            bob.setDataValue(name, StringValue.of("Bobby"));
            service.updateEntity(bob);
            EntityValue carl = EntityValue.ofType(customers.getEntityType()).inSet(customers);
            carl.setDataValue(id, LongValue.of(100));
            carl.setDataValue(name, StringValue.of("Carl"));
            // A customer with ID 100 is created offline, so together with the Bob update there are
            // now changes pending.
            service.createEntity(carl);
            assertTrue(provider.hasPendingChanges());
            // Ann is gone from the service meanwhile, so deleting her fails on upload.
            OnlineODataProvider online = new OnlineODataProvider("shop", server.getServiceRoot(), new OkHttpClient());
            online.getServiceOptions().setRequiresToken(true);
            online.loadMetadata(null, RequestOptions.none);
            EntitySet onlineCustomers = online.getMetadata().getEntitySet("Customers");
            // The online delete removes Ann on the server only, so the offline store still holds
            // her.
            new DataService(online).deleteEntity(new DataService(online).executeQuery(new DataQuery().from(onlineCustomers).withKey(new EntityKey().with("ID", LongValue.of(1)))).getRequiredEntity());
            // This delete is queued after the update and the create, so the queue holds three
            // requests with the DELETE last.
            service.deleteEntity(offline.get(0));
            BuiltinProxyService proxy = new BuiltinProxyService(provider);
            List<OfflineODataRequest> queue = proxy.getRequestQueue();
            assertEquals(3, queue.size());
            assertEquals("DELETE", queue.get(2).getMethod());

            // Upload sends all three requests. The DELETE gets 404 because Ann is already gone,
            // yet the queue still empties and nothing stays pending, while the failure reaches
            // both the delegate and the error archive.
            provider.upload();
            assertFalse(provider.hasPendingChanges());
            assertTrue(delegate.bytesSent > 0);
            assertEquals(1, delegate.failed.size());
            assertEquals(404, delegate.failed.get(0).getErrorCode());
            List<OfflineODataErrorArchiveEntity> archive = proxy.getErrorArchive();
            assertEquals(1, archive.size());
            assertEquals(Integer.valueOf(404), archive.get(0).getHttpStatusCode());
            assertEquals("DELETE", archive.get(0).getRequestMethod());
            assertTrue(proxy.getRequestQueue().isEmpty());
            // The second entry of the event log records the upload.
            assertEquals("Upload", proxy.getEventLog().get(1).getEventType());
            // On the server, ordered by ID, Bobby (2) comes before Carl (100), and Ann is gone.
            EntityValueList onServer = new DataService(online).executeQuery(new DataQuery().from(onlineCustomers).orderBy(onlineCustomers.getEntityType().getProperty("ID"))).getEntityList();
            assertEquals(2, onServer.length());
            assertEquals("Bobby", onServer.get(0).getDataValue(onlineCustomers.getEntityType().getProperty("Name")).toString());
            assertEquals("Carl", onServer.get(1).getDataValue(onlineCustomers.getEntityType().getProperty("Name")).toString());

            provider.close();
            assertEquals("Closed", delegate.states.get(delegate.states.size() - 1));
            // Dora is added on the server while the store is closed.
            server.put("Customers", new JSONObject().put("ID", 4).put("Name", "Dora"));
            provider.open();
            DataService reopened = new DataService(provider);
            // Reopening the existing store does not pull Dora, so the local count stays at 2.
            assertEquals(2, reopened.executeQuery(new DataQuery().from(customers)).getEntityList().length());
            EntityValue carlOffline = reopened.executeQuery(new DataQuery().from(customers).withKey(new EntityKey().with("ID", LongValue.of(100)))).getRequiredEntity();
            carlOffline.setDataValue(name, StringValue.of("Karl"));
            reopened.updateEntity(carlOffline);
            // Undoing the pending update restores Carl as stored after the upload and leaves
            // nothing queued.
            provider.undoPendingChanges(carlOffline);
            assertFalse(provider.hasPendingChanges());
            assertEquals("Carl", reopened.executeQuery(new DataQuery().from(customers).withKey(new EntityKey().with("ID", LongValue.of(100)))).getRequiredEntity().getDataValue(name).toString());
            provider.close();
        } finally {
            // The store lives in three files beside the base path, and each is deleted even when a
            // check fails.
            new File(store + ".mv.db").delete();
            new File(store + ".trace.db").delete();
            new File(store + ".sync.json").delete();
        }
    }

    @Test
    public void keepsChangesNotYetUploadedAcrossCloseAndReopen() throws Exception {
        FileManager.setLocalDirectory(System.getProperty("java.io.tmpdir"));
        String store = new File(System.getProperty("java.io.tmpdir"), "offline" + System.nanoTime()).getAbsolutePath();
        try (ODataServiceServer server = new ODataServiceServer(CSDL).withEntitySet("Customers", "ID")) {
            server.put("Customers", new JSONObject().put("ID", 1).put("Name", "Ann"));
            server.put("Customers", new JSONObject().put("ID", 2).put("Name", "Bob"));
            // A null delegate is passed, so this provider runs with no callbacks at all.
            OfflineODataProvider provider = new OfflineODataProvider("shop", new URL(server.getServiceRoot()), store, new OkHttpClient(), null);
            provider.addDefiningQuery(new OfflineODataDefiningQuery("customers", "Customers", false));
            provider.open();
            DataService service = new DataService(provider);
            EntitySet customers = provider.getMetadata().getEntitySet("Customers");
            Property name = customers.getEntityType().getProperty("Name");
            EntityValue ann = service.executeQuery(new DataQuery().from(customers).withKey(new EntityKey().with("ID", LongValue.of(1)))).getRequiredEntity();
            ann.setDataValue(name, StringValue.of("Anna"));
            service.updateEntity(ann);
            // The update of Ann and the delete of Bob are now queued as two requests.
            service.deleteEntity(service.executeQuery(new DataQuery().from(customers).withKey(new EntityKey().with("ID", LongValue.of(2)))).getRequiredEntity());
            // A download leaves the entities with changes not yet uploaded as they are offline.
            provider.download();
            // Only Ann remains locally, still with her offline name, even after the download.
            assertEquals("Anna", service.executeQuery(new DataQuery().from(customers)).getEntityList().get(0).getDataValue(name).toString());
            assertEquals(1, service.executeQuery(new DataQuery().from(customers)).getEntityList().length());
            provider.close();

            // An open that cannot reach the service, then a close, keep the queue for the next open.
            OfflineODataProvider unreachable = new OfflineODataProvider("shop", new URL("http://127.0.0.1:1/service/"), store, new OkHttpClient(), null);
            try {
                unreachable.open();
                fail("expected the open to fail");
            } catch (RuntimeException expected) {
            }
            // Closing the failed provider leaves the queued update and delete in the store, so the
            // next open still finds two requests.
            unreachable.close();
            provider.open();
            assertTrue(provider.hasPendingChanges());
            assertEquals(2, new BuiltinProxyService(provider).getRequestQueue().size());
            // Upload sends both requests, which leaves only Anna on the server.
            provider.upload();
            provider.close();
            OnlineODataProvider online = new OnlineODataProvider("shop", server.getServiceRoot(), new OkHttpClient());
            online.loadMetadata(null, RequestOptions.none);
            EntitySet onlineCustomers = online.getMetadata().getEntitySet("Customers");
            EntityValueList onServer = new DataService(online).executeQuery(new DataQuery().from(onlineCustomers)).getEntityList();
            assertEquals(1, onServer.length());
            assertEquals("Anna", onServer.get(0).getDataValue(onlineCustomers.getEntityType().getProperty("Name")).toString());

            // Undoing while the service is unreachable fails and keeps the change queued.
            provider.open();
            // The entity object from the first session is edited again after reopening, which adds
            // one update to the now empty queue.
            ann.setDataValue(name, StringValue.of("Annie"));
            service.updateEntity(ann);
            // Closing the server makes the service unreachable before the undo.
            server.close();
            try {
                provider.undoPendingChanges(ann);
                fail("expected the undo to fail");
            } catch (RuntimeException expected) {
            }
            // The single queued request is the Annie update, which the failed undo left in place.
            assertEquals(1, new BuiltinProxyService(provider).getRequestQueue().size());
            provider.close();
        } finally {
            new File(store + ".mv.db").delete();
            new File(store + ".trace.db").delete();
            new File(store + ".sync.json").delete();
        }
    }
}
