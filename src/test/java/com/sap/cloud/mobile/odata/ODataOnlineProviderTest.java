/*
 * Runs MDKOnlineODataProvider and OnlineDataService against a local ODataServiceServer seeded with
 * two customers. Tokens are required before metadata is loaded, and a CSRF token is expected after
 * the first create. Queries go both through the provider, with a filter, and through the service,
 * with top and inline count. The test then creates, updates and deletes entities and reads the set
 * back ordered by name. A key that does not exist must raise DataServiceException with status 404.
 * The server is closed by try-with-resources.
 */
package com.sap.cloud.mobile.odata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.cloud.mobile.odata.http.HttpHeaders;
import com.sap.cloud.mobile.odata.mdk.MDKOnlineODataProvider;

import odata.ODataServiceServer;

import okhttp3.OkHttpClient;

import org.json.JSONObject;
import org.junit.Test;

public class ODataOnlineProviderTest {
    @Test
    public void queriesAndChangesEntitiesOfTheService() throws Exception {
        try (ODataServiceServer server = new ODataServiceServer(TestMetadata.CSDL).withEntitySet("Customers", "ID")) {
            server.put("Customers", new JSONObject().put("ID", 1).put("Name", "Ann"));
            server.put("Customers", new JSONObject().put("ID", 2).put("Name", "Bob"));
            MDKOnlineODataProvider provider = new MDKOnlineODataProvider("shop", server.getServiceRoot(), new OkHttpClient());
            // Set before any request, so the first change has to be sent with a CSRF token.
            provider.getServiceOptions().setRequiresToken(true);
            provider.loadMetadata(null, RequestOptions.none);
            OnlineDataService service = new OnlineDataService(provider);
            EntitySet customers = provider.getMetadata().getEntitySet("Customers");
            Property name = customers.getEntityType().getProperty("Name");
            Property id = customers.getEntityType().getProperty("ID");

            // ID greater than 1 leaves only Bob, whose ID is 2.
            EntityValueList found = provider.executeQuery(new DataQuery().from(customers)
                .filter(QueryOperator.greaterThan(id, LongValue.of(1))), HttpHeaders.empty, RequestOptions.none).getEntityList();
            assertEquals(1, found.length());
            assertEquals("Bob", found.get(0).getDataValue(name).toString());
            // top(1) limits the rows returned, but the inline count reports both stored customers,
            // 2.
            assertEquals(2, service.executeQuery(new DataQuery().from(customers).top(1).inlineCount()).getInlineCount());

            EntityValue carl = EntityValue.ofType(customers.getEntityType()).inSet(customers);
            carl.setDataValue(id, LongValue.of(3));
            carl.setDataValue(name, StringValue.of("Carl"));
            service.createEntity(carl);
            assertTrue(provider.getCsrfToken().length() > 0);
            carl.setDataValue(name, StringValue.of("Carla"));
            service.updateEntity(carl);
            // found.get(0) is Bob, so Ann and Carla remain; ordered by name, Carla is at index 1.
            service.deleteEntity(found.get(0));

            EntityValueList all = service.executeQuery(new DataQuery().from(customers).orderBy(name)).getEntityList();
            assertEquals(2, all.length());
            assertEquals("Carla", all.get(1).getDataValue(name).toString());

            try {
                // No customer with ID 9 was ever stored.
                service.executeQuery(new DataQuery().from(customers).withKey(new EntityKey().with("ID", LongValue.of(9))));
                fail("expected DataServiceException");
            } catch (DataServiceException e) {
                assertEquals(404, e.getStatus());
            }
        }
    }
}
