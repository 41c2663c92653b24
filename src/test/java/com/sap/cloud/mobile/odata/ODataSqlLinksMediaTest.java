/*
 * Uses SQLDatabaseProvider on a file-backed H2 database with metadata in which Order is made a
 * media entity by adding HasStream. It creates one customer and two orders and links each order to
 * the customer through the Customer navigation. Expanding Orders from the customer must give both
 * orders, with the first order's CustomerID set to 1. Media bytes uploaded for that order must
 * download unchanged. After one link is deleted, the expand must give a single order. The
 * connection is closed before the database file is deleted.
 */
package com.sap.cloud.mobile.odata;

import static org.junit.Assert.assertEquals;

import com.sap.cloud.mobile.odata.csdl.CsdlDocument;
import com.sap.cloud.mobile.odata.csdl.CsdlParser;

import org.junit.Test;

public class ODataSqlLinksMediaTest {
    @Test
    public void linksEntitiesAndStoresMediaInH2() {
        // The local directory is set before the provider is created.
        com.sap.cloud.mobile.odata.file.FileManager.setLocalDirectory(System.getProperty("java.io.tmpdir"));
        // Orders are media entities here.
        CsdlDocument doc = new CsdlParser().parse("test:$metadata",
            TestMetadata.CSDL.replace("<EntityType Name=\"Order\">", "<EntityType Name=\"Order\" HasStream=\"true\">"));
        java.io.File file = new java.io.File(System.getProperty("java.io.tmpdir"), "links" + System.nanoTime());
        // The nanoTime suffix gives each run a new database file.
        SQLDatabaseProvider provider = new SQLDatabaseProvider("links", "jdbc:h2:file:" + file.getAbsolutePath());
        provider.setMetadata(doc);
        // The schema is created from the metadata set just before.
        provider.createSchema();
        EntitySet customers = doc.getEntitySet("Customers");
        EntitySet orders = doc.getEntitySet("Orders");
        EntityType customerType = customers.getEntityType();
        EntityType orderType = orders.getEntityType();
        Property ordersNav = customerType.getProperty("Orders");
        Property customerNav = orderType.getProperty("Customer");

        EntityValue customer = EntityValue.ofType(customerType).inSet(customers);
        customer.setDataValue(customerType.getProperty("ID"), LongValue.of(1));
        provider.createEntity(customer, null, null);
        for (int i = 1; i <= 2; i++) {
            EntityValue order = EntityValue.ofType(orderType).inSet(orders);
            order.setDataValue(orderType.getProperty("ID"), IntValue.of(i));
            provider.createEntity(order, null, null);
            // The link is made from the order side through Customer, and read back below from the
            // customer side through Orders.
            provider.createLink(order, customerNav, customer);
        }
        EntityValue found = provider.executeQuery(new DataQuery().from(customers).expand(ordersNav), null, null).getRequiredEntity();
        assertEquals(2, ordersNav.getEntityList(found).length());
        EntityValue first = ordersNav.getEntityList(found).get(0);
        // CustomerID was never set directly, so the link must have filled it with the customer's
        // key 1.
        assertEquals(1L, ((LongValue) first.getDataValue(orderType.getProperty("CustomerID"))).getValue());

        byte[] bytes = {1, 2, 3, 4};
        provider.uploadMedia(first, ByteStream.fromBinary(bytes));
        // readAndClose returns all downloaded bytes, which must match the four uploaded.
        org.junit.Assert.assertArrayEquals(bytes, provider.downloadMedia(first).readAndClose());

        // Only the link is deleted; the order itself stays in the store.
        provider.deleteLink(first, customerNav, customer);
        EntityValue again = provider.executeQuery(new DataQuery().from(customers).expand(ordersNav), null, null).getRequiredEntity();
        assertEquals(1, ordersNav.getEntityList(again).length());
        provider.closeConnection();
        // H2 keeps this database in the path plus ".mv.db", which is deleted once the connection
        // is closed.
        new java.io.File(file.getAbsolutePath() + ".mv.db").delete();
    }
}
