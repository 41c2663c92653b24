/*
 * Tests the poller that reads a running operation's step from a sync-progress OData service and
 * reports it to the provider delegate as download progress. The server hosts SyncStatusSet under
 * the progress path for app1. The session's root is the same server with that path swapped for
 * /shop/, so the poll reaches the status row only if it builds the progress path from the host and
 * the application id. A latch waits for the first delegate callback; polling is then stopped and
 * the reported step, message and subset are checked. A second test expects create to return null
 * for a root at an unreachable address.
 */
package com.sap.cloud.mobile.odata.offline.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sap.cloud.mobile.odata.offline.OfflineODataOperationStep;
import com.sap.cloud.mobile.odata.offline.OfflineODataProvider;
import com.sap.cloud.mobile.odata.offline.OfflineODataProviderDelegate;
import com.sap.cloud.mobile.odata.offline.OfflineODataProviderDownloadProgress;
import com.sap.cloud.mobile.odata.offline.OfflineODataProviderOperationProgress;

import odata.ODataServiceServer;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.net.URL;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ServerProgressPullingTest {
    /**
     * The status entity is keyed by OperationID and holds the current step id and step number, a
     * timestamp, and string parameters that fill in the step message.
     */
    private static final String CSDL = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
        + "<edmx:Edmx Version=\"4.0\" xmlns:edmx=\"http://docs.oasis-open.org/odata/ns/edmx\"><edmx:DataServices>"
        + "<Schema Namespace=\"Sync\" xmlns=\"http://docs.oasis-open.org/odata/ns/edm\">"
        + "<EntityType Name=\"SyncStatus\"><Key><PropertyRef Name=\"OperationID\"/></Key>"
        + "<Property Name=\"OperationID\" Type=\"Edm.String\" Nullable=\"false\"/><Property Name=\"CurrentStepID\" Type=\"Edm.Int32\"/>"
        + "<Property Name=\"CurrentStepNumber\" Type=\"Edm.Int32\"/><Property Name=\"Time\" Type=\"Edm.DateTimeOffset\"/>"
        + "<Property Name=\"Parameters\" Type=\"Collection(Edm.String)\"/></EntityType>"
        + "<EntityContainer Name=\"Service\"><EntitySet Name=\"SyncStatusSet\" EntityType=\"Sync.SyncStatus\"/></EntityContainer>"
        + "</Schema></edmx:DataServices></edmx:Edmx>";

    @Test
    public void reportsTheServerStepOfADownloadToTheDelegate() throws Exception {
        // The expected message is English text, so the default locale is fixed for this test and
        // restored in finally.
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.ENGLISH);
        try (ODataServiceServer server = new ODataServiceServer(CSDL, "/mobileservices/application/app1/syncprogress/v1/runtime/")
                .withEntitySet("SyncStatusSet", "OperationID")) {
            // Status row for op1 at step id 2 and step number 1, with the parameter Customers. The
            // assertions below expect this row to turn into REQUESTING_DATA and into a message for
            // step 1 of the session's 3 steps.
            server.put("SyncStatusSet", new JSONObject().put("OperationID", "op1").put("CurrentStepID", 2).put("CurrentStepNumber", 1)
                .put("Time", "2026-12-15T04:00:00Z").put("Parameters", new JSONArray().put("Customers")));
            URL serviceRoot = new URL(server.getServiceRoot().replace("/mobileservices/application/app1/syncprogress/v1/runtime/", "/shop/"));
            // The session shares the operation id op1 with the status row and declares 3 steps
            // over the subset customers.
            OperationSessionInfo session = new OperationSessionInfo("op1", OperationType.DOWNLOAD, 3, new String[]{"customers"},
                serviceRoot, new OperationSessionInfo.HttpClientInfo("app1", new OkHttpClient()));
            CountDownLatch reported = new CountDownLatch(1);
            OfflineODataProviderDownloadProgress[] progress = new OfflineODataProviderDownloadProgress[1];
            OfflineODataProviderDelegate delegate = new OfflineODataProviderDelegate() {
                public int getCloudProgressPullInterval() { return 100; }
                public void updateOpenProgress(OfflineODataProvider provider, OfflineODataProviderOperationProgress p) { }
                // Only download progress is checked. The latest report goes into a one-element
                // array because the anonymous class cannot assign a captured local, and the latch
                // releases the waiting test.
                public void updateDownloadProgress(OfflineODataProvider provider, OfflineODataProviderDownloadProgress p) { progress[0] = p; reported.countDown(); }
                public void updateUploadProgress(OfflineODataProvider provider, OfflineODataProviderOperationProgress p) { }
                public void updateSendStoreProgress(OfflineODataProvider provider, OfflineODataProviderOperationProgress p) { }
            };
            ServerProgressPulling pulling = ServerProgressPulling.create(null, session, delegate);
            pulling.startPulling();
            assertTrue(reported.await(10, TimeUnit.SECONDS));
            // Polling stops before the assertions, so a later report cannot overwrite progress[0]
            // while it is being read.
            pulling.stopPulling();
            assertEquals(OfflineODataOperationStep.REQUESTING_DATA, progress[0].getCurrentStep());
            // The message is built from step number 1, the session's step count 3 and the first
            // status parameter.
            assertEquals("Step 1 of 3: Requesting data for Customers", progress[0].getDefaultMessage());
            // The subset comes from the session in lower case, not from the row's capitalised
            // parameter.
            assertEquals("customers", progress[0].getSubset()[0]);
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void givesNoPollerWithoutTheProgressService() throws Exception {
        OperationSessionInfo session = new OperationSessionInfo("op1", OperationType.UPLOAD, 1, null,
            new URL("http://127.0.0.1:9/shop/"), new OperationSessionInfo.HttpClientInfo("app1", new OkHttpClient()));
        // The delegate is null here as well; no poller is expected.
        assertNull(ServerProgressPulling.create(null, session, null));
    }
}
