/*
 * Tests SQLDatabaseProvider on file-backed H2 databases. The first test stores three customers, a
 * product with a string key and an order with key 100, and expects keys to be kept as given. It
 * then queries with a filter, a descending order and top; updates one customer and deletes another
 * by key; and pages with skip alone. A change set with a duplicate key must fail with status 500
 * and keep none of its changes, after which a change set with only the new customer succeeds. The
 * second test builds a one-type model, sets a boolean storage option, and expects a stored true to
 * be found by a filter and read back as true. Each test closes the connection before deleting its
 * database file.
 */
package com.sap.cloud.mobile.odata;

import static org.junit.Assert.assertEquals;

import com.sap.cloud.mobile.odata.csdl.CsdlDocument;

import org.junit.Test;

public class ODataSqlProviderTest {
    @Test
    public void storesQueriesUpdatesAndDeletesEntitiesInH2() {
        // The local directory is set before the provider is created.
        com.sap.cloud.mobile.odata.file.FileManager.setLocalDirectory(System.getProperty("java.io.tmpdir"));
        CsdlDocument doc = TestMetadata.parse();
        java.io.File file = new java.io.File(System.getProperty("java.io.tmpdir"), "shop" + System.nanoTime());
        // The nanoTime suffix gives each run a new database file.
        SQLDatabaseProvider provider = new SQLDatabaseProvider("shop", "jdbc:h2:file:" + file.getAbsolutePath());
        provider.setMetadata(doc);
        // Tables are created from the metadata set just before.
        provider.createSchema();
        EntitySet customers = doc.getEntitySet("Customers");
        EntityType customer = customers.getEntityType();
        Property id = customer.getProperty("ID");
        Property name = customer.getProperty("Name");
        for (int i = 1; i <= 3; i++) {
            EntityValue c = EntityValue.ofType(customer).inSet(customers);
            c.setDataValue(id, LongValue.of(i));
            c.setDataValue(name, StringValue.of("Customer " + i));
            provider.createEntity(c, null, null);
        }
        // Keys the entities bring are stored as given: a string key and an int key beyond 1..n.
        EntitySet products = doc.getEntitySet("Products");
        Property code = products.getEntityType().getProperty("Code");
        EntityValue product = EntityValue.ofType(products.getEntityType()).inSet(products);
        product.setDataValue(code, StringValue.of("P-7"));
        provider.createEntity(product, null, null);
        // "P-7" is the only product, so getRequiredEntity returns it with the string key
        // unchanged.
        assertEquals("P-7", provider.executeQuery(new DataQuery().from(products), null, null).getRequiredEntity().getDataValue(code).toString());
        EntitySet orders = doc.getEntitySet("Orders");
        Property orderId = orders.getEntityType().getProperty("ID");
        EntityValue order = EntityValue.ofType(orders.getEntityType()).inSet(orders);
        order.setDataValue(orderId, IntValue.of(100));
        provider.createEntity(order, null, null);
        EntityValueList storedOrders = provider.executeQuery(new DataQuery().from(orders), null, null).getEntityList();
        assertEquals(1, storedOrders.length());
        // The key 100 reads back as "100", not renumbered to 1 as the first row.
        assertEquals("100", storedOrders.get(0).getDataValue(orderId).toString());

        // ID greater than 1 leaves Customer 2 and Customer 3; names in descending order put
        // Customer 3 first, and top(1) keeps it alone.
        DataQuery query = new DataQuery().from(customers).filter(QueryOperator.greaterThan(id, LongValue.of(1)))
            .orderBy(name, SortOrder.DESCENDING).top(1);
        EntityValueList found = provider.executeQuery(query, null, null).getEntityList();
        assertEquals(1, found.length());
        assertEquals("Customer 3", found.get(0).getDataValue(name).toString());

        EntityValue third = found.get(0);
        third.setDataValue(name, StringValue.of("Renamed"));
        // Renames customer 3, the entity just read.
        provider.updateEntity(third, null, null);
        // Deletes customer 1 by key, leaving IDs 2 and 3.
        provider.deleteEntity(provider.executeQuery(new DataQuery().from(customers).withKey(new EntityKey().with("ID", LongValue.of(1))), null, null).getRequiredEntity(), null, null);

        EntityValueList all = provider.executeQuery(new DataQuery().from(customers).orderBy(id), null, null).getEntityList();
        assertEquals(2, all.length());
        // Ordered by ID, the rows are Customer 2 and then the renamed customer 3 at index 1.
        assertEquals("Renamed", all.get(1).getDataValue(name).toString());
        // A skip without a top is paged in SQL too.
        EntityValueList skipped = provider.executeQuery(new DataQuery().from(customers).orderBy(id).skip(1), null, null).getEntityList();
        assertEquals(1, skipped.length());
        assertEquals("Renamed", skipped.get(0).getDataValue(name).toString());

        // A change set is one transaction: a duplicate key makes it fail and undoes its other change.
        ChangeSet changes = new ChangeSet();
        EntityValue fourth = EntityValue.ofType(customer).inSet(customers);
        fourth.setDataValue(id, LongValue.of(4));
        fourth.setDataValue(name, StringValue.of("Customer 4"));
        changes.createEntity(fourth);
        EntityValue duplicate = EntityValue.ofType(customer).inSet(customers);
        duplicate.setDataValue(id, LongValue.of(2));
        duplicate.setDataValue(name, StringValue.of("Duplicate"));
        // ID 2 is already stored, so this second create conflicts.
        changes.createEntity(duplicate);
        try {
            provider.applyChanges(changes);
            org.junit.Assert.fail("expected DataServiceException");
        } catch (DataServiceException expected) {
            // The change set itself records status 500 for the failed apply.
            assertEquals(500, changes.getStatus());
        }
        // Still 2 customers, so the create of ID 4 in the failed set was undone as well.
        assertEquals(2, provider.executeQuery(new DataQuery().from(customers), null, null).getEntityList().length());
        ChangeSet create = new ChangeSet();
        // The same entity is created again alone; since the failed set stored nothing, this must
        // succeed and raise the count to 3.
        create.createEntity(fourth);
        provider.applyChanges(create);
        assertEquals(3, provider.executeQuery(new DataQuery().from(customers), null, null).getEntityList().length());
        provider.closeConnection();
        new java.io.File(file.getAbsolutePath() + ".mv.db").delete();
    }

    @Test
    public void keepsBooleansStoredAsYOrN() {
        com.sap.cloud.mobile.odata.file.FileManager.setLocalDirectory(System.getProperty("java.io.tmpdir"));
        // A minimal model: type T.Flag with a non-null Int32 key ID and a Boolean On, exposed as
        // the set Flags.
        CsdlDocument doc = new com.sap.cloud.mobile.odata.csdl.CsdlParser().parse("test:$metadata", "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
            + "<edmx:Edmx Version=\"4.0\" xmlns:edmx=\"http://docs.oasis-open.org/odata/ns/edmx\"><edmx:DataServices>"
            + "<Schema Namespace=\"T\" xmlns=\"http://docs.oasis-open.org/odata/ns/edm\"><EntityType Name=\"Flag\"><Key><PropertyRef Name=\"ID\"/></Key>"
            + "<Property Name=\"ID\" Type=\"Edm.Int32\" Nullable=\"false\"/><Property Name=\"On\" Type=\"Edm.Boolean\"/></EntityType>"
            + "<EntityContainer Name=\"Service\"><EntitySet Name=\"Flags\" EntityType=\"T.Flag\"/></EntityContainer></Schema></edmx:DataServices></edmx:Edmx>");
        java.io.File file = new java.io.File(System.getProperty("java.io.tmpdir"), "flags" + System.nanoTime());
        SQLDatabaseProvider provider = new SQLDatabaseProvider("flags", "jdbc:h2:file:" + file.getAbsolutePath());
        // The storage option is set before setMetadata and createSchema run.
        provider.getStorageOptions().setStoreBooleanAsType(2);
        provider.setMetadata(doc);
        provider.createSchema();
        EntitySet flags = doc.getEntitySet("Flags");
        Property on = flags.getEntityType().getProperty("On");
        EntityValue flag = EntityValue.ofType(flags.getEntityType()).inSet(flags);
        flag.setDataValue(flags.getEntityType().getProperty("ID"), IntValue.of(1));
        flag.setDataValue(on, BooleanValue.of(true));
        provider.createEntity(flag, null, null);
        // Filtering on true must match the stored form of the boolean, and exactly the one flag
        // comes back.
        EntityValueList found = provider.executeQuery(new DataQuery().from(flags).filter(QueryOperator.equal(on, BooleanValue.of(true))), null, null).getEntityList();
        assertEquals(1, found.length());
        // The stored value must read back as a BooleanValue true, whatever form it takes in the
        // table.
        assertEquals(BooleanValue.of(true), found.get(0).getDataValue(on));
        provider.closeConnection();
        new java.io.File(file.getAbsolutePath() + ".mv.db").delete();
    }
}
